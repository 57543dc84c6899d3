/*
 * Shows one anchor's profile header above a three-column grid of that anchor's videos, and lets
 * the user follow or unfollow the anchor. setBroId must run before any load, since every
 * getAnchorDetail request sends broId. getAdapter builds the header views once, and bindHeader
 * fills them from the first page of a reply; every page's videos are wrapped as ListItemWrapper
 * items. Following passes a login check, then sends a follow or cancel request whose success posts
 * a BroChangeEvent. This fragment receives that event itself to update the fan count and button,
 * and login or logout events reload the page.
 */
package com.ellano.vip.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.jk.ICallback;
import com.jiujie.base.util.MyItemDecoration;
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.vip.R;
import com.ellano.vip.bean.BaseData;
import com.ellano.vip.bean.BroDetailData;
import com.ellano.vip.bean.ListItemWrapper;
import com.ellano.vip.bean.VideoInfo;
import com.ellano.vip.callback.PositionCallback;
import com.ellano.vip.sdk.VipApi;
import com.ellano.vip.http.HttpResultSubscriber;
import com.ellano.vip.http.SingletonHttpMethods;
import com.ellano.vip.ui.adapter.MediaListAdapter;
import com.ellano.vip.ui.base.BaseListFragment;
import com.ellano.vip.util.EventBusObject;
import com.ellano.vip.util.LoginGuard;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BroDetailFragment extends BaseListFragment
{
    private ImageView userIcon;
    private TextView  fansView;
    private TextView  playView;
    private TextView  attentionButton;
    /**
     * Receives position 0 when the header's back view is clicked; it is used there without a null
     * check, so it has to be set before the header can be tapped.
     */
    private PositionCallback tabListener;
    private TextView         videoNumView;
    private TextView         descriptionView;
    /**
     * Profile last bound to the header; null until bindHeader has run, which onBroAttentionChange
     * checks before touching the header views.
     */
    private BroDetailData.Info info;
    /**
     * Sent with every detail and follow request, and compared with each BroChangeEvent's
     * getCount().
     */
    private int broId;
    private TextView titleText;
    
    @Override
    protected List analysisData(Object obj)
    {
        BroDetailData data = (BroDetailData) obj;
        return extractVideos(data);
    }
    
    public void setBroId(int broId)
    {
        this.broId = broId;
    }
    
    public void setTabListener(PositionCallback tabListener)
    {
        this.tabListener = tabListener;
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
    public void onBroAttentionChange(EventBusObject.BroChangeEvent event)
    {
        // Events for other anchors are ignored, as are events arriving before any profile has been
        // bound.
        if (event.getCount() != broId || info == null) return;
        if (event.isFollow())
        {
            // The fan count is adjusted locally instead of reloaded: 10 becomes 11 on follow and 9
            // on unfollow.
            info.setFansNum(info.getFansNum() + 1);
            fansView.setText("粉丝 " + info.getFansNum());
            attentionButton.setSelected(true);
            attentionButton.setText("已关注");
        } else
        {
            info.setFansNum(info.getFansNum() - 1);
            fansView.setText("粉丝 " + info.getFansNum());
            attentionButton.setSelected(false);
            attentionButton.setText("+关注");
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(EventBusObject.LoginEvent2 event){
        // Login state can change what the header shows, so the page reloads from page 1; logout
        // below does the same.
        refresh();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoff(EventBusObject.LogoutEvent event){
        refresh();
    }
    
    @Override
    public boolean isShowTitle()
    {
        return false;
    }
    
    @Override
    protected void initUI()
    {
        int space = getResources().getDimensionPixelOffset(R.dimen.photo_jg);
        // The spacing uses the same column count as the grid, so both follow
        // getRecycleViewGridNum.
        recyclerViewUtil.getRecyclerView()
                        .addItemDecoration(new MyItemDecoration(space , getRecycleViewGridNum() , false));
        recyclerViewUtil.getRecyclerView().setBackgroundColor(Color.WHITE);
    }
    
    protected List<ListItemWrapper> extractVideos(BroDetailData data)
    {
        if (data != null && data.getData() != null)
        {
            // The profile returned by getInfo() is cast to BroDetailData.Info, so the reply for
            // this request has to carry that type.
            BroDetailData.Info info = (BroDetailData.Info) data.getData().getInfo();
            // Bound only while the list is still empty, i.e. for the first page, so later pages do
            // not rebind the header. This needs the header views that createHeaderView made in
            // getAdapter.
            if (dataList.size() == 0) bindHeader(info);
            List<VideoInfo> fileList = info.getVedio();
            // This local list shadows the field dataList. A reply without a video list gives null,
            // not an empty list.
            List<ListItemWrapper> dataList = null;
            if (fileList != null)
            {
                dataList = new ArrayList<>();
                for (VideoInfo file : fileList)
                {
                    // Videos here use the two-argument wrapper with 1, while the collection
                    // fragments use the one-argument form.
                    dataList.add(new ListItemWrapper(file , 1));
                }
            }
            return dataList;
        }
        return null;
    }
    
    @Override
    public BaseRecyclerViewAdapter getAdapter()
    {
        MediaListAdapter photoAdapter = new MediaListAdapter(mActivity , dataList);
        // The header views exist only from this point on, which bindHeader and
        // onBroAttentionChange depend on.
        photoAdapter.addHeaderView(createHeaderView());
        return photoAdapter;
    }
    
    private View createHeaderView()
    {
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.vip_header_bro_detail , null);
        headerView.findViewById(R.id.hbd_title_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                tabListener.onPosition(0);
            }
        });
        titleText = headerView.findViewById(R.id.hbd_title_text);
        userIcon = headerView.findViewById(R.id.hbd_user_icon);
        fansView = headerView.findViewById(R.id.hbd_fensi);
        playView = headerView.findViewById(R.id.hbd_bofangcis);
        attentionButton = headerView.findViewById(R.id.hbd_attention);
        videoNumView = headerView.findViewById(R.id.hbd_video_num);
        descriptionView = headerView.findViewById(R.id.hbd_description);
        attentionButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                toggleAttention();
            }
        });
        // When VipApi allows access, the video-count text loses its compound drawables.
        if (VipApi.isAccessAllowed()) videoNumView.setCompoundDrawables(null , null , null ,null);
        return headerView;
    }
    
    private void toggleAttention()
    {
        // If the check returns false nothing else runs here. Its success callback calls
        // toggleAttention again, so the toggle is retried once a token arrives.
        boolean loginResult = LoginGuard.checkLoginAndVip(mActivity , new ICallback()
        {
            @Override
            public void onSucceed(Object res)
            {
                String token = (String) res;
                onLoginResult(token);
            }
            
            public void onLoginResult(String token)
            {
                toggleAttention();
            }
            
            @Override
            public void onFail(String msg)
            {
            
            }
        } , 2 , false);
        if (!loginResult) return;
        // The selected state, set by bindHeader and onBroAttentionChange, decides between unfollow
        // and follow.
        if (attentionButton.isSelected())
        {
            SingletonHttpMethods.buildBaseParams().cancelFollowSecondary(broId , new HttpResultSubscriber(mActivity , true)
            {
                @Override
                public void onSucceed(Object object)
                {
                    onCancelFollowSuccess((BaseData) object);
                }
                
                public void onCancelFollowSuccess(BaseData baseData)
                {
                    UIHelper.showToastShort(BroDetailFragment.this.mActivity , "成功取消关注");
                    // The header is not changed directly; it and the followed-anchors list both
                    // update from this event, as does the follow branch below.
                    EventBus.getDefault().post(new EventBusObject.BroChangeEvent(broId , false));
                }
                
                
                @Override
                public void onFail(String error)
                {
                    UIHelper.showToastShort(BroDetailFragment.this.mActivity , error);
                }
            });
        } else
        {
            SingletonHttpMethods.buildBaseParams().followSecondary(broId , new HttpResultSubscriber(mActivity , true)
            {
                @Override
                public void onSucceed(Object object)
                {
                    onFollowSuccess((BaseData) object);
                }
                
                public void onFollowSuccess(BaseData baseData)
                {
                    UIHelper.showToastShort(BroDetailFragment.this.mActivity , "关注成功");
                    EventBus.getDefault().post(new EventBusObject.BroChangeEvent(broId , true));
                }
                
                
                @Override
                public void onFail(String error)
                {
                    UIHelper.showToastShort(BroDetailFragment.this.mActivity , error);
                }
            });
        }
        
    }
    
    private void bindHeader(BroDetailData.Info info)
    {
        this.info = info;
        titleText.setText(info.getNickname());
        GlideUtil.instance().setCircleImage(mActivity , info.getThumb() , userIcon , R.drawable.vip_bozhumr);
        fansView.setText("粉丝 " + info.getFansNum());
        playView.setText("播放 " + info.getPlay_num());
        // Selection and label change together, so the check in toggleAttention matches what the
        // user sees.
        attentionButton.setSelected(info.is_follow());
        attentionButton.setText(info.is_follow() ? "已关注" : "+关注");
        videoNumView.setText(info.getVedioNum() + "视频");
        String description = info.getDescription();
        // A null or empty description hides the view instead of leaving a blank line.
        if(TextUtils.isEmpty(description)) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(description);
        }
    }
    
    @Override
    public int getRecycleViewType()
    {
        return 1;
    }
    
    @Override
    public int getRecycleViewGridNum()
    {
        // Three columns, also passed to the item decoration in initUI.
        return 3;
    }
    
    @Override
    public void initData()
    {
        page = 1;
        // initData and refresh both start at page 1 and differ only in callback type 0 or 1;
        // loadMore raises page first and uses type 2.
        SingletonHttpMethods.buildBaseParams().getAnchorDetail(broId , page , size , new FragmentListCallback(0));
    }
    
    @Override
    public void refresh()
    {
        page = 1;
        SingletonHttpMethods.buildBaseParams().getAnchorDetail(broId , page , size , new FragmentListCallback(1));
    }
    
    @Override
    public void loadMore()
    {
        page++;
        SingletonHttpMethods.buildBaseParams().getAnchorDetail(broId , page , size , new FragmentListCallback(2));
    }
    
    @Override
    public String getPageName()
    {
        return "VIP-播主-详情";
    }
}
