/*
 * Handles the reply to an avatar upload. The callback holds the bitmap that was sent and, on
 * success, updates both the fragment's avatar view and the application's user.
 */
package com.cybelor.repairhelpertechnician.fragment;

import android.graphics.Bitmap;

import com.cybelor.repairhelpertechnician.BaseFragmentActivity;
import com.cybelor.repairhelpertechnician.model.UserInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

/**
 * On a successful upload shows the cropped photo as the avatar and keeps the returned URL in the
 * session's user.
 */
class AvatarUploadCallback extends RequestHandler<Void, Void, String> {
    final TechnicianMenuFragment fragment;
    private final Bitmap photo;

    AvatarUploadCallback(TechnicianMenuFragment fragment, BaseFragmentActivity activity, Bitmap photo) {
        super(activity);
        this.fragment = fragment;
        this.photo = photo;
    }

    @Override
    public void onSuccess(String profileUrl) {
        // Shows the local bitmap rather than loading profileUrl.
        fragment.avatar.setImageBitmap(photo);
        UserInfo userInfo = fragment.application.getUserInfo();
        userInfo.setPhotoImg(profileUrl);
        // Writing the edited object back through setUserInfo stores the new photo address.
        fragment.application.setUserInfo(userInfo);
    }
}
