/*
 * Shows the user's followed-poster video feed in a two-column grid, under a header of popular
 * posters that loadTags fetches separately. Two checks guide loading: an empty dataList decides
 * whether videos are requested, and dataLoaded marks that the header tags arrived. So initData
 * asks only for what is still missing, and the loading end is held back until the tags are in.
 * When the feed comes back empty, a child VipHomeAttentionNoData fragment is shown in the no-data
 * layout and gets the same tags. Any follow change or login refreshes the feed.
 */
package com.ellano.wallpaper.ui.fragment.vip;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.MyItemDecoration;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.event.EventBusObject;
import com.ellano.wallpaper.event.LoginEvent;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.TagInfo;
import com.ellano.wallpaper.model.TagListData;
import com.ellano.wallpaper.model.VipVideo;
import com.ellano.wallpaper.model.VipVideoListData;
import com.ellano.wallpaper.ui.adapter.vip.VipHomeHeaderAdapter;
import com.ellano.wallpaper.ui.adapter.vip.VipVideoAdapter;
import com.ellano.wallpaper.ui.base.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipHomeAttentionFragment extends BaseListFragment {
    private List<TagInfo> tagList = new ArrayList<TagInfo>();
    private VipHomeHeaderAdapter headerAdapter;
    private VipVideoAdapter videoAdapter;
    private VipHomeAttentionNoData noDataFragment;
    /**
     * True once the popular-poster request has succeeded; a failure leaves it false, so the next
     * initData retries.
     */
    private boolean dataLoaded;

    @BindView(R.id.vha_no_data_layout)
    View mNoDataLayout;

    @Override
    protected List analysisData(Object obj) {
        return parseVideos((VipVideoListData) obj);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Refreshes on every follow event whatever its poster id, so a follow made on a detail page
     * shows up here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipAttentionChange(EventBusObject.IntFlagEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        refresh();
    }

    /**
     * Returns null when the response or its data is missing; the local name hides the dataList
     * field.
     */
    protected List<VipVideo> parseVideos(VipVideoListData data) {
        List<VipVideo> dataList = null;
        if (data != null && data.getData() != null) {
            dataList = data.getData().getInfo();
        }
        return dataList;
    }

    @Override
    public int getRecycleViewType() {
        return 1;
    }

    @Override
    public int getRecycleViewGridNum() {
        return 2;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        // Kept in a field so loadTags can take away the header when there are no tags.
        videoAdapter = new VipVideoAdapter(mActivity, dataList);
        videoAdapter.addHeaderView(createHeaderView());
        return videoAdapter;
    }

    private View createHeaderView() {
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.ty_vip_home_header, null);
        RecyclerView mRecyclerView = headerView.findViewById(R.id.vhh_RecyclerView);
        TextView mHeaderText = headerView.findViewById(R.id.vhh_text);
        mHeaderText.setText("最新关注");
        UIHelper.initRecyclerView(mActivity, mRecyclerView, 0, 0, 0);
        // The header adapter is built over tagList itself, so loadTags refills that list in place
        // and notifies instead of replacing it.
        headerAdapter = new VipHomeHeaderAdapter(mActivity, tagList, 2);
        mRecyclerView.setAdapter(headerAdapter);
        return headerView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ty_vip_home_attention;
    }

    @Override
    protected void initUI() {
        // Binds mNoDataLayout from the inflated layout; setLoadDataEnd relies on it.
        ButterKnife.bind(this, mView);
        // The 2 matches getRecycleViewGridNum, and adapter position 0 is excluded from spacing.
        MyItemDecoration decoration = new MyItemDecoration(UIHelper.dip2px(mActivity, 2.0F), 2, false);
        decoration.addForceNoSpacingPosition(0);
        recyclerViewUtil.getRecyclerView().addItemDecoration(decoration);
        recyclerViewUtil.getRecyclerView().setBackgroundColor(Color.WHITE);
    }

    @Override
    public void setLoadingEnd() {
        if (dataLoaded) {
            super.setLoadingEnd();
        }
    }

    @Override
    public void initData() {
        // Loading is shown if either request is still needed; when both are already done, nothing
        // is requested.
        if (dataList.size() == 0 || !dataLoaded) {
            setLoading();
        }

        if (dataList.size() == 0) {
            page = 1;
            HttpManager.get().getFollowVideos(page, size, new ListDataCallback(0));
        }

        if (!dataLoaded) {
            loadTags();
        }
    }

    private void loadTags() {
        HttpManager.get().getPopularAnchors(new HttpSubscriber() {
            @Override
            public void onSucceed(Object data) {
                handleResult((TagListData) data);
            }

            @Override
            public void onFail(String error) {
                VipHomeAttentionFragment.this.setLoadingFail();
            }

            public void handleResult(TagListData data) {
                // dataLoaded must be true before setLoadingEnd is called, or the override above
                // would ignore the call.
                dataLoaded = true;
                VipHomeAttentionFragment.this.setLoadingEnd();
                // A null response or body counts as no tags.
                List<TagInfo> tags = (data != null && data.getData() != null) ? data.getData().getInfo() : null;
                tagList.clear();
                if (tags != null) {
                    tagList.addAll(tags);
                }
                headerAdapter.notifyDataSetChanged();

                // With no tags, the header is replaced by passing null to addHeaderView.
                if (tagList.size() == 0) {
                    videoAdapter.addHeaderView(null);
                }

                if (noDataFragment != null) {
                    noDataFragment.addTags(tagList);
                }
            }
        });
    }

    @Override
    public void setLoadDataEnd(int type) {
        // Runs after the base handling, so dataList already holds the new result.
        super.setLoadDataEnd(type);
        if (dataList.size() == 0) {
            mNoDataLayout.setVisibility(View.VISIBLE);

            if (noDataFragment == null) {
                // The child fragment is created once and then reused; commitAllowingStateLoss lets
                // the commit go through even after the state was saved.
                noDataFragment = new VipHomeAttentionNoData();
                getChildFragmentManager().beginTransaction()
                        .add(R.id.vha_no_data_layout, noDataFragment)
                        .commitAllowingStateLoss();
            }

            // Since addTags appends, tags are handed over here only if the child has none yet. If
            // the empty feed returns after the tags, the child gets them here; if it returns
            // before, loadTags passes them on later.
            if (dataLoaded && noDataFragment.getTags().size() == 0 && tagList.size() > 0) {
                noDataFragment.addTags(tagList);
            }
        } else {
            mNoDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void refresh() {
        // The page restarts at 1, and loadMore raises it before each request.
        page = 1;
        HttpManager.get().getFollowVideos(page, size, new ListDataCallback(1));
    }

    @Override
    public void loadMore() {
        page++;
        HttpManager.get().getFollowVideos(page, size, new ListDataCallback(2));
    }

    @Override
    public String getPageName() {
        return "VIP-首页-关注";
    }
}
