/*
 * Edits a technician's profile: nickname, email, service area, work types, service brands,
 * certificates and self-introduction. onCreate binds the fields and starts two loads, the
 * technician's current info and the full list of work types, whose tasks call back into this
 * activity. Area and brands are chosen in other screens and return through onActivityResult with
 * request codes 1008 and 1009. Work types are picked in a popup that reports back through
 * onProjectsSelected. Submit checks the fields in a fixed order and copies them into
 * editedUserInfo before sending it with UserApi. Tapping outside a focused edit field hides the
 * keyboard.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.api.RepairRepository;
import com.cybelor.repairhelpertechnician.api.UserApi;
import com.cybelor.repairhelpertechnician.model.AddressInfo;
import com.cybelor.repairhelpertechnician.model.CarBrandInfo;
import com.cybelor.repairhelpertechnician.model.RepaireProject;
import com.cybelor.repairhelpertechnician.model.UserInfo;
import com.cybelor.repairhelpertechnician.util.DensityUtils;
import com.cybelor.repairhelpertechnician.util.JsonMapper;
import com.cybelor.repairhelpertechnician.util.StringUtil;
import com.cybelor.repairhelpertechnician.widget.ClearEditText;
import com.cybelor.repairhelpertechnician.widget.ClearTextView;
import com.cybelor.repairhelpertechnician.widget.CommonTitle;
import com.cybelor.repairhelpertechnician.widget.OnClearTextViewListener;
import com.cybelor.repairhelpertechnician.widget.OnPositionSelectedListener;
import com.cybelor.repairhelpertechnician.widget.OnProjectsSelectedListener;
import com.cybelor.repairhelpertechnician.widget.WorkTypePopupWindow;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 维修工修改个人资料
 */
