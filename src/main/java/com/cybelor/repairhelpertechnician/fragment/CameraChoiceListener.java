/*
 * Opens the system camera when a sheet item is chosen. The target path is fixed by the name passed
 * in, so every capture overwrites the same file in AppStorage.imagesDir.
 */
package com.cybelor.repairhelpertechnician.fragment;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.cybelor.repairhelpertechnician.AppStorage;
import com.cybelor.repairhelpertechnician.BaseFragment;
import com.cybelor.repairhelpertechnician.widget.OnSheetItemClickListener;

import java.io.File;

/**
 * Takes a photo with the camera into the images folder under the fragment's camera file name,
 * given at construction; the result comes back to the fragment as request 1002.
 */
class CameraChoiceListener implements OnSheetItemClickListener {
	final BaseFragment fragment;
	private final String imageName;

	CameraChoiceListener(BaseFragment fragment, String imageName) {
		this.fragment = fragment;
		this.imageName = imageName;
	}

	@Override
	public void onClick(int which) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT makes the camera write the full image to this file instead of returning a
		// small bitmap in the result intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(AppStorage.imagesDir, imageName)));
		fragment.startActivityForResult(intent, 1002);
	}
}
