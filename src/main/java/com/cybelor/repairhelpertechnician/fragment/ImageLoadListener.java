/*
 * Drives ImageDetailFragment's loadingBar from the image loader's callbacks, so the bar's
 * visibility follows one load from its start to its end.
 */
package com.cybelor.repairhelpertechnician.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the loading bar while the image loads and hides it when it is done or has failed.
 */
class ImageLoadListener extends SimpleImageLoadingListener {
	final ImageDetailFragment fragment;

	ImageLoadListener(ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadingStarted(String url, View view) {
		fragment.loadingBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingComplete(String url, View view, Bitmap bitmap) {
		// GONE rather than INVISIBLE, so the hidden bar takes no layout space.
		fragment.loadingBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingFailed(String url, View view, FailReason failReason) {
		// A failure hides the bar the same way; no error is shown here.
		fragment.loadingBar.setVisibility(View.GONE);
	}
}
