/*
 * Builds the home tab: three child fragments in a swipeable pager with sliding tabs, a search bar
 * that rotates hint words fetched from the server, an in-page banner loaded after a delay, an app
 * update prompt, and a no-network strip driven by connectivity broadcasts. initViews wires the
 * pager, the page listener and the broadcast receiver. initData starts the update check and the
 * search-word request, which then starts the timer rotation, and posts the banner message 3000 ms
 * later. Banner visibility depends on three shared fields, bannerOpen, currentPage and
 * isUserVisible, which the handler, the page listener and setInsideBannerVisible each update.
 * onDestroy undoes the timer, the pending message and the receiver registration.
 */
package com.ellano.wallpaper.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.z;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ao;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl7.downloaderlib.d_2;
import com.flyco.tablayout.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.api.ApiService;
import com.ellano.wallpaper.api.OnRequestListener;
import com.ellano.wallpaper.api.bean.InsideBannerInfo;
import com.ellano.wallpaper.api.bean.SearchWordInfo;
import com.ellano.wallpaper.api.bean.UpdateInfo;
import com.ellano.wallpaper.ui.base.BaseFragment;
import com.ellano.wallpaper.ui.search.SearchActivity;
import com.ellano.wallpaper.utils.AdToggleHelper;
import com.ellano.wallpaper.utils.AppUtils;
import com.ellano.wallpaper.utils.DialogHelper;
import com.ellano.wallpaper.utils.ImageLoader;
import com.ellano.wallpaper.utils.NetWorkUtils;
import com.ellano.wallpaper.utils.PreferencesUtils;
import com.ellano.wallpaper.view.textview.ScaleTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class TabHomeFragmentNew extends BaseFragment {
    @BindView(R.id.stv_search_word)
    ScaleTextView mStvSearchWord;
    @BindView(R.id.tv_up_back)
    TextView mTvUpBack;
    @BindView(R.id.iv_top_title)
    ImageView mIvTopTitle;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.ll_no_net)
    LinearLayout mLlNoNet;
    @BindView(R.id.iv_inside_banner)
    ImageView mIvInsideBanner;
    @BindView(R.id.ll_search_bar)
    LinearLayout mLlSearchBar;

    /**
     * Background timer for the hint rotation; its tasks run off the UI thread, so the view update
     * is posted back to the view.
     */
    private Timer searchTimer;
    /**
     * what code of the delayed banner message; handleMessage ignores any other code.
     */
    private static final int BANNER_MSG_WHAT = 0x7b;

    /**
     * Order must match tabTitles, because the pager position is used as the index here and
     * currentPage == 0 means the first fragment added.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private final String[] tabTitles = {"推荐", "精选", "专题"};
    /**
     * Stays null until the search-word request succeeds; rotation only starts from that callback.
     */
    private String[] searchWords;
    /**
     * Index of the hint shown last. Because it starts at 0, the first random pick never uses index
     * 0 when there are two or more words.
     */
    private int lastSearchIndex = 0;

    private NetBroadcastReceiver netReceiver;
    /**
     * True only after the handler finds a banner whose is_open text equals "true"; every
     * visibility change of mIvInsideBanner is gated on it.
     */
    private boolean bannerOpen;
    /**
     * Kept so that a click on the banner image can pass the same banner info to the click handler.
     */
    private InsideBannerInfo insideBanner;

    /**
     * Pager position last reported by onPageSelected; starts at 0 to match the pager's initial
     * page.
     */
    private int currentPage = 0;
    /**
     * Set only through setInsideBannerVisible; false until that method is first called, so the
     * banner stays hidden until then.
     */
    private boolean isUserVisible;

    @Override
    protected boolean shouldTrackPage() {
        return false;
    }

    @z
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_home_new;
    }

    @Override
    protected void initViews() {
        fragments.add(new RecommendFragment());
        fragments.add(new GreatestFragment());
        fragments.add(new SpecialFragment());
        mTabLayout.setViewPager(mViewPager, tabTitles, (FragmentActivity) context, fragments);

        mAppBar.a(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                ao.b(mTvUpBack, verticalOffset);
                ao.b(mLlNoNet, verticalOffset);
            }
        });
        mViewPager.a(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPage = position;
                // Casts each page to BaseFragment and maps a default status above 10000 to true
                // and anything else to false.
                if (((BaseFragment) fragments.get(position)).getDefaultStatus() > 10000) {
                    trackPage(true);
                } else {
                    trackPage(false);
                }
                if (position == 0) {
                    MobclickAgent.onEvent(context, "new_home_recommond", "推荐按钮");
                } else if (position == 1) {
                    MobclickAgent.onEvent(context, "new_home_great", "精选按钮");
                } else if (position == 2) {
                    MobclickAgent.onEvent(context, "new_home_special", "专题按钮");
                }
                // Only changes the banner when it is open and visible to the user, showing it on
                // position 0 and hiding it on every other page.
                if (bannerOpen && isUserVisible) {
                    mIvInsideBanner.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
        // With three pages a limit of 3 keeps every page alive, so switching tabs does not
        // recreate the child fragments.
        mViewPager.setOffscreenPageLimit(3);
        netReceiver = new NetBroadcastReceiver();
        // Must stay paired with unregisterReceiver in onDestroy; initViews is where the receiver
        // is created and registered.
        context.registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // onPageSelected does not fire for the initial page, so the first tab's event is sent here
        // once.
        MobclickAgent.onEvent(context, "new_home_recommond", "推荐按钮");
    }

    /**
     * 页面切换后的回调，目前不做处理
     *
     * @param status 当前页的状态值是否大于10000
     */
    public void trackPage(boolean status) {
    }

    @Override
    protected void initData() {
        // The update request is made only when the stored preference says a check is due.
        if (PreferencesUtils.isNeedUpdate(context)) {
            checkAppUpdate();
        }
        // On success every item's name is copied into searchWords in list order before rotation
        // starts; a failure is ignored, so no hints rotate.
        ApiService.getSearchWords(new OnRequestListener<List<SearchWordInfo>>() {
            @Override
            public void onResponse(List<SearchWordInfo> data) {
                searchWords = new String[data.size()];
                for (int i = 0; i < data.size(); i++) {
                    searchWords[i] = data.get(i).getName();
                }
                startSearchWordRotation();
            }

            @Override
            public void onFailure(String msg, int errorNo) {

            }
        });
        // The banner lookup is delayed 3000 ms; onDestroy removes the message if the fragment goes
        // away first.
        handler.sendEmptyMessageDelayed(BANNER_MSG_WHAT, 3000);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == BANNER_MSG_WHAT) {
                insideBanner = AdToggleHelper.getInsideBanner("0923107915");
                if (insideBanner != null) {
                    // Any is_open value other than the exact string "true" leaves the banner
                    // closed. A null banner leaves bannerOpen at its previous value.
                    bannerOpen = insideBanner.getIs_open().equals("true");
                    if (bannerOpen) {
                        ImageLoader.loadCenterCrop(context, insideBanner.getAdthumb(), mIvInsideBanner);
                        // The banner appears at once only on page 0 with the user viewing;
                        // otherwise onPageSelected or setInsideBannerVisible shows it later.
                        if (currentPage == 0 && isUserVisible) {
                            mIvInsideBanner.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    };

    /**
     * 开启搜索词轮播
     */
    private void startSearchWordRotation() {
        if (searchTimer != null) {
            searchTimer.cancel();
        } else {
            searchTimer = new Timer();
        }
        // First tick after 500 ms, then one every 5000 ms.
        searchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // An empty word list makes each tick do nothing, so the bar keeps its current
                // text.
                if (searchWords.length > 0) {
                    final String searchWord;
                    if (searchWords.length > 1) {
                        // The generator is seeded with the current time. With more than one word
                        // it redraws until the index differs from the last one; for example, with
                        // two words and lastSearchIndex 1 only index 0 is accepted.
                        Random random = new Random(System.currentTimeMillis());
                        int index = random.nextInt(searchWords.length);
                        while (index == lastSearchIndex) {
                            index = random.nextInt(searchWords.length);
                        }
                        searchWord = searchWords[index];
                        lastSearchIndex = index;
                    } else {
                        searchWord = searchWords[0];
                    }
                    // The timer thread cannot touch the view, so the new text is posted to the
                    // view's thread.
                    mStvSearchWord.post(new Runnable() {
                        @Override
                        public void run() {
                            mStvSearchWord.setAnimationText(searchWord);
                        }
                    });
                }
            }
        }, 500, 5000);
    }

    /**
     * 检查版本是否更新
     */
    private void checkAppUpdate() {
        // Sends the current version name; a response always leads to the download dialog, and a
        // failure is only logged.
        ApiService.checkUpdate(AppUtils.getAppVersionName(context), new OnRequestListener<UpdateInfo>() {
            @Override
            public void onResponse(UpdateInfo data) {
                handleUpdate(data);
            }

            private void handleUpdate(final UpdateInfo info) {
                com.orhanobut.logger.e.e(info.toString());
                // Passes isUpload == 1 as the dialog's boolean flag along with the apk value and
                // the description.
                DialogHelper.showDownload(context, info.getApk(), info.getDescription(),
                        info.getIsUpload() == 1, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // After dismissal, the host activity is finished only when
                                // isUpload is 1 and d_2.a returns false for the apk value and
                                // "wallpaper.apk".
                                if (info.getIsUpload() == 1 && !d_2.a(info.getApk(), "wallpaper.apk")) {
                                    getActivity().finish();
                                }
                            }
                        });
            }

            @Override
            public void onFailure(String msg, int errorNo) {
                com.orhanobut.logger.e.b(msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops the rotation, drops any pending banner message and unregisters the receiver before
        // the base class destroys the fragment.
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        context.unregisterReceiver(netReceiver);
        super.onDestroy();
    }

    @OnClick({R.id.ll_search_bar, R.id.ll_no_net, R.id.iv_inside_banner})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search_bar:
                // Opens search with the hint currently shown in the bar.
                SearchActivity.start(context, mStvSearchWord.getText().toString());
                break;
            case R.id.ll_no_net:
                // The no-network strip opens the system settings screen.
                startActivity(new Intent(Settings.ACTION_SETTINGS));
                break;
            case R.id.iv_inside_banner:
                MobclickAgent.onEvent(context, "banner_home_float", "首页悬浮球");
                // Forwards the banner info stored by the handler; the image can only be shown
                // after that info was loaded and found open.
                AdToggleHelper.handleBannerClick(context, insideBanner);
                break;
        }
    }

    public class NetBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores any broadcast whose action is not the connectivity change. The strip is
            // hidden when a network is available and shown otherwise.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                //有网络连接的状态
                boolean netWordState = NetWorkUtils.isNetworkAvailable(context);
                mLlNoNet.setVisibility(netWordState ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Always records the new visibility. When the banner is open, it is shown only if visible is
     * true and the current page is 0, and hidden otherwise. When the banner is not open only the
     * flag is stored, and the handler reads it later.
     */
    public void setInsideBannerVisible(boolean visible) {
        isUserVisible = visible;
        if (bannerOpen) {
            if (visible && currentPage == 0) {
                if (mIvInsideBanner.getVisibility() == View.GONE) {
                    mIvInsideBanner.setVisibility(View.VISIBLE);
                }
            } else {
                if (mIvInsideBanner.getVisibility() == View.VISIBLE) {
                    mIvInsideBanner.setVisibility(View.GONE);
                }
            }
        }
    }
}
