/*
 * Shows the wallpapers of one category, fetched page by page through ApiService, with a banner
 * from AdToggleHelper.getTencentBanner placed after every twelfth wallpaper whenever one is
 * returned. start packs the CategoryPacketInfo into the intent, and initViews reads it back.
 * initData runs handleBackPress for the first page, which resets the page and ad counters; the
 * adapter callback set in initViews runs loadNextPage for each later page. Both paths feed
 * appendWallpapers, which builds the item list, advances page and compares it with pageCount, a
 * value set only by the first request's onExtraInfo.
 */
package com.ellano.wallpaper.ui.category;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl7.recycler.c.d;
import com.dl7.recycler.d.e;
import com.orhanobut.logger.Logger;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.adapter.CategoryAdapter;
import com.ellano.wallpaper.adapter.CollectWrapperAdapter;
import com.ellano.wallpaper.adapter.item.WallpaperAdItem;
import com.ellano.wallpaper.api.ApiService;
import com.ellano.wallpaper.api.OnRequestListener;
import com.ellano.wallpaper.api.bean.BannerInfo;
import com.ellano.wallpaper.api.bean.CategoryPacketInfo;
import com.ellano.wallpaper.api.bean.SearchWallpaperInfo;
import com.ellano.wallpaper.ui.base.BaseActivity;
import com.ellano.wallpaper.ui.search.SearchActivity;
import com.ellano.wallpaper.utils.AdToggleHelper;
import com.ellano.wallpaper.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 壁纸分类
 */

public class CategoryActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    /**
     * Intent extra key shared by start and initViews for the Parcelable category.
     */
    private static final String categoryKey = "CategoryKey";

    private CategoryPacketInfo category;
    private CategoryAdapter adapter;
    /**
     * Next page to request, counted from 1: after each append it already points past the page just
     * shown, so loadNextPage sends it unchanged.
     */
    private int page = 1;
    /**
     * Total page count from the server's extra info; it stays 0 until onExtraInfo runs, and at 0
     * any next-page append counts as the last page.
     */
    private float pageCount;
    /**
     * Banners inserted so far, subtracted in appendWallpapers so the every-twelve rule counts
     * wallpapers only.
     */
    private int adCount = 0;

    public static void start(Context context, CategoryPacketInfo category) {
        Intent intent = new Intent(context, CategoryActivity.class);
        intent.putExtra(categoryKey, category);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category;
    }

    @Override
    protected void initViews() {
        // getParcelableExtra returns null when the extra is absent, so a launch that bypasses
        // start leaves category null and the title line below throws.
        category = getIntent().getParcelableExtra(categoryKey);
        adapter = new CategoryAdapter(this);
        adapter.p(2);
        mTvTitle.setText(category.getName());
        mIvSearch.setVisibility(View.VISIBLE);
        CollectWrapperAdapter wrapperAdapter = new CollectWrapperAdapter(adapter);
        d.a(this, mRvList, wrapperAdapter, 3);
        // Each time the adapter fires this callback, the next page is fetched.
        adapter.a(new e() {
            @Override
            public void a() {
                loadNextPage();
            }
        });
    }

    @Override
    protected void initData() {
        handleBackPress();
    }

    /**
     * Loads the first page afresh: page and adCount go back to their starting values, so a retry
     * after a failure recounts from scratch, and showLoading covers the list until a response or
     * an error arrives.
     */
    private void handleBackPress() {
        page = 1;
        adCount = 0;
        showLoading();
        ApiService.getWallpaperList(category.getId(), page, new OnRequestListener<List<SearchWallpaperInfo>>() {
            @Override
            public void onResponse(List<SearchWallpaperInfo> response) {

                onWallpapersLoaded(response);
            }

            public void onWallpapersLoaded(List<SearchWallpaperInfo> data) {
                appendWallpapers(data, false);
                hideStatus();
            }

            @Override
            public void onFailure(String msg, int code) {
                // Retry reruns initData, which comes back here and resets page and adCount.
                showError(new EmptyLayout.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        initData();
                    }
                });
            }

            @Override
            public void onExtraInfo(Object info) {
                Logger.b(info.toString());
                // The extra info must be numeric text, or Float.parseFloat throws
                // NumberFormatException; for example, "2" gives 2.0, and with page at 2 the check
                // below holds.
                pageCount = Float.parseFloat(info.toString());
                if (page >= pageCount) {
                    adapter.h();
                }
            }
        });
    }

    private void loadNextPage() {
        // Requests the number held in page; only appendWallpapers advances it, so a failed request
        // is retried with the same page number.
        ApiService.getWallpaperList(category.getId(), page, new OnRequestListener<List<SearchWallpaperInfo>>() {
            @Override
            public void onResponse(List<SearchWallpaperInfo> response) {
                onWallpapersLoaded(response);
            }

            public void onWallpapersLoaded(List<SearchWallpaperInfo> data) {
                appendWallpapers(data, true);
                adapter.g();
            }

            @Override
            public void onFailure(String msg, int code) {
                adapter.i();
            }
        });
    }

    /**
     * Appends one page of results; loadNextPage is true for later pages and false for the first.
     */
    private void appendWallpapers(List<SearchWallpaperInfo> data, boolean loadNextPage) {
        // Running position of the wallpapers already shown, so the every-twelve rule carries
        // across pages. Example: adapter.a() at 25 with adCount 2 on a next page gives 25 - 2 - 1
        // = 22; the second new wallpaper lifts it to 24, and a banner follows that wallpaper.
        int count = adapter.a() - adCount;
        if (loadNextPage) {
            count -= 1;
        }
        List<WallpaperAdItem> wallpapers = new ArrayList<>();
        BannerInfo bannerInfo;
        for (SearchWallpaperInfo info : data) {
            count++;
            info.setPixel("340*604");
            wallpapers.add(new WallpaperAdItem(info));
            // an ad banner after every 12 wallpapers
            if (count % 12 == 0) {
                bannerInfo = AdToggleHelper.getTencentBanner();
                // With no banner returned, the slot is skipped and adCount is unchanged, so the
                // next banner is due at the next multiple of 12.
                if (bannerInfo != null) {
                    wallpapers.add(new WallpaperAdItem(bannerInfo));
                    adCount++;
                }
            }
        }
        // On a later page, reaching pageCount stops page from advancing and calls h(), while the
        // first page always advances. Example: with pageCount 3, appending page 3 calls h() and
        // page stays 3.
        if (loadNextPage && page >= pageCount) {
            adapter.h();
        } else {
            page++;
        }
        adapter.b(wallpapers);
    }

    @OnClick({R.id.iv_back, R.id.iv_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                SearchActivity.start(this, null);
                break;
            default:
                break;
        }
    }

}
