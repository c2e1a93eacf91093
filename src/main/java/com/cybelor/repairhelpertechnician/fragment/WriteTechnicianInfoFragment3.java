/*
 * Final step of the technician form: work types, car brands, work start year, certification and
 * self-introduction go into the session's UserInfo, which UserApi.updateUserInfo then submits with
 * a SubmitUserInfoCallback. Status 1 shows the submitted data read-only, with submit disabled and
 * relabelled; status 3 prefills it for editing. The full work-type list is requested from
 * RepairRepository on every view creation, and the work-type popup opens only once
 * allRepairProjects is set. Choices return through onProjectsSelected, the ChoseCarTypeActivity
 * result (1009) and onDateSelected. Each of these updates both the displayed text and the list or
 * value that submit stores.
 */
package com.cybelor.repairhelpertechnician.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cybelor.repairhelpertechnician.BaseFragment;
import com.cybelor.repairhelpertechnician.BaseFragmentActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.TechnicianApplication;
import com.cybelor.repairhelpertechnician.activity.ChoseCarTypeActivity;
import com.cybelor.repairhelpertechnician.activity.LoginActivity;
import com.cybelor.repairhelpertechnician.activity.WriteTechnicianInfoActivity;
import com.cybelor.repairhelpertechnician.api.RepairRepository;
import com.cybelor.repairhelpertechnician.api.UserApi;
import com.cybelor.repairhelpertechnician.cache.UserInfoCache;
import com.cybelor.repairhelpertechnician.model.CarBrandInfo;
import com.cybelor.repairhelpertechnician.model.RepaireProject;
import com.cybelor.repairhelpertechnician.model.UserInfo;
import com.cybelor.repairhelpertechnician.util.JsonMapper;
import com.cybelor.repairhelpertechnician.widget.ClearEditText;
import com.cybelor.repairhelpertechnician.widget.OnProjectsSelectedListener;
import com.cybelor.repairhelpertechnician.widget.WorkTypePopupWindow;
import com.cybelor.repairhelpertechnician.widget.wheel.CardTypePopup;
import com.cybelor.repairhelpertechnician.widget.wheel.OnPickerSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WriteTechnicianInfoFragment3 extends BaseFragment implements
		OnClickListener, OnProjectsSelectedListener, OnPickerSelectListener {

	private TextView workTypeText, brandText, entrantDateText;
	private ClearEditText certificationEdit, selfIntroEdit;
	private Button submitButton;
	private View selectWorkTypeIcon, selectBrandIcon, deleteEntrantDateIcon;
	private CardTypePopup datePicker;
	private WorkTypePopupWindow workTypePopup;
	/**
	 * Starts as an empty list and is replaced by userInfo's brands on status 3 or by the parsed
	 * picker result; it is sent to the brand picker as JSON.
	 */
	private List<CarBrandInfo> carBrands;
	/**
	 * Current work-type selection: set from userInfo on status 1 or 3 and by onProjectsSelected,
	 * otherwise null; it is passed to the popup with the full list and saved on submit.
	 */
	private List<RepaireProject> repairProjects;
	/**
	 * Full list of work types offered by the popup; the popup stays closed while it is null.
	 */
	List<RepaireProject> allRepairProjects;
	private UserInfo userInfo;
	private RelativeLayout workTypeLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_write_technician_info3, null);

		workTypeText = (TextView) rootView.findViewById(R.id.work_type);
		workTypeText.setOnClickListener(this);
		selectWorkTypeIcon = rootView.findViewById(R.id.select_work_type_icon);
		selectWorkTypeIcon.setOnClickListener(this);
		brandText = (TextView) rootView.findViewById(R.id.brand);
		brandText.setOnClickListener(this);
		selectBrandIcon = rootView.findViewById(R.id.select_brand_icon);
		selectBrandIcon.setOnClickListener(this);
		entrantDateText = (TextView) rootView.findViewById(R.id.entrant_date);
		entrantDateText.setOnClickListener(this);
		deleteEntrantDateIcon = rootView
				.findViewById(R.id.delete_entrant_date_icon);
		deleteEntrantDateIcon.setOnClickListener(this);
		certificationEdit = (ClearEditText) rootView
				.findViewById(R.id.professional_certification);
		selfIntroEdit = (ClearEditText) rootView
				.findViewById(R.id.self_introducing);
		submitButton = (Button) rootView.findViewById(R.id.submit);
		submitButton.setOnClickListener(this);

		userInfo = ((WriteTechnicianInfoActivity) getActivity())
				.getAppSession().getUserInfo();
		carBrands = new ArrayList<CarBrandInfo>();
		// Names are joined with 、, so brands A, B and C give "A、B、C"; an empty list leaves "" and
		// the hint is shown instead.
		String brand = "";
		String work = "";
		switch (userInfo.getStatus()) {
		case 1:
			// 审核中：只展示信息，不可编辑
			for (int i = 0; i < userInfo.getCarBrands().size(); i++) {
				if (i == 0) {
					brand = userInfo.getCarBrands().get(i).getmName();
				} else {
					brand = brand
							+ "、"
							+ userInfo.getCarBrands().get(i).getmName();
				}
			}
			
			// Work-type names are joined the same way.
			repairProjects = userInfo.getmRepaireProjects();
			for (RepaireProject project : repairProjects) {
				if (work != "") {
					work = work + "、" + project.getName();
				} else {
					work += project.getName();
				}
			}

			if (work.equals("")) {
				workTypeText.setHint(R.string.input_work_type);
			} else {
				workTypeText.setHint("");
			}
			workTypeText.setText(work);

			if (brand.trim().equals("")) {
				brandText.setHint(R.string.input_brand);
			} else {
				brandText.setText(brand);
				brandText.setHint("");
			}

			entrantDateText.setText(userInfo.getWorkBeginDate());
			certificationEdit.setEditText(userInfo.getSkills());
			selfIntroEdit.setEditText(userInfo.getSelfEvaluation());

			// Status 1 locks every input and the submit button, whose label changes to the
			// verifying text.
			workTypeText.setEnabled(false);
			selectWorkTypeIcon.setEnabled(false);
			brandText.setEnabled(false);
			selectBrandIcon.setEnabled(false);
			entrantDateText.setEnabled(false);
			deleteEntrantDateIcon.setEnabled(false);
			certificationEdit.setEnableView(false);
			selfIntroEdit.setEnableView(false);
			submitButton.setEnabled(false);
			submitButton.setText(R.string.userinfo_verifying_text);

			break;

		case 3:
			// 将上次提交的信息呈现在界面上
			carBrands = userInfo.getCarBrands();
			for (int i = 0; i < userInfo.getCarBrands().size(); i++) {
				if (i == 0) {
					brand = userInfo.getCarBrands().get(i).getmName();
				} else {
					brand = brand
							+ "、"
							+ userInfo.getCarBrands().get(i).getmName();
				}
			}
			
			repairProjects = userInfo.getmRepaireProjects();
			for (RepaireProject project : repairProjects) {
				if (work != "") {
					work = work + "、" + project.getName();
				} else {
					work += project.getName();
				}
			}

			if (work.equals("")) {
				workTypeText.setHint(R.string.input_work_type);
			} else {
				workTypeText.setHint("");
			}
			workTypeText.setText(work);

			if (brand.trim().equals("")) {
				brandText.setHint(R.string.input_brand);
			} else {
				brandText.setText(brand);
				brandText.setHint("");
			}

			entrantDateText.setText(userInfo.getWorkBeginDate());
			certificationEdit.setEditText(userInfo.getSkills());
			selfIntroEdit.setEditText(userInfo.getSelfEvaluation());

			break;
		default:
			break;
		}
		
		//初始化可选工种布局
		workTypeLayout = (RelativeLayout) rootView.findViewById(R.id.work_type_select_layout);
		// The whole work-type row opens the popup, like the text and its icon.
		workTypeLayout.setOnClickListener(this);
		//加载所有工作项目
		loadRepairProjects();
		
		return rootView;
	}
	
	/**
	 * Only the year is shown; month and day are dropped, and submit stores this text as the work
	 * begin date.
	 */
	@Override
	public void onDateSelected(String year, String month, String day) {
		entrantDateText.setText(year);
	}

	@Override
	public void onClick(View v) {
		// Only the brand branch uses this intent.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.work_type_select_layout:
		case R.id.select_work_type_icon:
		case R.id.work_type:
			// allRepairProjects is the full list of work types: nothing to offer until it has come.
			if (allRepairProjects == null) {
				break;
			}

			// A new popup is built on each open with the full list and the current selection in
			// repairProjects, and it is shown at the bottom of the activity's post_need_layout.
			workTypePopup = new WorkTypePopupWindow(
					(BaseFragmentActivity) getActivity(), allRepairProjects,
					repairProjects);
			workTypePopup.showAtLocation((View) getActivity().findViewById(
					R.id.post_need_layout), Gravity.BOTTOM, 0, 0);
			workTypePopup.setOnProjectsSelectedListener(this);

			break;

		case R.id.select_brand_icon:
		case R.id.brand:

			intent.setClass(getActivity(), ChoseCarTypeActivity.class);
			// The current brands go out as a JSON string under "car_types", the same key read from
			// the result at request 1009.
			intent.putExtra("car_types", JsonMapper.toJson(carBrands)
					.toString());
			startActivityForResult(intent, 1009);
			break;

		case R.id.submit:
			// Checks run work type, brand, date, certification, self-introduction, and the first
			// failure toasts and stops. Each passing value is already in userInfo, and the data is
			// submitted only when all checks pass.
			if (TextUtils.isEmpty(workTypeText.getText())) {
				Toast.makeText(getActivity(), R.string.input_work_type,
						Toast.LENGTH_SHORT).show();
			} else {
				userInfo.setmRepaireProjects(repairProjects);
				if (TextUtils.isEmpty(brandText.getText())) {
					Toast.makeText(getActivity(), R.string.input_brand_error,
							Toast.LENGTH_SHORT).show();
				} else {
					// A null list leaves userInfo's brands as they were.
					if (carBrands != null) {
						userInfo.setCarBrands(carBrands);
					}
					if (TextUtils.isEmpty(entrantDateText.getText())) {
						Toast.makeText(getActivity(),
								R.string.input_entrant_date_error,
								Toast.LENGTH_SHORT).show();
					} else {
						userInfo.setWorkBeginDate((String) entrantDateText
								.getText());
						// Length is checked on the trimmed text but the untrimmed text is stored;
						// 141 characters after trimming is refused, 140 passes.
						if (certificationEdit.getEditText().trim().length() > 140) {
							Toast.makeText(getActivity(),
									R.string.input_professional_certification_error,
									Toast.LENGTH_SHORT).show();
						} else {
							userInfo.setSkills(certificationEdit.getEditText());
							if (selfIntroEdit.getEditText().trim().length() > 140) {
								Toast.makeText(getActivity(),
										R.string.input_self_introducing_error,
										Toast.LENGTH_SHORT).show();
							} else {
								userInfo.setSelfEvaluation(selfIntroEdit
										.getEditText());
								submitUserInfo(userInfo);
							}
						}

					}
				}
			}
			break;

		case R.id.delete_entrant_date_icon:
		case R.id.entrant_date:
			// The date text and the delete icon both open a fresh picker, which reports to this
			// fragment as its OnPickerSelectListener.
			datePicker = new CardTypePopup(getActivity());
			datePicker.showAtLocation((View) getActivity().findViewById(
					R.id.post_need_layout), Gravity.BOTTOM, 0, 0);
			datePicker.setOnPickerSelectListener(this);
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Ignores cancelled results and results without data.
		if (Activity.RESULT_OK == resultCode && requestCode == 1009
				&& data != null) {
			String carTypes = data.getStringExtra("car_types");
			String brandNames = "";

			try {
				JSONArray json = null;
				JSONObject jsonObject;
				json = new JSONArray(carTypes);
				// The picked brands replace carBrands, then each element's "Name" is joined with
				// 、, so two elements named A and B give "A、B".
				carBrands = JsonMapper.parseList(CarBrandInfo.class, json);
				for (int i = 0; i < json.length(); i++) {
					jsonObject = json.getJSONObject(i);

					if (brandNames == "") {
						brandNames = (String) jsonObject.get("Name");
					} else {
						brandNames = brandNames + "、"
								+ (String) jsonObject.get("Name");
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// No brand chosen, or JSON that fails to parse, leaves brandNames empty. Then the text
			// is cleared and the hint shown, so submit asks for a brand again.
			if (brandNames.trim().equals("")) {
				brandText.setText("");
				brandText.setHint(R.string.input_brand);
			} else {
				brandText.setText(brandNames);
				brandText.setHint("");
			}
		}
	}

	/**
	 * 提交个人信息
	 */
	public void submitUserInfo(UserInfo user) {
		// The callback gets this fragment and the activity; what happens after the server replies
		// is left to SubmitUserInfoCallback.
		SubmitUserInfoCallback callback = new SubmitUserInfoCallback(this,
				(WriteTechnicianInfoActivity) getActivity());
		UserApi.getInstance().updateUserInfo(
				((WriteTechnicianInfoActivity) getActivity()).getAppSession(),
				user, callback);
	}

	/**
	 * Starts the server logout with a LogoutCallback. In the same call it then resets the session
	 * to a new empty UserInfo, clears UserInfoCache after initialising it with the activity, and
	 * opens LoginActivity with FLAG_ACTIVITY_CLEAR_TOP before finishing this activity.
	 */
	final void logout() {
		LogoutCallback callback = new LogoutCallback(this,
				(BaseFragmentActivity) getActivity());
		UserApi.getInstance().logout(
				((BaseFragmentActivity) getActivity()).getAppSession(), callback);
		
		((TechnicianApplication) getActivity()
				.getApplication()).getAppSession().setUserInfo(new UserInfo());
		UserInfoCache.init(getActivity());
		UserInfoCache.clear();
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		getActivity().finish();
	}

	/**
	 * The response goes to RepairProjectsCallback, which is given this fragment.
	 */
	private void loadRepairProjects() {
		RepairProjectsCallback callback = new RepairProjectsCallback(this,
				(BaseFragmentActivity) getActivity());
		RepairRepository.getInstance().fetchProjects(
				((BaseFragmentActivity) getActivity()).getAppSession(),
				callback);
	}

	/**
	 * Joins the chosen names as onCreateView does and keeps the list itself as repairProjects,
	 * which the next popup receives and submit saves. An empty selection clears the text, shows
	 * the hint and makes submit ask for a work type.
	 */
	@Override
	public void onProjectsSelected(List<RepaireProject> projects) {
		String result = "";
		for (RepaireProject project : projects) {
			if (result != "") {
				result = result + "、" + project.getName();
			} else {
				result += project.getName();
			}
		}

		if (result.equals("")) {
			workTypeText.setHint(R.string.input_work_type);
		} else {
			workTypeText.setHint("");
		}
		workTypeText.setText(result);
		repairProjects = projects;
	}
}
