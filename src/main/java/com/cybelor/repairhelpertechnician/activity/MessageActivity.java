/*
 * A paged list of messages with pull-to-refresh and load-more. All loads go through loadMessages,
 * which works out the server offset from the messages already held. It asks RepairRepository for
 * 10 at a time and leaves the reply to LoadMessagesTask with the flags it was given. The same
 * messages list is given to the adapter and is the size that the offset is taken from. Tapping the
 * empty tip retries the first page, and each onResume updates the badge.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.adapter.MessageAdapter;
import com.cybelor.repairhelpertechnician.api.RepairRepository;
import com.cybelor.repairhelpertechnician.model.MessageInfo;
import com.cybelor.repairhelpertechnician.util.BadgeUtil;
import com.cybelor.repairhelpertechnician.widget.CommonTitle;
import com.cybelor.repairhelpertechnician.widget.OnPositionSelectedListener;
import com.cybelor.repairhelpertechnician.widget.XListView;
import com.cybelor.repairhelpertechnician.widget.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements View.OnClickListener,
        OnPositionSelectedListener, XListViewListener {
    private CommonTitle commonTitle;
    XListView messageList;
    MessageAdapter messageAdapter;
    /**
     * The adapter is created with this same list, and its size is the offset for the next
     * load-more.
     */
    List<MessageInfo> messages;
    TextView emptyTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        messageList = (XListView) findViewById(R.id.news_listview);
        messageList.setPullLoadEnable(true);
        messageList.setPullRefreshEnable(true);
        messageList.setXListViewListener(this);
        commonTitle = (CommonTitle) findViewById(R.id.commontitle);
        commonTitle.setOnTitleClickListener(this);
        messages = new ArrayList<MessageInfo>();
        messageAdapter = new MessageAdapter(this, messages);
        messageList.setAdapter(messageAdapter);
        emptyTips = (TextView) findViewById(R.id.message_empty_tips);
        emptyTips.setOnClickListener(this);
        // The first load, a refresh and a tap on the empty tip all request page 0 with the same
        // flags.
        loadMessages(true, true, true, 2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_empty_tips:
                loadMessages(true, true, true, 2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BadgeUtil.updateBadge(getApplicationContext());
    }

    @Override
    public void onPositionSelected(int position) {
        if (position == 0) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        loadMessages(true, true, true, 2);
    }

    @Override
    public void onLoadMore() {
        // Only load-more passes pullToRefresh as false, which makes the offset the current list
        // size.
        loadMessages(true, false, true, 2);
    }

    /**
     * type is passed through unchanged, and every caller here passes 2.
     */
    public void loadMessages(boolean showProgress, boolean pullToRefresh, boolean showLoading,
            int type) {
        LoadMessagesTask task = new LoadMessagesTask(this, this, showLoading, pullToRefresh, showProgress);
        // A refresh always starts at 0. A load-more continues after the held messages: with 23
        // loaded, the offset is 23 and the next 10 are requested.
        int offset = (pullToRefresh == true ? 0 : messages.size());
        // The page size is fixed at 10. The task receives the pullToRefresh flag too.
        RepairRepository.getInstance().fetchMessages(getAppSession(), type, offset, 10, task);
    }
}
