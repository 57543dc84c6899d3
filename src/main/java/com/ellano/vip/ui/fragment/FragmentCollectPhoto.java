/*
 * Lists the user's collected photos in a two-column grid. It loads pages through
 * getCollectedPhotos and keeps the list current with photo-collect events from the EventBus.
 * analysisData wraps each CollectPhotoInfo of the reply in a ListItemWrapper for MediaListAdapter.
 * After each load and each event, whether the list is empty is passed to showTabLayout. On the
 * no-data layout, the button posts MainTab(0) and closes the activity.
 */
package com.ellano.vip.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.MyItemDecoration;
import com.ellano.vip.R;
import com.ellano.vip.bean.CollectPhotoInfo;
import com.ellano.vip.bean.CollectPhotoListData;
import com.ellano.vip.bean.ListItemWrapper;
import com.ellano.vip.http.SingletonHttpMethods;
import com.ellano.vip.ui.adapter.MediaListAdapter;
import com.ellano.vip.ui.base.BaseListFragment;
import com.ellano.vip.util.EventBusObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 摄影收藏
 */
public class FragmentCollectPhoto extends BaseListFragment
{
    private View     emptyView;
    private TextView emptyText;
    
    
    @Override
    protected List analysisData(Object obj)
    {
        CollectPhotoListData res = (CollectPhotoListData) obj;
        return extractPhotos(res);
    }
    
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, so collect changes made on other screens reach
        // this list.
        EventBus.getDefault().register(this);
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectPhotoChange(EventBusObject.PhotoCollectEvent event)
    {
        // The event's photo is wrapped the same way as loaded items, so contains and remove find
        // it by ListItemWrapper equality.
        ListItemWrapper wrapper = new ListItemWrapper(event.getPhoto());
        // A newly collected photo goes to the top, and only if not already listed. An uncollect
        // removes it only if present; other cases leave the list unchanged but still notify the
        // adapter.
        if (event.isCollect() && ! dataList.contains(wrapper)) dataList.add(0 , wrapper);
        else if (! event.isCollect() && dataList.contains(wrapper)) dataList.remove(wrapper);
        notifyDataSetChanged();
        showTabLayout(dataList.size() == 0);
    }
    
    @Override
    public int getRecycleViewType()
    {
        return 1;
    }
    
    @Override
    public int getRecycleViewGridNum()
    {
        // Two columns, the same count handed to the spacing decoration in initUI.
        return 2;
    }
    
    @Override
    public boolean isShowTitle()
    {
        return false;
    }
    
    @Override
    public int getTagLayoutId()
    {
        return R.layout.vip_no_data;
    }
    
    @Override
    public void setLoadDataEnd(int type)
    {
        super.setLoadDataEnd(type);
        // Runs after every load type, so the no-data layout appears whenever a reload returns
        // nothing.
        showTabLayout(dataList.size() == 0);
    }
    
    protected List<ListItemWrapper> extractPhotos(CollectPhotoListData res)
    {
        // getData() is used without a check. A null info list returns null instead of an empty
        // list.
        List<CollectPhotoInfo> fileList = res.getData().getInfo();
        List<ListItemWrapper> dataList = null;
        
        if (fileList != null) {
            dataList = new ArrayList<>();
            for (CollectPhotoInfo file : fileList) {
                dataList.add(new ListItemWrapper(file));
            }
        }
        return dataList;
    }
    
    @Override
    public BaseRecyclerViewAdapter getAdapter()
    {
        return new MediaListAdapter(mActivity , dataList);
    }
    
    @Override
    protected void initUI()
    {
        emptyText = mView.findViewById(R.id.nd_text);
        emptyView = mView.findViewById(R.id.nd_look);
        emptyText.setText("主人，您还未收藏相关图片哦~");
        // The button on the no-data layout is kept visible here, whereas the followed-anchors list
        // hides it.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Index 0 here and 1 in the video collection choose different main tabs before the
                // activity closes.
                EventBus.getDefault().post(new EventBusObject.MainTab(0));
                mActivity.finish();
            }
        });
        int space = getResources().getDimensionPixelOffset(R.dimen.photo_jg);
        recyclerViewUtil.getRecyclerView()
                        .addItemDecoration(new MyItemDecoration(space , getRecycleViewGridNum() , false));
        
    }
    
    @Override
    public void initData()
    {
        page = 1;
        SingletonHttpMethods.buildBaseParams()
              .getCollectedPhotos(page , size , new FragmentListCallback(0));
    }
    
    @Override
    public void loadMore()
    {
        // page rises before the request, so the first load more after a refresh asks for page 2.
        page++;
        SingletonHttpMethods.buildBaseParams()
              .getCollectedPhotos(page , size , new FragmentListCallback(2));
    }
    
    @Override
    public void refresh()
    {
        page = 1;
        SingletonHttpMethods.buildBaseParams()
              .getCollectedPhotos(page , size , new FragmentListCallback(1));
    }
    
}
