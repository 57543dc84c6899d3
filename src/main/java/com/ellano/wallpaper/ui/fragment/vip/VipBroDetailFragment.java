/*
 * Shows one poster's detail page: a header with nickname, avatar, fan count, video count,
 * description and a follow button, above a three-column grid of that poster's videos loaded page
 * by page for broId. getAdapter builds the header and keeps its views in fields, so those views
 * exist only after the adapter is made, and getVideos fills them from the first page. Following
 * and unfollowing go through the server. On success an event is posted on the EventBus, and this
 * fragment's own subscriber then updates the fan count and button, while other subscribers of the
 * same event react too. A login event reloads from the first page.
 */
package com.ellano.wallpaper.ui.fragment.vip;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.MyItemDecoration;
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.callback.PageSelectListener;
import com.ellano.wallpaper.event.EventBusObject;
import com.ellano.wallpaper.event.LoginEvent;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.VipBroDetailData;
import com.ellano.wallpaper.model.VipVideo;
import com.ellano.wallpaper.model.base.BaseData;
import com.ellano.wallpaper.ui.adapter.vip.VipVideoAdapter;
import com.ellano.wallpaper.ui.base.BaseListFragment;
import com.ellano.wallpaper.util.VipCheckUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipBroDetailFragment extends BaseListFragment {
    /**
     * Poster id used by every detail request and matched against follow events; set it through
     * setBroId before initData runs, since it is otherwise 0.
     */
    private int broId;
    /**
     * Called with 0 when the header's back arrow is tapped, so it must be set before the header
     * can be clicked.
     */
    private PageSelectListener backListener;

    private TextView titleText;
    private ImageView userIcon;
    private TextView fansNumText;
    private TextView attentionButton;
    private TextView videoNumText;
    private TextView descriptionText;

    /**
     * Poster info from the first page shown; it stays null until then, and onBroAttentionChange
     * ignores events while it is null.
     */
    private VipBroDetailData.Info info;

    /**
     * Turns the raw response into this page's video list, and on the first page also fills the
     * header.
     */
    @Override
    protected List analysisData(Object obj) {
        return getVideos((VipBroDetailData) obj);
    }

    public void setBroId(int broId) {
        this.broId = broId;
    }

    public void setBackListener(PageSelectListener backListener) {
        this.backListener = backListener;
    }

    /**
     * Registration here pairs with the unregister in onDestroy, so events reach the fragment
     * between creation and destruction.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Applies a follow change for this poster only, so the event value must equal broId. A true
     * flag adds one fan and shows the followed state, and false removes one; e.g. 10 fans becomes
     * 11 after a follow and 10 again after an unfollow. The count lives in info, so repeated
     * events keep adding up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBroAttentionChange(EventBusObject.IntFlagEvent event) {
        if (event.getValue() == broId && info != null) {
            if (event.isFlag()) {
                info.setFansNum(info.getFansNum() + 1);
                fansNumText.setText("粉丝 " + info.getFansNum());
                attentionButton.setSelected(true);
                attentionButton.setText("已关注");
            } else {
                info.setFansNum(info.getFansNum() - 1);
                fansNumText.setText("粉丝 " + info.getFansNum());
                attentionButton.setSelected(false);
                attentionButton.setText("+关注");
            }
        }
    }

    /**
     * After a login the page is reloaded from page 1, so is_follow and the videos are fetched
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        refresh();
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    protected void initUI() {
        // Puts 2dp between grid cells, using the same column count as getRecycleViewGridNum so the
        // spacing matches the grid.
        MyItemDecoration decoration = new MyItemDecoration(UIHelper.dip2px(mActivity, 2.0F), getRecycleViewGridNum(), false);
        recyclerViewUtil.getRecyclerView().addItemDecoration(decoration);
        recyclerViewUtil.getRecyclerView().setBackgroundColor(Color.WHITE);
    }

    /**
     * Returns null when the response or its data is missing. The header is filled only while
     * dataList is still empty, so later pages don't rewrite it; the video list itself comes from
     * the info's getVedio.
     */
    protected List<VipVideo> getVideos(VipBroDetailData data) {
        List<VipVideo> list = null;
        if (data != null && data.getData() != null) {
            VipBroDetailData.Info dataInfo = data.getData().getInfo();
            if (dataList.size() == 0) {
                showInfo(dataInfo);
            }
            list = dataInfo.getVedio();
        }
        return list;
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        // The adapter shares dataList with the base list and hides user info on each card; the
        // header built here holds the views that showInfo and the event handler write to.
        VipVideoAdapter adapter = new VipVideoAdapter(mActivity, dataList);
        adapter.setHideUserInfo(true);
        adapter.addHeaderView(createHeaderView());
        return adapter;
    }

    private View createHeaderView() {
        // Header views are kept in fields because showInfo and onBroAttentionChange update them
        // after the adapter is built.
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.header_bro_detail, null);
        headerView.findViewById(R.id.hbd_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backListener.onPageSelected(0);
            }
        });
        titleText = headerView.findViewById(R.id.hbd_title_text);
        userIcon = headerView.findViewById(R.id.hbd_user_icon);
        fansNumText = headerView.findViewById(R.id.hbd_fensi);
        attentionButton = headerView.findViewById(R.id.hbd_attention);
        videoNumText = headerView.findViewById(R.id.hbd_video_num);
        descriptionText = headerView.findViewById(R.id.hbd_description);

        attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAttention();
            }
        });

        return headerView;
    }

    /**
     * The button's selected state decides the request: selected means currently followed, so it
     * unfollows, and otherwise it follows. Nothing happens unless VipCheckUtil.requireVip returns
     * true. The button isn't changed here: on success the posted event drives
     * onBroAttentionChange, and on failure the server's message is shown.
     */
    private void toggleAttention() {
        if (VipCheckUtil.requireVip(mActivity, 2)) {
            if (attentionButton.isSelected()) {//取消关注
                HttpManager.get().vipCancelFollow(broId, 2, new HttpSubscriber(mActivity, true) {
                    @Override
                    public void onSucceed(Object data) {
                        handleResult((BaseData) data);
                    }

                    @Override
                    public void onFail(String error) {
                        UIHelper.showToastShort(VipBroDetailFragment.this.mActivity, error);
                    }

                    public void handleResult(BaseData data) {
                        UIHelper.showToastShort(VipBroDetailFragment.this.mActivity, "成功取消关注");
                        // Posting rather than editing the views lets every subscriber, this
                        // fragment included, apply the same change.
                        EventBus.getDefault().post(new EventBusObject.IntFlagEvent(broId, false));
                    }
                });
            } else {//关注
                HttpManager.get().vipFollow(broId, 2, new HttpSubscriber(mActivity, true) {
                    @Override
                    public void onSucceed(Object data) {
                        handleResult((BaseData) data);
                    }

                    @Override
                    public void onFail(String error) {
                        UIHelper.showToastShort(VipBroDetailFragment.this.mActivity, error);
                    }

                    public void handleResult(BaseData data) {
                        UIHelper.showToastShort(VipBroDetailFragment.this.mActivity, "关注成功");
                        EventBus.getDefault().post(new EventBusObject.IntFlagEvent(broId, true));
                    }
                });
            }
        }
    }

    /**
     * Stores the info so follow events can adjust its fan count later; the button text and
     * selected state both follow is_follow.
     */
    private void showInfo(VipBroDetailData.Info dataInfo) {
        this.info = dataInfo;
        titleText.setText(dataInfo.getNickname());

        GlideUtil.instance().setCircleImage(mActivity, dataInfo.getThumb(), userIcon);
        fansNumText.setText("粉丝 " + dataInfo.getFansNum());
        attentionButton.setSelected(dataInfo.is_follow());
        attentionButton.setText(dataInfo.is_follow() ? "已关注" : "+关注");
        videoNumText.setText(dataInfo.getVedioNum() + "视频");
        String description = dataInfo.getDescription();
        // TextUtils.isEmpty treats null the same as an empty string, so a missing description
        // hides the text view.
        if (TextUtils.isEmpty(description)) {
            descriptionText.setVisibility(View.GONE);
        } else {
            descriptionText.setVisibility(View.VISIBLE);
            descriptionText.setText(description);
        }
    }

    @Override
    public int getRecycleViewType() {
        return 1;
    }

    /**
     * Three columns; initUI reads this for the item decoration too.
     */
    @Override
    public int getRecycleViewGridNum() {
        return 3;
    }

    @Override
    public void initData() {
        // initData and refresh both start at page 1 and send the same request. Only the code
        // passed to ListDataCallback differs: 0 here, 1 for refresh and 2 for loadMore.
        page = 1;
        HttpManager.get().getAnchorDetail(broId, page, size, new ListDataCallback(0));
    }

    @Override
    public void refresh() {
        page = 1;
        HttpManager.get().getAnchorDetail(broId, page, size, new ListDataCallback(1));
    }

    @Override
    public void loadMore() {
        // The page is raised before the request, so after pages 1 and 2 the next call asks for
        // page 3.
        page++;
        HttpManager.get().getAnchorDetail(broId, page, size, new ListDataCallback(2));
    }

    @Override
    public String getPageName() {
        return "VIP-播主-详情";
    }
}
