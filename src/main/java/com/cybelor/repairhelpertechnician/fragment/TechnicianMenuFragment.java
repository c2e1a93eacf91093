/*
 * Shows the menu list with the user's nickname and avatar, and lets the user replace the avatar
 * from the camera or the album. A tap on the avatar opens an action sheet. onActivityResult treats
 * code 1001 as a picked image URI and 1002 as a photo written to cameraImageName in the images
 * directory, and passes either to the system crop activity. The cropped bitmap returns under 1003
 * and is Base64-encoded and uploaded through UserApi with an AvatarUploadCallback. The file name
 * is kept in the saved state so it survives the activity being recreated while the camera is open.
 */
package com.cybelor.repairhelpertechnician.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.AppStorage;
import com.cybelor.repairhelpertechnician.BaseFragment;
import com.cybelor.repairhelpertechnician.BaseFragmentActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.TechnicianApplication;
import com.cybelor.repairhelpertechnician.adapter.MenuAdapter;
import com.cybelor.repairhelpertechnician.api.UserApi;
import com.cybelor.repairhelpertechnician.model.UserInfo;
import com.cybelor.repairhelpertechnician.util.ImageLoader;
import com.cybelor.repairhelpertechnician.util.StringUtil;
import com.cybelor.repairhelpertechnician.widget.ActionSheetDialog;
import com.cybelor.repairhelpertechnician.widget.CircleImageView;
import com.cybelor.repairhelpertechnician.widget.SheetItemColor;

import java.io.File;

/**
 * 菜单框Fragment
 * 
 */

public class TechnicianMenuFragment extends BaseFragment implements View.OnClickListener {

    private ListView menuList;
    private MenuAdapter menuAdapter;
    CircleImageView avatar;
    private TextView nameText;
    AppSession application;
    /**
     * A new name is generated per instance; onCreateView overwrites it with the saved one, so the
     * camera result points at the file name CameraChoiceListener was given.
     */
    String cameraImageName = StringUtil.generateImageName();
    

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            cameraImageName = savedInstanceState.getString("camera_img_name");
        }
        View view = inflater.inflate(R.layout.technician_menu, container, false);

        menuList = (ListView) view.findViewById(R.id.technician_menu_listview);
        menuAdapter = new MenuAdapter(getActivity());
        menuList.setAdapter(menuAdapter);
        avatar = (CircleImageView) view.findViewById(R.id.user_image);
        avatar.setOnClickListener(this);
        nameText = (TextView) view.findViewById(R.id.user_name);

        // The session must already hold a UserInfo, since its nickname and photo URL are used
        // without a null check.
        application = ((TechnicianApplication) getActivity().getApplication()).getAppSession();
        UserInfo userInfo = application.getUserInfo();
        nameText.setText(userInfo.getNikeName());
        String imageUrl = userInfo.getPhotoUrl();
        if (imageUrl != null && !imageUrl.contains("://")) {
            imageUrl = "http://" + imageUrl;
        }
        ImageLoader.loadImage(getActivity(), imageUrl, avatar);
        return view;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.user_image:
            showImageSourceDialog();
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 1001) {
                // Album results without a data URI are dropped without a message.
                if (data == null || data.getData() == null) {
                    return;
                }
                cropImage(data.getData());
            } else if (requestCode == 1002) {
                // A null name or a missing photo file both end with a toast and no crop.
                if (cameraImageName == null) {
                    Toast.makeText(getActivity(), "拍照选取图片出错，请重新拍照", Toast.LENGTH_LONG).show();
                } else {
                    File tempFile = new File(AppStorage.imagesDir, cameraImageName);
                    if (tempFile != null && tempFile.exists()) {
                        cropImage(Uri.fromFile(tempFile));
                    } else {
                        Toast.makeText(getActivity(), "拍照选取图片出错了", Toast.LENGTH_LONG).show();
                    }
                }
            } else if (1003 == requestCode) {
                // With return-data set, the crop activity hands the bitmap back in the data extra.
                Bitmap bitmap = data.getParcelableExtra("data");
                uploadAvatar(bitmap);
            }
        }
    }

    private void showImageSourceDialog() {
        new ActionSheetDialog(getActivity()).build().setCancelable(true).setCanceledOnTouchOutside(true)
                .addItem(getString(R.string.use_image_camera), SheetItemColor.Blue, new CameraChoiceListener(this, cameraImageName))
                .addItem(getString(R.string.use_image_albums), SheetItemColor.Blue, new AlbumChoiceListener(this)).show();
    }

    /**
     * 修改头像
     */
    private void cropImage(Uri uri) {
        // Asks for a square 1:1 crop scaled to 150 by 150 pixels and returned inline as a bitmap,
        // which onActivityResult receives under 1003.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 1003);
    }

    private void uploadAvatar(Bitmap photo) {
        // The bitmap is sent as Base64 text, and the callback also gets the bitmap itself.
        String photoData = StringUtil.bitmapToBase64(photo);
        AvatarUploadCallback callback = new AvatarUploadCallback(this, (BaseFragmentActivity) getActivity(), photo);
        UserApi.getInstance().uploadPhoto(((BaseFragmentActivity) getActivity()).getAppSession(), photoData, callback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the nickname on every resume so a name changed elsewhere in the session
        // appears on return; the avatar is not reloaded here.
        nameText.setText(((TechnicianApplication) getActivity().getApplication()).getAppSession().getUserInfo().getNikeName());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore at the top of onCreateView, which reads the same key.
        outState.putString("camera_img_name", cameraImageName);
    }

}
