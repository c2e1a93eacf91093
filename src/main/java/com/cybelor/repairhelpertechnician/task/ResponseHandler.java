/*
 * Reads the body of a 200 response, decompressing it when Content-Encoding says gzip, and loads it
 * into a ResponseData. It rejects the data if its header carries an error and leaves turning the
 * content into a Result to the subclass's parseContent. Every failure leaves as an ApiException:
 * non-200 statuses map through ErrorInfo.fromHttpStatus, header errors get type 1, and any other
 * exception becomes ERROR_HTTP with the exception text as detail.
 */
package com.cybelor.repairhelpertechnician.task;

import android.util.Log;

import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.errors.ErrorInfo;
import com.cybelor.repairhelpertechnician.model.PackageResponseHead;
import com.cybelor.repairhelpertechnician.model.ResponseData;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 用于处理http请求返回的数据.每种请求均返回相同的数据结构:
 * 
 */
public abstract class ResponseHandler<Result> implements
		HttpResponseHandler<Result> {

	@Override
	public Result handleResponse(HttpResponse response) {
		int statusCode = response.getStatusLine().getStatusCode();
		// Checked before the body is read, so a non-200 reply is never parsed.
		if (statusCode != HttpStatus.SC_OK) {
			ErrorInfo errorInfo = ErrorInfo.fromHttpStatus(statusCode);
			throw new ApiException(errorInfo);
		}
		Result result = null;
		HttpEntity entity = null;
		InputStream in = null;
		InputStream gzipIn = null;
		ByteArrayOutputStream out = null;
		try {
			ResponseData data = new ResponseData();
			entity = response.getEntity();
			String responseData = "";
			Header h = response.getFirstHeader("Content-Encoding");
			if (null != h && h.getValue().equalsIgnoreCase("gzip")) {

				in = entity.getContent();
				gzipIn = new GZIPInputStream(new BufferedInputStream(in));
				out = new ByteArrayOutputStream();
				int ch;
				// Decompressed one byte at a time into memory, so the whole body must fit in
				// memory before it is decoded as UTF-8.
				while ((ch = gzipIn.read()) != -1) {
					out.write(ch);
				}

				responseData = out.toString("UTF-8");
			} else {
				responseData = EntityUtils.toString(entity, "UTF-8");
			}

			Log.i("ResponseHandler", "handleResponse, response data="
					+ responseData);
			data.loadFromString(responseData);

			// 检测数据是否正确
			checkResponse(data);

			// 获得解析后的数据
			result = parseContent(data.getContent());
		} catch (Exception ex) {
			// ApiExceptions from checkResponse or parseContent pass through unchanged, so their
			// codes survive.
			if (ex instanceof ApiException) {
				throw (ApiException) ex;
			}
			ex.printStackTrace();
			ErrorInfo errorInfo = new ErrorInfo();
			errorInfo.setCode(ErrorInfo.ERROR_HTTP);
			errorInfo.setDetail(ex.toString());
			throw new ApiException(errorInfo);
		} finally {

			// 关闭
			try {
				// Streams are closed innermost first, each in its own try, so one failure does not
				// stop the rest.
				if (null != out) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				if (null != gzipIn) {
					gzipIn.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				if (null != in) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				// 服务器关闭连接，客户端还需要调用CONSUME
				if (null != entity) {
					entity.consumeContent();
				}
			} catch (Exception e) {

				e.printStackTrace();
				throw new ApiException(ErrorInfo.ERROR_HTTP);
			}
		}
		return result;
	}

	/**
	 * 检测返回的数据是否正确
	 * 
	 * @param responseData
	 */
	private void checkResponse(ResponseData responseData) throws ApiException {
		// 检查header
		if (responseData != null) {
			ErrorInfo errorInfo = ErrorInfo.fromResponseHead(new PackageResponseHead((JSONObject)responseData.getHeader()));
			if (errorInfo != null) {
				// fromResponseHead returns null when the header reports no error; otherwise the
				// error is marked with type 1 before it is thrown.
				errorInfo.setType(1);
				throw new ApiException(errorInfo);
			}
		}
	}

	/**
	 * 实现将结果解析成相应对象
	 * 
	 * @param content
	 *            内容数据
	 * @return 相应对象
	 */
	public abstract Result parseContent(Object content);
}
