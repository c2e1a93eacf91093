/*
 * Binds wallet transactions from DealInfo into rows showing a type label, the remaining balance,
 * the time and the amount changed. The type code picks one of six label strings, and the sign of
 * the change picks both the prefix string and the text color. Rows are recycled through
 * TextViewHolder, so each bind rewrites the row's fields.
 */
package com.cybelor.repairhelpertechnician.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.model.DealInfo;

import java.util.List;

/**钱包明细适配器*/
public class WalletDetailAdapter extends BaseAdapter {
	/**上下文对象*/
	private Context context;
	/**钱包明细实体集合*/
	private List<DealInfo> deals;

	public WalletDetailAdapter(Context context, List<DealInfo> deals) {
		this.context = context;
		this.deals = deals;
	}

	@Override
	public int getCount() {
		return deals.size();
	}

	@Override
	public Object getItem(int position) {
		return deals.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextViewHolder holder = null;
		DealInfo deal = deals.get(position);
		if (convertView == null) {
			holder = new TextViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.wallet_detail_listview_item, parent, false);
			holder.typeView = (TextView) convertView.findViewById(R.id.type);
			holder.balanceView = (TextView) convertView
					.findViewById(R.id.remain_money);
			holder.dateView = (TextView) convertView.findViewById(R.id.date);
			holder.changeView = (TextView) convertView
					.findViewById(R.id.money_change);
			// The holder is stored as the tag so the else branch can recover it when the list
			// hands back a recycled row.
			convertView.setTag(holder);
		} else {
			holder = (TextViewHolder) convertView.getTag();
		}
		// Codes 0 to 5 map to wallet_detail_type0 through wallet_detail_type5; any other code
		// leaves the label a recycled row already showed.
		switch (deal.getmType()) {
		case 0:
			holder.typeView.setText(context.getResources().getString(
					R.string.wallet_detail_type0));
			break;
		case 1:
			holder.typeView.setText(context.getResources().getString(
					R.string.wallet_detail_type1));
			break;
		case 2:
			holder.typeView.setText(context.getResources().getString(
					R.string.wallet_detail_type2));
			break;
		case 3:
			holder.typeView.setText(context.getResources().getString(
					R.string.wallet_detail_type3));
			break;
		case 4:
			holder.typeView.setText(context.getResources().getString(
					R.string.wallet_detail_type4));
			break;
		case 5:
			holder.typeView.setText(context.getResources().getString(
					R.string.wallet_detail_type5));
			break;
		}
		// The balance text is the label string followed directly by the number, with no separator
		// added.
		holder.balanceView.setText(context.getResources().getString(
				R.string.wallet_detail_remain_money)
				+ deal.getmRemainMoney());
		holder.dateView.setText(deal.getmDealTime());
		// Negative changes get the wallet_detail_rmb prefix in blue, and zero or positive ones get
		// the wallet_detail_rmb1 prefix in orange. The number keeps its own minus sign, so -50
		// shows as the prefix followed by -50.
		if (deal.getmMoneyChange() < 0) {
			holder.changeView.setText(context.getResources().getString(
					R.string.wallet_detail_rmb)
					+ deal.getmMoneyChange());
			holder.changeView.setTextColor(context.getResources().getColor(R.color.blue));
		} else {
			holder.changeView.setText(context.getResources().getString(
					R.string.wallet_detail_rmb1)
					+ deal.getmMoneyChange());
			holder.changeView.setTextColor(context.getResources().getColor(R.color.orange));
		}
		return convertView;
	}

}
