/*
 * Shows VIP videos from getVipVideos in a two-column grid, using the base class's shared page and
 * dataList for paging. initData and refresh reset page to 1 with load types 0 and 1. loadMore
 * increments page first and uses load type 2. extractVideoList returns null instead of a list when
 * the response or its data is missing.
 */
package com.ellano.wallpaper.ui.fragment.vip;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.MyItemDecoration;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.model.VipVideo;
import com.ellano.wallpaper.model.VipVideoListData;
import com.ellano.wallpaper.ui.adapter.vip.VipVideoAdapter;
import com.ellano.wallpaper.ui.base.BaseListFragment;

import java.util.List;

public class FragmentVipPathVideo extends BaseListFragment
{
    @Override
    protected List analysisData(Object data)
    {
        return extractVideoList((VipVideoListData)data);
    }

    protected List<VipVideo> extractVideoList(VipVideoListData data)
    {
        return data != null && data.getData()!=null ? data.getData().getInfo(): null;
    }

    @Override
    public int getRecycleViewType()
    {
        return 1;
    }

    @Override
    public int getRecycleViewGridNum()
    {
        return 2;
    }

    @Override
    public boolean isShowTitle()
    {
        return false;
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter()
    {
        VipVideoAdapter vipVideoAdapter=new VipVideoAdapter(mActivity,dataList);
        vipVideoAdapter.setFromRecommend(true);
        return vipVideoAdapter;
    }

    @Override
    protected void initUI()
    {
        // The spacing is 2dp in pixels, and the column count is taken from getRecycleViewGridNum
        // so it matches the two-column grid.
        recyclerViewUtil.getRecyclerView().addItemDecoration(new MyItemDecoration(UIHelper.dip2px(mActivity,2),getRecycleViewGridNum(),true));
    }

    @Override
    public void initData()
    {
        page=1;
        HttpManager.get().getVipVideos(page,size,new ListDataCallback(0));
    }

    @Override
    public void refresh()
    {
        page=1;
        HttpManager.get().getVipVideos(page,size,new ListDataCallback(1));
    }

    @Override
    public void loadMore()
    {
        page++;
        // page moves forward before the call, so the request after an initial page 1 load fetches
        // page 2.
        HttpManager.get().getVipVideos(page,size,new ListDataCallback(2));
    }

    @Override
    public String getPageName() {
        return "VIP-足迹-视频";
    }
}
