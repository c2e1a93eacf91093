/*
 * Holds the UI side of one request: an optional progress dialog obtained from the activity, the
 * HttpRequestExecutor, and the success and error callbacks. RequestTask drives it. It calls
 * showDialog before the work, onProgress during it, then onSuccess followed by finishRequest, or
 * onError, or cancelRequest on cancel. Errors close the dialog and are passed to the activity's
 * handleResponseError.
 */
package com.cybelor.repairhelpertechnician.task;

import android.app.Activity;
import android.content.Context;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.BaseFragmentActivity;
import com.cybelor.repairhelpertechnician.dialogs.CustomProgressDialog;
import com.cybelor.repairhelpertechnician.errors.ApiException;

public abstract class RequestHandler<Params, Progress, Result> {

	/**
	 * Null when a null activity was passed in; then there is no dialog and errors are not reported
	 * to any screen.
	 */
	protected Activity activity = null;
	
	// 加载对话框
	 private CustomProgressDialog dialog = null;

	// 是否显示进度对话框
	private boolean showLoading = true;
	
	
	private HttpRequestExecutor executor;

	/**
	 * 构造一个请求处理类
	 * 
	 * @param activity
	 *            上下文
	 */
	public RequestHandler(BaseActivity activity) {
		this.showLoading = true;
		if (activity != null) {
			this.activity = activity;
			dialog = activity.createDialogHelper();
		}
	}

	/**
	 * 构造一个请求处理类
	 * 
	 * @param activity
	 *            上下文
	 * @param showLoading
	 *            是否显示加载动画
	 */
	public RequestHandler(BaseActivity activity, boolean showLoading) {
		this.showLoading = showLoading;
		if (activity != null) {
			this.activity = activity;
			dialog = activity.createDialogHelper();
		}
	}
	
	/**
	 * 构造一个请求处理类
	 * 
	 * @param activity
	 *            上下文
	 */
	public RequestHandler(BaseFragmentActivity activity) {
		this.showLoading = true;
		if (activity != null) {
			this.activity = activity;
			dialog = activity.createDialogHelper();
		}
	}
	
	/**
	 * 构造一个请求处理类
	 * 
	 * @param activity
	 *            上下文
	 * @param showLoading
	 *            是否显示加载动画
	 */
	public RequestHandler(BaseFragmentActivity activity, boolean showLoading) {
		this.showLoading = showLoading;
		if (activity != null) {
			this.activity = activity;
			dialog = activity.createDialogHelper();
		}
	}
	
	/**
	 * Must be called before cancelRequest, which uses the executor without a null check.
	 */
	public void createExecutor (String url) {
		 
		executor = new HttpRequestExecutor(url);
	}
	
	public HttpRequestExecutor getExecutor() {
		return this.executor;
	}

	/**
	 * 请求开始前，加载动画设置
	 */
	public void showDialog() {
		// With showLoading false, the dialog is still created but never shown.
		if (dialog != null && showLoading)
			dialog.show();
	}

	/**
	 * 进度处理
	 * 
	 * @param subProgress
	 */
	public void onProgress(Progress... subProgress) {
	}
	
	/**
	 * 处理请求结果
	 * 
	 * @param result
	 */
	public abstract void onSuccess(Result result);
	
	/**
	 * 异常处理
	 * 
	 * @param error
	 */
	public void onError(ApiException error) {
		handleError(error);
	}
	
	/**
     * 请求错误处理
     * @param error 错误
     */
    public void handleError(ApiException error) {
    	dismissDialog();
		// A finishing activity is skipped, so no error UI appears on a screen that is closing.
		if (activity != null && !activity.isFinishing()) {

			if (activity instanceof BaseActivity) {
				
				((BaseActivity) activity).handleResponseError(error);
			}
		    if (activity instanceof BaseFragmentActivity) {
		    	
		    	((BaseFragmentActivity) activity).handleResponseError(error);
			}
		}
    }

	/**
	 * 请求完成，取消加载动画
	 */
	public void finishRequest() {
		dismissDialog();
	}

	public void dismissDialog() {
		// Checks isShowing, so a call after the dialog has closed does nothing.
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}
	
	/**
	 * 取消请求
	 */
	public void cancelRequest() {
		this.executor.abort();
		dismissDialog();
	}

	/**
	 * 获取上下文
	 * 
	 * @return 上下文
	 */
	public Context getContext() {
		return activity;
	}
}
