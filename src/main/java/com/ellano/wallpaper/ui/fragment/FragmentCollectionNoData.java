/*
 * Fills the no-collection screen: a collapsing header with a message, a pinned header with a
 * caption and a change button, and a grid of 24 pictures from getCollectChanges. initUI wires the
 * three regions in turn and disables refresh. initData loads page 1 into the shared pictures list
 * and notifies the grid through recyclerHelper. The change button calls initData again, replacing
 * the grid contents with the new response.
 */
package com.ellano.wallpaper.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jiujie.base.fragment.BaseScrollKeepHeaderFragment;
import com.jiujie.base.util.recycler.RecyclerViewUtil;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.PictureInfo;
import com.ellano.wallpaper.model.PictureListData;
import com.ellano.wallpaper.ui.adapter.CollectPhotoListAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentCollectionNoData extends BaseScrollKeepHeaderFragment {

    private TextView missText;
    private TextView keepTopText;

    private List<PictureInfo> pictures = new ArrayList<>();
    private RecyclerViewUtil recyclerHelper;

    @Override
    public boolean isShowTitle() {
        return false;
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
    public int getLoadingLayoutId() {
        return R.layout.layout_loading;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Refresh is disabled again on every offset change of the app bar, not only once in
        // initUI.
        setRefreshEnable(false);
    }

    @Override
    protected void initUI() {
        setupMissLine();
        setupKeepTopView();
        setupRecyclerView();
        setRefreshEnable(false);

        missText.setText("亲，您还未收藏图片哦");
        keepTopText.setText("大家都在看");
    }

    private void setupRecyclerView() {
        View recyclerView = getScrollLine();
        RecyclerView.Adapter adapter = createAdapter();
        recyclerHelper = new RecyclerViewUtil(mActivity, recyclerView, R.id.rr_SwipeRefreshLayout, R.id.rr_recyclerView, adapter, 2, 3);
        recyclerHelper.setRefreshEnable(false);
    }

    private RecyclerView.Adapter createAdapter() {
        CollectPhotoListAdapter adapter = new CollectPhotoListAdapter(mActivity, pictures);
        // The footer is hidden since the grid is never paged.
        adapter.setFooterEnable(false);
        return adapter;
    }

    private void setupKeepTopView() {
        View keepTopLayout = getKeepTopLine();
        keepTopText = keepTopLayout.findViewById(R.id.fndk_text);

        View changeBtn = keepTopLayout.findViewById(R.id.fndk_btn_change);
        changeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    private void setupMissLine() {
        View missLayout = getMissLine();
        missText = missLayout.findViewById(R.id.fcndh_text);
    }

    @Override
    public void initData() {
        setLoading();

        HttpManager.get().getCollectChanges(1, 24, new HttpSubscriber() {
            @Override
            public void onSucceed(Object result) {
                onHotPicturesLoaded((PictureListData) result);
            }

            public void onHotPicturesLoaded(PictureListData result) {
                setLoadingEnd();
                // A null result or data ends the loading state but leaves the previous pictures in
                // place.
                if (result != null && result.getData() != null) {
                    List<PictureInfo> infos = result.getData().getInfo();
                    // The list is cleared and refilled in place because the adapter was built on
                    // this same list object.
                    pictures.clear();
                    pictures.addAll(infos);

                    // setEnd(true) marks the single page as complete so no load-more is attempted.
                    recyclerHelper.setEnd(true);
                    recyclerHelper.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String err) {
                setLoadingFail();
            }
        });
    }

    @Override
    public String getPageName() {
        return "无收藏";
    }

}
