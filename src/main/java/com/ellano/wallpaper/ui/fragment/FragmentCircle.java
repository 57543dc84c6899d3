/*
 * Shows the circle post feed from HttpManager.getFriendsOfWall as a paged list under a header
 * holding the user's avatar. getAdapter builds that header and stores its avatar view, which
 * updateAvatar later fills from the current user or a default image. initData, refresh and
 * loadMore differ only in the page they request and the ListDataCallback type 0, 1 or 2. EventBus
 * events reload the feed on login, redraw the avatar on an avatar change and refresh the list on a
 * reset event.
 */
package com.ellano.wallpaper.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.event.AvatarEvent;
import com.ellano.wallpaper.event.EventBusObject;
import com.ellano.wallpaper.event.LoginEvent;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.model.CircleInfo;
import com.ellano.wallpaper.model.CircleListData;
import com.ellano.wallpaper.ui.activity.circle.PostActivity;
import com.ellano.wallpaper.ui.activity.launch.LoginActivity;
import com.ellano.wallpaper.ui.activity.me.PersonCircleNewActivity;
import com.ellano.wallpaper.ui.adapter.FragmentCircleAdapter;
import com.ellano.wallpaper.ui.base.BaseListFragment;
import com.ellano.wallpaper.util.AppHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentCircle extends BaseListFragment {

    private ImageView avatarView;

    @Override
    protected List analysisData(Object o) {
        return parseCircles((CircleListData) o);
    }

    @Override
    protected void initUI() {
        initTitleBar();
        getBaseContentLayout().setBackgroundColor(Color.WHITE);
    }

    private void initTitleBar() {
        mTitle.setTitleText("图谜");

        mTitle.setRightButtonImage(R.drawable.title_add);
        // The title's right button opens the post screen for a logged-in user and the login screen
        // otherwise.
        mTitle.setRightButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppHelper.isLoggedIn()) {
                    Intent intent = new Intent(mActivity, PostActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }

            }
        });
    }

    @Override
    public void initData() {
        setLoading();
        // Redraws the avatar on every full load, so a login or logout also changes the header.
        updateAvatar();

        page = 1;
        HttpManager.get().getFriendsOfWall(page, size, new ListDataCallback(0));
    }

    private void updateAvatar() {
        if (AppHelper.isLoggedIn()) {
            // Loads the user's avatar with a corner value of 5 through GlideUtil.
            GlideUtil.instance().setConnerImage(mActivity, AppHelper.getCurrentUser().getAvatar(), avatarView, 5);
        } else {
            avatarView.setImageResource(R.drawable.default_user_ty);
        }
    }

    @Override
    public void refresh() {
        page = 1;
        HttpManager.get().getFriendsOfWall(page, size, new ListDataCallback(1));
    }

    @Override
    public void loadMore() {
        page++;
        HttpManager.get().getFriendsOfWall(page, size, new ListDataCallback(2));
    }

    protected List<CircleInfo> parseCircles(CircleListData result) {
        // A null response yields null; otherwise the info list of the response data is returned as
        // is.
        return result != null ? result.getData().getInfo() : null;
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        FragmentCircleAdapter adapter = new FragmentCircleAdapter(mActivity, dataList);
        adapter.addHeaderView(createHeaderView());
        return adapter;
    }

    private View createHeaderView() {
        View view = View.inflate(mActivity, R.layout.head_friend_circle, null);
        // Kept in a field so updateAvatar and the avatar event can change the image after the
        // header is built.
        avatarView = view.findViewById(R.id.iv_avatar);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing for a logged-out user; otherwise opens the user's own circle page
                // with their id and nickname as extras.
                if (AppHelper.isLoggedIn()) {
                    mActivity.startActivity(new Intent(mActivity, PersonCircleNewActivity.class)
                            .putExtra("uid", AppHelper.getUserId())
                            .putExtra("title", AppHelper.getCurrentUser().getNickname()));
                }
            }
        });
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so the three subscribers below run on the
        // main thread while the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserIconChange(AvatarEvent event) {
        updateAvatar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircleDataChange(EventBusObject.ResetEvent e) {
        refresh();
    }

    @Override
    public String getPageName() {
        return "图谜页";
    }
}
