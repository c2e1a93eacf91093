/*
 * Lets a technician enter an amount for a repair requirement and either propose a changed amount
 * (type 0) or ask for payment on completion (type 1). The requirement pid, factory phone and type
 * arrive in the starting Intent. The type picks the header icon and texts, and on submit it
 * decides which confirmation dialog opens. Each dialog gets a listener and a task that carry the
 * amount. The amount field is watched by PriceTextWatcher and rounded to two decimals when the
 * user taps outside it.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.dialogs.DialogHelper;
import com.cybelor.repairhelpertechnician.widget.CommonTitle;
import com.cybelor.repairhelpertechnician.widget.OnPositionSelectedListener;

import java.math.BigDecimal;

/**
 * 
 * 发起支付
 */
public class PayActivity extends BaseActivity implements View.OnClickListener,
        OnPositionSelectedListener {

    /**
     * 标题
     */
    private CommonTitle commonTitle;
    /**
     * 状态
     */
    private ImageView tipIcon;
    /**
     * 状态
     */
    private TextView tipStatus;
    /**
     * 提示
     */
    private TextView tips;
    /**
     * 支付金额
     */
    EditText pay;
    /**
     * 联系厂家
     */
    private Button contactFactoryBtn;
    /**
     * 提交
     */
    private Button submitBtn;

    // 维修需求单PID
    String requirementPid = "";
    // 工厂端电话
    private String factoryPhone = "";

    // 页面类型 0：发起更改金额 1：发起支付
    private int payType;

    /**
     * 0:支付 更改金额 1：完工 发起支付
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay);
        commonTitle = (CommonTitle) findViewById(R.id.common_title);
        commonTitle.setOnTitleClickListener(this);
        tipIcon = (ImageView) findViewById(R.id.tip_icon);
        tipStatus = (TextView) findViewById(R.id.tip_status);
        tips = (TextView) findViewById(R.id.tips);
        pay = (EditText) findViewById(R.id.pay);
        contactFactoryBtn = (Button) findViewById(R.id.contact_factory);
        contactFactoryBtn.setOnClickListener(this);
        submitBtn = (Button) findViewById(R.id.submit);
        submitBtn.setOnClickListener(this);

        Intent intent = getIntent();
        requirementPid = intent.getStringExtra("requirementPid");
        factoryPhone = intent.getStringExtra("factoryPhone");
        // Without a "type" extra the screen acts as a completion payment (1).
        payType = intent.getIntExtra("type", 1);

        // Any type other than 0 or 1 leaves the header at its layout defaults, and submit then
        // does nothing after the amount checks.
        switch (payType) {
        case 0:
            tipIcon.setImageResource(R.drawable.input_state2_icon);
            tipStatus.setText(R.string.pay_wrong);
            tips.setText(R.string.pay_wrong_tip);
            break;
        case 1:
            tipIcon.setImageResource(R.drawable.input_state_icon);
            tipStatus.setText(R.string.pay_constructed);
            tips.setText(R.string.pay_tip);
            break;
        default:
            break;
        }
        pay.addTextChangedListener(new PriceTextWatcher(this));
    }

    @Override
    public void onPositionSelected(int position) {
        // Any title-bar position closes the screen, not only position 0.
        finish();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // When the field holds text and the touch lands outside it, the amount is
                // rewritten with two decimals, rounding half up, and then cut to at most 9
                // characters. For example, 12.345 becomes 12.35, and 12345678.9 becomes
                // 12345678.90 with its point at index 8, so it is cut to 12345678. Likewise
                // 123456789.5 becomes 123456789.
                if (!pay.getText().toString().trim().equals("")) {
                    String str = "";
                    str += BigDecimal.valueOf(Double.parseDouble(pay.getText()
                            .toString())).setScale(2, BigDecimal.ROUND_HALF_UP);
                    if (str.length() > 9) {
                        if (str.indexOf(".") == 8) {
                            str = str.substring(0, 8);
                        } else {
                            str = str.substring(0, 9);
                        }
                    }
                    pay.setText(str);
                    // Moves the cursor to the end of the rewritten text.
                    pay.setSelection(str.length());
                }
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
        // Only an EditText counts as the focused field; the bounds test is the same strict
        // window-coordinate check as in the profile screen.
        if (v != null && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (!(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev
                    .getY() < bottom)) {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.submit:// 提交
            String paystr = pay.getText().toString().trim();
            // Empty text and a zero amount are rejected with different toasts; for example, "0.00"
            // passes the first check and fails the second.
            if (paystr.equals("")) {
                Toast.makeText(this, R.string.pay_hint, Toast.LENGTH_SHORT)
                        .show();
                break;
            }
            // Double.parseDouble throws NumberFormatException on text that is not a number.
            double payPrice = Double.parseDouble(paystr);
            if (payPrice == 0) {
                Toast.makeText(this, R.string.pay_hint1, Toast.LENGTH_SHORT)
                        .show();
                break;
            } else {
                // The page type decides which confirmation opens; both dialogs use the same title
                // and message strings.
                switch (payType) {
                case 0:// 更改支付
                    confirmModifyAmount(payPrice);
                    break;
                case 1:// 完工支付
                    confirmConstruction(payPrice);
                    break;
                default:
                    break;
                }

            }
            break;
        case R.id.contact_factory:// 联系工厂
            dialFactoryPhone(factoryPhone);
            break;
        default:
            break;
        }
    }

    /**
     * 
     * 构建是否完成对话框
     */
    private void confirmConstruction(double payPrice) {
        // The task is created here and handed to RepairDoneListener along with the amount.
        RepairDoneTask resultTask = new RepairDoneTask(this, this, payPrice);
        DialogHelper.show(
                this,
                2,
                R.drawable.dialog_remind_pic,
                getResources().getString(R.string.tips),
                getResources()
                        .getString(R.string.home_construct_over),
                new RepairDoneListener(this, payPrice, resultTask));
    }

    /**
     * 
     * 拨打电话对话框
     */
    private void dialFactoryPhone(final String factoryPhone) {
        // The factory number comes from the Intent and is null if that extra was absent;
        // CallPhoneListener receives it as it is.
        DialogHelper.show(
                this,
                2,
                R.drawable.phone_pic_tip,
                getResources().getString(R.string.dial_phone_str),
                getResources().getString(R.string.dial_phone_str_tips),
                new CallPhoneListener(this, factoryPhone));
    }

    /**
     * 
     * 核对更改后的费用
     * @param payPrice
     */
    private void confirmModifyAmount(double payPrice) {
        // Opens the same dialog as confirmConstruction, but the amount travels with
        // ModifyAmountListener and ModifyAmountTask.
        ModifyAmountTask task = new ModifyAmountTask(this, this, payPrice);
        DialogHelper.show(
                this,
                2,
                R.drawable.dialog_remind_pic,
                getResources().getString(R.string.tips),
                getResources().getString(R.string.home_construct_over),
                new ModifyAmountListener(this, payPrice, task));
    }
}
