package com.cybelor.repairhelpertechnician.fragment;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.cybelor.repairhelpertechnician.AppStorage;
import com.cybelor.repairhelpertechnician.widget.OnSheetItemClickListener;

import java.io.File;

/**
 * Takes a photo with the camera into the images folder under the fragment's camera file name;
 * the result comes back as request 1002.
 */
class CameraChoiceListener implements OnSheetItemClickListener {
	final TechnicianMenuFragment fragment;

	CameraChoiceListener(TechnicianMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(int which) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(AppStorage.imagesDir, fragment.cameraImageName)));
		fragment.startActivityForResult(intent, 1002);
	}
}
