/*
 * Runs a request as an AsyncTask and forwards each UI-thread lifecycle step to a RequestHandler.
 * The work itself belongs to subclasses' doInBackground. An error stored with setError makes
 * onPostExecute call onError instead of onSuccess.
 */
package com.cybelor.repairhelpertechnician.task;

import android.os.AsyncTask;

import com.cybelor.repairhelpertechnician.errors.ApiException;

/**
 * 请求异步任务类，用于执行请求操作
 *
 * @param <Params> 参数details
 * @param <Progress>  进度
 * @param <Result>  结果类型
 */
public abstract class RequestTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {

	// 错误
	private ApiException error = null;
	
	// 请求的回调类，处理请求生命周期
    protected RequestHandler<Params, Progress, Result> callback;

    public RequestTask(RequestHandler<Params, Progress, Result>  callback) {
        this.callback =  callback;
    }

	/*
	 * （非 Javadoc）
	 * 
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		callback.showDialog();
	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see android.os.AsyncTask#onProgressUpdate(Progress[])
	 */
	@Override
	protected void onProgressUpdate(Progress... progresses) {
		super.onProgressUpdate(progresses);
		callback.onProgress(progresses);
	}
	
	/**
	 * 设置错误
	 * @param errorInfo 错误
	 */
	protected void setError(ApiException errorInfo, int defaultMessage) {
		
		// For an error whose ErrorInfo type is 10001, the message is replaced by the string
		// resource defaultMessage from the handler's context; other errors keep their own message.
		if(errorInfo != null && errorInfo.getErrorInfo().getType() == 10001)
			errorInfo.setMsg(this.callback.getContext().getString(defaultMessage));
		this.error = errorInfo;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Result result) {
		if (error == null) {
			// onSuccess runs before finishRequest closes the dialog; on the error path, onError is
			// relied on to close it.
			callback.onSuccess(result);
			callback.finishRequest();
		} else {
			callback.onError(error);
		}
	}
	
	/**
	 * 取消请求
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		callback.cancelRequest();
	}

}
