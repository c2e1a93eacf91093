/*
 * Shows the wallet balance and links to withdrawal, the transaction list and a help page. onCreate
 * starts two requests: the wallet load through WalletApi and the type 3 help URL through
 * RepairRepository. The withdraw button forwards maxMoney, so the withdraw page receives whatever
 * balance the field holds at click time.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.api.RepairRepository;
import com.cybelor.repairhelpertechnician.api.WalletApi;
import com.cybelor.repairhelpertechnician.widget.CommonTitle;
import com.cybelor.repairhelpertechnician.widget.OnPositionSelectedListener;

public class WalletActivity extends BaseActivity implements View.OnClickListener,
        OnPositionSelectedListener {

    private CommonTitle titleBar;

    TextView accountBalance;
    private Button withdrawButton;

    private TextView commonProblemView;

    /**
     * Balance sent as "mMaxMoney" to the withdraw page; it is 0 until assigned.
     */
    float maxMoney;// 余额

    /**
     * Help page URL; it is null until assigned, and the common_problem click forwards it
     * unchanged.
     */
    String commonProblemUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        titleBar = (CommonTitle) findViewById(R.id.common_title);
        titleBar.setOnTitleClickListener(this);

        accountBalance = (TextView) findViewById(R.id.account_balance);
        withdrawButton = (Button) findViewById(R.id.button);
        withdrawButton.setOnClickListener(this);

        commonProblemView = (TextView) findViewById(R.id.common_problem);
        commonProblemView.setOnClickListener(this);

        loadBalance();
        loadCommonProblemUrl(3);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                Intent intent = new Intent(this, WithdrawDepositActivity.class);
                intent.putExtra("mMaxMoney", maxMoney);// 余额
                startActivity(intent);
                break;
            case R.id.common_problem:
                Intent intent2 = new Intent();
                // Type 3 matches the help URL type that loadCommonProblemUrl(3) requests.
                intent2.putExtra("type", 3);
                intent2.putExtra("url",commonProblemUrl);
                intent2.setClass(this, WebViewActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPositionSelected(int position) {
        // Title position 0 closes the page, and position 1 opens the transaction detail list.
        switch (position) {
            case 0:
                this.finish();
                break;
            case 1:
                Intent intent = new Intent(this, WalletDetailActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    // 获取余额
    private void loadBalance() {
        LoadWalletTask task = new LoadWalletTask(this, this);
        WalletApi.getInstance().loadWallet(getAppSession(),task);
    }

    // 获取文本信息
    private void loadCommonProblemUrl(int type) {
        LoadCommonProblemUrlTask task = new LoadCommonProblemUrlTask(this, this);
        RepairRepository.getInstance().fetchHelpUrl(getAppSession(),type,task);
    }

}
