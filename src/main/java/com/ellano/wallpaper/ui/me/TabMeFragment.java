/*
 * Builds the "Me" tab screen. A header shows the logged-in user's avatar and nickname, or a login
 * prompt. Below it are rows that open the collection, follow, download, interest, feedback, advice
 * and about screens, plus a row that clears the image cache. Views are bound through ButterKnife
 * fields, and every tap goes through the single onClick switch. trackPage fills the header from
 * initData, and again each time an AvatarEvent is delivered while the fragment is registered on
 * EventBus (from onCreate to onDestroy). onResume refreshes the cache size and the two reminder
 * dots.
 */
package com.ellano.wallpaper.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.z;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.WallpaperApplication;
import com.ellano.wallpaper.api.bean.UserInfo;
import com.ellano.wallpaper.local.event.AvatarEvent;
import com.ellano.wallpaper.ui.base.BaseFragment;
import com.ellano.wallpaper.ui.circle.HomepageActivity;
import com.ellano.wallpaper.ui.me.collect.CollectActivity;
import com.ellano.wallpaper.ui.me.collect.FollowActivity;
import com.ellano.wallpaper.utils.ImageLoader;
import com.ellano.wallpaper.utils.PreferencesUtils;
import com.ellano.wallpaper.utils.TagFollowHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabMeFragment extends BaseFragment {

    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;

    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.ll_me_post)
    LinearLayout mLlMePost;
    @BindView(R.id.ll_me_collect)
    LinearLayout mLlMeCollect;
    @BindView(R.id.ll_me_download)
    LinearLayout mLlMeDownload;
    @BindView(R.id.ll_me_like)
    LinearLayout mLlMeLike;
    @BindView(R.id.tv_cache)
    TextView mTvCache;
    @BindView(R.id.ll_me_advise)
    LinearLayout mLlMeAdvise;
    @BindView(R.id.ll_me_about)
    LinearLayout mLlMeAbout;
    @BindView(R.id.iv_remind)
    ImageView mIvRemind;
    @BindView(R.id.ll_me_clean)
    LinearLayout mLlMeClean;
    @BindView(R.id.iv_remind_dot)
    ImageView mIvRemindDot;
    @BindView(R.id.ll_me_follow)
    LinearLayout mLlMeFollow;
    @BindView(R.id.iv_follow_dot)
    ImageView mIvFollowDot;
    /**
     * Snapshot of the logged-in user, taken by trackPage. It is set back to null on logout so no
     * stale profile is kept.
     */
    private UserInfo userInfo;


    @z
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_me;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // Fills the header from the login state at load time; later changes reach the header only
        // through onEventMainThread.
        trackPage(WallpaperApplication.isLogin());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a cache size, feedback reply or tag-follow change made on
        // another screen shows as soon as the user comes back here.
        mTvCache.setText(ImageLoader.getCacheSize());
        // The dot is visible only while the stored feedback-update flag is true. GONE removes it
        // from layout instead of leaving an empty gap.
        mIvRemindDot.setVisibility(PreferencesUtils.getFeedbackUpdate(context) ? View.VISIBLE : View.GONE);
        mIvFollowDot.setVisibility(TagFollowHelper.isFollowUpdated()?View.VISIBLE:View.GONE);
    }


    @OnClick({R.id.iv_avatar, R.id.tv_nickname, R.id.ll_me_post, R.id.ll_me_collect, R.id.ll_me_download, R.id.ll_me_like, R.id.ll_me_clean,
            R.id.ll_me_advise, R.id.ll_me_about,R.id.iv_remind,R.id.ll_me_follow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_remind://意见反馈点击事件
                FeedbackActivity.start(context);
                break;
            // Avatar and nickname share one target. A logged-in user opens the profile screen and
            // anyone else opens the login screen, both started for a result.
            case R.id.iv_avatar:
            case R.id.tv_nickname:
                if (WallpaperApplication.isLogin()) {
                    PersonActivity.startForResult(this);
                } else {
                    LoginActivity.startForResult(this);

                }
                break;
            case R.id.ll_me_post:
                // Login is checked first because the uploads page is opened with the current
                // user's id, which is read from getUserInfo.
                if (WallpaperApplication.isLogin()) {
                    HomepageActivity.startUploads(context,WallpaperApplication.getUserInfo().getUser_id());
                } else {
                    LoginActivity.startForResult(this);
                }
                break;
            case R.id.ll_me_collect:
                CollectActivity.start(context);
                break;
            case R.id.ll_me_follow://我的关注
                FollowActivity.start(context,0);
                break;
            case R.id.ll_me_download:
                DownloadActivity.start(context);
                break;
            case R.id.ll_me_like:
                InterestActivity.start(context, false);
                break;
            case R.id.ll_me_clean://清理缓存
                ImageLoader.clearImageAllCache(context);
                // The label is set to 0M directly instead of re-measuring the cache, so it reads
                // empty at once without waiting for the next onResume.
                mTvCache.setText("0M");
                // Records a "clearcache" analytics event whose label means "clear cache".
                MobclickAgent.onEvent(context, "clearcache", "清理缓存");
                break;
            case R.id.ll_me_advise:
                AdviseActivity.start(context);
                break;
            case R.id.ll_me_about:
                AboutActivity.start(context);
                break;
        }
    }


    /**
     * Rebuilds the header from the login flag. When logged in, it loads the avatar center-cropped
     * with bg_kongtai as placeholder and shows the nickname. When logged out, it shows the app
     * logo and the text "please log in".
     */
    private void trackPage(boolean isLogin) {
        if (isLogin) {
            userInfo = WallpaperApplication.getUserInfo();
            ImageLoader.loadCenterCrop(context, userInfo.getAvatar(), mIvAvatar, R.mipmap.bg_kongtai);
            mTvNickname.setText(userInfo.getNickname());
        } else {
            userInfo = null;
            mIvAvatar.setImageResource(R.mipmap.ic_me_logo);
            mTvNickname.setText("请登录");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids a second register call, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so nothing more is delivered to a fragment being torn
        // down. The check skips an instance that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * MAIN mode runs the handler on the UI thread, which trackPage needs because it touches views.
     * The event's contents are ignored and the login state is read afresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AvatarEvent avatarEvent) {
        trackPage(WallpaperApplication.isLogin());
    }

}
