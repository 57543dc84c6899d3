/*
 * Shows the pictures for the tag passed as the "tag" intent extra, fetched 24 per page with
 * searchPictures and mixed with ads. A header has a follow button and a text line. The followed
 * flag is shared by the first-page response, which sets it from the server, by EventBus events,
 * which update it, and by the follow button click, which reads it. A follow or unfollow request
 * only posts a LoginStateEvent on success, and onAttentionDataChange then applies it to the view.
 * A LoginEvent triggers a full refresh. The share button is set from the response on page 1 when
 * it carries a share URL.
 */
package com.ellano.wallpaper.ui.activity.tag;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.MyItemDecoration;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.event.EventBusObject;
import com.ellano.wallpaper.event.LoginEvent;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.AdData;
import com.ellano.wallpaper.model.PictureInfo;
import com.ellano.wallpaper.model.PictureSearchListData;
import com.ellano.wallpaper.model.WallpaperItem;
import com.ellano.wallpaper.model.base.BaseData;
import com.ellano.wallpaper.ui.activity.launch.LoginActivity;
import com.ellano.wallpaper.ui.activity.me.AttentionListActivity;
import com.ellano.wallpaper.ui.adapter.FragmentHomeRecommendAdapter;
import com.ellano.wallpaper.ui.base.BaseListActivity;
import com.ellano.wallpaper.ui.dialog.ShareDialog;
import com.ellano.wallpaper.util.AdUtil;
import com.ellano.wallpaper.util.AppHelper;
import com.ellano.wallpaper.view.span.ColorClickableSpan;
import com.ellano.wallpaper.view.span.SpanUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 标签图片列表
 */
public class TagPictureListActivity extends BaseListActivity {
    /**
     * Tag name from the intent; used for the title, the search requests, the follow requests and
     * event matching.
     */
    private String tag;

    @BindView(R.id.htpl_attention)
    TextView mAttention;
    @BindView(R.id.htpl_text)
    TextView mText;

    /**
     * Set by createAdapter, and used by initViews for the ad scroll listener and by onCreate for
     * the extra tag.
     */
    private FragmentHomeRecommendAdapter adapter;
    /**
     * Current follow state of this tag, as last reported by the first page or a follow event.
     */
    private boolean followed;

