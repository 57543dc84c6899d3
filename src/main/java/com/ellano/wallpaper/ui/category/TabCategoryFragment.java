/*
 * Category tab of MainActivity: requests the category list through ApiService and hands it to
 * CategoryListAdapter, then adds a footer view and clears the loading state, with a retry offered
 * on failure. Two scroll listeners on the list report to MainActivity. One calls handleBackPress
 * whenever scrolling settles. The other sums vertical movement and shows or hides the bottom
 * navigation once the sum passes the touch slop. The search icon opens SearchActivity.
 */
package com.ellano.wallpaper.ui.category;

import android.support.annotation.z;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl7.recycler.c.d;
import com.orhanobut.logger.Logger;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.adapter.CategoryListAdapter;
import com.ellano.wallpaper.api.ApiService;
import com.ellano.wallpaper.api.OnRequestListener;
import com.ellano.wallpaper.api.bean.CategoryPacketInfo;
import com.ellano.wallpaper.ui.MainActivity;
import com.ellano.wallpaper.ui.base.BaseFragment;
import com.ellano.wallpaper.ui.search.SearchActivity;
import com.ellano.wallpaper.view.EmptyLayout;

import java.util.List;

public class TabCategoryFragment extends BaseFragment {

    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    private CategoryListAdapter adapter;
    /**
     * Vertical scroll summed since the last navigation toggle; it is reset to 0 each time it
     * passes touchSlop.
     */
    private int scrollOffset = 0;
    /**
     * Scaled touch slop for this device, so movements smaller than a deliberate drag don't toggle
     * the navigation.
     */
    private int touchSlop;
    private MainActivity mainActivity;


    @Override
    @z
    protected int getLayoutId() {
        return R.layout.fragment_tab_category;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText("分类");
        adapter = new CategoryListAdapter(context);
        d.a(context, mRvList, adapter, 2);
        mSwipeRefresh.setEnabled(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The host must be MainActivity; any other activity fails this cast with
        // ClassCastException.
        mainActivity = (MainActivity) getActivity();
        mRvList.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    mainActivity.handleBackPress();
            }
        });
        mRvList.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;

                // Example: with touchSlop 8, two scrolls of dy 5 reach 10 and pass true, while two
                // of dy -5 reach -10 and pass false. The sum then restarts, so a change of
                // direction needs a fresh run past the slop.
                if (Math.abs(scrollOffset) > touchSlop) {
                    if (scrollOffset > 0) {
                        mainActivity.setBottomNavigationShown(true);
                    } else {
                        mainActivity.setBottomNavigationShown(false);
                    }
                    scrollOffset = 0;
                }
            }
        });
    }

    @Override
    protected void initData() {
        requestCategories();
    }

    private void requestCategories() {
        showLoading();
        ApiService.getCategoryList(new OnRequestListener<List<CategoryPacketInfo>>() {
            @Override
            public void onResponse(List<CategoryPacketInfo> response) {
                onCategoriesLoaded(response);
            }

            public void onCategoriesLoaded(List<CategoryPacketInfo> result) {
                for (CategoryPacketInfo info : result) {
                    Log.i("TabCategoryFragment", info.toString());
                }
                adapter.a(result);
                // A new footer is inflated on every successful load, after the list has been
                // handed to the adapter.
                addFooter();
                hideStatus();
            }

            @Override
            public void onFailure(String msg, int code) {
                Logger.b(msg);
                showError(new EmptyLayout.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        // Retry goes back through initData to requestCategories, which shows the
                        // loading state again.
                        initData();
                    }
                });
            }
        });
    }

    private void addFooter() {
        View footView = LayoutInflater.from(context).inflate(R.layout.foot_tab_category, null);
        adapter.b(footView);
    }

    @OnClick(R.id.iv_search)
    public void onClick() {
        SearchActivity.start(context, null);
    }
}
