/*
 * Shows the replies to the user's feedback as one list with no paging. onCreate binds the views
 * and marks the feedback-update flag as seen. initData sends one request, and its result comes
 * back through analysisData and parseMessages. setLoadDataEnd then scrolls to the last message, or
 * shows the no-data layout when nothing arrived.
 */
package com.ellano.wallpaper.ui.activity.me;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellano.wallpaper.R;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.model.MessageInfo;
import com.ellano.wallpaper.model.MessageListData;
import com.ellano.wallpaper.ui.adapter.MessageListAdapter;
import com.ellano.wallpaper.ui.base.BaseListActivity;
import com.ellano.wallpaper.utils.PreferencesUtils;

import java.util.List;

public class MessageListActivity extends BaseListActivity {
    @BindView(R.id.nd_text)
    TextView mNoDataText;
    @BindView(R.id.nd_look)
    TextView mNoDataLook;

    @Override
    protected List analysisData(Object data) {
        MessageListData listData = (MessageListData) data;
        return parseMessages(listData);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    private void initViews() {
        ButterKnife.bind(this);

        mNoDataText.setText("您还没有任何反馈，赶快去反馈吧");
        mNoDataLook.setVisibility(View.GONE);
        mTitle.setLeftButtonBack(R.drawable.fanhui_bai);
        mTitle.setTitleText("反馈回复");

        // Cleared when the page opens, so the stored feedback-update flag reads false once this
        // list has been shown.
        PreferencesUtils.putFeedbackUpdate(this, false);

        //隐藏刷新,不支持加载更多,超出拉到底部
        recyclerViewUtil.setRefreshEnable(false);
        size = 10086;
        setEnd(true);
    }

    protected List<MessageInfo> parseMessages(MessageListData messages){
        // A null response yields null rather than an empty list; a non-null one is unwrapped
        // through getData().getInfo().
        return messages!=null ? messages.getData().getInfo() : null;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return new MessageListAdapter(mActivity,dataList);
    }

    @Override
    public void initData() {
        HttpManager.get().getOpinionMessages(new ListDataCallback(0));
    }

    /**
     * Left empty because pull-to-refresh is switched off in initViews.
     */
    @Override
    public void refresh() {

    }

    @Override
    public void loadMore() {

    }

    @Override
    public void setLoadDataEnd(int status) {
        // Set before the base handler runs, so every load, the first one included, is treated as
        // the end of the list.
        setEnd(true);

        super.setLoadDataEnd(status);

        if (dataList.size() > 0) {
            // Jumps to the last entry; with 5 messages it scrolls to position 4.
            recyclerViewUtil.getRecyclerView().scrollToPosition(dataList.size() - 1);
        }

        // Passes true only for an empty list, which pairs with the no_data layout returned by
        // getTagLayoutId.
        showTabLayout(dataList.size()!=0 ? false : true);
    }

    @Override
    public int getTagLayoutId() {
        return R.layout.no_data;
    }

    @Override
    protected String getPageName() {
        return "反馈消息列表";
    }
}
