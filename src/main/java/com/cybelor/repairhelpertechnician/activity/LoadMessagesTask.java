package com.cybelor.repairhelpertechnician.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.model.MessageInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.util.StringUtil;

import java.util.List;

/**
 * Loads messages into MessageActivity's list. When clearFirst is set, the result replaces the rows
 * already shown; otherwise it is appended to them.
 */
class LoadMessagesTask extends RequestHandler<Void, Void, List<MessageInfo>> {
	private final boolean clearFirst;
	private final boolean showProgress;
	final MessageActivity activity2;

	LoadMessagesTask(MessageActivity activity, BaseActivity context, boolean showDialog, boolean clearFirst,
			boolean showProgress) {
		super(context, showDialog);
		this.activity2 = activity;
		this.clearFirst = clearFirst;
		this.showProgress = showProgress;
	}

	@Override
	public void onSuccess(List<MessageInfo> result) {
		// Both the refresh and load-more indicators are stopped, whichever one started this
		// request.
		activity2.messageList.stopRefresh();
		activity2.messageList.stopLoadMore();
		if (clearFirst) {
			activity2.messages.clear();
		}
		activity2.messages.addAll(result);
		// The empty tip and the list are never both visible. The check uses the merged total, not
		// only this page.
		activity2.emptyTips.setVisibility(activity2.messages.size() <= 0 ? View.VISIBLE : View.INVISIBLE);
		activity2.messageList.setVisibility(activity2.messages.size() > 0 ? View.VISIBLE : View.INVISIBLE);
		
		// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
		// first.
		if (activity2.messages.size() == 0) {
			Drawable drawable = activity2.getResources().getDrawable(R.drawable.list_no_data_img);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			activity2.emptyTips.setCompoundDrawables(null, drawable, null, null);
			activity2.emptyTips.setText(R.string.list_no_data);
		}
		
		activity2.messageAdapter.setMessages(activity2.messages);
	}

	@Override
	public void showDialog() {
		if (showProgress) {
			super.showDialog();
		}
	}

	@Override
	public void onError(ApiException exception) {
		activity2.messageList.stopLoadMore();
		activity2.messageList.stopRefresh();
		
		// Rows already loaded stay visible after a failure. The placeholder replaces the list only
		// when nothing is held, with a no-network message when offline.
		if (activity2.messages.size() <= 0) {
			activity2.messageList.setVisibility(View.GONE);
			activity2.emptyTips.setVisibility(View.VISIBLE);
			if (StringUtil.isNetworkAvailable(activity2)) {
				Drawable drawableError = activity2.getResources().getDrawable(
						R.drawable.list_data_error_img);
				drawableError.setBounds(0, 0, drawableError.getMinimumWidth(),
						drawableError.getMinimumHeight());
				activity2.emptyTips.setCompoundDrawables(null,
						drawableError, null, null);
				activity2.emptyTips.setText(R.string.list_error_data);
			} else {
				Drawable drawableNetwork = activity2.getResources()
						.getDrawable(R.drawable.list_no_wifi_img);
				drawableNetwork.setBounds(0, 0, drawableNetwork
						.getMinimumWidth(), drawableNetwork
						.getMinimumHeight());
				activity2.emptyTips.setCompoundDrawables(null, drawableNetwork, null,
						null);
				activity2.emptyTips.setText(R.string.err_network);
			}
		}
		super.onError(exception);
	}
}
