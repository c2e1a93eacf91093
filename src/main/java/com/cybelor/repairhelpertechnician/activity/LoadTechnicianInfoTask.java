/*
 * Fills the technician profile form in ModifyTechnicianInfoActivity from a freshly loaded
 * UserInfo. It copies text fields, builds display strings for area, car brands and work types, and
 * keeps an editable clone beside the original. Finally the loaded object replaces the session
 * user.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.model.RepaireProject;
import com.cybelor.repairhelpertechnician.model.UserInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

class LoadTechnicianInfoTask extends RequestHandler<Void, Void, UserInfo> {
	final ModifyTechnicianInfoActivity activity;

	LoadTechnicianInfoTask(ModifyTechnicianInfoActivity activity, BaseActivity context, boolean showDialog) {
		super(context, showDialog);
		this.activity = activity;
	}

	@Override
	public void onSuccess(UserInfo result) {
		// The loaded profile carries over the current session token, so replacing the session user
		// at the end keeps the login token.
		result.setUserToken(activity.getAppSession().getUserInfo().getUserToken());
		activity.userInfo = result;
		activity.nickname.setEditText(activity.userInfo.getNikeName());
		activity.email.setEditText(activity.userInfo.getEmail());
		activity.professionalCertification.setEditText(activity.userInfo
				.getSkills());
		activity.selfIntroducing.setEditText(activity.userInfo
				.getSelfEvaluation());
		activity.address = activity.userInfo.getAddress();
		
		// Area text covers each null case: province A with no city shows "A", city C with no
		// province shows "C", both show "A  C" with two spaces, and neither shows empty.
		if (activity.address.getProvinceName() == null && activity.address.getCityName() == null) {
			activity.area.setText("");
		} else if (activity.address.getProvinceName() == null) {
			activity.area.setText(activity.address.getCityName());
		} else if (activity.address.getCityName() == null) {
			activity.area.setText(activity.address.getProvinceName());
		} else {
			activity.area.setText(activity.address
					.getProvinceName()
					+ "  " + activity.address.getCityName());
		}
		activity.carBrands = activity.userInfo.getCarBrands();
		String brand = "";
		// Brand names are joined with "、": brands X and Y give "X、Y", one brand gives just its
		// name.
		for (int i = 0; i < activity.carBrands.size(); i++) {
			if (brand == "") {
				brand = activity.carBrands.get(i).getmName();
			}
			else {
				brand += "、" + activity.carBrands.get(i).getmName();
			}
		}
		// With no brands the field is cleared and shows the input hint; otherwise the hint is
		// removed so it does not sit behind the text.
		if (brand != "") {
			activity.brand.setHint("");
			activity.brand.setText(brand);
		}
		else {
			activity.brand.setText("");
			activity.brand.setHint(R.string.input_brand);
		}
		// editedUserInfo is the working copy the form edits, and userInfo stays as loaded. If
		// cloning fails, the stack trace is printed and editedUserInfo keeps its earlier value.
		try {
			activity.editedUserInfo = (UserInfo) activity.userInfo.clone();
		} catch (CloneNotSupportedException e1) {
			e1.printStackTrace();
		}
		// When the project list is null, the work type field keeps whatever text and hint it had.
		activity.selectedProjects = activity.userInfo.getmRepaireProjects();
		if (activity.selectedProjects != null) {
			String workTypes = "";
			for (RepaireProject r : activity.selectedProjects) {
				// After the first name each further name is prefixed with "、", giving "A、B、C" for
				// three projects.
				if (workTypes != "") {
					workTypes += "、" + r.getName();
					continue;
				}
				workTypes += r.getName();
			}
			if(workTypes.equals("")) {
				activity.workType.setHint(R.string.input_work_type);
			} else {
				activity.workType.setHint("");
			}
			activity.workType.setText(workTypes);
		}
		activity.getAppSession().setUserInfo(result);
	}
}
