// Stand-in for the image loader's ImageDisplayer, which no registry serves under this name:
// a small working replacement written from its caller (ImageDetailFragment). It loads the image
// at a URL (http, https or file; a plain path is read as a file) off the main thread into the
// ImageView and tells the listener.
package com.image.loader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

public class ImageDisplayer {

    private static ImageDisplayer instance;

    public static synchronized ImageDisplayer getInstance() {
        if (instance == null) {
            instance = new ImageDisplayer();
        }
        return instance;
    }

    public void displayImage(String url, ImageView imageView, DisplayListener listener) {
        listener.onStarted(url, imageView);
        new LoadTask(url, imageView, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static class LoadTask extends AsyncTask<Void, Void, Bitmap> {
        private final String url;
        private final ImageView imageView;
        private final DisplayListener listener;

        LoadTask(String url, ImageView imageView, DisplayListener listener) {
            this.url = url;
            this.imageView = imageView;
            this.listener = listener;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            if (url == null || url.length() == 0) {
                return null;
            }
            InputStream in = null;
            try {
                if (url.startsWith("/")) {
                    in = new FileInputStream(url);
                } else {
                    in = new URL(url.contains("://") ? url : "http://" + url).openStream();
                }
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                return null;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                listener.onComplete(url, imageView, bitmap);
            } else {
                listener.onFailed(url, imageView);
            }
        }
    }
}
