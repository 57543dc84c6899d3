/*
 * Shows one user's wall of circle posts as a paged list. A header holds the avatar and, on the
 * logged-in user's own page, an add-post button. getAdapter builds the adapter and inflates the
 * header, filling the fields that initViews then uses, so they must exist before initViews runs.
 * initData fetches the avatar from the friend-info request when the intent gave none, then
 * requests page 1. refresh, loadMore and a reset event reuse the same wall request with different
 * page numbers and callback codes.
 */
package com.ellano.wallpaper.ui.activity.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jiujie.base.util.UIHelper;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.event.EventBusObject;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.CircleInfo;
import com.ellano.wallpaper.model.CircleListData;
import com.ellano.wallpaper.model.PersonInfoData;
import com.ellano.wallpaper.ui.activity.circle.PostActivity;
import com.ellano.wallpaper.ui.adapter.PersonCircleAdapter;
import com.ellano.wallpaper.ui.base.BaseListActivity;
import com.ellano.wallpaper.util.AppHelper;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人主页
 */

public class PersonCircleNewActivity extends BaseListActivity {

    private View ifTodayNoView;
    private View addPostButton;
    private ImageView userIconView;

    /**
     * Read from the "uid" extra, -1 when absent; it selects whose wall is loaded.
     */
    private int userId;
    private PersonCircleAdapter adapter;
    private String userIconUrl;
    /**
     * True only when the logged-in user's id equals userId; it hides date labels, enables the add
     * button and shows ifTodayNoView.
     */
    private boolean isOwnProfile;

    @Override
    protected List analysisData(Object object) {
        CircleListData data = (CircleListData)object;
        return parseCircleList(data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    private void initViews() {
        ButterKnife.bind(this);
        getBaseContentLayout().setBackgroundColor(Color.WHITE);

        Intent intent = getIntent();
        userId = intent.getIntExtra("uid", -1);
        String title = intent.getStringExtra("title");
        userIconUrl = intent.getStringExtra("userIconUrl");

        mTitle.setLeftButtonBack(R.drawable.fanhui_bai);
        if (AppHelper.isLoggedIn() && AppHelper.getUserId() == userId) {// 访问的是登陆用户的个人中心
            isOwnProfile = true;
            adapter.setHideDateLabel(true);
            mTitle.setTitleText("个人中心");

            // Fits three square cells per row after 86dp of margins: on a 1080px-wide screen at
            // density 3, (1080 - 258) / 3 = 274px.
            int itemSize = (UIHelper.getScreenWidth(mActivity) - UIHelper.dip2px(mActivity, 86)) / 3;
            setViewSize(addPostButton, itemSize, itemSize);
            addPostButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mActivity, PostActivity.class));
                }
            });

        }else {
            mTitle.setTitleText(title);
        }

        // Drawn here only when the URL came with the intent; otherwise initData fetches it.
        if (!TextUtils.isEmpty(userIconUrl)) {
            GlideUtil.instance().setConnerImage(mActivity, userIconUrl, userIconView, 5);
        }

        ifTodayNoView.setVisibility(isOwnProfile ? View.VISIBLE : View.GONE);
    }

    protected List<CircleInfo> parseCircleList(CircleListData data){
        // Expects a non-null response; the info list is read through getData().getInfo() with no
        // checks.
        return data.getData().getInfo();
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new PersonCircleAdapter(mActivity,dataList);
        adapter.addHeaderView(createHeaderView());
        return adapter;
    }

    private View createHeaderView() {
        // Inflated without a parent; the three child views are kept in fields for initViews and
        // initData.
        View view = getLayoutInflater().inflate(R.layout.header_person_circle, null);

        userIconView = view.findViewById(R.id.hpc_userIcon);
        ifTodayNoView = view.findViewById(R.id.hpc_if_today_no);
        addPostButton = view.findViewById(R.id.hpc_btn_add);

        return view;
    }

    @Override
    public void initData() {
        // The avatar is fetched from the friend-info request only when the intent gave no URL; a
        // failure leaves the header icon empty.
        if(TextUtils.isEmpty(userIconUrl)){
            HttpManager.get().getFriendInfo(userId, new HttpSubscriber() {
                @Override
                public void onSucceed(Object object) {
                    applyPersonInfo((PersonInfoData) object);
                }

                public void applyPersonInfo(PersonInfoData data) {
                    PersonInfoData.InfoBean info = data.getData().getInfo();
                    userIconUrl = info.getAvatar();

                    if (!TextUtils.isEmpty(userIconUrl)) {
                        GlideUtil.instance().setConnerImage(mActivity, userIconUrl, userIconView, 5);
                    }
                }

                @Override
                public void onFail(String msg) {
                }
            });
        }

        // page restarts at 1 for the first load; the callback code is 0 here, 1 in refresh and 2
        // in loadMore.
        page = 1;
        HttpManager.get().getWall(userId,page,size,
                new ListDataCallback(0));
    }

    @Override
    public void refresh() {
        page = 1;
        HttpManager.get().getWall(userId,page, size,
                new ListDataCallback(1));
    }

    @Override
    public void loadMore() {
        // Advances before the request, so the first loadMore after the initial load asks for page
        // 2.
        page = page + 1;
        HttpManager.get().getWall(userId,page, size,
                new ListDataCallback(2));
    }

    /**
     * Delivered on the main thread; any reset event reloads the wall from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircleDataChange(EventBusObject.ResetEvent event) {
        refresh();
    }

    @Override
    protected String getPageName() {
        return "图谜-个人主页";
    }

}
