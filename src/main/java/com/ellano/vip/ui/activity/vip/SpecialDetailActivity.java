/*
 * Shows one subject's detail page: a header with image, title, description and a follow toggle,
 * above a three-column grid of pictures loaded page by page through getChoiceContent. Each
 * response goes through analysisData to parseDetailData, which binds the header from the first
 * share info it gets and wraps every picture in a ListItemWrapper. For users without access it
 * also inserts one empty wrapper after a configured number of pictures. Follow state changes
 * travel as EventBus VideoTaskEvents back into onSpecialAttentionChange, and login or logout
 * events reload from page 1.
 */
package com.ellano.vip.ui.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiujie.base.APP;
import com.jiujie.base.util.MyItemDecoration;
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.vip.R;
import com.ellano.vip.bean.BaseData;
import com.ellano.vip.bean.ListItemWrapper;
import com.ellano.vip.bean.PictureInfo;
import com.ellano.vip.bean.ShareInfo;
import com.ellano.vip.bean.SpecialDetailData;
import com.ellano.vip.bean.SpecialDetailInfo;
import com.ellano.vip.http.HttpResultSubscriber;
import com.ellano.vip.http.SingletonHttpMethods;
import com.ellano.vip.sdk.AppInfo;
import com.ellano.vip.sdk.VipApi;
import com.ellano.vip.ui.adapter.MediaListAdapter;
import com.ellano.vip.ui.base.BaseListActivity2;
import com.ellano.vip.util.EventBusObject;
import com.ellano.vip.util.LoginGuard;
import com.ellano.vip.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecialDetailActivity extends BaseListActivity2 implements View.OnClickListener {

    /**
     * Subject id sent with every list, follow and unfollow request; stays 0 when the intent
     * carries no "id" extra.
     */
    private int                  specialId;
    private ImageView            headerImage;
    private TextView             titleView;
    private TextView             contentView;
    private TextView             attentionView;
    private MediaListAdapter     adapter;
    private ShareInfo            shareInfo;
    private View                 titleLayout;
    /**
     * Handed to the adapter's setLockPosition in getAdapter; it is read only when the adapter is
     * built.
     */
    private int                  allowCount;//允许查看的数量
    /**
     * Number of empty placeholder wrappers inserted so far, subtracted in parseDetailData so that
     * only real pictures are counted toward the threshold.
     */
    private int                  adCount;//广告的数量

    @SuppressWarnings ( "unchecked" )
    @Override
    protected List analysisData(Object json) {
        // Casts the raw response to SpecialDetailData; any other response type fails here with a
        // ClassCastException.
        return parseDetailData((SpecialDetailData) json);
    }

    /**
     * The extras written here are the ones onCreate reads back under the same keys.
     */
    public static void start(Activity activity, int id, int allowCount) {
        Intent intent = new Intent(activity, SpecialDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("allowCount", allowCount);
        activity.startActivity(intent);
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Extras are read before super.onCreate, so specialId and allowCount are already set for
        // any override the base class calls while it is being created.
        specialId = intent.getIntExtra("id", specialId);
        allowCount = intent.getIntExtra("allowCount", 0);
        super.onCreate(savedInstanceState);

        // The back and share buttons plus the grid spacing must be in place before initData starts
        // the first request.
        initView2();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.vip_activity_special_detail;
    }

    private void initView2() {
        titleLayout = findViewById(R.id.sd_title_layout);
        findViewById(R.id.sd_back).setOnClickListener(this);
        findViewById(R.id.sd_share).setOnClickListener(this);

        // When the title area reaches under the status bar, top padding of the status bar height
        // keeps its buttons below it.
        if (APP.isTitleContainStatusBar()) {
            titleLayout.setPadding(0, APP.getStatusBarHeight(), 0, 0);
        }

        // Page size sent with every getChoiceContent call from initData, refresh and loadMore.
        size = 24;
        int itemPadding = getResources().getDimensionPixelOffset(R.dimen.photo_jg);
        // The decoration takes the same column count as the grid (3), so the spacing lines up with
        // the columns.
        recyclerViewUtil.getRecyclerView().addItemDecoration(new MyItemDecoration(itemPadding, getRecycleViewGridNum(), false));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sd_back) {
            finish();
        }

        if (v.getId() == R.id.sd_share) {
            // shareInfo stays null until a response with share info has been parsed, so taps made
            // before then do nothing.
            if (shareInfo != null) {
                VipApi.startAction(mActivity, shareInfo.getThumb(), shareInfo.getTitle(), shareInfo.getShareDes(), shareInfo.getShareUrl());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to VipApi as well, after the base class has handled them.
        VipApi.forwardActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void initData() {
        // initData, refresh and loadMore send the same request and differ only in the page they
        // ask for and the tag (0, 1 or 2) given to ActivityListCallback.
        page = 1;
        SingletonHttpMethods.buildBaseParams().getChoiceContent(specialId, page, size, new ActivityListCallback(0));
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
    public RecyclerView.Adapter getAdapter() {
        // The header view is created here, which fills headerImage, titleView, contentView and
        // attentionView; bindHeaderView uses those fields, so it only works once this adapter
        // exists.
        adapter = new MediaListAdapter(mActivity, dataList);
        adapter.addHeaderView(createHeaderView());
        UIHelper.showLog("allowCount:" + allowCount);
        adapter.setLockPosition(allowCount);
        return adapter;
    }

    @Subscribe ( threadMode = ThreadMode.MAIN )
    public void onSpecialAttentionChange(EventBusObject.VideoTaskEvent event) {
        // The follow and unfollow callbacks below post this event, so the header is updated from
        // here rather than in those callbacks; events whose getTotal() is not this specialId are
        // ignored.
        if (event.getTotal() == specialId) {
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
        // Inflated with a null parent, so the header's layout params come from the adapter rather
        // than from a parent view.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.vip_header_special_detail, null);
        headerImage = view.findViewById(R.id.hsd_image);
        titleView = view.findViewById(R.id.hsd_title);
        contentView = view.findViewById(R.id.hsd_content);
        attentionView = view.findViewById(R.id.hsd_attention);
        return view;
    }

    private void bindHeaderView() {
        // With no share info the header fields are not bound; null goes to addHeaderView and the
        // whole list is redrawn. Because shareInfo stays null, this branch runs again for every
        // later page.
        if (shareInfo == null) {
            adapter.addHeaderView(null);
            adapter.notifyDataSetChanged();
        } else {
            GlideUtil.instance().setDefaultImage(mActivity, shareInfo.getThumb(), headerImage, ViewUtils.nextDefaultImage());
            titleView.setText(shareInfo.getTitle());
            contentView.setText(shareInfo.getShareDes());
            boolean flag = shareInfo.isFollow();
            attentionView.setSelected(flag);
            attentionView.setText(flag ? "已关注" : "+关注");
            attentionView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The follow action goes ahead only when checkLoginAndVip returns true; it is
                    // given no callback, so after a login the user has to tap again.
                    if (LoginGuard.checkLoginAndVip(mActivity, null, 1, false)) {
                        // The button's selected state, set from shareInfo.isFollow() and from
                        // onSpecialAttentionChange, decides whether this tap unfollows or follows.
                        if (attentionView.isSelected()) {
                            SingletonHttpMethods.buildBaseParams().cancelFollowTertiary(specialId, new HttpResultSubscriber(mActivity, true) {
                                @Override
                                public void onSucceed(Object tag) {
                                    onCancelFollowSucceed((BaseData) tag);
                                }

                                public void onCancelFollowSucceed(BaseData data) {
                                    UIHelper.showToastShort(mActivity, "取消关注成功");
                                    // shareInfo is updated as well, because a later refresh skips
                                    // binding the header once shareInfo is non-null and would
                                    // otherwise keep showing the old state.
                                    shareInfo.setFollow(false);
                                    EventBus.getDefault().post(new EventBusObject.VideoTaskEvent(specialId, shareInfo.getTitle(), shareInfo.getShareDes(), shareInfo.getThumb(), false));
                                }

                                @Override
                                public void onFail(String error) {
                                    UIHelper.showToastShort(mActivity, error);
                                }
                            });
                        } else {
                            SingletonHttpMethods.buildBaseParams().followTertiary(specialId, new HttpResultSubscriber(mActivity, true) {
                                @Override
                                public void onSucceed(Object tag) {
                                    onFollowSucceed((BaseData) tag);
                                }

                                public void onFollowSucceed(BaseData data) {
                                    UIHelper.showToastShort(mActivity, "关注成功");
                                    shareInfo.setFollow(true);
                                    EventBus.getDefault().post(new EventBusObject.VideoTaskEvent(specialId, shareInfo.getTitle(), shareInfo.getShareDes(), shareInfo.getThumb(), true));
                                }

                                @Override
                                public void onFail(String error) {
                                    UIHelper.showToastShort(mActivity, error);
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    @Subscribe ( threadMode = ThreadMode.MAIN )
    public void onLogin(EventBusObject.LoginEvent2 event) {
        // Reload from page 1, because the placeholder insertion depends on VipApi.isAccessAllowed.
        refresh();
    }

    @Subscribe ( threadMode = ThreadMode.MAIN )
    public void onLogoff(EventBusObject.LogoutEvent event) {
        // Reloads for the same reason as onLogin, because placeholder insertion depends on
        // VipApi.isAccessAllowed.
        refresh();
    }

    protected List<ListItemWrapper> parseDetailData(SpecialDetailData data) {
        // An empty dataList means this is the first page, so the placeholder count starts again
        // from zero.
        if (dataList.size() == 0) {
            adCount = 0;
        }
        List<ListItemWrapper> itemInfos = new ArrayList<>();
        if (data != null && data.getData() != null) {
            SpecialDetailInfo info = (SpecialDetailInfo) data.getData().getInfo();
            // The header is bound from the first response that carries share info; later pages
            // never rebind it.
            if (shareInfo == null) {
                shareInfo = info.getShare_info();
                bindHeaderView();
            }
            List<PictureInfo> dataList1 = info.getList();
            if (dataList1 != null) {
                for (int i = 0; i < dataList1.size(); i++) {
                    PictureInfo itemInfo = dataList1.get(i);
                    itemInfos.add(new ListItemWrapper(itemInfo));
                    // Counts real pictures so far: those already shown, plus those added from this
                    // page, minus placeholders. For example, with a threshold of 9 and no access,
                    // the ninth picture of page 1 gives 0 + 9 - 0 = 9, so a placeholder follows it
                    // and adCount becomes 1. At the tenth picture the count is 0 + 11 - 1 = 10, so
                    // the check matches once only.
                    if ((dataList.size() + itemInfos.size() - adCount) == AppInfo.getAppInitInfo().getPhoto_special_detail() && !VipApi.isAccessAllowed()) {
                        itemInfos.add(new ListItemWrapper());
                        adCount++;
                    }
                }
            } else {
                // A missing picture list returns null rather than an empty list, and so does a
                // missing response or payload below.
                itemInfos = null;
            }
        } else {
            itemInfos = null;
        }
        return itemInfos;
    }

    @Override
    public void refresh() {
        page = 1;
        SingletonHttpMethods.buildBaseParams().getChoiceContent(specialId, page, size, new ActivityListCallback(1));
    }

    @Override
    public void loadMore() {
        // page is incremented before the request, so the page number stays advanced even if the
        // request fails.
        page++;
        SingletonHttpMethods.buildBaseParams().getChoiceContent(specialId, page, size, new ActivityListCallback(2));
    }

    @Override
    protected String getPageName() {
        return "专题-详情";
    }
}
