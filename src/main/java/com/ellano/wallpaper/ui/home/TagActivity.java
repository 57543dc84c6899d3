/*
 * Shows a paged wallpaper grid for one tag taken from the launching intent, places ad items
 * between the wallpapers, and lets a logged-in user follow or unfollow the tag. initData loads
 * page 1 through handleBackPress, and the adapter callback loads later pages through loadNextPage.
 * Both paths feed appendWallpapers, which inserts the ads and advances page. The follow control
 * calls toggleFollow, which uses followRequesting to allow one request at a time; on success it
 * updates TagFollowHelper and collapses the follow panel. finish returns the tag as a result when
 * it is not followed.
 */
package com.ellano.wallpaper.ui.home;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl7.tag.TagView;
import com.umeng.analytics.MobclickAgent;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.WallpaperApplication;
import com.ellano.wallpaper.adapter.item.WallpaperAdItem;
import com.ellano.wallpaper.adapter.CollectWrapperAdapter;
import com.ellano.wallpaper.adapter.CategoryAdapter;
import com.ellano.wallpaper.api.ApiService;
import com.ellano.wallpaper.api.OnRequestListener;
import com.ellano.wallpaper.api.bean.BannerInfo;
import com.ellano.wallpaper.api.bean.SearchWallpaperInfo;
import com.ellano.wallpaper.api.bean.TagInfo;
import com.ellano.wallpaper.api.bean.UserInfo;
import com.ellano.wallpaper.ui.base.BaseActivity;
import com.ellano.wallpaper.ui.me.LoginActivity;
import com.ellano.wallpaper.ui.me.collect.FollowActivity;
import com.ellano.wallpaper.ui.search.SearchActivity;
import com.ellano.wallpaper.utils.AdToggleHelper;
import com.ellano.wallpaper.utils.AnimateHelper;
import com.ellano.wallpaper.utils.TagFollowHelper;
import com.ellano.wallpaper.utils.ToastUtils;
import com.ellano.wallpaper.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签壁纸列表页
 */
