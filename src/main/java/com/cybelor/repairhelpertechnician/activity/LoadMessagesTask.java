/*
 * Loads a page of messages into MessageActivity's shared list and updates the pull-to-refresh
 * view, the adapter and the empty-state tip from the result. The caller picks, per request,
 * whether the list is reset first (refresh) or appended to (load more), and whether a progress
 * dialog is shown. On error, the list already on screen is kept; only an empty screen is switched
 * to an error or no-network tip.
 */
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

class LoadMessagesTask extends RequestHandler<Void, Void, List<MessageInfo>> {
	/**
	 * True for a refresh that replaces the list; false for load-more, which appends to it.
	 */
	private final boolean clearFirst;
	/**
	 * Gates the progress dialog separately from the showDialog flag passed to the base handler.
	 */
	private final boolean showProgress;
	final MessageActivity activity;

	LoadMessagesTask(MessageActivity activity, BaseActivity context, boolean showDialog, boolean clearFirst,
			boolean showProgress) {
		super(context, showDialog);
		this.activity = activity;
		this.clearFirst = clearFirst;
		this.showProgress = showProgress;
	}

	@Override
	public void onSuccess(List<MessageInfo> result) {
		// Both the refresh and load-more indicators are stopped, whichever one started the
		// request, so neither keeps spinning.
		activity.messageList.stopRefresh();
		activity.messageList.stopLoadMore();
		if (clearFirst) {
			activity.messages.clear();
		}
		activity.messages.addAll(result);
		// Exactly one of the tip and the list is visible: an empty list shows the tip and hides
		// the list, and otherwise the reverse.
		activity.emptyTips.setVisibility(activity.messages.size() <= 0 ? View.VISIBLE : View.INVISIBLE);
		activity.messageList.setVisibility(activity.messages.size() > 0 ? View.VISIBLE : View.INVISIBLE);
		
		if (activity.messages.size() == 0) {
			// setCompoundDrawables draws using the drawable's bounds, so bounds are set to its
			// minimum size first or the image would not appear.
			Drawable drawable = activity.getResources().getDrawable(R.drawable.list_no_data_img);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			activity.emptyTips.setCompoundDrawables(null, drawable, null, null);
			activity.emptyTips.setText(R.string.list_no_data);
		}
		
		// The adapter gets the same list instance that was just cleared or appended to.
		activity.messageAdapter.setMessages(activity.messages);
	}

	@Override
	public void showDialog() {
		// When showProgress is false the base dialog is never opened.
		if (showProgress) {
			super.showDialog();
		}
	}

	@Override
	public void onError(ApiException exception) {
		activity.messageList.stopLoadMore();
		activity.messageList.stopRefresh();
		
		// With messages already shown, a failed refresh or load-more leaves them on screen and
		// changes no tip.
		if (activity.messages.size() <= 0) {
			activity.messageList.setVisibility(View.GONE);
			activity.emptyTips.setVisibility(View.VISIBLE);
			// Chooses the tip by cause: a data-error image and text when the network is up, a
			// no-network image and text when it is down.
			if (StringUtil.isNetworkAvailable(activity)) {
				Drawable drawableError = activity.getResources().getDrawable(
						R.drawable.list_data_error_img);
				drawableError.setBounds(0, 0, drawableError.getMinimumWidth(),
						drawableError.getMinimumHeight());
				activity.emptyTips.setCompoundDrawables(null,
						drawableError, null, null);
				activity.emptyTips.setText(R.string.list_error_data);
			} else {
				Drawable drawableNetwork = activity.getResources()
						.getDrawable(R.drawable.list_no_wifi_img);
				drawableNetwork.setBounds(0, 0, drawableNetwork
						.getMinimumWidth(), drawableNetwork
						.getMinimumHeight());
				activity.emptyTips.setCompoundDrawables(null, drawableNetwork, null,
						null);
				activity.emptyTips.setText(R.string.err_network);
			}
		}
		// Base error handling runs after the screen state is updated.
		super.onError(exception);
	}
}
