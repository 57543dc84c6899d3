/*
 * Shows a paged list of photo specials from getChoiceList on a white background, drawn by
 * SpecialAdapter2. Requests for the first load, refresh and load more reuse one call and differ in
 * page handling and the FragmentListCallback number. Login and logout events reload from page 1.
 * The server's SpecialInfo list goes to the adapter as is, without wrapping.
 */
package com.ellano.vip.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.ellano.vip.bean.SpecialInfo;
import com.ellano.vip.bean.SpecialListData;
import com.ellano.vip.http.SingletonHttpMethods;
import com.ellano.vip.sdk.AppInfo;
import com.ellano.vip.ui.adapter.SpecialAdapter2;
import com.ellano.vip.ui.base.BaseInsideListFragment;
import com.ellano.vip.ui.base.BaseListFragment;
import com.ellano.vip.util.EventBusObject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentVipPhotoSpecial extends BaseInsideListFragment
{
  @Override
  protected void initUI()
  {
    // The recycler view is painted opaque white with ARGB 0xffffffff.
    recyclerViewUtil.getRecyclerView().setBackgroundColor(0xffffffff);
  }

  @Override
  public void initData()
  {
    page = 1;
    // The callback number is 0 here, 1 in refresh and 2 in loadMore, for the same request.
    SingletonHttpMethods.buildBaseParams().getChoiceList(page, size, new BaseListFragment.FragmentListCallback(0));
  }

  @Override
  public void refresh()
  {
    page = 1;
    SingletonHttpMethods.buildBaseParams().getChoiceList(page, size, new BaseListFragment.FragmentListCallback(1));
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Registered for the fragment's lifetime and unregistered in onDestroy, so onLogin and
    // onLogoff can trigger refresh.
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
    // page is incremented before the call, so the request fetches the page after the last one
    // loaded.
    SingletonHttpMethods.buildBaseParams().getChoiceList(page, size, new BaseListFragment.FragmentListCallback(2));
  }

  protected List<SpecialInfo> toSpecialList(SpecialListData listData)
  {
    // The server's list is returned as is. A null info list passes through as null, and a null
    // getData() throws.
    return listData.getData().getInfo();
  }

  @Override
  public BaseRecyclerViewAdapter getAdapter()
  {
    SpecialAdapter2 mSpecialAdapter2 = new SpecialAdapter2(mActivity, dataList);
    // The VIP start index comes from the app init info's photo_special value.
    mSpecialAdapter2.setVipStartIndex(AppInfo.getAppInitInfo().getPhoto_special());
    return mSpecialAdapter2;
  }

  @Override
  protected List analysisData(Object dataSource)
  {
    return toSpecialList((SpecialListData) dataSource);
  }
}
