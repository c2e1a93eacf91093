/*
 * Writes step-two data into the session's UserInfo: nickname, email, address and a Base64 photo
 * value. Photo choice goes album (1001) or camera (1002), then cropPhoto sends the system crop
 * intent (1003); the bitmap it returns is saved, encoded and shown. The area comes from
 * SelectAreaActivity (1008) into the address field, which is copied to userInfo only when next
 * passes. Status 3 prefills the earlier photo, nickname, email and city.
 */
package com.cybelor.repairhelpertechnician.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cybelor.repairhelpertechnician.AppStorage;
import com.cybelor.repairhelpertechnician.BaseFragment;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.activity.SelectAreaActivity;
import com.cybelor.repairhelpertechnician.activity.WriteTechnicianInfoActivity;
import com.cybelor.repairhelpertechnician.model.AddressInfo;
import com.cybelor.repairhelpertechnician.model.UserInfo;
import com.cybelor.repairhelpertechnician.util.ImageLoader;
import com.cybelor.repairhelpertechnician.util.StringUtil;
import com.cybelor.repairhelpertechnician.widget.ActionSheetDialog;
import com.cybelor.repairhelpertechnician.widget.ClearEditText;
import com.cybelor.repairhelpertechnician.widget.SheetItemColor;

import java.io.File;

/**
 * Step two of the form: head photo, nickname, email and area. goToStep(2) shows step three when
 * nickname, email and area pass.
 */
