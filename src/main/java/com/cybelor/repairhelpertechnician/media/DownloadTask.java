/*
 * Downloads one voice file over HTTP on a background thread into the voices directory from
 * AppStorage, naming it with the first argument passed to execute, then posts a Message with the
 * local path and the source URL to the handler. The URL, handler and message code come from the
 * constructor, and params[0] supplies only the file name. A file that already exists is not
 * downloaded again, but its path is still posted. On a malformed URL or an I/O error, the partly
 * written file is deleted.
 */
package com.cybelor.repairhelpertechnician.media;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cybelor.repairhelpertechnician.AppStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

// 下载语音文件，完成后把本地路径发给 handler
public class DownloadTask extends AsyncTask<String, String, Long>{

	private Handler handler = null;
	private String url = null;
	private int messageCode = 0;

	public DownloadTask(Handler handler, String url, int what) {
		
		super();

		this.handler = handler;
		this.url = url;
		this.messageCode = what;
	}

	@Override
	protected Long doInBackground(String... params) {
		
		HttpURLConnection urlConnection = null;
		InputStream in = null;
		OutputStream out = null;
		File file = null;
		
		try {
			
			URL url = new URL(this.url);
			urlConnection = (HttpURLConnection)url.openConnection();
			in = urlConnection.getInputStream();
			
			File voiceFiles = new File(AppStorage.voicesDir);
			if(!voiceFiles.exists()) {
				voiceFiles.mkdir();
			}
			
			// Plain string concatenation, so the name lands inside the directory only if voicesDir
			// ends with a separator.
			file = new File(AppStorage.voicesDir + params[0]);
			if(!file.exists()) {
				
				file.createNewFile();
				out = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}

				out.flush();
			}
		} catch (MalformedURLException ex) {
			
			if(file != null && file.exists()) {
				file.delete();
			}
			ex.printStackTrace();
		} catch (IOException ex) {
			
			if(file != null && file.exists()) {
				file.delete();
			}
			ex.printStackTrace();
		} finally {
			
			try {
				out.close();
			} catch(Exception ex) {
				ex.printStackTrace();
			}
			// Releases the connection, and with it the response stream.
			if(urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		
		String path = AppStorage.voicesDir + params[0];
		
		Message msg = new Message();
		Bundle bundle = new Bundle();
		// The receiver reads the local path under "response" and the source under "url", and
		// msg.what tells it which request this message answers.
		bundle.putString("response", path);
		bundle.putString("url", this.url);
		msg.setData(bundle);
		msg.what = this.messageCode;
		handler.sendMessage(msg);
		return null;
	}
}
