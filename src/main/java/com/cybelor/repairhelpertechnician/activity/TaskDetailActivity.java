/*
 * Shows one repair requirement to a technician and drives its workflow from grabbing through
 * construction, payment and cancellation. onCreate binds the views, reads the "page" and
 * "requirementPid" extras, and starts the detail and reward-rule requests through
 * RepairRepository. It also registers a receiver for PushMsgInfo.ACTION_TASK, which onDestroy
 * removes. showRequirementDetail fills the page from a RequirementInfoDetail, and its numeric
 * status chooses the status text, which reward amount is shown and which bottom buttons appear.
 * The main button's click handler branches on the label that updateButtons last set, so those two
 * methods must stay in step; PayActivity results come back through onActivityResult under request
 * code 1010.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.adapter.MultimediaAdapter;
import com.cybelor.repairhelpertechnician.api.RepairRepository;
import com.cybelor.repairhelpertechnician.dialogs.DialogHelper;
import com.cybelor.repairhelpertechnician.fragment.GrabbedTaskFragment;
import com.cybelor.repairhelpertechnician.media.DownloadTask;
import com.cybelor.repairhelpertechnician.model.MultimediaMsgInfo;
import com.cybelor.repairhelpertechnician.model.PushMsgInfo;
import com.cybelor.repairhelpertechnician.model.RequirementInfoDetail;
import com.cybelor.repairhelpertechnician.util.ImageLoader;
import com.cybelor.repairhelpertechnician.util.StringUtil;
import com.cybelor.repairhelpertechnician.widget.CommonTitle;
import com.cybelor.repairhelpertechnician.widget.OnPositionSelectedListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TaskDetailActivity extends BaseActivity implements View.OnClickListener,
        OnPositionSelectedListener {
    private CommonTitle titleBar;

    private TextView factoryName;
    private TextView carPlateText;
    private TextView carTypeText;
    private TextView repairAddress;
    private TextView publishDate;
    private TextView statusText;
    private TextView expectDateText;
    private TextView rewardText;
    private TextView rewardLabel;
    private TextView yuanPay;
    private TextView incentiveDesc;
    private TextView rewardRuleView;
    /**
     * Help URL for the reward rule page. It is null until assigned, and the reward_rule click
     * forwards whatever it holds to WebViewActivity.
     */
    String rewardRuleUrl;
    private TextView rewardRuleText;

    // 评价
    private TextView evaluationScore;
    private TextView evaluationPart;
    TextView evaluationAll;
    private LinearLayout evaluationLayout;
    RelativeLayout evaluationMoreLayout;
    private ToggleButton evaluationMoreButton;

    private ImageView dialPhoneButton;
    private LinearLayout multiListContainer;
    private View detailsMoreLayout;
    private ToggleButton detailsToggle;
    private View problemImageLayout;
    private ImageView problemPhoto1;
    private ImageView problemPhoto2;
    private ImageView problemPhoto3;
    /**
     * Full-size issue image URLs, in the same order as the thumbnails, so a tap on thumbnail n
     * opens the pager at index n; only showRequirementDetail sets it.
     */
    private List<String> issueImages;

    /**
     * Value of the "page" extra. "page_no_grab_btn" hides the bottom bar, and only a null or empty
     * value lets showRequirementDetail set up the buttons.
     */
    private String pageType = "";

    private Button grabTaskButton;
    private Button cancelButton;
    private LinearLayout bottomView;

    private MultimediaAdapter multimediaAdapter;
    /**
     * List that multimediaAdapter is built over; showRequirementDetail clears and refills this
     * same list rather than replacing it.
     */
    ArrayList<MultimediaMsgInfo> multimediaMsgs;
    /**
     * Requirement id from the launching intent, used for the detail request, for grabbing and for
     * both PayActivity launches.
     */
    String requirementPid = "";

    /**
     * Liaison phone taken from the loaded detail; it is "" until showRequirementDetail runs, so a
     * dial tap before then passes an empty number.
     */
    private String factoryPhone = "";
    // 接收Task信息
    private BroadcastReceiver taskReceiver = new TaskActionReceiver(this);

    /**
     * Handler given to each DownloadTask that downloadAudio starts.
     */
    Handler messageHandler = new MultimediaHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);

        titleBar = (CommonTitle) findViewById(R.id.commontitle);
        titleBar.setOnTitleClickListener(this);

        factoryName = (TextView) findViewById(R.id.factory_name);
        carPlateText = (TextView) findViewById(R.id.car_plate_text);
        carTypeText = (TextView) findViewById(R.id.car_type_text);
        dialPhoneButton = (ImageView) findViewById(R.id.dial_phone);
        dialPhoneButton.setOnClickListener(this);
        repairAddress = (TextView) findViewById(R.id.repair_address);
        publishDate = (TextView) findViewById(R.id.date);
        statusText = (TextView) findViewById(R.id.status);

        expectDateText = (TextView) findViewById(R.id.expect_date_text);

        rewardLabel = (TextView) findViewById(R.id.reward_text);
        rewardText = (TextView) findViewById(R.id.reward);
        yuanPay = (TextView) findViewById(R.id.yuan_pay);
        incentiveDesc = (TextView) findViewById(R.id.incentive_desc);
        rewardRuleText = (TextView) findViewById(R.id.reward_rule_text);
        rewardRuleView = (TextView) findViewById(R.id.reward_rule);
        rewardRuleView.setOnClickListener(this);

        multiListContainer = (LinearLayout) findViewById(R.id.mutil_listview_content);

        detailsMoreLayout = findViewById(R.id.details_more);
        detailsToggle = (ToggleButton) findViewById(R.id.details_togglebutton); // 描述展开按钮
        detailsMoreLayout.setOnClickListener(this);

        problemImageLayout = findViewById(R.id.problem_image_layout);
        problemPhoto1 = (ImageView) findViewById(R.id.problem_photo_1);
        problemPhoto2 = (ImageView) findViewById(R.id.problem_photo_2);
        problemPhoto3 = (ImageView) findViewById(R.id.problem_photo_3);
        problemPhoto1.setOnClickListener(this);
        problemPhoto2.setOnClickListener(this);
        problemPhoto3.setOnClickListener(this);

        evaluationLayout = (LinearLayout) findViewById(R.id.evaluation_layout);
        evaluationScore = (TextView) findViewById(R.id.evaluation_score);
        evaluationPart = (TextView) findViewById(R.id.evaluation_part);
        evaluationAll = (TextView) findViewById(R.id.evaluation_all);
        evaluationMoreLayout = (RelativeLayout) findViewById(R.id.evaluation_more_layout);
        evaluationMoreLayout.setOnClickListener(this);
        evaluationMoreButton = (ToggleButton) findViewById(R.id.evaluation_more_button); // 评价展开按钮

        bottomView = (LinearLayout) findViewById(R.id.bottom_view);

        cancelButton = (Button) findViewById(R.id.cancel);
        grabTaskButton = (Button) findViewById(R.id.grab_task_btn); // 抢单
        grabTaskButton.setOnClickListener(this);

        cancelButton.setOnClickListener(this);

        multimediaMsgs = new ArrayList<MultimediaMsgInfo>();
        Intent intent = getIntent();
        pageType = intent.getStringExtra("page");
        requirementPid = intent.getStringExtra("requirementPid");
        loadRequirementDetail(requirementPid);

        // 补充问题描述语音适配器
        multimediaAdapter = new MultimediaAdapter(this, multimediaMsgs);

        // 是否显示接单/取消订单按钮
        if (pageType != null && pageType.equals("page_no_grab_btn")) {
            // Hides the grab and cancel controls for this entry point; showRequirementDetail also
            // skips updateButtons when pageType is set, so they stay hidden.
            bottomView.setVisibility(View.GONE);
        }

        // 注册通知接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction(PushMsgInfo.ACTION_TASK);
        // Registered for the activity's whole lifetime and paired with the unregisterReceiver call
        // in onDestroy.
        registerReceiver(taskReceiver, filter);

        // Type 2 is passed through to fetchHelpUrl unchanged.
        loadRewardRuleUrl(2);
    }

    @Override
    public void onDestroy() {
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so this must stay paired with the registerReceiver call in onCreate.
        unregisterReceiver(taskReceiver);
        super.onDestroy();
    }

    @Override
    public void onPositionSelected(int position) {
        // Title position 0 closes the page; position 1 has no action here.
        switch (position) {
            case 0:
                this.finish();
                break;
            case 1:
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dial_phone:
                // 拨打电话
                showDialPhoneDialog(factoryPhone);
                break;
            case R.id.reward_rule:
                // 查看规则说明
                Intent intent = new Intent();
                // Type 2 matches the help URL type that loadRewardRuleUrl requests in onCreate.
                intent.putExtra("type", 2);
                intent.putExtra("url", rewardRuleUrl);
                intent.setClass(this, WebViewActivity.class);
                startActivity(intent);
                break;
            case R.id.details_more:
                // A checked toggle means the list is collapsed. The click expands the list and
                // unchecks the toggle, and the next click collapses it and checks the toggle
                // again.
                if (detailsToggle.isChecked()) {
                    // 展开
                    setDetailsExpanded(true);
                    detailsToggle.setChecked(false);
                } else {
                    setDetailsExpanded(false);
                    detailsToggle.setChecked(true);
                }
                break;
            case R.id.problem_photo_1:
                openImagePager(0);
                break;
            case R.id.problem_photo_2:
                openImagePager(1);
                break;
            case R.id.problem_photo_3:
                openImagePager(2);
                break;
            case R.id.evaluation_more_layout:
                // Uses the same convention as the description toggle: checked means only the
                // partial text is showing, so the click swaps in the full text and unchecks.
                if (evaluationMoreButton.isChecked()) {
                    evaluationAll.setVisibility(View.VISIBLE);
                    evaluationPart.setVisibility(View.GONE);
                    evaluationMoreButton.setChecked(false);
                } else {
                    evaluationAll.setVisibility(View.GONE);
                    evaluationPart.setVisibility(View.VISIBLE);
                    evaluationMoreButton.setChecked(true);
                }
                break;
            case R.id.cancel:
                confirmTradeCancel();
                break;
            case R.id.grab_task_btn:
                // The button's label doubles as its state. updateButtons sets one of these labels
                // from the status, and this chain compares against the same string resources. For
                // example, status 2 sets home_constructing, which leads here to confirmConstruct.
                String btnText = (String) ((Button) v).getText();
                if (btnText.equals(getString(R.string.grab_task))) {
                    grabRequirement(requirementPid);
                } else if (btnText.equals(getString(R.string.home_constructing))) {
                    confirmConstruct();
                } else if (btnText.equals(getString(R.string.home_constructed))) {
                    // Label set for status 3. It opens PayActivity with type 1, and the result
                    // returns to onActivityResult under request code 1010.
                    Intent intent2 = new Intent();
                    intent2.setClass(this, PayActivity.class);
                    intent2.putExtra("requirementPid",
                            requirementPid);
                    intent2.putExtra("factoryPhone",
                            factoryPhone);
                    intent2.putExtra("type", 1);
                    startActivityForResult(intent2, 1010);
                } else if (btnText.equals(getString(R.string.home_modify_pay))) {
                    // Label set for status 7. It opens PayActivity with type 0 for the same
                    // requirement and phone.
                    Intent intent3 = new Intent();
                    intent3.setClass(this, PayActivity.class);
                    intent3.putExtra("requirementPid",
                            requirementPid);
                    intent3.putExtra("factoryPhone",
                            factoryPhone);
                    intent3.putExtra("type", 0);
                    startActivityForResult(intent3, 1010);
                } else if (btnText.equals(getString(R.string.home_trade_cancel_button))) {
                    // For status 1 the main button carries the cancel label, so it leads to the
                    // same confirmation as the separate cancel button.
                    confirmTradeCancel();
                }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a successful PayActivity result; any other result leaves the page
        // unchanged.
        if (RESULT_OK == resultCode
                && requestCode == 1010) {
            // A missing "status" extra falls back to 4, which shows home_wait_pay and hides the
            // bottom bar.
            int status = data.getIntExtra("status", 4);
            updateStatusByCode(status);
            status = data.getIntExtra("status", 4);
            updateButtons(status);
            double pay = data.getDoubleExtra("pay", -1);
            // Rounds the returned amount half-up to two decimals, e.g. 12.345 shows "12.35" and 80
            // shows "80.00".
            BigDecimal bd = BigDecimal.valueOf(pay).setScale(2,
                    BigDecimal.ROUND_HALF_UP);
            rewardText.setText(bd + "");
            // Flags the grabbed-task list for reload and reports RESULT_OK to the caller, since
            // this task's status and amount have changed.
            GrabbedTaskFragment.setNeedRefresh(true);
            setResult(RESULT_OK);
        }
    }

    // 从网络加载需求详情显示
    void showRequirementDetail(RequirementInfoDetail detail) {
        factoryName.setText(detail.getServiceName());

        carPlateText.setText(StringUtil.identity(
                detail.getPlateNum()));

        carTypeText
                .setText(detail.getCarBrandName() + " "
                        + detail.getCarTypeName());

        repairAddress.setText(detail.getServiceAddress());

        factoryPhone = detail.getLiaisonsPhone();

        publishDate.setText(detail.getPublishTime());

        updateStatusDisplay(detail);

        expectDateText.setText(detail.getExpectDoneDate());

        updateRewardDisplay(detail);

        // A blank incentive description shows "0元"; for evaluated requirements, the evaluation
        // block below overwrites this with the incentive money.
        if (detail.getmIncentiveDesc().trim().equals("")) {
            incentiveDesc.setText("0元");
        } else {
            incentiveDesc.setText(detail.getmIncentiveDesc() + "元");
        }

        // 描述内容
        multimediaMsgs.clear();
        multimediaMsgs.addAll(detail.getIssueDesc());
        // Starts one audio download for each description entry that has an audio URL and skips
        // entries without one; both lists hold the same items after addAll.
        for (int i = 0; i < multimediaMsgs.size(); i++) {
            if (!TextUtils.isEmpty(multimediaMsgs.get(i).getAudioUrl())) {
                downloadAudio(detail.getIssueDesc().get(i).getAudioUrl());
            }
        }
        // Rebuilds the description rows in the collapsed state, which shows at most the first two.
        setDetailsExpanded(false);
        // 问题描述图片
        issueImages = detail.getIssueImage();
        // The image block is made visible here only when thumbnails exist; nothing in this method
        // hides it again.
        if (detail.getIssueImageSmall().size() > 0) {
            problemImageLayout.setVisibility(View.VISIBLE);
        }
        // Only three thumbnail slots exist, so indexes 3 and above match no case and are not
        // shown.
        for (int i = 0; i < detail.getIssueImageSmall().size(); i++) {
            switch (i) {
                case 0:
                    problemPhoto1.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(this,
                            detail.getIssueImageSmall().get(i), problemPhoto1);
                    break;
                case 1:
                    problemPhoto2.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(this,
                            detail.getIssueImageSmall().get(i), problemPhoto2);
                    break;
                case 2:
                    problemPhoto3.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(this,
                            detail.getIssueImageSmall().get(i), problemPhoto3);
                    break;
            }
        }

        // 评价
        if (detail.getIsEvaluated()) {
            rewardRuleText.setText(getString(R.string.real_reward));
            // For an evaluated requirement, the incentive shows the money amount, or "0元" when
            // that amount is not positive.
            if (detail.getmIncentiveMoney() > 0) {
                // 激励有钱奖励活动
                incentiveDesc.setText(detail.getmIncentiveMoney() + "元"); // 激励金额
            } else {
                incentiveDesc.setText("0元");
            }
            evaluationLayout.setVisibility(View.VISIBLE);
            // The score string is parsed as a float, so "4" is shown as "4.0分", and a non-numeric
            // value throws NumberFormatException.
            float myScore = Float.parseFloat(detail.getmEvaluationScore());
            evaluationScore.setText(myScore + "分");
            evaluationPart.setText(detail.getmEvaluationDesc());
            evaluationAll.setText(detail.getmEvaluationDesc());
            // Posted to the view's message queue, so it runs after this method returns and after
            // the full text has been set.
            evaluationAll.post(new CollapseTextRunnable(this));
        }

        // 是否显示折叠下的按钮
        if (TextUtils.isEmpty(pageType)) {
            // TextUtils.isEmpty treats a missing "page" extra (null) the same as an empty one.
            updateButtons(detail.getStatus());
        }
    }

    // 打开图片浏览界面
    private void openImagePager(int index) {
        // Sends the full-size URL list as an array together with the tapped index; an empty list
        // shows a toast instead of opening the pager.
        String[] detailImages = issueImages.toArray(new String[0]);
        if (issueImages.size() <= 0) {
            Toast.makeText(this, R.string.tips_no_big_image, Toast.LENGTH_SHORT)
                    .show();
        } else {
            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putExtra("image_urls", detailImages);
            intent.putExtra("image_index", index);
            startActivity(intent);
        }
    }

    // 设置描述展开效果
    void setDetailsExpanded(boolean expanded) {
        // Clears the container and inflates the rows again on each call through
        // multimediaAdapter.getView, with no recycled view. With 2 or fewer items, the expand
        // control is hidden and all rows are shown. With more, e.g. 5, the collapsed state shows
        // items 0 and 1 and the expanded state shows all 5.
        multiListContainer.removeAllViews();
        if (multimediaAdapter.getCount() <= 2) {
            detailsMoreLayout.setVisibility(View.GONE);
        } else {
            detailsMoreLayout.setVisibility(View.VISIBLE);
        }
        if (multimediaAdapter.getCount() <= 2 || expanded) {
            for (int i = 0; i < multimediaAdapter.getCount(); i++) {
                multiListContainer.addView(multimediaAdapter.getView(i, null,
                        multiListContainer));
            }
        } else {
            if (multimediaAdapter.getCount() > 2) {
                for (int i = 0; i < 2; i++) {
                    multiListContainer.addView(multimediaAdapter.getView(i,
                            null, multiListContainer));
                }
            }
        }
    }

    /**
     * 拨打电话
     * */
    private void showDialPhoneDialog(String phoneNumber) {
        // Dialog type 2 with the phone picture; the number is handed to TaskDetailCallListener,
        // which serves as the dialog's listener.
        DialogHelper.show(TaskDetailActivity.this, 2,
                R.drawable.phone_pic_tip,
                getResources().getString(R.string.dial_phone_str),
                getResources().getString(R.string.dial_phone_str_tips),
                new TaskDetailCallListener(this, phoneNumber));
    }

    /**
     * 语音下载
     */

    @SuppressLint("NewApi")
    public void downloadAudio(String audioUrl) {
        // Null or empty URLs start no download.
        if (audioUrl == null || "".equals(audioUrl))
            return;
        // The argument passed to the task is the URL tail from the last "/" on, slash included;
        // for example, ".../voice/a1.amr" gives "/a1.amr".
        DownloadTask task = new DownloadTask(messageHandler, audioUrl,
                7053);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute(audioUrl.substring(audioUrl.lastIndexOf("/")));
        } else {
            // From Honeycomb on, tasks go to AsyncTask.SERIAL_EXECUTOR, so several audio downloads
            // run one after another.
            task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,
                    audioUrl.substring(audioUrl.lastIndexOf("/")));
        }
    }

    // 更新价格显示
    private void updateRewardDisplay(RequirementInfoDetail detail) {
        // Statuses 0, 1, 5 and 8 show the plain reward, and statuses 2, 3, 4, 7 and 9 show the
        // actual reward. A zero amount shows the negotiable text and clears the unit, and any
        // other code leaves the views unchanged.
        switch (detail.getStatus()) {
            case 0:
            case 1:
            case 5:
            case 8:
                if (StringUtil.isZero(detail.getPlainReward())) {
                    rewardText.setText(R.string.negotiable);
                    yuanPay.setText("");
                } else {
                    // Two decimals, rounded half-up; for example, 150.5 shows "150.50" followed by
                    // the yuan unit.
                    BigDecimal bd = BigDecimal.valueOf(detail.getPlainReward())
                            .setScale(2, BigDecimal.ROUND_HALF_UP);
                    rewardText.setText(bd + "");
                    yuanPay.setText(getResources().getString(R.string.yuan));
                }
                break;
            case 6:
                // Status 6 has no break, so it relabels the amount with real_reward_t and then
                // falls through to the actual-reward branch below.
                rewardLabel
                        .setText(getString(R.string.real_reward_t));
            case 2:
            case 3:
            case 4:
            case 7:
            case 9:
                if (StringUtil.isZero(detail.getActualReward())) {
                    rewardText.setText(R.string.negotiable);
                    yuanPay.setText("");
                } else {
                    BigDecimal bd = BigDecimal.valueOf(detail.getActualReward())
                            .setScale(2, BigDecimal.ROUND_HALF_UP);
                    rewardText.setText(bd + "");
                    yuanPay.setText(getResources().getString(R.string.yuan));
                }
                break;
            default:
                break;
        }
    }

    // 更新状态显示
    private void updateStatusDisplay(RequirementInfoDetail detail) {
        // Maps the detail's status to a label. For status 6 the label depends on whether the
        // requirement has been evaluated, and statuses 4 and 9 both show home_wait_pay.
        switch (detail.getStatus()) {
            case 0:
                statusText.setText(R.string.home_grabbing);
                break;
            case 1:
                statusText.setText(R.string.home_wait_for_confirmation);
                break;
            case 2:
                statusText.setText(R.string.home_wait_construct);
                break;
            case 3:
                statusText.setText(R.string.constructing);
                break;
            case 4:
                statusText.setText(R.string.home_wait_pay);
                break;
            case 5:
                statusText.setText(R.string.home_voided);
                break;
            case 6:
                if (detail.getIsEvaluated()) {
                    statusText.setText(R.string.home_trade_finish);
                } else {
                    statusText.setText(R.string.home_wait_evaluation);
                }
                break;
            case 7:
                statusText.setText(R.string.home_discuss_pay);
                break;
            case 8:
                statusText.setText(R.string.home_cancel);
                break;
            case 9:
                statusText.setText(R.string.home_wait_pay);
                break;
            default:
                break;
        }
    }

    // 更新状态显示
    void updateStatusByCode(int status) {
        // Same mapping as updateStatusDisplay, but from a raw code without the detail, so it has
        // no case for 6; code 6 and unknown codes keep the current text.
        switch (status) {
            case 0:
                statusText.setText(R.string.home_grabbing);
                break;
            case 1:
                statusText.setText(R.string.home_wait_for_confirmation);
                break;
            case 2:
                statusText.setText(R.string.home_wait_construct);
                break;
            case 3:
                statusText.setText(R.string.constructing);
                break;
            case 4:
                statusText.setText(R.string.home_wait_pay);
                break;
            case 5:
                statusText.setText(R.string.home_voided);
                break;
            case 7:
                statusText.setText(R.string.home_discuss_pay);
                break;
            case 8:
                statusText.setText(R.string.home_cancel);
                break;
            case 9:
                statusText.setText(R.string.home_wait_pay);
                break;
            default:

                break;
        }
    }

    // 更新按钮显示内容
    void updateButtons(int status) {
        // Sets the main button's label and style for each status, and onClick later matches on
        // that label. Statuses 4, 5, 6, 8 and 9 hide the whole bottom bar. Statuses 2 and 3 show
        // the cancel button in style 3, and status 7 hides it. Statuses 0 and 1 leave the cancel
        // button's visibility as it was.
        switch (status) {
            case 0:
                // 抢单
                grabTaskButton.setText(R.string.grab_task);
                setButtonStyle(grabTaskButton, 1);
                bottomView.setVisibility(View.VISIBLE);
                break;
            case 1:
                grabTaskButton.setText(R.string.home_trade_cancel_button);
                setButtonStyle(grabTaskButton, 3);
                bottomView.setVisibility(View.VISIBLE);
                break;
            case 2:
                grabTaskButton.setText(R.string.home_constructing);
                setButtonStyle(grabTaskButton, 1);
                setButtonStyle(cancelButton, 3);
                cancelButton.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.VISIBLE);
                break;
            case 3:
                grabTaskButton.setText(R.string.home_constructed);
                setButtonStyle(grabTaskButton, 1);
                setButtonStyle(cancelButton, 3);
                cancelButton.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.VISIBLE);
                break;
            case 4:
                bottomView.setVisibility(View.GONE);
                break;
            case 5:
                bottomView.setVisibility(View.GONE);
                break;
            case 6:
                bottomView.setVisibility(View.GONE);
                break;
            case 7:
                grabTaskButton.setText(R.string.home_modify_pay);
                setButtonStyle(grabTaskButton, 1);
                cancelButton.setVisibility(View.GONE);
                bottomView.setVisibility(View.VISIBLE);
                break;
            case 8:
                bottomView.setVisibility(View.GONE);
                break;
            case 9:
                bottomView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    // 设置按钮样式
    private void setButtonStyle(Button button, int style) {
        // Style 1 is enabled white text on the blue background, style 2 is disabled blue text on
        // home_btn_bg, and style 3 is enabled dark-blue text on the gray background. Any other
        // value changes nothing.
        switch (style) {
            case 1:
                button.setEnabled(true);
                button.setTextColor(getResources().getColor(R.color.white));
                button.setBackgroundResource(R.drawable.all_bluebtn_bg);
                break;
            case 2:
                button.setEnabled(false);
                button.setTextColor(getResources().getColor(R.color.blue));
                button.setBackgroundResource(R.drawable.home_btn_bg);
                break;
            case 3:
                button.setEnabled(true);
                button.setTextColor(getResources().getColor(
                        R.color.dark_blue));
                button.setBackgroundResource(R.drawable.all_graybtn_bg);
                break;
            default:
                break;
        }
    }

    /*************************** 接口请求 *********************************/

    /**
     * 获取需求详情
     */
    void loadRequirementDetail(String requirementPid) {
        // Sends the detail request with the app session, handing LoadTaskDetailTask to the
        // repository as the callback.
        LoadTaskDetailTask task = new LoadTaskDetailTask(this, this);
        RepairRepository.getInstance().fetchRequirementDetail(getAppSession(),
                requirementPid, task);

    }

    // 抢单
    private void grabRequirement(String requirementPid) {
        // Called for the grab label. The request goes through acceptRequirement with the requirement id.
        GrabTaskTask task = new GrabTaskTask(this, this);
        RepairRepository.getInstance().acceptRequirement(getAppSession(),
                requirementPid, task);
    }

    // 确认施工
    private void confirmConstruct() {
        // The begin-repair task is only created here and passed to RepairBeginListener; it is not
        // run until the confirmation dialog's listener acts.
        RepairBeginTask task = new RepairBeginTask(this,
                this);
                DialogHelper.show(this, 2,
                R.drawable.dialog_remind_pic, getResources()
                        .getString(R.string.tips),
                        getResources()
                                .getString(R.string.home_confirm_construct),
                new RepairBeginListener(this, task));
    }

    // 取消交易
    private void confirmTradeCancel() {
        // Same pattern as confirmConstruct: TradeCancelTask goes to the dialog's
        // TradeCancelListener instead of being run here.
        TradeCancelTask task = new TradeCancelTask(this, this);
                DialogHelper.show(this, 2,
                R.drawable.dialog_remind_pic, getResources()
                        .getString(R.string.tips),
                        getResources()
                                .getString(R.string.home_confirm_trade_cancel),
                new TradeCancelListener(this, task));
    }

    /**
     * 获取文本信息
     *
     * @param type 类型
     */
    private void loadRewardRuleUrl(int type) {
        // Requests the help URL of the given type with the app session; onCreate passes 2, the
        // same type that the reward_rule click forwards to WebViewActivity.
        LoadRewardRuleUrlTask task = new LoadRewardRuleUrlTask(this, this);
        RepairRepository.getInstance().fetchHelpUrl(getAppSession(), type, task);
    }

}
