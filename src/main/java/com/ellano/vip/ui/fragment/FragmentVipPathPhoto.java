/*
 * Lists pictures page by page in a two-column grid. Each request fetches one page of size items
 * and hands the response to a FragmentListCallback, with a different code for the initial load
 * (0), a refresh (1) and a load-more (2). analysisData turns a response into list items by
 * wrapping each PictureInfo in a ListItemWrapper for the shared media adapter.
 */
package com.ellano.vip.ui.fragment;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.MyItemDecoration;
import com.ellano.vip.R;
import com.ellano.vip.bean.ListItemWrapper;
import com.ellano.vip.bean.PictureInfo;
import com.ellano.vip.bean.PictureListData;
import com.ellano.vip.http.SingletonHttpMethods;
import com.ellano.vip.ui.adapter.MediaListAdapter;
import com.ellano.vip.ui.base.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentVipPathPhoto extends BaseListFragment {

    @Override
    protected List analysisData(Object result) {
        return toItems((PictureListData) result);
    }

    /**
     * Returns null, not an empty list, when the response, its data or its info list is null. An
     * empty info list gives an empty item list.
     */
    protected List<ListItemWrapper> toItems(PictureListData pictureListData) {
        List<PictureInfo> pictureInfos = null;
        if (pictureListData != null && pictureListData.getData() != null) {
            pictureInfos = pictureListData.getData().getInfo();
        }
        List<ListItemWrapper> items = null;
        if (pictureInfos != null) {
            items = new ArrayList<>();
            for (PictureInfo pictureInfo : pictureInfos) {
                items.add(new ListItemWrapper(pictureInfo));
            }
        }
        return items;
    }

    @Override
    public int getRecycleViewType() {
        return 1;
    }

    @Override
    public int getRecycleViewGridNum() {
        // Two columns. The same value is passed to the item decoration in initUI so the spacing
        // matches the grid.
        return 2;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        MediaListAdapter mediaListAdapter = new MediaListAdapter(mActivity, dataList);
        mediaListAdapter.setAllowFree(true);
        return mediaListAdapter;
    }

    @Override
    protected void initUI() {
        int itemSpace = getResources().getDimensionPixelOffset(R.dimen.photo_jg);
        // The spacing comes from a dimension resource and is converted to whole pixels.
        recyclerViewUtil.getRecyclerView().addItemDecoration(new MyItemDecoration(itemSpace, getRecycleViewGridNum(), false));
    }

    @Override
    public void initData() {
        page = 1;
        // initData and refresh both reset to page 1. loadMore increments first, so after the
        // initial load the next request asks for page 2.
        SingletonHttpMethods.buildBaseParams().getFotoplacePictures(page, size, new FragmentListCallback(0));
    }

    @Override
    public void refresh() {
        page = 1;
        SingletonHttpMethods.buildBaseParams().getFotoplacePictures(page, size, new FragmentListCallback(1));
    }

    @Override
    public void loadMore() {
        page = page + 1;
        SingletonHttpMethods.buildBaseParams().getFotoplacePictures(page, size, new FragmentListCallback(2));
    }

    @Override
    public String getPageName() {
        return "VIP-足迹-美图";
    }
}
