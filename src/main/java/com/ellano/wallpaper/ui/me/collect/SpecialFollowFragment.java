/*
 * Lists the special items the user follows, paged from ApiService.myFollow with type "special",
 * and lets the user unfollow them. loadFollowList loads page 1 and reads the page total in
 * onExtraInfo, where 2001 shows the empty description instead of the list; loadMore then pages on
 * through the shared pageIndex and pageCount. The adapter's position callback calls cancelFollow
 * unless removeFollow set suppressNextCancel, and it switches to the empty description when
 * collectAdapter.q() holds a single entry.
 */
package com.ellano.wallpaper.ui.me.collect;

import android.support.annotation.z;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.dl7.recycler.d.e;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.WallpaperApplication;
import com.ellano.wallpaper.adapter.SpecialListAdapter;
import com.ellano.wallpaper.api.ApiService;
import com.ellano.wallpaper.api.OnRequestListener;
import com.ellano.wallpaper.api.bean.SpecialInfo;
import com.ellano.wallpaper.ui.base.BaseEditFragment;
import com.ellano.wallpaper.utils.ListUtils;
import com.ellano.wallpaper.utils.SpecialFollowHelper;
import com.ellano.wallpaper.utils.ToastUtils;
import com.ellano.wallpaper.view.EmptyLayout;

import java.util.List;

import jp.wasabeef.recyclerview.a.f;
import jp.wasabeef.recyclerview.b.t;

public class SpecialFollowFragment extends BaseEditFragment {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.fl_empty_desc)
    FrameLayout mFlEmptyDesc;

    private SpecialListAdapter specialAdapter;

    private int pageIndex;
    private float pageCount = 1;

    /**
     * Set only by removeFollow and cleared by the next position callback whatever its value, so it
     * skips at most one cancelFollow.
     */
    private boolean suppressNextCancel = false;

    @z
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_special_follow;
    }

    @Override
    protected void initViews() {
        specialAdapter = new SpecialListAdapter(context, true);
        f adapter = new f(specialAdapter);

        com.dl7.recycler.c.d.a(context, mRvList, adapter);

        mRvList.setItemAnimator(new t());

        specialAdapter.a(new e() {
            @Override
            public void a() {
                loadMore();
            }
        });
        // cancelFollow is asynchronous, so the switch to the empty description below does not wait
        // for the server's answer.
        specialAdapter.a(new com.dl7.recycler.d.d() {
            @Override
            public void a(int position) {
                if(!suppressNextCancel){
                    cancelFollow(specialAdapter.q().get(position));
                }
                suppressNextCancel = false;

                if(specialAdapter.q().size() == 1){
                    if(exitEditMode()){
                        hideEditBar();
                    }
                    mRvList.setVisibility(View.GONE);
                    mFlEmptyDesc.setVisibility(View.VISIBLE);
                }
            }
        });

        setupRecyclerView(mRvList, specialAdapter);
    }

    @Override
    protected void initData() {
        loadFollowList();
    }

    /**
     * Restarts at page 1 and shows the list again, because the 2001 case and the single-entry
     * removal both hide it.
     */
    private void loadFollowList(){
        pageIndex = 1;
        pageCount = 1;
        showLoading();
        if(mRvList.getVisibility() == View.GONE){
            mRvList.setVisibility(View.VISIBLE);
        }
        ApiService.myFollow(WallpaperApplication.getUserInfo().getUser_id(),
                WallpaperApplication.getUserInfo().getToken(),
                "special",
                pageIndex, new OnRequestListener<List<SpecialInfo>>() {
                    @Override
                    public void onResponse(List<SpecialInfo> result) {
                        // An empty page or a total of 2001 leaves the adapter untouched; pageIndex
                        // moves to 2 only after a non-empty first page.
                        if(!ListUtils.isEmpty(result) && pageCount != 2001){
                            specialAdapter.a(result);
                            hideStatus();
                            pageIndex++;
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        com.orhanobut.logger.e.b(msg + " - " + code);
                        // No retry is set up once onExtraInfo has set 2001, since the empty
                        // description is already shown.
                        if(pageCount != 2001){
                            setupToolbar(new EmptyLayout.OnRetryListener() {
                                @Override
                                public void onRetry() {
                                    initData();
                                }
                            });
                        }
                    }

                    @Override
                    public void onExtraInfo(Object result) {
                        com.orhanobut.logger.e.b(result.toString());
                        // A non-numeric value makes Float.parseFloat throw NumberFormatException.
                        // Example: "1" with pageIndex 1 gives 1 >= 1, so a(false) is called; "4"
                        // leaves it uncalled.
                        pageCount = Float.parseFloat(result.toString());

                        if(pageCount == 2001){
                            hideStatus();
                            mRvList.setVisibility(View.GONE);
                            mFlEmptyDesc.setVisibility(View.VISIBLE);
                        }else {
                            if (pageIndex >= pageCount){
                                specialAdapter.a(false);
                            }
                        }
                    }
                });
    }

    /**
     * pageIndex advances only on success, so a failed page is requested again. Load-more is turned
     * off once the page just loaded reaches pageCount.
     */
    private void loadMore(){
        ApiService.myFollow(WallpaperApplication.getUserInfo().getUser_id(),
                WallpaperApplication.getUserInfo().getToken(),
                "special",
                pageIndex, new OnRequestListener<List<SpecialInfo>>() {
                    @Override
                    public void onResponse(List<SpecialInfo> result) {
                        com.orhanobut.logger.e.e(result.toString());
                        specialAdapter.b(result);
                        specialAdapter.g();
                        // Example with pageCount 3: page 2 loads, 2 < 3, and pageIndex becomes 3;
                        // page 3 loads, 3 >= 3 calls a(false), and pageIndex becomes 4.
                        if (pageIndex >= pageCount){
                            specialAdapter.a(false);
                        }
                        pageIndex++;
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        com.orhanobut.logger.e.b(msg + " - " + code);

                        specialAdapter.i();
                    }
                });
    }

    /**
     * Sends the unfollow for info's id; only a success updates SpecialFollowHelper, and a failure
     * shows a retry toast without putting the entry back here.
     */
    private void cancelFollow(final SpecialInfo info){
        ApiService.cancelFollow(WallpaperApplication.getUserInfo().getUser_id(),
                WallpaperApplication.getUserInfo().getToken(),
                "special", info.getId(), new OnRequestListener<String>() {
                    @Override
                    public void onResponse(String result) {
                        SpecialFollowHelper.removeFollow(info);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        ToastUtils.showToast("取消关注失败，请重试");
                    }
                });
    }

    // Removes an entry already unfollowed elsewhere without sending another cancel request
    public void removeFollow(SpecialInfo info){
        suppressNextCancel = true;
        specialAdapter.c(info);
    }
}
