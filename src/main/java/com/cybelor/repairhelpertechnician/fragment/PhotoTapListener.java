/*
 * Ends the whole hosting activity on any tap; the tap coordinates are ignored.
 */
package com.cybelor.repairhelpertechnician.fragment;

import android.view.View;

import uk.co.senab.photoview.OnImageTapListener;

/**
 * A tap on the photo closes the image pager.
 */
class PhotoTapListener implements OnImageTapListener {
	final ImageDetailFragment fragment;

	PhotoTapListener(ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onImageTap(View view, float x, float y) {
		// getActivity() must be non-null, so the fragment has to be attached when the tap arrives.
		fragment.getActivity().finish();
	}
}
