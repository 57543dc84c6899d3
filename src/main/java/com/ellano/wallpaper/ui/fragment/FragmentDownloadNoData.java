/*
 * Shows the empty state for downloads: a header saying nothing has been downloaded, a pinned
 * header with a hint and a button, and below them a grid of pictures fetched from the server.
 * initUI looks up both header texts and builds the grid around the shared pictureList, which the
 * adapter reads. initData fills that list from a single fixed request, and the pinned button also
 * calls it. Pull-to-refresh is turned off at setup and again on every app bar offset change, so
 * onRefresh does nothing.
 */
package com.ellano.wallpaper.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jiujie.base.fragment.BaseScrollKeepHeaderFragment;
import com.jiujie.base.util.MyItemDecoration;
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.util.recycler.RecyclerViewUtil;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.PictureInfo;
import com.ellano.wallpaper.model.PictureListData;
import com.ellano.wallpaper.ui.adapter.CollectPhotoListAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentDownloadNoData extends BaseScrollKeepHeaderFragment {
    private RecyclerViewUtil recyclerViewUtil;
    private TextView emptyText;
    private TextView hintText;

    /**
     * The adapter holds this list by reference; initData refills it in place with clear then
     * addAll, so notifyDataSetChanged shows the new pictures.
     */
    private List<PictureInfo> pictureList = new ArrayList<>();

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    public int getLoadingLayoutId() {
        return R.layout.layout_loading;
    }

    @Override
    protected void initUI() {
        // Both header lookups must run before the setText calls below, or emptyText and hintText
        // would still be null; setupRecyclerView creates recyclerViewUtil, which initData's
        // success path uses.
        initMissHeader();
        initKeepTopHeader();
        setupRecyclerView();
        setRefreshEnable(false);

        emptyText.setText("亲，您还未下载图片哦");

        hintText.setText("大家都在看");
    }

    private void setupRecyclerView() {
        View scrollLine = getScrollLine();
        recyclerViewUtil = new RecyclerViewUtil(mActivity, scrollLine, R.id.rr_SwipeRefreshLayout, R.id.rr_recyclerView, createAdapter(), 2, 3);
        recyclerViewUtil.setRefreshEnable(false);
        RecyclerView rv = recyclerViewUtil.getRecyclerView();
        //添加间隔
        rv.addItemDecoration(new MyItemDecoration(UIHelper.dip2px(mActivity, 2), 3, false));
    }

    private RecyclerView.Adapter createAdapter() {
        return new CollectPhotoListAdapter(mActivity, pictureList);
    }

    private void initKeepTopHeader() {
        View keepTopLine = getKeepTopLine();
        hintText = keepTopLine.findViewById(R.id.fndk_text);

        keepTopLine.findViewById(R.id.fndk_btn_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-runs the same fixed request, so the button reloads page 1 of 24 pictures
                // rather than fetching the next page.
                initData();
            }
        });
    }

    private void initMissHeader() {
        emptyText = getMissLine().findViewById(R.id.fcndh_text);
    }

    @Override
    public void initData() {
        setLoading();
        // Always asks for page 1 with 24 items; this fragment has no load-more path.
        HttpManager.get().getCollectChanges(1, 24, new HttpSubscriber() {
            @Override
            public void onSucceed(Object o) {
                handleData((PictureListData) o);
            }

            public void handleData(PictureListData data) {
                // Loading ends before the null check, so a null body or null data leaves the
                // previous pictures on screen without an error state.
                setLoadingEnd();
                if (data != null && data.getData() != null) {
                    List<PictureInfo> info = data.getData().getInfo();
                    pictureList.clear();
                    pictureList.addAll(info);
                    // setEnd(true) marks the list as complete, since only one page is ever
                    // fetched.
                    recyclerViewUtil.setEnd(true);
                    recyclerViewUtil.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String message) {
                setLoadingFail();
                UIHelper.showToastShort(mActivity, message);
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public int getDisMissHeaderLayoutId() {
        return R.layout.frag_collection_no_data_header;
    }

    @Override
    public int getKeepTopHeaderLayoutId() {
        return R.layout.frag_no_data_keep_header;
    }

    @Override
    public int getScrollLayoutId() {
        return R.layout.refresh_recyclerview;
    }

    @Override
    public String getPageName() {
        return "无下载";
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Disables refresh again on every app bar move, so swipe-to-refresh stays off while the
        // header collapses or expands.
        setRefreshEnable(false);
    }
}
