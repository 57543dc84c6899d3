/*
 * Shows the signed-in user's followed tags and, in some cases, a list of wallpaper collections in
 * their place. loadFollowTags shows the tag RecyclerView and fills it from TagFollowHelper's
 * cached follows or from ApiService.tagMyFollow. Error code 201, extra info from that request, or
 * unfollowing down to the last tag calls loadCollects, which hides the tag list and fills the
 * wallpaper list from ApiService.getCollectChange. Unfollowing runs through the tag adapter's item
 * callback, which calls cancelFollowTag unless removeTag has set skipUnfollow first.
 */
package com.ellano.wallpaper.ui.me.collect;

import android.support.annotation.z;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.e;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.WallpaperApplication;
import com.ellano.wallpaper.adapter.CollectAdapter;
import com.ellano.wallpaper.adapter.CollectWrapperAdapter;
import com.ellano.wallpaper.adapter.TagFollowAdapter;
import com.ellano.wallpaper.api.ApiService;
import com.ellano.wallpaper.api.OnRequestListener;
import com.ellano.wallpaper.api.bean.CollectInfo;
import com.ellano.wallpaper.api.bean.TagInfo;
import com.ellano.wallpaper.ui.base.BaseEditFragment;
import com.ellano.wallpaper.utils.TagFollowHelper;
import com.ellano.wallpaper.utils.ToastUtils;
import com.ellano.wallpaper.view.EmptyLayout;

import java.util.List;

import jp.wasabeef.recyclerview.b.n;

