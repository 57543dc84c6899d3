/*
 * Shows the paged list of anchors the user follows and keeps it in step with follow changes posted
 * on the EventBus. initData, refresh and loadMore each call getMyFollowAnchors with a
 * FragmentListCallback: type 0 for the first load, 1 for refresh and 2 for load more. analysisData
 * turns the BroListData reply into BroInfo items for BroAdapter. A follow event reloads the list
 * from page 1, while an unfollow event only drops the matching item locally.
 */
package com.ellano.vip.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.ellano.vip.R;
import com.ellano.vip.bean.BroInfo;
import com.ellano.vip.bean.BroListData;
import com.ellano.vip.http.SingletonHttpMethods;
import com.ellano.vip.ui.adapter.BroAdapter;
import com.ellano.vip.ui.base.BaseListFragment;
import com.ellano.vip.util.EventBusObject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttentionBroFragment extends BaseListFragment
{
    @Override
    protected List analysisData(Object obj)
    {
        BroListData broListData = (BroListData) obj;
        return extractBros(broListData);
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so follow changes reach this list for as long
        // as the fragment exists.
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
        // A new follow reloads the list from the server; an unfollow only removes the entry whose
        // id equals the event's getCount().
        if (event.isFollow()) refresh();
        else
        {
            for (Object item : dataList)
            {
                BroInfo info = (BroInfo) item;
                if (info.getId() == event.getCount())
                {
                    // Removal happens inside the for-each over the same list, which is why the
                    // loop breaks right after it instead of iterating further.
                    dataList.remove(info);
                    notifyDataSetChanged();
                    // Removing the last anchor reports an empty list the same way an empty load
                    // does in setLoadDataEnd.
                    showTabLayout(dataList.size() == 0);
                    break;
                }
            }
        }
    }
    
    @Override
    public boolean isShowTitle()
    {
        return false;
    }
    
    protected List<BroInfo> extractBros(BroListData res)
    {
        return res.getData().getInfo();
    }
    
    @Override
    public BaseRecyclerViewAdapter getAdapter()
    {
        return new BroAdapter(mActivity , dataList);
    }
    
    @Override
    protected void initUI()
    {
        TextView nlLook = mView.findViewById(R.id.nd_look);
        TextView ndText = mView.findViewById(R.id.nd_text);
        nlLook.setVisibility(View.GONE);
        ndText.setText("亲，您还未关注播主哦");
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
        // Runs after every load, whichever of the three types it was, so the no-data layout tracks
        // the list after each reply.
        showTabLayout(dataList.size() == 0);
    }
    
    @Override
    public void initData()
    {
        page = 1;
        SingletonHttpMethods.buildBaseParams()
              .getMyFollowAnchors(page , size , new FragmentListCallback(0));
    }
    
    @Override
    public void refresh()
    {
        page = 1;
        SingletonHttpMethods.buildBaseParams()
              .getMyFollowAnchors(page , size , new FragmentListCallback(1));
    }
    
    @Override
    public void loadMore()
    {
        // page goes up before the request: after initData or refresh set it to 1, the first
        // loadMore asks for page 2.
        page++;
        SingletonHttpMethods.buildBaseParams()
              .getMyFollowAnchors(page , size , new FragmentListCallback(2));
    }
    
    @Override
    public String getPageName()
    {
        return "关注-播主";
    }
}
