package com.cybelor.repairhelpertechnician.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.image.loader.core.DisplayListener;

/**
 * Shows the loading bar while the image loads and hides it when it is done or has failed.
 */
class ImageLoadListener implements DisplayListener {
	final ImageDetailFragment fragment;

	ImageLoadListener(ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStarted(String url, View view) {
		fragment.loadingBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onComplete(String url, View view, Bitmap bitmap) {
		fragment.loadingBar.setVisibility(View.GONE);
	}

	@Override
	public void onFailed(String url, View view) {
		fragment.loadingBar.setVisibility(View.GONE);
	}
}
