package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.model.RepaireProject;
import com.cybelor.repairhelpertechnician.model.UserInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

/**
 * Fills the profile edit form from the user info returned by the server.
 */
class LoadTechnicianInfoTask extends RequestHandler<Void, Void, UserInfo> {
	final ModifyTechnicianInfoActivity activity7;

	LoadTechnicianInfoTask(ModifyTechnicianInfoActivity activity, BaseActivity context, boolean showDialog) {
		super(context, showDialog);
		activity7 = activity;
	}

	@Override
	public void onSuccess(UserInfo result) {
		new UserInfo();
		// The result takes the session user's token, so storing it in the session at the end keeps
		// that token.
		result.setUserToken(activity7.getAppSession().getUserInfo().getUserToken());
		activity7.userInfo = result;
		activity7.nickname.setEditText(activity7.userInfo.getNikeName());
		activity7.email.setEditText(activity7.userInfo.getEmail());
		activity7.professionalCertification.setEditText(activity7.userInfo
				.getSkills());
		activity7.selfIntroducing.setEditText(activity7.userInfo
				.getSelfEvaluation());
		activity7.address = activity7.userInfo.getAddress();
		
		// Shows province and city separated by two spaces, either one alone if the other is null,
		// or blank if both are null.
		if (activity7.address.getProvinceName() == null && activity7.address.getCityName() == null) {
			activity7.area.setText("");
		} else if (activity7.address.getProvinceName() == null) {
			activity7.area.setText(activity7.address.getCityName());
		} else if (activity7.address.getCityName() == null) {
			activity7.area.setText(activity7.address.getProvinceName());
		} else {
			activity7.area.setText(activity7.address
					.getProvinceName()
					+ "  " + activity7.address.getCityName());
		}
		activity7.carBrands = activity7.userInfo.getCarBrands();
		// Brand names are joined with "、", e.g. A, B, C gives "A、B、C". An empty list shows the
		// input hint instead.
		String brand = "";
		for (int i = 0; i < activity7.carBrands.size(); i++) {
			if (brand == "") {
				brand = activity7.carBrands.get(i).getmName();
			}
			else {
				brand += "、" + activity7.carBrands.get(i).getmName();
			}
		}
		if (brand != "") {
			activity7.brand.setHint("");
			activity7.brand.setText(brand);
		}
		else {
			activity7.brand.setText("");
			activity7.brand.setHint(R.string.input_brand);
		}
		try {
			// editedUserInfo is a separate copy for edits, so userInfo keeps the loaded values.
			activity7.editedUserInfo = (UserInfo) activity7.userInfo.clone();
		} catch (CloneNotSupportedException e1) {
			e1.printStackTrace();
		}
		activity7.repaireProjects = activity7.userInfo.getmRepaireProjects();
		// A null project list leaves the work type field as it was. Names are joined with "、" like
		// the brands.
		if (activity7.repaireProjects != null) {
			String repaireRroject = "";
			for (RepaireProject r : activity7.repaireProjects) {
				if (repaireRroject != "") {
					repaireRroject += "、" + r.getName();
					continue;
				}
				repaireRroject += r.getName();
			}
			if(repaireRroject.equals("")) {
				activity7.workType.setHint(R.string.input_work_type);
			} else {
				activity7.workType.setHint("");
			}
			activity7.workType.setText(repaireRroject);
		}
		activity7.getAppSession().setUserInfo(result);
	}
}
