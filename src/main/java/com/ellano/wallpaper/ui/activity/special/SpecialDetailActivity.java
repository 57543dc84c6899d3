/*
 * Shows one special: a header with its cover, title, description and a follow button sits above a
 * three-column grid of the special's pictures, with ads mixed in. The SpecialInfo from the intent
 * supplies specialId, the header text and the share text. The first load, refresh and load more
 * all call getSpecialPictures with specialId, page and size. They differ only in the page number
 * and the ListDataCallback type (0, 1 or 2). Each response passes through analysisData to
 * buildPictureList, which wraps the pictures as WallpaperItems and inserts ad items. A follow
 * change goes to the server first, then comes back as an EventBus event that restyles the button.
 */
package com.ellano.wallpaper.ui.activity.special;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jiujie.base.util.MyItemDecoration;
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.util.glide.GlideUtil;
import com.umeng.socialize.UMShareAPI;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.event.EventBusObject;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.AdData;
import com.ellano.wallpaper.model.PictureInfo;
import com.ellano.wallpaper.model.PictureListData;
import com.ellano.wallpaper.model.SpecialInfo;
import com.ellano.wallpaper.model.WallpaperItem;
import com.ellano.wallpaper.model.base.BaseData;
import com.ellano.wallpaper.ui.adapter.FragmentHomeRecommendAdapter;
import com.ellano.wallpaper.ui.base.BaseListActivity;
import com.ellano.wallpaper.ui.dialog.ShareDialog;
import com.ellano.wallpaper.util.AdUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专题详情页面
 */
public class SpecialDetailActivity extends BaseListActivity {

    /**
     * Title bar of the layout; on KitKat and later initViews pads it by the status bar height.
     */
    @BindView(R.id.sd_title_layout)
    View mTitleLayout;

    /**
     * Read from the intent. It feeds the header, the share dialog and the initial follow state,
     * and its follow flag is updated after each successful follow change.
     */
    private SpecialInfo specialInfo;
    /**
     * Built on the first share tap and reused after that.
     */
    private ShareDialog shareDialog;
    /**
     * Follow button inside the header, assigned only when createHeaderView runs. Its selected
     * state is read both by its own click handler and by onSpecialAttentionChange.
     */
    private TextView attentionView;
    // 专题id
    private int specialId;


