/*
 * Delivers a saved photo path to WriteTechnicianInfoFragment1. The fragment's view and its
 * userInfo are updated together so they describe the same file.
 */
package com.cybelor.repairhelpertechnician.fragment;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.util.StringUtil;

/**
 * Receives the ID-card photo that PhotoCropper saved (message 2002, obj = its file path, null when
 * it failed): shows it, keeps its path, takes its Base64 as the ID photo value and counts the photo
 * as present.
 */
class PhotoHandler extends Handler {
	final WriteTechnicianInfoFragment1 fragment;

	PhotoHandler(WriteTechnicianInfoFragment1 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages with any other what value are ignored.
		if (msg.what == 2002) {
			String path = (String) msg.obj;
			if (path == null) {
				Toast.makeText(fragment.getActivity(), R.string.select_image_error,
						Toast.LENGTH_LONG).show();
				// Returning here leaves the earlier photo, path and hasIdCardPhoto as they were.
				return;
			}
			fragment.headImg.setImageBitmap(BitmapFactory.decodeFile(path));
			fragment.imgPath = path;
			fragment.userInfo.setIdCardImg(StringUtil.loadImageAsBase64(path));
			// The flag is set last, after the Base64 value is already in userInfo.
			fragment.hasIdCardPhoto = true;
		}
	}
}