public class ModifyTechnicianInfoActivity extends BaseActivity implements
        View.OnClickListener, OnClearTextViewListener, OnPositionSelectedListener,
        OnProjectsSelectedListener {
    Context context;
    /**
     * 标题
     */
    private CommonTitle commonTitle;
    /**
     * 工种
     */
    TextView workType;
    private View workTypeIcon;
    /**
     * 服务区域
     */
    TextView area;
    private View areaIcon;
    /**
     * 服务品牌
     */
    TextView brand;
    private View brandIcon;
    /**
     * 提交
     */
    private Button submitBtn;
    /**
     * 昵称
     */
    ClearEditText nickname;
    /**
     * 邮箱
     */
    ClearEditText email;
    /**
     * 专业证书
     */
    ClearEditText professionalCertification;
    /**
     * 自我介绍
     */
    ClearEditText selfIntroducing;

    /**
     * Set only by the area result (request 1008); submit stores it into editedUserInfo as it is.
     */
    AddressInfo address;
    UserInfo userInfo;
    // 被编辑的用户信息
    UserInfo editedUserInfo;
    // 服务品牌
    List<CarBrandInfo> carBrands;
    // 已被选择的工种
    List<RepaireProject> selectedProjects;
    /**
     * 工种弹窗
     */
    private WorkTypePopupWindow workTypePopup;
    /**
     * 工种VIEW
     */
    private LinearLayout workTypeLayout;
    private RelativeLayout workTypeSelectLayout;
    // 工种
    List<RepaireProject> allProjects;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_modify_technician_info);
        commonTitle = (CommonTitle) findViewById(R.id.commontitle);
        commonTitle.setOnTitleClickListener(this);
        workType = (TextView) findViewById(R.id.work_type);
        // The text label, the icon and the surrounding layout of each choice share a click branch
        // in onClick, so any of them opens the same picker.
        workType.setOnClickListener(this);
        workTypeIcon = findViewById(R.id.select_work_type_icon);
        workTypeIcon.setOnClickListener(this);
        area = (TextView) findViewById(R.id.area);
        area.setOnClickListener(this);
        areaIcon = findViewById(R.id.select_area_icon);
        areaIcon.setOnClickListener(this);
        brand = (TextView) findViewById(R.id.brand);
        brand.setOnClickListener(this);
        brandIcon = findViewById(R.id.select_brand_icon);
        brandIcon.setOnClickListener(this);
        submitBtn = (Button) findViewById(R.id.submit);
        submitBtn.setOnClickListener(this);
        nickname = (ClearEditText) findViewById(R.id.input_nickname);
        email = (ClearEditText) findViewById(R.id.input_email);
        professionalCertification = (ClearEditText) findViewById(R.id.input_professional_certification);
        selfIntroducing = (ClearEditText) findViewById(R.id.input_self_introducing);

        // The user's pid from the session identifies whose profile is loaded.
        loadUserInfo(getAppSession().getUserInfo().getPid());
        workTypeLayout = (LinearLayout) findViewById(R.id.work_type_layout);
        workTypeSelectLayout = (RelativeLayout) findViewById(R.id.work_type_select_layout);
        workTypeSelectLayout.setOnClickListener(this);

        loadRepaireProjects();
    }

    @Override
    public void onPositionSelected(int position) {
        if (position == 0) {
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        // A fresh Intent is built on each click; only the area and brand branches use it.
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.select_area_icon:// 服务区域
        case R.id.area:// 服务区域

            intent.setClass(this, SelectAreaActivity.class);
            // Request code 1008 is how onActivityResult recognises the area result.
            startActivityForResult(intent, 1008);
            break;
        case R.id.work_type_select_layout:// 服务工种
        case R.id.select_work_type_icon:// 服务工种
        case R.id.work_type:// 服务工种
            // Nothing to offer until the full list of work types has come.
            if (allProjects == null) {
                break;
            }
            // A new popup is built on every open, seeded with the full list and with the selection
            // last reported through onProjectsSelected.
            workTypePopup = new WorkTypePopupWindow(this, allProjects, selectedProjects);
            workTypePopup.showAtLocation((View) findViewById(R.id.post_need_layout),
                    Gravity.BOTTOM, 0, 0);
            workTypePopup.setOnProjectsSelectedListener(this);
            break;
        case R.id.select_brand_icon:// 服务品牌
        case R.id.brand:// 服务品牌
            intent.setClass(this, ChoseCarTypeActivity.class);
            // The current brands are sent as a JSON string under "car_types", the same key the
            // result is read back from in onActivityResult.
            intent.putExtra("car_types", JsonMapper.toJson(carBrands)
                    .toString());
            startActivityForResult(intent, 1009);

            break;
        case R.id.submit:// 确定提交
            // The checks run in this order and stop at the first failure, each with its own toast;
            // for example, a blank nickname is reported even if the email is also invalid.
            if (TextUtils.isEmpty(nickname.getEditText())) {
                Toast.makeText(this, R.string.input_nickname_error, Toast.LENGTH_SHORT).show();
            } else if (!StringUtil.isValidEmail(email.getEditText())) {// 邮箱
                Toast.makeText(this, R.string.input_email_error, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(area.getText())) {
                Toast.makeText(this, R.string.input_area_error, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(workType.getText())) {
                Toast.makeText(this, R.string.input_work_type, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(brand.getText())) {// 服务品牌
                Toast.makeText(this, R.string.input_brand_error, Toast.LENGTH_SHORT).show();
            } else if (professionalCertification.getEditText().trim().length() > 140) {// 专业证书
                Toast.makeText(this, R.string.input_professional_certification_error, Toast.LENGTH_SHORT).show();
            } else if (selfIntroducing.getEditText().trim().length() > 140) {// 自我介绍
                Toast.makeText(this, R.string.input_self_introducing_error, Toast.LENGTH_SHORT).show();
            } else {
                // Nickname and email are stored exactly as typed, with no trimming.
                editedUserInfo.setNikeName(nickname.getEditText());
                editedUserInfo.setEmail(email.getEditText());
                editedUserInfo.setAddress(address);
                editedUserInfo.setCarBrands(carBrands);
                editedUserInfo.setSkills(professionalCertification.getEditText());
                editedUserInfo.setSelfEvaluation(selfIntroducing.getEditText());
                // selectedProjects holds the last selection from onProjectsSelected, not the full
                // list.
                editedUserInfo.setmRepaireProjects(selectedProjects);
                submitUserInfo(editedUserInfo);

            }

            break;

        default:
            break;
        }
    }

    /**
     * On ACTION_DOWN outside the focused edit field, the keyboard is hidden before normal
     * dispatch. Other actions go to the window first and fall back to the activity's onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // v is null when nothing has focus; isOutsideEditText then returns false and the
            // keyboard is left alone.
            if (isOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return super.dispatchTouchEvent(ev);
        } else {
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            } else {
                return onTouchEvent(ev);
            }
        }

    }

    public boolean isOutsideEditText(View v, MotionEvent ev) {
        boolean flag = false;
        // Only a focused ClearEditText or EditText can count as outside; any other view yields
        // false.
        if (v != null && (v instanceof ClearEditText || v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The field's bounds come from getLocationInWindow and the test is strict, so a touch
            // exactly on an edge counts as outside. For a field at left 20 with width 100, x must
            // lie strictly between 20 and 120 to be inside.
            if (!(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev
                    .getY() < bottom)) {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing.
        if (RESULT_OK == resultCode) {
            String brandStr = "";
            // On an area result, the chosen AddressInfo replaces address and the label shows
            // province and city separated by two spaces.
            if (requestCode == 1008) {
                address = (AddressInfo) data
                        .getSerializableExtra("mAddressInfo");
                area.setText(address.getProvinceName() + "  "
                        + address.getCityName());
            } else if (requestCode == 1009) {
                // A brand result that carries no data changes nothing.
                if (null != data) {
                    String carTypes = data.getStringExtra("car_types");

                    try {
                        JSONArray cars = new JSONArray(carTypes);
                        // carBrands is replaced before the names are read. If a later name lookup
                        // throws, the new list is kept and the label shows only the names read so
                        // far.
                        carBrands = JsonMapper.parseList(
                                CarBrandInfo.class, cars);
                        JSONObject json = null;
                        for (int i = 0; i < cars.length(); i++) {
                            json = cars.getJSONObject(i);
                            // Names are joined with "、"; brands named A and B give the label
                            // "A、B".
                            if (brandStr == "") {
                                brandStr = (String) json.get("Name");
                            } else {
                                brandStr += "、" + (String) json.get("Name");
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // An empty list, or a parse failure before any name was read, clears the label
                    // and restores the brand hint.
                    if (brandStr != "") {
                        brand.setHint("");
                        brand.setText(brandStr);
                    } else {
                        brand.setText("");
                        brand.setHint(R.string.input_brand);
                    }

                }
            }

        }

    }

    public void submitUserInfo(UserInfo info) {
        // ModifyTechnicianInfoSaveTask is given the same info object that is being submitted.
        ModifyTechnicianInfoSaveTask task = new ModifyTechnicianInfoSaveTask(this, this, info);
        UserApi.getInstance().submitUserInfo(getAppSession(), info, task);
    }

    @Override
    public void onProjectsSelected(List<RepaireProject> selectedProjects) {
        String workTypes = "";
        // Uses the same joining as the brand label: projects X and Y give "X、Y". An empty
        // selection gives "" and brings back the hint.
        for (RepaireProject project : selectedProjects) {
            if (workTypes != "") {
                workTypes += "、" + project.getName();
            } else {
                workTypes += project.getName();
            }

        }
        if (workTypes.equals("")) {
            this.workType.setHint(R.string.input_work_type);
        } else {
            this.workType.setHint("");
        }
        this.workType.setText(workTypes);
        // The selection replaces this.selectedProjects, which is what submit sends and what the next
        // popup receives.
        this.selectedProjects = selectedProjects;

    }

    @Override
    public void onTextClear(ClearTextView textView) {
        // Removes only the first child whose text equals the cleared view's text; every child is
        // read as a ClearTextView.
        int childNum = workTypeLayout.getChildCount();

        for (int i = 0; i < childNum; i++) {
            if (textView.getText().equals(
                    ((ClearTextView) workTypeLayout.getChildAt(i)).getText())) {
                workTypeLayout.removeViewAt(i);
                break;
            }
        }

        // Once the last entry is gone, a hint TextView takes its place, its size converted from
        // the pixel value of text_14 to sp.
        if (workTypeLayout.getChildCount() == 0) {
            TextView text = new TextView(this);
            text.setHint(getResources().getString(R.string.input_work_type));
            text.setHintTextColor(getResources().getColor(
                    R.color.text_color_instructions_two));
            text.setTextSize(DensityUtils.px2sp(
                    this,
                    this.getResources().getDimensionPixelSize(R.dimen.text_14)));
            workTypeLayout.addView(text);
        }
    }

    /**
     * 
     * 加载用户信息
     * @param pid 
     */
    private void loadUserInfo(String pid) {
        // The profile result is delivered to LoadTechnicianInfoTask, which is built with this
        // activity.
        LoadTechnicianInfoTask task = new LoadTechnicianInfoTask(this, this, true);
        UserApi.getInstance().getEngineerInfo(getAppSession(), pid, task);
    }

    /**
     * 
     * 加载可做工种 
     */
    private void loadRepaireProjects() {
        // The work-type list comes from RepairRepository rather than UserApi;
        // LoadRepairProjectsTask delivers it to this activity.
        LoadRepairProjectsTask task = new LoadRepairProjectsTask(this, this);
        RepairRepository.getInstance().fetchProjects(getAppSession(), task); 
    }
}
