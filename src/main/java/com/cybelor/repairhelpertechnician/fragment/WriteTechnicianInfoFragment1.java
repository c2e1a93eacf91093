/*
 * Writes step-one data into the session's UserInfo, where the later steps and the final submit
 * read it. A user with status 3 sees the earlier submission prefilled, and the earlier ID photo
 * counts as uploaded. Tapping the photo opens a camera-or-album sheet. Its result arrives in
 * onActivityResult as request 1001 (album) or 1002 (camera), and PhotoCropper then loads the
 * picture asynchronously and posts to handler with what 2002. cameraImgName is kept in the saved
 * state, so a camera result can still find its file after the fragment is recreated.
 */
package com.cybelor.repairhelpertechnician.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.cybelor.repairhelpertechnician.AppStorage;
import com.cybelor.repairhelpertechnician.BaseFragment;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.activity.WriteTechnicianInfoActivity;
import com.cybelor.repairhelpertechnician.model.UserInfo;
import com.cybelor.repairhelpertechnician.util.IdCardValidator;
import com.cybelor.repairhelpertechnician.util.ImageLoader;
import com.cybelor.repairhelpertechnician.util.PhotoCropper;
import com.cybelor.repairhelpertechnician.util.StringUtil;
import com.cybelor.repairhelpertechnician.widget.ActionSheetDialog;
import com.cybelor.repairhelpertechnician.widget.ClearEditText;
import com.cybelor.repairhelpertechnician.widget.SheetItemColor;

import java.io.File;

/**
 * Step one of the technician form: real name, ID card number and ID card photo. goToStep(1) shows
 * step two only when all three are present.
 */
public class WriteTechnicianInfoFragment1 extends BaseFragment implements
		OnClickListener {

	ImageView headImg;
	private ClearEditText nameEdit, identificationEdit;
	private Button nextButton;
	String imgPath;
	// 是否已上传身份证照片
	boolean hasIdCardPhoto;
	/**
	 * Name for the camera picture, handed to CameraChoiceListener and used again to find the file
	 * under AppStorage.imagesDir; each new fragment instance generates a fresh one.
	 */
	String cameraImgName = StringUtil.generateImageName();
	/**
	 * Receives the PhotoCropper result messages (what 2002) posted from handleImageResult.
	 */
	Handler handler = new PhotoHandler(this);
	UserInfo userInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Restores the name given to the camera before recreation; a bundle without the key yields
		// null, which handleImageResult answers with a retake message.
		if (savedInstanceState != null) {
			cameraImgName = savedInstanceState.getString("camera_img_name");
		}
		View rootView = inflater.inflate(
				R.layout.fragment_write_technician_info, container, false);

		headImg = (ImageView) rootView.findViewById(R.id.head_img);
		headImg.setOnClickListener(this);

		nameEdit = (ClearEditText) rootView.findViewById(R.id.name);

		identificationEdit = (ClearEditText) rootView
				.findViewById(R.id.identification);

		nextButton = (Button) rootView.findViewById(R.id.next);
		nextButton.setOnClickListener(this);
		// Step data is written straight into the UserInfo the session returns.
		userInfo = ((WriteTechnicianInfoActivity) getActivity())
				.getAppSession().getUserInfo();

		// Reset on every view creation; within this class only the status-3 branch sets it true.
		hasIdCardPhoto = false;
		// Only status 3 prefills; every other status starts with an empty form.
		switch (userInfo.getStatus()) {
		case 3:
			// 状态为3时，将上次提交的个人信息呈现在界面上
			ImageLoader.loadImage(getActivity(),
					userInfo.getIdCardImg(), headImg);

			// The raw value is passed to ImageLoader first. After that it is converted with
			// loadImageAsBase64, so these two steps must stay in this order.
			userInfo.setIdCardImg(StringUtil.loadImageAsBase64(userInfo
					.getIdCardImg()));
			hasIdCardPhoto = true;
			nameEdit.setEditText(userInfo.getRealName());
			identificationEdit.setEditText(userInfo.getIdCardNum());
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img:
			showPhotoPicker();

			break;

		case R.id.next:

			// Checks run in the order name, ID number, photo, and the first failure shows its
			// toast and stops. Each passing field is already written to userInfo, so a bad ID
			// number still leaves the new name stored.
			if (TextUtils.isEmpty(nameEdit.getEditText())) {
				Toast.makeText(getActivity(), R.string.input_name_error,
						Toast.LENGTH_SHORT).show();
			} else {
				userInfo.setRealName(nameEdit.getEditText());
				if (!IdCardValidator.isValid(identificationEdit.getEditText())) {
					Toast.makeText(getActivity(),
							R.string.input_identification_error,
							Toast.LENGTH_SHORT).show();
				} else {
					userInfo.setIdCardNum(identificationEdit.getEditText());
					if (!hasIdCardPhoto) {
						Toast.makeText(getActivity(),
								R.string.input_upload_identification_photo_error,
								Toast.LENGTH_SHORT).show();
					} else {
						((WriteTechnicianInfoActivity) getActivity())
								.goToStep(1);
					}
				}
			}
			break;

		default:
			break;
		}

	}

	// 弹出拍照或相册的选择菜单
	public void showPhotoPicker() {
		new ActionSheetDialog((WriteTechnicianInfoActivity) getActivity())
				.build()
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addItem(getString(R.string.use_image_camera), SheetItemColor.Blue,
						new CameraChoiceListener(this, cameraImgName))
				.addItem(getString(R.string.use_image_albums), SheetItemColor.Blue,
						new AlbumChoiceListener(this))

				.show();
	}

	

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (Activity.RESULT_OK == resultCode) {
			// Cancelled results and request codes other than 1001 and 1002 are ignored after the
			// superclass call.
			if (requestCode == 1001 || requestCode == 1002) {
				// 选图或拍照结束以后去裁切，裁切结果通过handler发送消息
				handleImageResult(requestCode, data);
			}
		}
	}

	private void handleImageResult(int requestCode, Intent data) {
		// 图库选择结果
		if (requestCode == 1001) {
			// An album result without a content URI gets an error toast instead of a crop;
			// otherwise the picture is loaded asynchronously with the output name temp_pic.jpg and
			// reported to handler as message 2002.
			if (data != null && data.getData() != null) {
				new PhotoCropper(getActivity())
						.loadBitmapAsync(handler, 2002, data.getData(), "temp_pic.jpg");
			} else {
				Toast.makeText(getActivity(), R.string.select_image_error,
						Toast.LENGTH_LONG).show();
			}
		} else if (requestCode == 1002) {
			// 拍照的结果
			if (cameraImgName != null) {
				// The intent data is not read for the camera; the picture is looked up by
				// cameraImgName, and a missing file gives the take-image error toast.
				File file = new File(AppStorage.imagesDir,
						cameraImgName);

				if (file != null && file.exists()) {
					new PhotoCropper(getActivity())
							.loadBitmapAsync(handler, 2002, Uri.fromFile(file), "temp_pic.jpg");
				} else {
					Toast.makeText(getActivity(), R.string.take_image_error,
							Toast.LENGTH_LONG).show();
				}

			} else {
				Toast.makeText(getActivity(),
						"拍照选取图片出错，请重新拍照",
						Toast.LENGTH_LONG).show();
			}
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so onCreateView can restore the same camera file name.
		outState.putString("camera_img_name", cameraImgName);
	}

}