public class TagActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_tag_name)
    TextView mTvTagName;
    @BindView(R.id.rv_wallpaper_list)
    RecyclerView mRvWallpaperList;
    @BindView(R.id.tag_follow)
    TagView mTagFollow;
    @BindView(R.id.fl_follow_layout)
    FrameLayout mFlFollowLayout;

    /**
     * Intent extra keys shared by the start methods and initViews.
     */
    private static final String TAG_KEY = "TagKey";
    private static final String SHOW_FOLLOW_KEY = "ShowFollowKey";
    private TagInfo tagInfo;
    private CategoryAdapter wallpaperAdapter;
    /**
     * Count of ad items inserted so far; appendWallpapers subtracts it from the adapter count to
     * count wallpapers only. It is reset on each first-page load.
     */
    private int adCount = 0;
    /**
     * Next page to request; it starts at 1 and appendWallpapers advances it after each load that
     * does not reach the last page.
     */
    private int page = 1;
    /**
     * Page count parsed from the first-page response's extra info; it stays 0 until then.
     */
    private float maxPage;
    private boolean showFollow;
    // 用户登录信息
    private UserInfo userInfo;
    /**
     * True while a follow or unfollow request is pending, so repeated taps send no further
     * requests.
     */
    private boolean followRequesting = false;

    /**
     * Launches with request code 12353. The context must be an Activity or the cast fails;
     * showFollow is not set, so it defaults to true.
     */
    public static void startForResult(Context context, TagInfo tagInfo) {
        Intent intent = new Intent(context, TagActivity.class);
        intent.putExtra(TAG_KEY, tagInfo);
        ((Activity) context).startActivityForResult(intent, 12353);
    }

    public static void start(Context context, TagInfo tagInfo, boolean showFollow) {
        Intent intent = new Intent(context, TagActivity.class);
        intent.putExtra(TAG_KEY, tagInfo);
        intent.putExtra(SHOW_FOLLOW_KEY, showFollow);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tag;
    }

    @Override
    protected void initViews() {
        // The tag extra is required: its name sets the title and is the query for every page
        // request.
        tagInfo = getIntent().getParcelableExtra(TAG_KEY);
        showFollow = getIntent().getBooleanExtra(SHOW_FOLLOW_KEY, true);
        if (!showFollow) {
            mFlFollowLayout.setVisibility(View.GONE);
        }
        mTvTitle.setText(tagInfo.getName());
        // The initial checked state comes from the locally stored follow list.
        updateFollowState(TagFollowHelper.isInMyFollow(tagInfo));

        wallpaperAdapter = new CategoryAdapter(this);
        wallpaperAdapter.p(2);
        CollectWrapperAdapter wrapperAdapter = new CollectWrapperAdapter(wallpaperAdapter);
        com.dl7.recycler.c.d.a(this, mRvWallpaperList, wrapperAdapter, 3);
        // The adapter's callback a starts loading the next page.
        wallpaperAdapter.a(new com.dl7.recycler.d.e() {
            @Override
            public void a() {
                loadNextPage();
            }
        });
        mTagFollow.setTagClickListener(new TagView.b() {
            @Override
            public void onTagClick(int position, String text, int status) {
                // Requests the opposite of the state reported by mTagFollow.a().
                toggleFollow(!mTagFollow.a());
            }
        });
    }

    @Override
    protected void initData() {
        // Starting the first-page load here lets the retry button restart it by calling initData
        // again.
        handleBackPress();
    }

    /**
     * Resets page and adCount so that any retry starts again from page 1 with a clean ad count,
     * then shows the loading state until page 1 arrives.
     */
    private void handleBackPress() {
        page = 1;
        adCount = 0;
        showLoading();
        ApiService.searchPicture(tagInfo.getName(), page, new OnRequestListener<List<SearchWallpaperInfo>>() {
            @Override
            public void onResponse(List<SearchWallpaperInfo> data) {
                onFirstPageLoaded(data);
            }

            private void onFirstPageLoaded(List<SearchWallpaperInfo> wallpaperInfos) {
                appendWallpapers(wallpaperInfos, false);
                hideStatus();
            }

            @Override
            public void onFailure(String msg, int errorNo) {
                showError(new EmptyLayout.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        initData();
                    }
                });
            }

            @Override
            public void onExtraInfo(Object data) {
                // The extra info is parsed as a float page count. If page has already reached it,
                // for example "1" while page is 1, the adapter's h() is called.
                maxPage = Float.parseFloat(data.toString());
                if (page >= maxPage) {
                    wallpaperAdapter.h();
                }
            }
        });
    }

    private void loadNextPage() {
        // Requests the current page, which appendWallpapers already advanced after the previous
        // load.
        ApiService.searchPicture(tagInfo.getName(), page, new OnRequestListener<List<SearchWallpaperInfo>>() {
            @Override
            public void onResponse(List<SearchWallpaperInfo> data) {
                onNextPageLoaded(data);
            }

            private void onNextPageLoaded(List<SearchWallpaperInfo> wallpaperInfos) {
                appendWallpapers(wallpaperInfos, true);
                // On success the adapter's g() runs after the new items are added; on failure i()
                // is called.
                wallpaperAdapter.g();
            }

            @Override
            public void onFailure(String msg, int errorNo) {
                wallpaperAdapter.i();
            }
        });
    }

    /**
     * 拼接壁纸图片(主要是需要添加广告)
     *
     * @param wallpapers  壁纸加列表
     * @param isAppending 是否是增量的
     */
    private void appendWallpapers(List<SearchWallpaperInfo> wallpapers, boolean isAppending) {
        // Counts wallpapers already shown: if a() returns 32 and adCount is 2, dataCount starts at
        // 30, or at 29 when appending.
        int dataCount = wallpaperAdapter.a() - adCount;
        if (isAppending) {
            // 增量加载时少计一项
            dataCount--;
        }
        List<WallpaperAdItem> itemList = new ArrayList<>();
        for (SearchWallpaperInfo info : wallpapers) {
            // Each wallpaper's pixel value is set to "340*604" before it is wrapped.
            info.setPixel("340*604");
            itemList.add(new WallpaperAdItem(info));
            dataCount++;
            // An ad follows every wallpaper that brings dataCount to a multiple of 12. A first
            // page of 20 wallpapers starting from 0 gets one ad, after the 12th wallpaper.
            if (dataCount % 12 == 0) {
                BannerInfo bannerInfo = AdToggleHelper.getTencentBanner();
                // If no banner is available the slot is skipped and adCount is unchanged, so the
                // next ad still falls on the next multiple of 12.
                if (bannerInfo != null) {
                    itemList.add(new WallpaperAdItem(bannerInfo));
                    adCount++;
                }
            }
        }
        // Only an appended page at or beyond maxPage stops paging through h(); a first-page load
        // always advances page, from 1 to 2.
        if (isAppending && page >= maxPage) {
            wallpaperAdapter.h();
        } else {
            page++;
        }
        wallpaperAdapter.b(itemList);
    }

    /**
     * Sets the switch and the prompt text; when followed, the text asks the user to open the
     * follow list, which a click on it does.
     */
    private void updateFollowState(boolean isFollow) {
        mTagFollow.setChecked(isFollow);
        if (isFollow) {
            mTvTagName.setText("点击查看【我的关注】");
        } else {
            mTvTagName.setText("是否关注" + tagInfo.getName() + "标签");
        }
    }

    private void animateFollowPanel(final boolean isFollow) {
        // Collapses the follow panel from its current height to 0 over 700 ms and applies the new
        // follow state once the animated height falls below 10.
        AnimateHelper.doClipViewHeight(mFlFollowLayout, mFlFollowLayout.getHeight(), 0, 700, true, new ValueAnimator.AnimatorUpdateListener() {
            private boolean hasStartAnim = false;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int height = (int) valueAnimator.getAnimatedValue();
                if (height < 10 && !hasStartAnim) {
                    updateFollowState(isFollow);
                }
            }
        });
    }

    private void toggleFollow(final boolean isFollow) {
        // Reads the login info once and keeps it. Without a login it opens the login page and
        // sends no request.
        if (userInfo == null) {
            userInfo = WallpaperApplication.getUserInfo();
            if (userInfo == null) {
                // 未登录则跳转登录页
                LoginActivity.start(this);
                return;
            }
        }
        // The flag is cleared on both success and failure of either request, so the next tap is
        // allowed again.
        if (!followRequesting) {
            followRequesting = true;
            if (isFollow) {
                MobclickAgent.onEvent(this, "tagfollow", "标签关注");
                ApiService.tagDoFollow(userInfo.getUser_id(), userInfo.getToken(), tagInfo.getName(), new OnRequestListener<TagInfo>() {
                    @Override
                    public void onResponse(TagInfo data) {
                        onFollowSuccess(data);
                    }

                    private void onFollowSuccess(TagInfo tagInfo) {
                        followRequesting = false;
                        // The callback parameter is also named tagInfo, so the activity's own tag
                        // is named explicitly here.
                        TagFollowHelper.addFollowTag(TagActivity.this.tagInfo);
                        animateFollowPanel(true);
                    }

                    @Override
                    public void onFailure(String msg, int errorNo) {
                        ToastUtils.showToast("关注失败，请重试");
                        followRequesting = false;
                    }
                });
            } else {
                MobclickAgent.onEvent(this, "tagcancel", "标签取消");
                ApiService.tagCancelFollow(userInfo.getUser_id(), userInfo.getToken(), tagInfo.getName(), new OnRequestListener<String>() {
                    @Override
                    public void onResponse(String data) {
                        onUnfollowSuccess(data);
                    }

                    private void onUnfollowSuccess(String tagName) {
                        followRequesting = false;
                        // This callback has no parameter named tagInfo, so this is the activity's
                        // tag.
                        TagFollowHelper.removeFollowTag(tagInfo);
                        animateFollowPanel(false);
                    }

                    @Override
                    public void onFailure(String msg, int errorNo) {
                        ToastUtils.showToast("取消关注失败，请重试");
                        followRequesting = false;
                    }
                });
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_search, R.id.tv_tag_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                // Opens search with no initial query.
                SearchActivity.start(this, null);
                break;
            case R.id.tv_tag_name:
                FollowActivity.start(this, 0);
                break;
        }
    }

    @Override
    public void finish() {
        // A result with the tag under "FollowTagKey" is set only when the tag is not in the follow
        // list; otherwise no result is set here.
        if (!TagFollowHelper.isInMyFollow(tagInfo)) {
            Intent intent = new Intent();
            intent.putExtra("FollowTagKey", tagInfo);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }
}
