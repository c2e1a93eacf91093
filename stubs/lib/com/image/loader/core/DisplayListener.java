// Stand-in: the load listener type of the image loader's ImageDisplayer (see ImageDisplayer),
// written from its one caller, ImageDetailFragment.
package com.image.loader.core;

import android.graphics.Bitmap;
import android.view.View;

public interface DisplayListener {
    void onStarted(String url, View view);

    void onComplete(String url, View view, Bitmap bitmap);

    void onFailed(String url, View view);
}
