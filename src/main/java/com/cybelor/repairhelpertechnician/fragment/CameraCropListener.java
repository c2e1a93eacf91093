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
class CameraCropListener implements OnSheetItemClickListener {
	final WriteTechnicianInfoFragment2 fragment;

	CameraCropListener(WriteTechnicianInfoFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(int which) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(AppStorage.imagesDir, fragment.cameraImgName)));
		fragment.startActivityForResult(intent, 1002);
	}
}
