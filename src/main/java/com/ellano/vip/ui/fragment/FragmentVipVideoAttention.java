/*
 * Shows a two-column grid of videos from the accounts the user follows, fetched by getFollowVideos
 * with the same page and callback pattern as the other list tabs. Any BroChangeEvent reloads it
 * from page 1. initUI sets the empty-state text from the vip_no_data_top layout and hides its
 * action view. After each load, showTabLayout is told whether the list is empty.
 */
package com.ellano.vip.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.MyItemDecoration;
import com.ellano.vip.R;
import com.ellano.vip.bean.ListItemWrapper;
import com.ellano.vip.bean.VideoInfo;
import com.ellano.vip.bean.VideoListData;
import com.ellano.vip.http.SingletonHttpMethods;
import com.ellano.vip.sdk.VipApi;
import com.ellano.vip.ui.adapter.MediaListAdapter;
import com.ellano.vip.ui.base.BaseInsideListFragment;
import com.ellano.vip.ui.base.BaseListFragment;
import com.ellano.vip.util.EventBusObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentVipVideoAttention extends BaseInsideListFragment
{

  @Override
  protected void initUI()
  {
    TextView tv = mView.findViewById(R.id.nd_text);
    View look = mView.findViewById(R.id.nd_look);
    tv.setText("主人，您还未关注相关播主哦！");
    look.setVisibility(View.GONE);
    // The spacing uses the same column count that getRecycleViewGridNum gives the grid, so the
    // decoration matches the layout.
    int padding = getResources().getDimensionPixelOffset(R.dimen.photo_jg);
    recyclerViewUtil.getRecyclerView().addItemDecoration(new MyItemDecoration(padding, getRecycleViewGridNum(), false));
  }

  @Override
  public void initData()
  {
    page = 1;
    // Callback number 0 is used for the first load, 1 for refresh and 2 for loadMore.
    SingletonHttpMethods.buildBaseParams().getFollowVideos(page, size, new BaseListFragment.FragmentListCallback(0));
  }

  @Override
  public void refresh()
  {
    page = 1;
    SingletonHttpMethods.buildBaseParams().getFollowVideos(page, size, new BaseListFragment.FragmentListCallback(1));
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAttentionBroChange(EventBusObject.BroChangeEvent event)
  {
    // A follow or an unfollow reloads the list.
    refresh();
  }

  @Override
  public void loadMore()
  {
    page++;
    SingletonHttpMethods.buildBaseParams().getFollowVideos(page, size, new BaseListFragment.FragmentListCallback(2));
  }

  @Override
  protected List analysisData(Object dataSource)
  {
    return toVideoItems((VideoListData) dataSource);
  }

  protected List<ListItemWrapper> toVideoItems(VideoListData listData)
  {
    List<VideoInfo> dataInfo = listData.getData().getInfo();
    if (dataInfo != null)
    {
      List<ListItemWrapper> items = new ArrayList<>();
      for (VideoInfo info : dataInfo)
      {
        // Each video is wrapped with a second argument of 0, the same as in FragmentVipVideoHot.
        items.add(new ListItemWrapper(info, 0));
      }
      return items;
    } else
      return null;
  }

  @Override
  public BaseRecyclerViewAdapter getAdapter()
  {
    return new MediaListAdapter(mActivity, dataList);
  }

  @Override
  public int getTagLayoutId()
  {
    return R.layout.vip_no_data_top;
  }

  @Override
  public int getRecycleViewType()
  {
    // The recycler view type depends on VipApi.shouldShowBanner(): 1 when it is true, 0 otherwise.
    return VipApi.shouldShowBanner() ? 1 : 0;
  }

  @Override
  public int getRecycleViewGridNum()
  {
    return 2;
  }

  @Override
  public void setLoadDataEnd(int dataType)
  {
    super.setLoadDataEnd(dataType);
    // showTabLayout is called after the base class handles the load, with true whenever dataList
    // holds no items.
    showTabLayout(dataList.size() == 0);
  }
}
