/*
 * Shows one special: a header with its banner, title, description and a follow toggle, above a
 * paged list of its wallpapers from ApiService.getSpecialPicture. start passes the SpecialInfo as
 * an extra, initViews reads it and builds the adapters and header, initData calls handleBackPress
 * to load page 1, and the adapter's load-more callback drives loadNextPage. currentPage and
 * totalPages are shared by both loaders and appendWallpapers, while followRequesting keeps follow
 * requests one at a time. On finish the special is handed back to the caller when it is not in the
 * follow list.
 */
package com.ellano.wallpaper.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.UMShareAPI;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.WallpaperApplication;
import com.ellano.wallpaper.adapter.CollectWrapperAdapter;
import com.ellano.wallpaper.adapter.WallpaperAdapter;
import com.ellano.wallpaper.api.ApiService;
import com.ellano.wallpaper.api.OnRequestListener;
import com.ellano.wallpaper.api.bean.SearchWallpaperInfo;
import com.ellano.wallpaper.api.bean.SpecialInfo;
import com.ellano.wallpaper.ui.base.BaseActivity;
import com.ellano.wallpaper.ui.me.LoginActivity;
import com.ellano.wallpaper.utils.DefIconFactory;
import com.ellano.wallpaper.utils.ImageLoader;
import com.ellano.wallpaper.utils.SpecialFollowHelper;
import com.ellano.wallpaper.utils.ToastUtils;
import com.ellano.wallpaper.view.EmptyLayout;
import com.ellano.wallpaper.view.SimpleButton;
import com.ellano.wallpaper.view.dialog.ShareBottomDialog;

import java.util.List;

/**
 * 此类描述的是：专辑详情页
 * <p>
 */

public class SpecialActivity extends BaseActivity {

    /**
     * Intent extra key under which start stores the SpecialInfo and initViews reads it back.
     */
    private static final String SPECIAL_KEY = "SpecialKey";
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    private WallpaperAdapter wallpaperAdapter;
    /**
     * Next page to request; starts at 1 and is advanced by appendWallpapers after the pages it
     * accepts.
     */
    private int currentPage = 1;
    /**
     * Page count parsed from the first-page request's extra info and compared with currentPage to
     * decide when paging stops.
     */
    private float totalPages;
    private SpecialInfo specialInfo;
    /**
     * True while a follow or unfollow request is in flight, so repeated taps on the follow button
     * send no second request.
     */
    private boolean followRequesting = false;
    private SimpleButton followButton;
    private ImageView bannerView;

    /**
     * The context is cast to Activity, so it must be one; the result comes back to the caller's
     * onActivityResult under request code 12354.
     */
    public static void start(Context activity, SpecialInfo info) {
        Intent intent = new Intent(activity, SpecialActivity.class);
        intent.putExtra(SPECIAL_KEY, info);
        ((Activity) activity).startActivityForResult(intent, 12354);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_special;
    }

    @Override
    protected void initViews() {
        // Every later step reads this special (id, banner, title, description), and it comes only
        // from the extra put by start.
        specialInfo = getIntent().getParcelableExtra(SPECIAL_KEY);
        if (specialInfo == null) {
            return;
        }
        wallpaperAdapter = new WallpaperAdapter(this);
        wallpaperAdapter.p(1);

        CollectWrapperAdapter wrapperAdapter = new CollectWrapperAdapter(wallpaperAdapter);
        com.dl7.recycler.c.d.a(this, mRvList, wrapperAdapter, 3);

        // Called by the adapter when more items are wanted; loadNextPage requests currentPage,
        // which the previous append already advanced.
        wallpaperAdapter.a(new com.dl7.recycler.d.e() {
            @Override
            public void a() {
                loadNextPage();
            }
        });
        addHeaderView();
    }

    @Override
    protected void initData() {
        handleBackPress();
    }

