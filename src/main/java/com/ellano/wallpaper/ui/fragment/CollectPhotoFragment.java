/*
 * A grid of the user's collected pictures that loads pages from the server and also updates itself
 * from event-bus events. A collect event puts a new picture at the front of the list, and an
 * uncollect event removes the matching picture, without a new request. After every load or event,
 * the screen switches between the list and a child "no data" fragment according to whether the
 * list is empty. The EventBus registration runs from onCreate to onDestroy.
 */
package com.ellano.wallpaper.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.MyItemDecoration;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.event.EventBusObject;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.model.PictureInfo;
import com.ellano.wallpaper.model.PictureListData;
import com.ellano.wallpaper.ui.adapter.CollectPhotoListAdapter;
import com.ellano.wallpaper.ui.base.BaseListFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectPhotoFragment extends BaseListFragment {

    @BindView(R.id.layout_down_list)
    View mListLayout;
    @BindView(R.id.dl_no_data_layout)
    View mNoDataLayout;


    /**
     * Created on the first empty state and kept, so the child fragment is added only once.
     */
    private FragmentCollectionNoData noDataFragment;
    private CollectPhotoListAdapter adapter;

    @Override
    protected List analysisData(Object result) {
        return toPictureList((PictureListData) result);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps event delivery limited to
        // this fragment's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoCollectDataChange(EventBusObject.IdTextFlagEvent event) {
        PictureInfo picture = new PictureInfo(event.getId(), event.getText());
        // Matching uses PictureInfo equality on the id and text from the event. A collect is added
        // at index 0 only if absent, so repeated events add no duplicate, and an uncollect removes
        // only an item that is present.
        if (event.isFlag() && !dataList.contains(picture)) {//收藏
            dataList.add(0, picture);
        } else if (!event.isFlag() && dataList.contains(picture)) {//取消收藏
            int index = dataList.indexOf(picture);
            dataList.remove(index);
        }
        notifyDataSetChanged();
        updateNoDataView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipPhotoCollectDataChange(EventBusObject.StringPairFlagEvent event) {
        // Same rules as the handler above, with the picture built from the event's name and url.
        PictureInfo picture = new PictureInfo(event.getName(), event.getUrl());
        if (event.isFlag() && !dataList.contains(picture)) {//收藏
            dataList.add(0, picture);
        } else if (!event.isFlag() && dataList.contains(picture)) {//取消收藏
            int index = dataList.indexOf(picture);
            dataList.remove(index);
        }
        notifyDataSetChanged();
        updateNoDataView();
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    protected List<PictureInfo> toPictureList(PictureListData data) {
        return data.getData().getInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_down;
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        adapter = new CollectPhotoListAdapter(mActivity, dataList);
        // The adapter is created here, and the field keeps it so the list and the adapter share
        // dataList.
        adapter.setReversed(true);
        return adapter;
    }

    @Override
    public int getRecycleViewType() {
        return 1;
    }

    @Override
    public int getRecycleViewGridNum() {
        return 3;
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this, mView);
        // The 2dp spacing and the 3 span count match the grid column count of 3.
        recyclerViewUtil.getRecyclerView().addItemDecoration(new MyItemDecoration(UIHelper.dip2px(mActivity, 2.0F), 3, true));
    }

    @Override
    public void initData() {
        // initData and refresh both restart from page 1, and each request passes a different
        // callback argument (0 initial, 1 refresh, 2 load more) so the base class can tell the
        // load kind.
        page = 1;
        HttpManager.get().getMyCollect(page, size, new ListDataCallback(0));
    }

    @Override
    public void refresh() {
        page = 1;
        HttpManager.get().getMyCollect(page, size, new ListDataCallback(1));
    }

    @Override
    public void loadMore() {
        // The page is incremented before the request, so the request asks for the next page.
        page++;
        HttpManager.get().getMyCollect(page, size, new ListDataCallback(2));
    }

    @Override
    public void setLoadDataEnd(int loadState) {
        super.setLoadDataEnd(loadState);
        // The empty view is re-evaluated after every load that finishes through the base class.
        updateNoDataView();
    }

    private void updateNoDataView() {
        if (dataList.size() == 0) {
            mNoDataLayout.setVisibility(View.VISIBLE);
            mListLayout.setVisibility(View.GONE);
            if (noDataFragment == null) {
                noDataFragment = new FragmentCollectionNoData();
                // Using commitAllowingStateLoss means the add does not throw if it runs after the
                // host state has been saved.
                getChildFragmentManager().beginTransaction().add(R.id.dl_no_data_layout, noDataFragment).commitAllowingStateLoss();
            }
        } else {
            mNoDataLayout.setVisibility(View.GONE);
            mListLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getPageName() {
        return "收藏-美图";
    }
}