public class TagFollowFragment extends BaseEditFragment {
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.rv_wallpaper_list)
    RecyclerView mRvWallpaperList;
    private TagFollowAdapter tagAdapter;
    private CollectAdapter collectAdapter;
    private TextView tvChange;
    /**
     * Set only by removeTag; the item callback reads it once and always resets it to false, so it
     * skips the cancel request for exactly one callback.
     */
    private boolean skipUnfollow = false;

    @z
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tag_follow;
    }

    @Override
    protected void initViews() {
        //初始化标签recycler
        tagAdapter = new TagFollowAdapter(context);
        com.dl7.recycler.c.d.a(context, mRvList, tagAdapter, 4);
        setupRecyclerView(mRvList, tagAdapter);
        mRvList.setItemAnimator(new n());
        // Reads the tag at position from q() and passes it to cancelFollowTag, which unfollows on
        // the server and only then drops the tag from TagFollowHelper's cache.
        tagAdapter.a(new com.dl7.recycler.d.d() {
            @Override
            public void a(int position) {
                //取消关注
                if (!skipUnfollow) {
                    cancelFollowTag(tagAdapter.q().get(position));
                }
                skipUnfollow = false;
                // A size of exactly one here leads to the collection view: edit mode is left if it
                // is active, and loadCollects(true) hides the tag list behind a loading state.
                if (tagAdapter.q().size() == 1) {
                    if (isEditMode()) {
                        hideEditBar();
                    }
                    //重新加载
                    loadCollects(true);
                }
            }
        });
        //初始化收藏recycler
        collectAdapter = new CollectAdapter(context);
        // Only the wrapper is passed to the RecyclerView setup; showCollects and addCollectHeader
        // later work on collectAdapter directly.
        CollectWrapperAdapter wrapperAdapter = new CollectWrapperAdapter(collectAdapter);
        com.dl7.recycler.c.d.a(context, mRvWallpaperList, wrapperAdapter, 3);
    }

    @Override
    protected void initData() {
        loadFollowTags();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume shows the current TagFollowHelper cache and switches back to
        // the tag list, even if collections were showing.
        loadFollowTags();
    }

    /**
     * Visibility is reset first, so the tag list shows and the wallpaper list is gone. A non-null
     * cache is shown with no network call; otherwise the request sends the user id and token from
     * WallpaperApplication's user info.
     */
    private void loadFollowTags() {
        if (mRvList.getVisibility() == View.GONE) {
            mRvList.setVisibility(View.VISIBLE);
        }
        if (mRvWallpaperList.getVisibility() == View.VISIBLE) {
            mRvWallpaperList.setVisibility(View.GONE);
        }
        if (TagFollowHelper.getMyFollow() != null) {
            tagAdapter.a(TagFollowHelper.getMyFollow());
            hideStatus();
        } else {
            showLoading();
            ApiService.tagMyFollow(WallpaperApplication.getUserInfo().getUser_id(), WallpaperApplication.getUserInfo().getToken(), new OnRequestListener() {
                @Override
                public void onResponse(Object result) {
                    handleFollowTags((List<TagInfo>) result);
                }

                public void handleFollowTags(List<TagInfo> tagInfo) {
                    e.e(tagInfo.toString());
                    tagAdapter.a(tagInfo);
                    hideStatus();
                }

                @Override
                public void onFailure(String msg, int errorCode) {
                    e.b(msg + " " + errorCode, new Object[0]);
                    // Error code 201 switches to the collection list; any other code shows an
                    // error whose retry runs initData, and so this method again.
                    if (errorCode == 201) {
                        loadCollects(true);
                    } else {
                        showError(new EmptyLayout.OnRetryListener() {
                            @Override
                            public void onRetry() {
                                initData();
                            }
                        });
                    }
                }

                // Extra info in place of a tag list also switches to the collection list.
                @Override
                public void onExtraInfo(Object extra) {
                    loadCollects(true);
                }
            });
        }
    }

    /**
     * Unfollows by tag name. The cache entry is removed only after the server reports success; a
     * failure leaves the cache unchanged and shows a retry toast.
     */
    private void cancelFollowTag(final TagInfo tag) {
        ApiService.tagCancelFollow(WallpaperApplication.getUserInfo().getUser_id(), WallpaperApplication.getUserInfo().getToken(), tag.getName(), new OnRequestListener() {
            @Override
            public void onResponse(Object result) {
                handleCancelSuccess((String) result);
            }

            public void handleCancelSuccess(String success) {
                TagFollowHelper.removeFollowTag(tag);
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                ToastUtils.showToast("取消关注失败，请重试");
            }
        });
    }

    /**
     * true shows the loading state, hides it on success, and turns a failure into an error page
     * that retries with true. false, used by the header's change button, reloads without a loading
     * state, and a failure is only logged.
     */
    private void loadCollects(final boolean isInitialLoad) {
        if (isInitialLoad) {
            showLoading();
        }
        if (mRvList.getVisibility() == View.VISIBLE) {
            mRvList.setVisibility(View.GONE);
        }
        if (mRvWallpaperList.getVisibility() == View.GONE) {
            mRvWallpaperList.setVisibility(View.VISIBLE);
        }
        ApiService.getCollectChange(new OnRequestListener() {
            @Override
            public void onResponse(Object result) {
                handleCollects((List<CollectInfo>) result);
            }

            public void handleCollects(List<CollectInfo> infos) {
                e.e(infos.toString());
                showCollects(infos);
                // Runs after every successful load, inflating a new head_collect_empty view and
                // rebinding tvChange to it.
                addCollectHeader();
                if (isInitialLoad) {
                    hideStatus();
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                e.b(msg, new Object[0]);
                if (isInitialLoad) {
                    showError(new EmptyLayout.OnRetryListener() {
                        @Override
                        public void onRetry() {
                            loadCollects(true);
                        }
                    });
                }
            }
        });
    }

    private void showCollects(List<CollectInfo> infos) {
        for (CollectInfo info : infos) {
            // Every item gets the fixed pixel string 340*604 before it reaches the adapter,
            // overwriting any value from the server.
            info.setPixel("340*604");
        }
        collectAdapter.a(infos);
    }

    private void addCollectHeader() {
        View collectHeader = View.inflate(context, R.layout.head_collect_empty, null);
        tvChange = (TextView) collectHeader.findViewById(R.id.tv_change);
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCollects(false);
            }
        });
        collectAdapter.a(collectHeader);
    }

    /**
     * 从列表移除标签，跳过取消关注请求
     */
    public void removeTag(TagInfo tag) {
        // Must be set before tagAdapter.c so that the item callback that follows, if any, skips
        // the server request; the flag stays true until a callback clears it.
        skipUnfollow = true;
        tagAdapter.c(tag);
    }
}