public class WriteTechnicianInfoFragment2 extends BaseFragment implements
		OnClickListener {

	private Button nextButton;
	private TextView areaText;
	private ClearEditText nicknameEdit, emailEdit;
	private AddressInfo address;
	private View selectAreaIcon;
	private UserInfo userInfo;
	private ImageView headImg;
	/**
	 * Name handed to CameraChoiceListener and used again at request 1002 to find the picture under
	 * AppStorage.imagesDir; kept across recreation through the saved state.
	 */
	String cameraImgName = StringUtil.generateImageName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			cameraImgName = savedInstanceState.getString("camera_img_name");
		}
		View rootView = inflater.inflate(
				R.layout.fragment_write_technician_info2, null);

		headImg = (ImageView) rootView.findViewById(R.id.head_img);
		headImg.setOnClickListener(this);
		areaText = (TextView) rootView.findViewById(R.id.area);
		areaText.setOnClickListener(this);
		selectAreaIcon = rootView.findViewById(R.id.select_area_icon);
		selectAreaIcon.setOnClickListener(this);
		nextButton = (Button) rootView.findViewById(R.id.next);
		nextButton.setOnClickListener(this);
		nicknameEdit = (ClearEditText) rootView.findViewById(R.id.nickname);

		emailEdit = (ClearEditText) rootView.findViewById(R.id.email);
		userInfo = ((WriteTechnicianInfoActivity) getActivity())
				.getAppSession().getUserInfo();
		// The user_headerpic drawable, copied into the images folder, is the default photo value.
		// Status 3 overwrites it with the earlier photo URL.
		String headerPath = StringUtil.copyDrawableToFile(getActivity(), "user_headerpic", AppStorage.imagesDir);
		userInfo.setPhotoImg(StringUtil.loadImageAsBase64(headerPath));
		switch (userInfo.getStatus()) {
		case 3:
			// 状态为3时，将上次提交的个人信息呈现在界面上
			String url = userInfo.getPhotoUrl();
			if (url != null && !url.contains("://")) {
				url = "http://" + url;
			}
			ImageLoader.loadImage(getActivity(),
					url, headImg);
			// Replaces the default photo value set above, so a resubmission without a new photo
			// keeps the earlier one.
			userInfo.setPhotoImg(StringUtil.loadImageAsBase64(url));
			nicknameEdit.setEditText(userInfo.getNikeName());
			emailEdit.setEditText(userInfo.getEmail());
			// The area text is set only from a non-empty city name; the address field stays null
			// here, so next keeps userInfo's existing address.
			if (!TextUtils.isEmpty(userInfo.getAddress().getCityName())) {
				areaText.setText(userInfo.getAddress().getCityName());
			}
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Only the area branch uses this intent.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.area:
		case R.id.select_area_icon:
			intent.setClass(getActivity(), SelectAreaActivity.class);
			// The chosen AddressInfo comes back as request 1008.
			startActivityForResult(intent, 1008);
			break;

		case R.id.head_img:
			showPhotoPicker();
			break;

		case R.id.next:

			// Checks run nickname, email, area, and the first failure toasts and stops. Earlier
			// passing values are already written, so a valid nickname with a bad email still
			// updates the nickname.
			if (TextUtils.isEmpty(nicknameEdit.getEditText())) {
				Toast.makeText(getActivity(), R.string.input_nickname_error,
						Toast.LENGTH_SHORT).show();
			} else {

				userInfo.setNikeName(nicknameEdit.getEditText());
				if (!StringUtil.isValidEmail(emailEdit.getEditText())) {
					Toast.makeText(getActivity(), R.string.input_email_error,
							Toast.LENGTH_SHORT).show();
				} else {

					userInfo.setEmail(emailEdit.getEditText());
					// The check is on the visible area text, not on address, so a status-3 prefill
					// passes without picking a new area.
					if (TextUtils.isEmpty(areaText.getText())) {
						Toast.makeText(getActivity(), R.string.input_area_error,
								Toast.LENGTH_SHORT).show();
					} else {

						if (address != null) {
							userInfo.setAddress(address);
						}
						((WriteTechnicianInfoActivity) getActivity())
								.goToStep(2);
					}
				}
			}
			break;

		default:
			break;
		}
	}

	// 头像被点击，用于选择头像--有裁切功能
	public void showPhotoPicker() {
		new ActionSheetDialog(getActivity())
				.build()
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addItem(getString(R.string.use_image_camera), SheetItemColor.Blue,
						new CameraChoiceListener(this, cameraImgName))
				.addItem(getString(R.string.use_image_albums), SheetItemColor.Blue,
						new AlbumChoiceListener(this))

				.show();
	}
	
	/**
	 * The cropped picture comes back inline (return-data) and is read from the "data" extra at
	 * request 1003; scaleUpIfNeeded lets a smaller source reach the output size.
	 */
	public void cropPhoto(Uri data) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX ,outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 1003);
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (Activity.RESULT_OK == resultCode) {
			// Unlike step one, an album result without a URI is dropped with no toast.
			if (requestCode == 1001 ) {
				// 从图库选择照片，结束以后去裁切
				if (data != null && data.getData() != null) {
					cropPhoto(data.getData());
				}
			} else if (requestCode == 1002) {
				// 拍照结果
				if (cameraImgName != null) {
					// The camera picture is looked up by cameraImgName and, if present, goes to
					// the same crop step as an album pick.
					File file = new File(AppStorage.imagesDir,
							cameraImgName);

					if (file != null && file.exists()) {
						cropPhoto(Uri.fromFile(file));
					} else {
						Toast.makeText(getActivity(), "拍照选取图片出错了",
								Toast.LENGTH_LONG).show();
					}

				} else {
					Toast.makeText(getActivity(),
							"拍照选取图片出错，请重新拍照",
							Toast.LENGTH_LONG).show();
				}
			} else if (1003 == requestCode) {
				// The cropped bitmap is saved locally, and that file, as Base64, becomes the photo
				// value sent on submit.
				Bitmap bitmap = data.getParcelableExtra("data");
				//对bitmap进行本地存储
				String path = StringUtil.saveBitmap(bitmap);
				userInfo.setPhotoImg(StringUtil.loadImageAsBase64(path));
				//显示裁切后的头像
				headImg.setImageBitmap(bitmap);
			} else if (Activity.RESULT_OK == resultCode && requestCode == 1008) {
				// The picked address is only held here and shown as province and city separated by
				// two spaces; userInfo gets it when next passes.
				address = (AddressInfo) data
						.getSerializableExtra("mAddressInfo");
				areaText.setText(address.getProvinceName() + "  "
						+ address.getCityName());
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so a recreated fragment looks for the same camera file.
		outState.putString("camera_img_name", cameraImgName);
	}
}
