/*
 * Builds a full-width popup of seven rows from parallel arrays: row i uses ITEM_IDS[i], reports
 * ITEM_TYPES[i] and, after the first row, shows TYPE_NAMES[i - 1]. The current type is
 * highlighted. A tap dismisses the popup before handing the row's type to the listener.
 */
package com.cybelor.repairhelpertechnician.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cybelor.repairhelpertechnician.R;

/**
 * 交易类型筛选弹窗（99：全部，0-5：各交易类型）
 */
public class WalletDetailTypePopup extends FullWidthPopup implements
        View.OnClickListener {

    /**
     * 条目id
     */
    private static final int[] ITEM_IDS = { R.id.wallet_type_all,
            R.id.wallet_type_0, R.id.wallet_type_1, R.id.wallet_type_2,
            R.id.wallet_type_3, R.id.wallet_type_4, R.id.wallet_type_5 };
    /**
     * 条目对应的类型
     */
    private static final int[] ITEM_TYPES = { 99, 0, 1, 2, 3, 4, 5 };
    /**
     * 类型0-5的名称
     */
    private static final int[] TYPE_NAMES = { R.string.wallet_detail_type0,
            R.string.wallet_detail_type1, R.string.wallet_detail_type2,
            R.string.wallet_detail_type3, R.string.wallet_detail_type4,
            R.string.wallet_detail_type5 };

    /**
     * 类型选择监听
     */
    private OnWalletTypeSelectedListener walletTypeSelectedListener;

    /**
     * 构造方法
     * 
     * @param context
     *            上下文
     * @param selectedType
     *            当前类型（高亮显示）
     */
    public WalletDetailTypePopup(Context context, int selectedType) {
        super(context);
        View view = LayoutInflater.from(context).inflate(
                R.layout.popup_wallet_detail_type, null);
        for (int i = 0; i < ITEM_IDS.length; i++) {
            TextView item = (TextView) view.findViewById(ITEM_IDS[i]);
            // Row 0 is the all row and keeps its text from the layout; for example, row 3 gets
            // type 2 and TYPE_NAMES[2].
            if (i > 0) {
                item.setText(TYPE_NAMES[i - 1]);
            }
            // A selectedType that matches no row, such as -1, leaves every row in its default
            // colour.
            if (ITEM_TYPES[i] == selectedType) {
                item.setTextColor(context.getResources().getColor(R.color.blue));
            }
            // The tag holds the type code that onClick unboxes for the listener.
            item.setTag(ITEM_TYPES[i]);
            item.setOnClickListener(this);
        }
        setContentView(view);
    }

    public void setOnWalletTypeSelectedListener(
            OnWalletTypeSelectedListener listener) {
        this.walletTypeSelectedListener = listener;
    }

    @Override
    public void onClick(View view) {
        dismiss();
        // With no listener set, a tap only closes the popup.
        if (walletTypeSelectedListener != null) {
            walletTypeSelectedListener.onWalletTypeSelected((Integer) view
                    .getTag());
        }
    }
}
