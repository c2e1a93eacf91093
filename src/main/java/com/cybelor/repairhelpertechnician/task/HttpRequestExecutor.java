/*
 * Sends JSON bodies as HTTP POST requests through one pooled Apache HttpClient shared by all
 * instances, and hands each response to a caller-supplied HttpResponseHandler. The static block
 * builds the client once, with HTTP/1.1, 20-second connect and read timeouts, no redirects, and a
 * thread-safe pool of up to 100 connections, 50 per route. Each execute call builds a fresh
 * HttpPost in prepareRequest, gzips the body, runs the request, passes a 200 response's Set-Cookie
 * to the CookieSaver, and then parses the response through the handler. handleException turns
 * failures into an ApiException carrying an ErrorInfo code.
 */
package com.cybelor.repairhelpertechnician.task;

import android.annotation.SuppressLint;
import android.util.Log;

import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.errors.ErrorInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class HttpRequestExecutor {

	private static DefaultHttpClient httpClient = null;
	static {
		HttpParams params = new BasicHttpParams();
		
		// 设置基础参数
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		// This charset is only the default for entities that name none; the JSON body is encoded
		// explicitly in execute.
		HttpProtocolParams.setContentCharset(params, HTTP.ISO_8859_1);
		HttpProtocolParams.setUseExpectContinue(params, false);
		// 设置请求超时和超时时间
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
		HttpConnectionParams.setSoTimeout(params, 20 * 1000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		HttpConnectionParams.setTcpNoDelay(params, true);
		// Redirects are not followed, so a 3xx response reaches the response handler as it is.
		HttpClientParams.setRedirecting(params, false);
		
		// 设置连接池
		ConnManagerParams.setTimeout(params, 5000);
		ConnManagerParams.setMaxTotalConnections(params, 100);
		ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(50));
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", 
				PlainSocketFactory.getSocketFactory(), 80));
		KeyStore trustStore = null;
		// If the key store or the socket factory cannot be set up, the exception is only logged
		// and no https scheme is registered, so https URLs fail while http still works.
		try {
			
			trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);
			
			SSLSocketFactory sf = new SystemTrustSocketFactory(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			schemeRegistry.register(new Scheme("https", sf, 443));
		}
		catch(Exception ex) {
			
			Log.v("error", ex.toString());
		}
		
		ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
		httpClient = new DefaultHttpClient(cm, params);
	}
	

	private String url = null;
	/**
	 * Rebuilt by each execute call, so abort acts on the request this instance started most
	 * recently.
	 */
	private HttpPost httpPost = null;
	private String cookie = null;
	private CookieSaver cookieListener = null;

	/**
	 * Counts execute calls across all instances to schedule the periodic pool cleanup in execute.
	 */
	private static AtomicInteger requestCounter = new AtomicInteger(0);

	public HttpRequestExecutor(String url) {
		this.url = url;
	}

	/**
	 * 停止请求
	 */
	public void abort() {
		if (httpPost != null)
			httpPost.abort();
	}

	/**
	 * 执行网络请求
	 * 
	 * @param data
	 *            封装请求参数的数据
	 * @param handler
	 *            http请求响应处理类
	 * @return 相应对象
	 */
	@SuppressLint("NewApi") 
	public <Result> Result execute(JSONObject data, HttpResponseHandler<Result> handler) {
		Result result = null;
		try {
			
			prepareRequest();
			
			if (data != null) {
				
				Log.i("HttpRequestExecutor", "executeRequest11, request url=" + url + "; data=" + data.toString());
				Header h = httpPost.getFirstHeader("Content-Encoding");
				
				// prepareRequest always sets Content-Encoding to gzip, so any non-null data is
				// compressed and sent chunked; the UTF-8 StringEntity branch runs only when that
				// header is absent.
				if(null != h && h.getValue().equalsIgnoreCase("gzip")) {
					
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					bos.write(data.toString().getBytes(Charset.defaultCharset()));
		            ByteArrayOutputStream baos = new ByteArrayOutputStream();
		            GZIPOutputStream gzip = new GZIPOutputStream(baos);
		            bos.writeTo(gzip);
		            // close() writes the gzip trailer (without it the body is cut short) and frees
		            // the deflater. The entity length is the compressed size.
		            gzip.close();
		            byte[] output = baos.toByteArray();
					InputStreamEntity ise = new InputStreamEntity(new ByteArrayInputStream(output), output.length);
					ise.setChunked(true);
					httpPost.setEntity(ise);
				}
				else {
					
					StringEntity entity = new StringEntity(
							data.toString(), "UTF-8");
					httpPost.setEntity(entity);
				}
			}
			
			HttpResponse response = httpClient.execute(httpPost);
			handleCookies(response);
			result = handler.handleResponse(response);

		} catch (Exception ex) {
			handleException(ex);
		} finally {
			// Every 50th call, failures included, closes expired connections and every idle one,
			// since an idle time of 0 matches all idle connections; for example, calls 50, 100 and
			// 150 do this.
			if ((requestCounter.incrementAndGet() % 50) == 0) {
				httpClient.getConnectionManager().closeExpiredConnections();
				httpClient.getConnectionManager().closeIdleConnections(0,
						TimeUnit.MICROSECONDS);
			}
		}
		return result;
	}

	/**
	 * 处理cookie
	 * 
	 * @param response
	 *            响应
	 */
	private void handleCookies(HttpResponse response) {
		// Only a 200 response with a registered CookieSaver counts, and the whole value of the
		// first Set-Cookie header is passed on.
		if (response != null && cookieListener != null
				&& response.getStatusLine().getStatusCode() == 200) {
			Header header = response.getFirstHeader("Set-Cookie");
			if (header != null) {
				String jsessionid = header.getValue();
				cookieListener.saveCookie(jsessionid);
			}
		}

	}

	/**
	 * 准备请求参数
	 */
	private void prepareRequest() {

		// Thrown outside the try, so it carries no cause; execute's catch passes this ApiException
		// through handleException unchanged.
		if (url == null)
			throw new ApiException(ErrorInfo.ERROR_URL);

		try {
			
			httpPost = new HttpPost(url);
			if (null != cookie) {
				httpPost.setHeader("Cookie", cookie);
			} else {
				httpPost.setHeader("Cookie", null);
			}
			httpPost.setHeader("Content-Type", "application/json");
			httpPost.setHeader("Connection", "close");
			httpPost.setHeader("Accept", "text/plain");
			httpPost.setHeader("Accept-Encoding", "gzip");
			httpPost.setHeader("Content-Encoding", "gzip");
		} catch (Exception ex) {
			throw new ApiException(ErrorInfo.ERROR_URL, ex);
		}
	}

	/**
	 * 处理异常
	 * 
	 * @param ex
	 */
	private void handleException(Exception ex) {
		// After abort() the exception is swallowed and execute returns null instead of an error.
		// Otherwise the request is aborted to release its connection before the exception is
		// mapped.
		if (httpPost == null || !httpPost.isAborted()) {
			if (httpPost != null) {
				httpPost.abort();
			}

			// Order matters: HttpHostConnectException is a SocketException, and the timeout and
			// protocol exceptions are IOExceptions, so each specific type is tested before its
			// parent.
			if (ex instanceof HttpHostConnectException) {
				throw new ApiException(ErrorInfo.ERROR_HTTP_UNAVAILABLE, ex);
			} else if (ex instanceof ConnectTimeoutException) {
				throw new ApiException(ErrorInfo.ERROR_HTTP_TIMEOUT, ex);
			} else if (ex instanceof SocketTimeoutException) {
				throw new ApiException(ErrorInfo.ERROR_HTTP_SOCKETTIMEOUT, ex);
			} else if (ex instanceof SocketException) {
				throw new ApiException(ErrorInfo.ERROR_NETWORK, ex);
			} else if (ex instanceof ClientProtocolException) {
				throw new ApiException(ErrorInfo.ERROR_HTTP_CLIENT_PROTOCOL, ex);
			} else if (ex instanceof IOException) {
				throw new ApiException(ErrorInfo.ERROR_HTTP, ex);
			} else if (ex instanceof ApiException) {
				throw (ApiException) ex;
			} else {
				// Any other exception, such as a runtime error thrown in the response handler, is
				// reported as unavailable.
				throw new ApiException(ErrorInfo.ERROR_HTTP_UNAVAILABLE, ex);
			}
		}
	}

}
