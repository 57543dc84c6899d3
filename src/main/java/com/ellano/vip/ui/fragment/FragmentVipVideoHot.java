/*
 * Shows a two-column grid of hot videos, loaded page by page through getHotVideos and drawn by
 * MediaListAdapter with a lock position from the app init info. While VipApi.isAccessAllowed() is
 * false, toVideoItems adds one empty ListItemWrapper after the video whose running count equals
 * the video_hot value. insertedPlaceholders keeps that count aligned with real videos across
 * pages. initData and refresh reset it, and login and logout events trigger refresh.
 */
package com.ellano.vip.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.MyItemDecoration;
import com.ellano.vip.R;
import com.ellano.vip.bean.ListItemWrapper;
import com.ellano.vip.bean.VideoInfo;
import com.ellano.vip.bean.VideoListData;
import com.ellano.vip.http.SingletonHttpMethods;
import com.ellano.vip.sdk.AppInfo;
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

public class FragmentVipVideoHot extends BaseInsideListFragment
{

  @Override
  protected void initUI()
  {
    int padding = getResources().getDimensionPixelOffset(R.dimen.photo_jg);
    recyclerViewUtil.getRecyclerView().addItemDecoration(new MyItemDecoration(padding, getRecycleViewGridNum(), false));
  }

  @Override
  public void initData()
  {
    // The placeholder count starts again from zero whenever paging restarts at page 1.
    insertedPlaceholders=0;
    page = 1;
    SingletonHttpMethods.buildBaseParams().getHotVideos(page, size, new BaseListFragment.FragmentListCallback(0));
  }

  @Override
  public void refresh()
  {
    insertedPlaceholders = 0;
    page = 1;
    SingletonHttpMethods.buildBaseParams().getHotVideos(page, size, new BaseListFragment.FragmentListCallback(1));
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
  public void onLogin(EventBusObject.LoginEvent2 event)
  {
    refresh();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLogoff(EventBusObject.LogoutEvent event)
  {
    refresh();
  }

  @Override
  public void loadMore()
  {
    page++;
    // page is incremented before the request, so the next page is fetched with the same size.
    SingletonHttpMethods.buildBaseParams().getHotVideos(page, size, new BaseListFragment.FragmentListCallback(2));
  }

  protected List<ListItemWrapper> toVideoItems(VideoListData listData)
  {
    List<VideoInfo> dataInfo = listData.getData().getInfo();
    if (dataInfo != null)
    {
      List<ListItemWrapper> items = new ArrayList<>();
      for (VideoInfo info : dataInfo)
      {
        items.add(new ListItemWrapper(info, 0));
        // The left side counts real videos only: the items already in the list plus the new ones,
        // minus the placeholders. Example: with video_hot 4, no access and an empty list, the
        // placeholder follows the fourth video. On later pages the count starts at 10 or more, so
        // no second placeholder is added.
        if (dataList.size() + items.size() - insertedPlaceholders == AppInfo.getAppInitInfo().getVideo_hot() && !VipApi.isAccessAllowed())
        {
          items.add(new ListItemWrapper());//add an occupied item
          insertedPlaceholders++;
        }
      }
      return items;
    } else
      return null;
  }

  @Override
  public BaseRecyclerViewAdapter getAdapter()
  {
    MediaListAdapter mediaListAdapter = new MediaListAdapter(mActivity, dataList);
    // The lock position is the same video_hot value that places the placeholder.
    mediaListAdapter.setLockPosition(AppInfo.getAppInitInfo().getVideo_hot());
    return mediaListAdapter;
  }

  @Override
  public int getRecycleViewType()
  {
    return VipApi.shouldShowBanner() ? 1 : 0;
  }

  @Override
  public int getRecycleViewGridNum()
  {
    return 2;
  }

  /**
   * The number of placeholder items currently in dataList, subtracted so the placement check
   * counts videos only.
   */
  private int insertedPlaceholders;//fill number of occupied item

  @Override
  protected List analysisData(Object dataSource)
  {
    return toVideoItems((VideoListData) dataSource);
  }
}
