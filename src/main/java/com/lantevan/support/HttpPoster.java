/*
 * Sends a form-encoded POST and returns the response body as a string. Every call builds its own
 * HttpClient with ten-second connect and read timeouts, so nothing is shared between calls.
 * Failures never throw; they come back as an empty string.
 */
package com.lantevan.support;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import javax.net.ssl.HostnameVerifier;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpPoster{
    
    final static HostnameVerifier hostnameVerifier = new DelegatingHostnameVerifier();
    
    public static String postForm(String url, List<? extends NameValuePair> nameValuePairs) {
        // Stays "" for a non-200 status or any exception, so callers cannot tell a failure from an
        // empty body.
        String result = "";
        InputStream is = null;
        HttpPost httppost = new HttpPost(url);
        try {
            // A null list sends the POST with no body; otherwise the pairs are encoded as UTF-8.
            if (nameValuePairs != null)
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            // set request time
            HttpParams httpParameters = new BasicHttpParams();
            // Set the timeout in milliseconds until a connection is establised.
            int timeoutConnection = 10000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            // Set the default socket timeout (SO_TIMEOUT) 
            // in milliseconds which is the timeout for waiting for data.
            int timeoutSocket = 10000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            // execute
            HttpClient httpclient = new DefaultHttpClient(httpParameters);
            HttpResponse response = httpclient.execute(httppost);
            // Only exactly 200 is read; any other status, even 201 or 204, returns "".
            if (response.getStatusLine().getStatusCode() == 200){
                HttpEntity entity = response.getEntity();
                is = entity.getContent();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(is, "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // Every line is given a newline, so a body of ok returns ok followed by one
                    // newline, and CRLF line ends come back as plain newlines.
                    sb.append(line + "\n");
                }
                result = sb.toString();
            }
        } catch(Exception e) {
            // Catches everything, including timeouts and encoding errors, and only prints it, so
            // the method always returns normally.
            System.out.println("log_tag:Error in http connection "+e.toString());
        } finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return result;
    }
    
}
