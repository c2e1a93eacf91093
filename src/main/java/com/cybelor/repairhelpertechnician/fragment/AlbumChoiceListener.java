/*
 * Sheet item listener that starts an ACTION_PICK for images on external storage, whatever item
 * index it receives.
 */
package com.cybelor.repairhelpertechnician.fragment;

import android.content.Intent;
import android.provider.MediaStore;

import com.cybelor.repairhelpertechnician.BaseFragment;
import com.cybelor.repairhelpertechnician.widget.OnSheetItemClickListener;

/**
 * Picks an image from the album; its Uri comes back to the fragment as request 1001.
 */
class AlbumChoiceListener implements OnSheetItemClickListener {
	final BaseFragment fragment;

	AlbumChoiceListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(int which) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// Calling startActivityForResult on the fragment, rather than on its activity, routes the
		// result to the fragment's own onActivityResult.
		fragment.startActivityForResult(intent, 1001);
	}
}