    @Override
    protected List analysisData(Object data) {
        PictureSearchListData listData = (PictureSearchListData) data;
        return buildPictureList(listData);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return createAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tag is read after super.onCreate, so the adapter gets it afterwards through
        // setExtraTag.
        tag = getIntent().getStringExtra("tag");
        initViews();
        setupAttention();
        initData();
        adapter.setExtraTag(tag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionDataChange(EventBusObject.LoginStateEvent event) {
        // An enabled event reloads the whole list instead of changing the follow view.
        if (event.isEnabled()) {
            refresh();
            return;
        }

        // Other events change the button only when they name this tag.
        if (event.getName().equals(tag)) {
            followed = event.isChecked();
            updateAttentionView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        refresh();
    }

    private void setupAttention() {
        mTitle.setLeftButtonBack(R.drawable.fanhui_bai);
        mTitle.setTitleText(tag);

        mAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A user who is not logged in is sent to the login screen instead of making a
                // request.
                if (!AppHelper.isLoggedIn()) {
                    Intent login = new Intent(mActivity, LoginActivity.class);
                    startActivity(login);
                } else {
                    if (followed) {
                        HttpManager.get().cancelTagFollow(tag, new HttpSubscriber<BaseData>(mActivity, true) {
                            @Override
                            public void onSucceed(BaseData data) {
                                UIHelper.showToastShort(mActivity, "成功取消关注");
                                // The view is not updated here; the posted event does that in
                                // onAttentionDataChange.
                                EventBus.getDefault().post(new EventBusObject.LoginStateEvent(false, tag));
                            }

                            @Override
                            public void onFail(String error) {
                                UIHelper.showToastShort(mActivity, error);
                            }
                        });
                    } else {
                        HttpManager.get().followTag(tag, new HttpSubscriber<BaseData>(mActivity, true) {
                            @Override
                            public void onSucceed(BaseData data) {
                                UIHelper.showToastShort(mActivity, "关注成功");
                                EventBus.getDefault().post(new EventBusObject.LoginStateEvent(true, tag));
                            }

                            @Override
                            public void onFail(String error) {
                                UIHelper.showLog("attentionTag onFail:" + error);
                                UIHelper.showToastShort(mActivity, error);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Restyles the button and, when followed, turns the text line into a link that opens
     * AttentionListActivity.
     */
    private void updateAttentionView() {
        mAttention.setSelected(followed);
        mAttention.setText(followed ? "已关注" : "+关注");

        if (followed) {
            SpanUtils.setClickableText(mText, "点击查看我的关注", 4, 4, new ColorClickableSpan(Color.parseColor("#1586dc"),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AttentionListActivity.start(mActivity, 0);
                        }
                    }));
        } else {
            mText.setText("是否关注" + tag + "标签");
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        recyclerViewUtil.getRecyclerView().addItemDecoration(new MyItemDecoration(UIHelper.dip2px(mActivity, 2), 3, false));
        // Sets the page size to 24 before initData sends the first request.
        size = 24;
        AppHelper.bindAdScrollListener(recyclerViewUtil, adapter, dataList);
    }

    @Override
    public int getRecycleViewType() {
        return 1;
    }

    @Override
    public int getRecycleViewGridNum() {
        return 3;
    }

    @Override
    public void initData() {
        page = 1;
        // Type 0 for the first load; refresh uses type 1 with page 1 and loadMore type 2 with the
        // next page.
        HttpManager.get().searchPictures(page, size, tag, true, new ListDataCallback(0));
    }

    @Override
    public void refresh() {
        page = 1;
        HttpManager.get().searchPictures(page, size, tag, true, new ListDataCallback(1));
    }

    @Override
    public void loadMore() {
        page++;
        HttpManager.get().searchPictures(page, size, tag, true, new ListDataCallback(2));
    }

    public BaseRecyclerViewAdapter createAdapter() {
        BaseRecyclerViewAdapter adapter;
        adapter = new FragmentHomeRecommendAdapter(mActivity, dataList);

        // An empty 40dp TextView is added as the list header, leaving space at the top of the
        // grid.
        TextView view = new TextView(mActivity.getApplicationContext());
        view.setHeight(UIHelper.dip2px(mActivity, 40));
        adapter.addHeaderView(view);

        ((FragmentHomeRecommendAdapter) adapter).setStartPosition(3);
        ((FragmentHomeRecommendAdapter) adapter).setUseTag(true);

        // Kept in the field so other methods can reach it as a FragmentHomeRecommendAdapter.
        this.adapter = (FragmentHomeRecommendAdapter) adapter;
        return adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tag_pic_list;
    }

    /**
     * Ads inserted so far; subtracted from the item count to get the number of pictures.
     */
    private int adCount;

    //构建图片列表
    protected List<WallpaperItem> buildPictureList(final PictureSearchListData listData) {
        // An empty list means the first page, so the ad count starts over.
        if (dataList.size() == 0) {
            adCount = 0;
        }

        List<PictureInfo> infoList;
        List<WallpaperItem> retList = new ArrayList<>();
        if (listData != null && listData.getData() != null) {
            PictureSearchListData.DataBean data = listData.getData();
            if (dataList.size() == 0) {
                // Only the first page sets the follow state; a value of 1 means followed.
                followed = data.getIs_follow() == 1;
                updateAttentionView();
            }
            // Called for every response; showShareButton itself acts only on page 1.
            showShareButton(data);

            infoList = listData.getData().getInfo();
        } else {
            return null;
        }

        PictureInfo info;
        WallpaperItem wallpaperItem;
        for (int i = 0; i < infoList.size(); i++) {
            info = infoList.get(i);
            wallpaperItem = new WallpaperItem(info);
            retList.add(wallpaperItem);
            // Same rule as the special screen: an ad follows picture 12 and then every 24th
            // picture after it. Example: page one adds an ad after picture 12, so page two starts
            // with 25 items and adCount 1, and its 12th picture makes 25 + 12 - 1 = 36, which adds
            // another ad.
            if (dataList.size() + retList.size() - adCount > 0 &&
                    (dataList.size() + retList.size() - adCount == 12 ||
                            (dataList.size() + retList.size() - adCount - 12) % 24 == 0
                    )) {
                AdData adData = AdUtil.getNextTencentAd();
                // With no ad available nothing is added and the count is unchanged.
                if (adData != null) {
                    retList.add(new WallpaperItem(adData));
                    adCount++;
                }
            }
        }
        return retList;
    }

    private void showShareButton(final PictureSearchListData.DataBean data) {
        // Without a share URL the title bar gets no share button.
        if (TextUtils.isEmpty(data.getShareUrl())) {
            return;
        }

        if (page == 1) {
            mTitle.setRightButtonImage(R.drawable.zhuanfa);
            mTitle.setRightButtonClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the first picture of the page-1 response as the share image, or null
                    // when that page was empty.
                    List<PictureInfo> list = data.getInfo();
                    new ShareDialog(mActivity, list.size() > 0 ? list.get(0).getThumb() : null,
                            mActivity.getString(R.string.app_name),
                            data.getShareDes(), data.getShareUrl()).show();
                }
            });
        }
    }

    @Override
    protected String getPageName() {
        return "标签-图片列表";
    }

}