    /**
     * specialInfo and specialId are set before super.onCreate, because the header, share dialog
     * and list requests all read them. Without the "SpecialInfo" extra, the screen shows a toast
     * and finishes before any data is loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        specialInfo = (SpecialInfo) getIntent().getSerializableExtra("SpecialInfo");

        if (specialInfo == null) {
            super.onCreate(savedInstanceState);
            UIHelper.showToastShort(this, "无相关数据");
            finish();
        } else {
            specialId = specialInfo.getId();
            super.onCreate(savedInstanceState);
            initViews();
            initData();
        }
    }

    @Override
    protected List analysisData(Object data) {
        // Each response is treated as a PictureListData. The result is null when the response, its
        // data or its picture list is missing.
        PictureListData listData = (PictureListData) data;
        return buildPictureList(listData);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_special_detail;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    /**
     * Runs before initData, so the first request already uses the page size of 24 set here.
     */
    private void initViews() {
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Pads the title bar by the status bar height so its content sits below the status
            // bar.
            mTitleLayout.setPadding(0, UIHelper.getStatusBarHeightByReadR(mActivity), 0, 0);
        }
        //图片列表
        size = 24;
        // 2dp gaps between items of the 3-column grid that getRecycleViewGridNum asks for.
        recyclerViewUtil.getRecyclerView().addItemDecoration(new MyItemDecoration(UIHelper.dip2px(mActivity, 2), 3, false));
    }

    @OnClick(R.id.sd_back)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.sd_share)
    public void onShareClick() {
        // The share text is the special's share description, or its plain description when that is
        // empty.
        if (shareDialog == null) {
            String des = specialInfo.getShareDes();
            if (TextUtils.isEmpty(des)) {
                des = specialInfo.getDescription();
            }
            shareDialog = new ShareDialog(mActivity, specialInfo.getThumb(),
                    mActivity.getString(R.string.app_name), des, specialInfo.getShareUrl());
        }
        shareDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to the share library so a share started from ShareDialog can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initData() {
        // Page resets to 1 and type 0 is used for the first load. refresh sends the same request
        // with type 1, and loadMore uses the next page with type 2.
        page = 1;
        HttpManager.get().getSpecialPictures(specialId, page, size,
                new ListDataCallback(0));
    }

    @Override
    public int getRecycleViewType() {
        return 1;
    }

    @Override
    public int getRecycleViewGridNum() {
        // Matches the 3 columns used by the item spacing added in initViews.
        return 3;
    }

    /**
     * The header built by createHeaderView is also where attentionView comes from. A screen
     * without its special is closing and gets no header.
     */
    @Override
    public RecyclerView.Adapter getAdapter() {
        FragmentHomeRecommendAdapter adapter = new FragmentHomeRecommendAdapter(mActivity, dataList);
        adapter.setStartPosition(1);
        if (specialInfo != null) adapter.addHeaderView(createHeaderView());
        return adapter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpecialAttentionChange(EventBusObject.SpecialInfoEvent event) {
        // Events for other specials are ignored. The click handler never restyles the button
        // itself, so a new follow state appears only after the request succeeds and its event
        // reaches this method.
        if (event.getId() == specialId) {
            if (event.isFlag()) {
                attentionView.setSelected(true);
                attentionView.setText("已关注");
            } else {
                attentionView.setSelected(false);
                attentionView.setText("+关注");
            }
        }
    }

    private View createHeaderView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.header_special_detail, null);
        ImageView imageView = view.findViewById(R.id.hsd_image);
        TextView textView1 = view.findViewById(R.id.hsd_title);
        TextView textView2 = view.findViewById(R.id.hsd_content);
        attentionView = view.findViewById(R.id.hsd_attention);

        GlideUtil.instance().setDefaultImage(mActivity, specialInfo.getThumb(), imageView);
        textView1.setText(specialInfo.getTitle());
        textView2.setText(specialInfo.getDescription());
        // The initial follow state comes from the intent's SpecialInfo.
        boolean selected = specialInfo.is_follow();
        attentionView.setSelected(selected);
        attentionView.setText(selected ? "已关注" : "+关注");
        attentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state stands for the current follow state, so a selected button
                // sends an unfollow and an unselected one sends a follow.
                if (attentionView.isSelected()) {
                    // The special id is sent to the server as a string.
                    HttpManager.get().setSpecialFollow(specialId + "", false, new HttpSubscriber<BaseData>(mActivity, true) {
                        @Override
                        public void onSucceed(BaseData data) {
                            UIHelper.showToastShort(mActivity, "取消关注成功");
                            // Updates the shared SpecialInfo to match the server before it travels
                            // with the event.
                            specialInfo.setIs_follow(false);
                            EventBus.getDefault().post(new EventBusObject.SpecialInfoEvent(specialId, false, specialInfo));
                        }

                        @Override
                        public void onFail(String error) {
                            UIHelper.showToastShort(mActivity, error);
                        }
                    });
                } else {
                    HttpManager.get().setSpecialFollow(specialId + "", true, new HttpSubscriber<BaseData>(mActivity, true) {
                        @Override
                        public void onSucceed(BaseData data) {
                            UIHelper.showToastShort(mActivity, "关注成功");
                            specialInfo.setIs_follow(true);
                            EventBus.getDefault().post(new EventBusObject.SpecialInfoEvent(specialId, true, specialInfo));
                        }

                        @Override
                        public void onFail(String error) {
                            UIHelper.showToastShort(mActivity, error);
                        }
                    });
                }
            }
        });
        return view;
    }

    /**
     * Number of ads inserted so far; it is subtracted from the item count to get the picture
     * count.
     */
    private int adCount;

    //构建图片列表
    protected List<WallpaperItem> buildPictureList(PictureListData listData) {
        // An empty list means the first page is being built, so the ad count starts over.
        if (dataList.size() == 0) {
            adCount = 0;
        }

        List<PictureInfo> infoList;
        List<WallpaperItem> retList = new ArrayList<>();
        if (listData != null && listData.getData() != null) {
            infoList = listData.getData().getInfo();

            // Returns null rather than an empty list when there is nothing to show.
            if (infoList == null) {
                return null;
            }
        } else {
            return null;
        }

        PictureInfo info;
        WallpaperItem wallpaperItem;
        for (int i = 0; i < infoList.size(); i++) {
            info = infoList.get(i);
            wallpaperItem = new WallpaperItem(info);
            retList.add(wallpaperItem);
            // The left side counts pictures only: items already shown plus new ones, minus ads. An
            // ad follows picture 12 and then every 24th picture after it (12, 36, 60…). Example:
            // page one of 24 pictures gets an ad after picture 12, leaving dataList at 25 items
            // and adCount at 1. On page two, picture 12 gives 25 + 12 - 1 = 36, so another ad is
            // added.
            if (dataList.size() + retList.size() - adCount > 0 &&
                    (dataList.size() + retList.size() - adCount == 12 ||
                            (dataList.size() + retList.size() - adCount - 12) % 24 == 0
                    )) {
                AdData adData = AdUtil.getNextTencentAd();
                // When no ad is available nothing is inserted and adCount stays the same, so later
                // positions still count pictures only.
                if (adData != null) {
                    retList.add(new WallpaperItem(adData));
                    adCount++;
                }
            }
        }
        return retList;
    }

    @Override
    public void refresh() {
        page = 1;
        // Same request as initData, but with type 1.
        HttpManager.get().getSpecialPictures(specialId, page, size,
                new ListDataCallback(1));
    }

    @Override
    public void loadMore() {
        // The page advances before the request is sent.
        page++;
        HttpManager.get().getSpecialPictures(specialId, page, size,
                new ListDataCallback(2));
    }

    @Override
    protected String getPageName() {
        return "专题-详情";
    }

}