    /**
     * Loads the first page: resets currentPage to 1 and shows the loading state until the response
     * or failure arrives.
     */
    private void handleBackPress() {
        currentPage = 1;
        showLoading();
        ApiService.getSpecialPicture(specialInfo.getId(), currentPage, new OnRequestListener() {

            @Override
            public void onResponse(Object response) {
                handleWallpapers((List<SearchWallpaperInfo>) response);
            }

            private void handleWallpapers(List<SearchWallpaperInfo> list) {
                appendWallpapers(list, false);
                hideStatus();
            }

            @Override
            public void onFailure(String msg, int code) {
                showError(new EmptyLayout.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        // Retry goes through initData, which calls handleBackPress again and so
                        // starts over from page 1.
                        initData();
                    }
                });
            }

            @Override
            public void onExtraInfo(Object extraInfo) {
                // The extra info's text must parse as a number, or Float.parseFloat throws
                // NumberFormatException; for example "3" gives 3.0.
                totalPages = Float.parseFloat(extraInfo.toString());
                if (currentPage >= totalPages) {
                    wallpaperAdapter.h();
                }
            }
        });
    }

    /**
     * Requests currentPage without resetting it; on success the items are appended and g() is
     * called, on failure only i() is called and currentPage is unchanged, so the same page is
     * requested next time.
     */
    private void loadNextPage() {
        ApiService.getSpecialPicture(specialInfo.getId(), currentPage, new OnRequestListener() {

            @Override
            public void onResponse(Object response) {
                handleWallpapers((List<SearchWallpaperInfo>) response);
            }

            private void handleWallpapers(List<SearchWallpaperInfo> list) {
                appendWallpapers(list, true);
                wallpaperAdapter.g();
            }

            @Override
            public void onFailure(String msg, int code) {
                wallpaperAdapter.i();
            }

        });
    }

    /**
     * Trace with totalPages 3: the first load (isLoadMore false) always increments, so currentPage
     * goes from 1 to 2; a load-more of page 2 finds 2 < 3 and moves to 3; a load-more of page 3
     * finds 3 >= 3, calls h() and leaves currentPage at 3.
     */
    private void appendWallpapers(List<SearchWallpaperInfo> list, boolean isLoadMore) {
        for (SearchWallpaperInfo wallpaper : list) {
            // Every item gets the same fixed pixel string before it is handed to the adapter.
            wallpaper.setPixel("340*604");
        }

        wallpaperAdapter.b(list);
        if (isLoadMore && currentPage >= totalPages) {
            wallpaperAdapter.h();
        } else {
            currentPage++;
        }
    }

    private void addHeaderView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.head_special, null);
        bannerView = (ImageView) headView.findViewById(R.id.iv_banner);
        ImageLoader.loadCenterCrop(this, specialInfo.getBanner(), bannerView, DefIconFactory.provideIcon());
        followButton = (SimpleButton) headView.findViewById(R.id.sb_follow);
        // The initial checked state comes from the follow list kept by SpecialFollowHelper, not
        // from a server request.
        followButton.setChecked(SpecialFollowHelper.isInMyFollow(specialInfo));

        TextView title = (TextView) headView.findViewById(R.id.tv_title);
        TextView desc = (TextView) headView.findViewById(R.id.tv_desc);
        title.setText(specialInfo.getTitle());
        desc.setText(specialInfo.getDescription());
        wallpaperAdapter.a(headView);

        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFollow();
            }
        });
    }

    /**
     * Needs a logged-in user, otherwise it opens LoginActivity and sends nothing. The button's
     * checked state picks the request: checked sends cancelFollow, unchecked sends doFollow. On
     * success the button and SpecialFollowHelper's list are updated together, so they stay in
     * step.
     */
    private void toggleFollow() {
        if (!WallpaperApplication.isLogin()) {
            LoginActivity.start(this);
            return;
        }
        if (followRequesting) {
            return;
        }
        followRequesting = true;
        int userId = WallpaperApplication.getUserInfo().getUser_id();
        String token = WallpaperApplication.getUserInfo().getToken();
        if (followButton.isChecked()) {
            ApiService.cancelFollow(userId, token, "special", specialInfo.getId(), new OnRequestListener() {
                @Override
                public void onResponse(Object response) {
                    handleResult((String) response);
                }

                private void handleResult(String response) {
                    followButton.setChecked(false);
                    SpecialFollowHelper.removeFollow(specialInfo);
                    followRequesting = false;
                    ToastUtils.showToast("取消关注成功");
                }

                @Override
                public void onFailure(String msg, int code) {
                    ToastUtils.showToast(msg);
                    // The flag is cleared on failure as well as on success; otherwise the button
                    // would stay locked for the rest of this screen.
                    followRequesting = false;
                }
            });
        } else {
            ApiService.doFollow(userId, token, "special", specialInfo.getId(), new OnRequestListener() {
                @Override
                public void onResponse(Object response) {
                    handleResult((String) response);
                }

                private void handleResult(String response) {
                    followButton.setChecked(true);
                    SpecialFollowHelper.addFollow(specialInfo);
                    followRequesting = false;
                    ToastUtils.showToast("关注成功");
                }

                @Override
                public void onFailure(String msg, int code) {
                    ToastUtils.showToast(msg);
                    followRequesting = false;
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the share API held for this activity before the base teardown runs.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.iv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // Shares the special's banner image through the bottom dialog.
                ShareBottomDialog dialog = new ShareBottomDialog(this, specialInfo.getBanner(), true);
                dialog.show();
                break;
        }
    }

    @Override
    public void finish() {
        // A result is set only when the special is not in the follow list; when it is followed, no
        // result is set here.
        if (!SpecialFollowHelper.isInMyFollow(specialInfo)) {
            Intent intent = new Intent();
            intent.putExtra("FollowSpecialKey", specialInfo);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every activity result is passed on to the share SDK after the base handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
    }
}
