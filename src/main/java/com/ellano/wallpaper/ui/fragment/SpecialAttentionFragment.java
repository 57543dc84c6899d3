/*
 * Lists the specials the user follows, 10 per page in a single column, and shows the no-data
 * layout whenever the list is empty. initData, refresh and loadMore request pages with callback
 * codes 0, 1 and 2; analysisData unwraps each reply, and setLoadDataEnd toggles the empty layout.
 * The fragment stays registered on EventBus from onCreate to onDestroy, so follow changes made
 * elsewhere reach the list through onAttentionDataChange.
 */
package com.ellano.wallpaper.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.MyItemDecoration;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.event.EventBusObject;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.model.SpecialInfo;
import com.ellano.wallpaper.model.SpecialListData;
import com.ellano.wallpaper.ui.adapter.SpecialAttentionAdapter;
import com.ellano.wallpaper.ui.base.BaseListFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的关注-专题
 */
public class SpecialAttentionFragment extends BaseListFragment {

    /**
     * Both views come from the no_data layout and are bound in initUI.
     */
    @BindView(R.id.nd_look)
    TextView mNoDataLook;
    @BindView(R.id.nd_text)
    TextView mNoDataText;

    @Override
    protected List analysisData(Object data) {
        return parseSpecialList((SpecialListData) data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; EventBus throws on register if the class has no
        // @Subscribe method, and skipping the unregister would leave the bus holding this
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A special followed elsewhere reloads the list; one unfollowed elsewhere is dropped from it.
     * The adapter's own unfollow has already removed its row, so that event finds nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionDataChange(EventBusObject.SpecialInfoEvent event) {
        if (event.isFlag()) {
            refresh();
        } else if (dataList.contains(event.getInfo())) {
            dataList.remove(event.getInfo());
            notifyDataSetChanged();
            // Removing the last row shows the no-data layout.
            showTabLayout(dataList.size() == 0);
        }
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    protected List<SpecialInfo> parseSpecialList(SpecialListData data) {
        // Returns the server list as is, or null when the reply or its data is missing.
        return data != null && data.getData() != null ? data.getData().getInfo() : null;
    }

    @Override
    public int getTagLayoutId() {
        return R.layout.no_data;
    }

    @Override
    public void setLoadDataEnd(int loadType) {
        super.setLoadDataEnd(loadType);
        showTabLayout(dataList.size() == 0);
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        return new SpecialAttentionAdapter(mActivity, dataList, getClassName());
    }

    @Override
    public int getRecycleViewType() {
        return 0;
    }

    @Override
    protected void initUI() {
        // Binds mNoDataLook and mNoDataText before the next lines use them.
        ButterKnife.bind(this, mView);
        // The "look" button is hidden on this page, leaving only the message.
        mNoDataLook.setVisibility(View.GONE);
        mNoDataText.setText("亲，您还未关注专题哦");
        this.size = 10;
        recyclerViewUtil.getRecyclerView().addItemDecoration(new MyItemDecoration(UIHelper.dip2px(mActivity, 10.0F), 1, true));
    }

    @Override
    public void initData() {
        page = 1;
        HttpManager.get().getFollowedSpecials(page, size, new ListDataCallback(0));
    }

    @Override
    public void refresh() {
        page = 1;
        HttpManager.get().getFollowedSpecials(page, size, new ListDataCallback(1));
    }

    @Override
    public void loadMore() {
        // page is raised before the request, so the first loadMore asks for page 2.
        page++;
        HttpManager.get().getFollowedSpecials(page, size, new ListDataCallback(2));
    }

    @Override
    public String getPageName() {
        return "关注-专题";
    }
}
