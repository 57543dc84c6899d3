/*
 * Shows a paged list of the newest pictures, with each item wrapped in a ListItemWrapper and drawn
 * by MediaListAdapter. initData, refresh and loadMore each send the same getNewPictures request.
 * The parsed response comes back through analysisData. Login and logout events, delivered on the
 * main thread, reload the list from the first page.
 */
package com.ellano.vip.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.ellano.vip.bean.ListItemWrapper;
import com.ellano.vip.bean.PhotoMultipleInfo;
import com.ellano.vip.bean.PhotoMultipleListData;
import com.ellano.vip.http.SingletonHttpMethods;
import com.ellano.vip.sdk.AppInfo;
import com.ellano.vip.ui.adapter.MediaListAdapter;
import com.ellano.vip.ui.base.BaseInsideListFragment;
import com.ellano.vip.ui.base.BaseListFragment;
import com.ellano.vip.util.EventBusObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentVipPhotoNewest extends BaseInsideListFragment
{
  @Override
  protected void initUI()
  {

  }

  @Override
  public void initData()
  {
    page = 1;
    // initData, refresh and loadMore differ only in how page is set and in the number given to
    // FragmentListCallback: 0, 1 and 2 respectively.
    SingletonHttpMethods.buildBaseParams().getNewPictures(page, size, new BaseListFragment.FragmentListCallback(0));
  }

  @Override
  public void refresh()
  {
    page = 1;
    SingletonHttpMethods.buildBaseParams().getNewPictures(page, size, new BaseListFragment.FragmentListCallback(1));
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Paired with the unregister in onDestroy, so the login and logout subscribers stay active for
    // the fragment's whole lifetime.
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
    // Login and logout both reset page to 1 through refresh, so listing starts over under the new
    // account state.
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
    // page is advanced before the request is sent, so the request asks for the next page.
    page++;
    SingletonHttpMethods.buildBaseParams().getNewPictures(page, size, new BaseListFragment.FragmentListCallback(2));
  }

  @Override
  protected List analysisData(Object dataSource)
  {
    return toMultipleItems((PhotoMultipleListData) dataSource);
  }

  protected List<ListItemWrapper> toMultipleItems(PhotoMultipleListData listData)
  {
    // getData() is dereferenced without a check. A null info list makes this method return null,
    // not an empty list.
    List<PhotoMultipleInfo> dataInfo = listData.getData().getInfo();
    if (dataInfo != null)
    {
      List<ListItemWrapper> items = new ArrayList<>();
      for (PhotoMultipleInfo info : dataInfo)
      {
        items.add(new ListItemWrapper(info));
      }
      return items;
    } else
      return null;
  }

  @Override
  public BaseRecyclerViewAdapter getAdapter()
  {
    MediaListAdapter mMediaListAdapter = new MediaListAdapter(mActivity, dataList);
    // The lock position comes from the app init info's photo_newest value, which is read each time
    // an adapter is built.
    mMediaListAdapter.setLockPosition(AppInfo.getAppInitInfo().getPhoto_newest());
    return mMediaListAdapter;
  }
}
