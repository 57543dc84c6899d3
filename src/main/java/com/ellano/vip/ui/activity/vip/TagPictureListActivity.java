/*
 * Lists the pictures found by a tag-name search in a two-column grid and, when a positive tag id
 * is given, shows a follow bar with a button and a status line. The first page of each load sets
 * the follow state and the share button from the response; later pages only add pictures. Follow
 * and unfollow requests post DownloadEvents that come back into onAttentionDataChange, which
 * either reloads the list or updates the follow view. Login and logout events reload from page 1.
 */
package com.ellano.vip.ui.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jiujie.base.Title;
import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.jk.ICallback;
import com.jiujie.base.util.MyItemDecoration;
import com.jiujie.base.util.UIHelper;
import com.ellano.vip.R;
import com.ellano.vip.bean.BaseData;
import com.ellano.vip.bean.ListItemWrapper;
import com.ellano.vip.bean.PictureInfo;
import com.ellano.vip.bean.SearchData;
import com.ellano.vip.bean.ShareInfo;
import com.ellano.vip.http.HttpResultSubscriber;
import com.ellano.vip.http.SingletonHttpMethods;
import com.ellano.vip.sdk.VipApi;
import com.ellano.vip.ui.adapter.MediaListAdapter;
import com.ellano.vip.ui.base.BaseListActivity2;
import com.ellano.vip.util.EventBusObject;
import com.ellano.vip.util.LoginGuard;
import com.ellano.vip.util.span.ColorClickableSpan;
import com.ellano.vip.util.span.SpannableUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TagPictureListActivity extends BaseListActivity2 {

    private String       tagName;
    private int          tagId;
    /**
     * Current follow state of the tag; updateAttentionView draws the button and status text from
     * it.
     */
    private boolean      attention;
    /**
     * Computed once in onCreate; when false the follow bar is hidden, no header spacer is added,
     * and no follow listener is set.
     */
    private boolean      hasTagId;
    private View         layout;                           // 关注布局
    private TextView     contentText;                      // 动态内容
    private TextView     attentionButton;                  // 关注按钮
    private TextView     titleText;

    @SuppressWarnings ( "unchecked" )
    @Override
    protected List analysisData(Object json) {
        return parseSearchData((SearchData) json);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return createAdapter();
    }

    public static void start(Activity activity, String tagName, int tagId) {
        Intent intent = new Intent(activity, TagPictureListActivity.class);
        intent.putExtra("tag", tagName);
        intent.putExtra("tagId", tagId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        tagName = intent.getStringExtra("tag");
        tagId = intent.getIntExtra("tagId", 0);
        // Any tag id of 0 or below counts as "no tag", so the page only searches by name.
        hasTagId = tagId > 0;
        // Extras are read before super.onCreate so that the tag fields are already set while the
        // base activity is being created.
        super.onCreate(savedInstanceState);
        // initView4 must run before initTitle, because initTitle sets a listener on
        // attentionButton, which initView4 looks up.
        initView4();
        initTitle();
        initData();
    }

    @Override
    public int getCustomTitleLayoutId() {
        return R.layout.vip_title_tag_pic_list;
    }

    @Subscribe ( threadMode = ThreadMode.MAIN )
    public void onAttentionDataChange(EventBusObject.DownloadEvent event) {
        // A successful event reloads the whole list; otherwise, only an event whose getProgress()
        // matches this tagId sets the follow state, from isDone().
        if (event.isSuccess()) {
            refresh();
        } else {
            if (event.getProgress() == tagId) {
                attention = event.isDone();
                updateAttentionView();
            }
        }
    }

    @Subscribe ( threadMode = ThreadMode.MAIN )
    public void onLogin(EventBusObject.LoginEvent2 event) {
        refresh();
    }

    @Subscribe ( threadMode = ThreadMode.MAIN )
    public void onLogoff(EventBusObject.LogoutEvent event) {
        refresh();
    }

    private void initTitle() {
        // Replaces mTitle with a Title built on the custom title layout from
        // getCustomTitleLayoutId.
        mTitle = new Title(this, getBaseTitleLayout());
        mTitle.setLeftButtonBack(R.drawable.vip_fanhui);
        mTitle.setTitleText(tagName);

        if (hasTagId) {
            attentionButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    // When a login is needed, the callback calls onClick(v) again after it
                    // succeeds, so the follow action goes ahead without a second tap; a failed
                    // login does nothing.
                    if (LoginGuard.checkLoginAndVip(mActivity, new ICallback() {
                        @Override
                        public void onSucceed(Object tag) {
                            onLoginSucceed((String) tag);
                        }

                        public void onLoginSucceed(String tag) {
                            onClick(v);
                        }

                        @Override
                        public void onFail(String error) {

                        }
                    }, 1, false)) {
                        // The local attention flag is not changed here; the view is updated only
                        // when the posted DownloadEvent reaches onAttentionDataChange.
                        if (attention) {
                            // 取消关注
                            SingletonHttpMethods.buildBaseParams().cancelFollow(tagId, new HttpResultSubscriber(mActivity, true) {
                                @Override
                                public void onSucceed(Object tag) {
                                    onCancelFollowSucceed((BaseData) tag);
                                }

                                public void onCancelFollowSucceed(BaseData data) {
                                    UIHelper.showToastShort(mActivity, "成功取消关注");
                                    EventBus.getDefault().post(new EventBusObject.DownloadEvent(false, tagId, tagName));
                                }

                                @Override
                                public void onFail(String error) {
                                    UIHelper.showToastShort(mActivity, error);
                                }
                            });
                        } else {
                            // 关注
                            SingletonHttpMethods.buildBaseParams().follow(tagId, new HttpResultSubscriber(mActivity, true) {
                                @Override
                                public void onSucceed(Object tag) {
                                    onFollowSucceed((BaseData) tag);
                                }

                                public void onFollowSucceed(BaseData data) {
                                    UIHelper.showToastShort(mActivity, "关注成功");
                                    EventBus.getDefault().post(new EventBusObject.DownloadEvent(true, tagId, tagName));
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
    }

    private void updateAttentionView() {
        if (hasTagId) {
            attentionButton.setSelected(attention);
            attentionButton.setText(attention ? "已关注" : "+关注");

            if (attention) {
                // Once followed, the status line becomes a clickable span that calls
                // VipApi.handleActivityCode with code 0.
                SpannableUtils.setClickableSpan(contentText, "点击查看我的关注", 4, 4, new ColorClickableSpan(Color.parseColor("#1586dc"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VipApi.handleActivityCode(mActivity, 0);
                    }
                }));
            } else {
                // Without a follow, the status line asks whether to follow this tag, with tagName
                // inserted into the text.
                contentText.setText("是否关注" + tagName + "标签");
            }
        }
    }

    private void initView4() {
        layout = findViewById(R.id.htpl_layout);
        attentionButton = findViewById(R.id.htpl_attention);
        contentText = findViewById(R.id.htpl_text);
        titleText = findViewById(R.id.title_text);
        int itemPadding = getResources().getDimensionPixelOffset(R.dimen.photo_jg);
        // The decoration uses the two-column count from getRecycleViewGridNum, so the spacing
        // matches the grid.
        recyclerViewUtil.getRecyclerView().addItemDecoration(new MyItemDecoration(itemPadding, getRecycleViewGridNum(), false));
        size = 24;

        if (!hasTagId) {
            layout.setVisibility(View.GONE);
        }

        // With access allowed, the compound drawables are cleared from the title text.
        if (VipApi.isAccessAllowed()) {
            titleText.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public int getRecycleViewType() {
        return 1;
    }

    @Override
    public int getRecycleViewGridNum() {
        return 2;
    }

    @Override
    public void initData() {
        page = 1;
        // Every request searches by tagName with type 2 and passes hasTagId; initData, refresh and
        // loadMore differ only in page and in the tag (0, 1 or 2) given to ActivityListCallback.
        SingletonHttpMethods.buildBaseParams().search(tagName, 2, hasTagId, page, size, new ActivityListCallback(0));
    }

    @Override
    public void refresh() {
        page = 1;
        SingletonHttpMethods.buildBaseParams().search(tagName, 2, hasTagId, page, size, new ActivityListCallback(1));
    }

    @Override
    public void loadMore() {
        page++;
        SingletonHttpMethods.buildBaseParams().search(tagName, 2, hasTagId, page, size, new ActivityListCallback(2));
    }

    public BaseRecyclerViewAdapter createAdapter() {
        MediaListAdapter adapter = new MediaListAdapter(mActivity, dataList);
        // A blank 40dp header row is added only when the follow bar is shown.
        if (hasTagId) {
            TextView textView = new TextView(mActivity.getApplicationContext());
            textView.setHeight(UIHelper.dip2px(mActivity, 40));
            adapter.addHeaderView(textView);
        }
        return adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.vip_activity_tag_pic_list;
    }

    protected List<ListItemWrapper> parseSearchData(SearchData data) {
        SearchData.Info info = (SearchData.Info) data.getData().getInfo();
        // Follow state and share button are taken only when dataList is empty, that is on a first
        // page, so later pages cannot overwrite them.
        if (dataList.size() == 0) {
            attention = info.is_follow();
            updateAttentionView();
            setShareButton(info.getShare_info());
        }
        List<PictureInfo> list = info.getImage();
        List<ListItemWrapper> itemInfos;
        if (list != null) {
            itemInfos = new ArrayList<ListItemWrapper>();
            for (PictureInfo itemInfo : list) {
                itemInfos.add(new ListItemWrapper(itemInfo));
            }
        } else {
            itemInfos = null;
        }

        return itemInfos;
    }

    private void setShareButton(final ShareInfo shareInfo) {
        if (shareInfo == null) return;
        // The share button appears only when there is a share URL; otherwise the title's right
        // button is left unchanged.
        if (!TextUtils.isEmpty(shareInfo.getShareUrl())) {
            mTitle.setRightButtonImage(R.drawable.vip_fenxiang_hei);
            mTitle.setRightButtonClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String imageUrl = shareInfo.getThumb();
                    // Without a share thumbnail, fall back to the first picture in the list
                    if (TextUtils.isEmpty(imageUrl)) {
                        // Takes the thumb of the first wrapper whose type is 1; if none is found,
                        // imageUrl stays empty and the tap below does nothing.
                        for (Object object : dataList) {
                            ListItemWrapper item = (ListItemWrapper) object;
                            if (item.getType() == 1) {
                                imageUrl = item.getPictureInfo().getThumb();
                                break;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(imageUrl)) {
                        // The share title is the app name, not the tag name.
                        VipApi.startAction(mActivity, imageUrl, mActivity.getString(R.string.app_name), shareInfo.getShareDes(), shareInfo.getShareUrl());
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VipApi.forwardActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected String getPageName() {
        return "VIP-标签-图片列表";
    }
}
