/*
 * Shows VIP videos in a two-column grid below a header row of tags, filling both from separate
 * HTTP requests. initData requests the tags until one request succeeds, and requests the first
 * page of videos only while the list is empty. refresh and loadMore request pages through
 * ListDataCallback. The loaded flag ties the two requests together: setLoadingEnd is ignored until
 * the tags arrive, and the tag callback then keeps or drops the header built in getAdapter.
 */
package com.ellano.wallpaper.ui.fragment.vip;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.MyItemDecoration;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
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

public class VipHomeVideoFragment extends BaseListFragment {

    /**
     * Shared with headerAdapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<TagInfo> tagList = new ArrayList<>();
    private VipHomeHeaderAdapter headerAdapter;
    private VipVideoAdapter videoAdapter;
    private View headerView;
    private boolean loaded;

    @Override
    protected List analysisData(Object result) {
        return parseVideos((VipVideoListData) result);
    }

    /**
     * Returns null when the response or its data is missing; otherwise the info list is cast
     * unchecked to VipVideo.
     */
    protected List<VipVideo> parseVideos(VipVideoListData result) {
        if (result != null && result.getData() != null) {
            return (List<VipVideo>) result.getData().getInfo();
        }
        return null;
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
        videoAdapter = new VipVideoAdapter(mActivity, dataList);
        videoAdapter.setFromHot(true);
        // headerAdapter and headerView are assigned only through this call, and handleTagList in
        // initData uses both.
        videoAdapter.addHeaderView(createHeaderView());
        return videoAdapter;
    }

    private View createHeaderView() {
        headerView = LayoutInflater.from(mActivity).inflate(R.layout.ty_vip_home_header, null);
        RecyclerView recyclerView = headerView.findViewById(R.id.vhh_RecyclerView);
        TextView title = headerView.findViewById(R.id.vhh_text);
        title.setText("VIP会员独享小视频");
        UIHelper.initRecyclerView(mActivity, recyclerView, 0, 0, 0);
        headerAdapter = new VipHomeHeaderAdapter(mActivity, tagList, 1);
        recyclerView.setAdapter(headerAdapter);
        return headerView;
    }

    @Override
    protected void initUI() {
        MyItemDecoration decoration = new MyItemDecoration(UIHelper.dip2px(mActivity, 2.0F), 2, false);
        // Position 0 is where the header is added, so it gets no grid spacing.
        decoration.addForceNoSpacingPosition(0);
        recyclerViewUtil.getRecyclerView().addItemDecoration(decoration);
        recyclerViewUtil.getRecyclerView().setBackgroundColor(0xffffffff);
    }

    @Override
    public void setLoadingEnd() {
        // Calls made before the tag request succeeds are dropped, so the loading state stays up
        // until the tags arrive. handleTagList sets loaded before calling this, so its own call
        // goes through.
        if (loaded) {
            super.setLoadingEnd();
        }
    }

    @Override
    public void initData() {
        if (!loaded) {
            HttpManager.get().getHeaderAnchors(new HttpSubscriber() {
                @Override
                public void onSucceed(Object data) {
                    handleTagList((TagListData) data);
                }

                public void handleTagList(TagListData tagListData) {
                    // Set before setLoadingEnd so the override forwards the call; it also stops
                    // initData from requesting the tags again.
                    loaded = true;
                    setLoadingEnd();
                    List<TagInfo> tags = tagListData.getData() != null ? (List<TagInfo>) tagListData.getData().getInfo() : null;
                    // Cleared even when the reply has no info, so an empty reply empties the
                    // header row.
                    tagList.clear();
                    if (tags != null) {
                        tagList.addAll(tags);
                    }
                    headerAdapter.notifyDataSetChanged();
                    if (tagList.size() == 0) {// 如果没有视频标签，就不显示头部了
                        videoAdapter.addHeaderView(null);
                    } else {
                        videoAdapter.addHeaderView(headerView);
                    }
                }

                @Override
                public void onFail(String failMsg) {
                    // loaded stays false, so the next initData call requests the tags again.
                    setLoadingFail();
                }
            });
        }
        // Skips the first-page request when items are already present, for example when initData
        // runs again after data was loaded.
        if (dataList.size() == 0) {
            page = 1;
            HttpManager.get().getVipVideoList(page, size, new ListDataCallback(0));
        }
    }

    @Override
    public void refresh() {
        // Restarts at page 1. The code 1 passed to ListDataCallback is used only here, against 0
        // in initData and 2 in loadMore.
        page = 1;
        HttpManager.get().getVipVideoList(page, size, new ListDataCallback(1));
    }

    @Override
    public void loadMore() {
        // page is advanced before the request is sent: after page 2 has loaded, this asks for page
        // 3.
        page++;
        HttpManager.get().getVipVideoList(page, size, new ListDataCallback(2));
    }

    @Override
    public String getPageName() {
        return "VIP-首页-视频";
    }

}
