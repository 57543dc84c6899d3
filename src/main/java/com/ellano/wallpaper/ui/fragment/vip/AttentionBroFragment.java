/*
 * Lists the anchors the user follows, page by page, through getMyFollowAnchors, and keeps that
 * list in step with follow changes posted on the EventBus. initData, refresh and loadMore all fill
 * the base class's shared dataList and page fields through ListDataCallback, passing load types 0,
 * 1 and 2. An event with a false flag removes the matching entry locally, and any other event
 * reloads from page 1.
 */
package com.ellano.wallpaper.ui.fragment.vip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.event.EventBusObject;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.model.VipBroInfo;
import com.ellano.wallpaper.model.VipBroListData;
import com.ellano.wallpaper.ui.adapter.vip.VipBroAdapter;
import com.ellano.wallpaper.ui.base.BaseListFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttentionBroFragment extends BaseListFragment
{
    @BindView(R.id.nd_text)
    TextView mNoDataText;
    @BindView(R.id.nd_look)
    TextView mNoDataLook;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onAttentionBroChange receives events
        // only during the fragment's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionBroChange(EventBusObject.IntFlagEvent event)
    {
        // With a false flag, the entry whose id equals event.getValue() is removed in place. A
        // true flag skips the loop and calls refresh.
        if (!event.isFlag())
        {
            for (VipBroInfo info : (List<VipBroInfo>) dataList)
            {
                if (info.getId() == event.getValue())
                {
                    dataList.remove(info);
                    notifyDataSetChanged();
                    // Returning right after remove is required, because continuing a for-each loop
                    // over the list it just modified would typically throw
                    // ConcurrentModificationException. Only the first matching id is removed, and
                    // no match leaves the list unchanged.
                    return;
                }
            }
            return;
        }
        refresh();
    }

    @Override
    public boolean isShowTitle()
    {
        return false;
    }

    protected List<VipBroInfo> extractBroList(VipBroListData data)
    {
        return data.getData().getInfo();
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter()
    {
        return new VipBroAdapter(mActivity,dataList,AttentionBroFragment.class.getName());
    }

    @Override
    protected void initUI()
    {
        ButterKnife.bind(this, mView);
        mNoDataLook.setVisibility(View.GONE);
        mNoDataText.setText("亲，您还未关注播主哦");
    }

    @Override
    public int getTagLayoutId() {
        return R.layout.no_data;
    }

    @Override
    protected List analysisData(Object data)
    {
        return extractBroList((VipBroListData)data);
    }

    @Override
    public void setLoadDataEnd(int loadType)
    {
        super.setLoadDataEnd(loadType);
        // This runs after every load type, so showTabLayout also gets true when a refresh leaves
        // the list empty.
        showTabLayout(dataList.size()==0);
    }

    @Override
    public void initData()
    {
        // The first load starts at page 1 with load type 0. refresh differs only in passing 1.
        page=1;
        HttpManager.get().getMyFollowAnchors(page,size,new ListDataCallback(0));
    }

    @Override
    public void refresh()
    {
        page=1;
        HttpManager.get().getMyFollowAnchors(page,size,new ListDataCallback(1));
    }

    @Override
    public void loadMore()
    {
        page++;
        HttpManager.get().getMyFollowAnchors(page,size,new ListDataCallback(2));
    }

    @Override
    public String getPageName()
    {
        return "关注-播主";
    }
}
