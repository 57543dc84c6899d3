/*
 * Shows the user's wallpaper collection as a paged grid and lets them remove entries, while
 * EditEvent posts update the select and delete buttons. loadFirstPage requests page 1 and reads
 * the page total in onExtraInfo; a total of 2001 switches to loadCollectChange, which fills the
 * list from getCollectChange instead, and later pages come through loadMore. pageIndex and
 * pageCount are shared by every request callback and by addCollectItems, which advances pageIndex.
 * Removing an entry sends cancelCollect to the server, and removing the last one falls back to the
 * change list.
 */
package com.ellano.wallpaper.ui.me.collect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.aa;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl7.recycler.d.e;
import com.umeng.analytics.MobclickAgent;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.WallpaperApplication;
import com.ellano.wallpaper.adapter.CollectAdapter;
import com.ellano.wallpaper.adapter.CollectWrapperAdapter;
import com.ellano.wallpaper.api.ApiService;
import com.ellano.wallpaper.api.OnRequestListener;
import com.ellano.wallpaper.api.bean.CollectInfo;
import com.ellano.wallpaper.local.event.EditEvent;
import com.ellano.wallpaper.ui.base.BaseEditActivity;
import com.ellano.wallpaper.ui.me.LoginActivity;
import com.ellano.wallpaper.utils.CollectHelper;
import com.ellano.wallpaper.utils.ListUtils;
import com.ellano.wallpaper.view.EmptyLayout;

import java.util.List;

import jp.wasabeef.recyclerview.b.h;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectActivity extends BaseEditActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_list)
    RecyclerView mRvWallpaperList;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.btn_select_all)
    TextView mBtnSelectAll;
    @BindView(R.id.btn_select_del)
    TextView mBtnSelectDel;
    @BindView(R.id.fl_del_layout)
    FrameLayout mFlDelLayout;

    private CollectAdapter collectAdapter;

    /**
     * Next page number to request; loadFirstPage resets it to 1, and addCollectItems advances it
     * after each batch except the final load-more page.
     */
    private int pageIndex;
    /**
     * Page total parsed with Float.parseFloat in onExtraInfo; 2001 is checked as a separate case
     * before the value is used as a page bound.
     */
    private float pageCount = 1;

    private TextView emptyDescText;
    private TextView changeView;

    /**
     * Opens the collection for a logged-in user and logs a "collection" analytics event; a
     * logged-out user gets the login screen, and this screen is not started.
     */
    public static void start(Context context){
        if(WallpaperApplication.isLogin()){
            context.startActivity(new Intent(context, CollectActivity.class));
            MobclickAgent.onEvent(context, "collection", "我的收藏");
        }else {
            LoginActivity.start(context);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText("我的收藏");
        collectAdapter = new CollectAdapter(this);
        setupRecyclerView(mRvWallpaperList, collectAdapter);
        CollectWrapperAdapter wrapperAdapter = new CollectWrapperAdapter(collectAdapter);
        com.dl7.recycler.c.d.a(this, mRvWallpaperList, wrapperAdapter, 3);
        mRvWallpaperList.setItemAnimator(new h());
        // Its callback requests the next page through loadMore.
        collectAdapter.a(new e() {
            @Override
            public void a() {
                loadMore();
            }
        });
        // Called with an item position. cancelCollect is asynchronous, so the size check below
        // runs without waiting for the server's answer.
        collectAdapter.a(new com.dl7.recycler.d.d() {
            @Override
            public void a(int position) {
                cancelCollect(collectAdapter.q().get(position).getId());
                com.orhanobut.logger.e.e(collectAdapter.q().size() + "");
                // The last item is being removed: fall back to suggested wallpapers
                if(collectAdapter.q().size() == 1){
                    if (handleBackPress()) {
                        onEditModeChanged(false);
                    }
                    loadCollectChange(true);
                }
            }
        });
    }

    @Override
    protected void initData() {
        loadFirstPage();
    }

    /**
     * Restarts paging: pageCount goes back to 1 so a 2001 left from an earlier load does not block
     * the new response. collectAdapter.a(true) is called here, while loadCollectChange and the
     * last-page checks call a(false).
     */
    private void loadFirstPage(){
        pageIndex = 1;
        pageCount = 1;
        showLoading();
        collectAdapter.a(true);
        ApiService.getMyWallpaperCollect(WallpaperApplication.getUserInfo().getUser_id(),
                WallpaperApplication.getUserInfo().getToken(),
                pageIndex, new OnRequestListener<List<CollectInfo>>() {
                    @Override
                    public void onResponse(List<CollectInfo> result) {
                        // An empty page adds nothing and leaves the loading status up. The 2001
                        // check only sees that value if onExtraInfo ran before this callback.
                        if(!ListUtils.isEmpty(result) && pageCount != 2001){
                            addCollectItems(result, false);
                            if(collectAdapter.m() > 0){
                                collectAdapter.k();
                            }
                            hideStatus();
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        com.orhanobut.logger.e.b(msg + " - " + code);
                        // A retry runs initData, which starts again from page 1; no retry is set
                        // up once the total is 2001, because onExtraInfo has started
                        // loadCollectChange in that case.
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
                        // Example: "1" with pageIndex 1 gives 1 >= 1, so a(false) is called; "3"
                        // leaves it uncalled.
                        pageCount = Float.parseFloat(result.toString());

                        if(pageCount == 2001){
                            loadCollectChange(true);
                        }else if (pageIndex >= pageCount){
                            collectAdapter.a(false);
                        }
                    }
                });
    }

    /**
     * Used when the total is 2001, when the last entry is removed, and by the empty header's
     * button. With isShowLoading false, the button case, no loading status is shown and a failure
     * only logs, with no retry.
     */
    private void loadCollectChange(final boolean isShowLoading){
        collectAdapter.a(false);
        if(isShowLoading){
            showLoading();
        }
        ApiService.getCollectChange(new OnRequestListener<List<CollectInfo>>() {
            @Override
            public void onResponse(List<CollectInfo> result) {
                addCollectItems(result, false);
                if(collectAdapter.m() == 0){
                    showEmptyView();
                }
                if(isShowLoading){
                    hideStatus();
                }
                com.orhanobut.logger.e.e(result.toString());
            }

            @Override
            public void onFailure(String msg, int code) {
                com.orhanobut.logger.e.b(msg);
                if(isShowLoading){
                    setupToolbar(new EmptyLayout.OnRetryListener() {
                        @Override
                        public void onRetry() {
                            loadCollectChange(true);
                        }
                    });
                }
            }
        });
    }

    /**
     * Requests the current pageIndex, which only addCollectItems advances on success, so after
     * onFailure the same page is asked for again.
     */
    private void loadMore(){
        ApiService.getMyWallpaperCollect(WallpaperApplication.getUserInfo().getUser_id(),
                WallpaperApplication.getUserInfo().getToken(),
                pageIndex, new OnRequestListener<List<CollectInfo>>() {
                    @Override
                    public void onResponse(List<CollectInfo> result) {
                        addCollectItems(result, true);
                        collectAdapter.g();
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        collectAdapter.i();
                    }
                });
    }

    /**
     * Builds a new empty-state header on every call; its button reloads the change list without
     * the loading status.
     */
    private void showEmptyView(){
        View headView = View.inflate(this, R.layout.head_collect_empty, null);
        emptyDescText = (TextView) headView.findViewById(R.id.tv_empty_desc);
        changeView = (TextView) headView.findViewById(R.id.tv_change);
        emptyDescText.setText("亲，还没收藏图片哦");
        changeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCollectChange(false);
            }
        });

        collectAdapter.a(headView);
    }

    /**
     * result must not be null, because the loop dereferences it. Every item gets the fixed pixel
     * value "340*604". Example with pageCount 3: the first page moves pageIndex to 2, load-more of
     * page 2 moves it to 3, and load-more of page 3 finds 3 >= 3, so a(false) is called and
     * pageIndex stays 3.
     */
    private void addCollectItems(List<CollectInfo> result, boolean isLoadMore){
        for (CollectInfo d: result) {
            d.setPixel("340*604");
        }
        if(isLoadMore){
            collectAdapter.b(result);
        }else {
            collectAdapter.a(result);
        }
        if(isLoadMore && pageIndex >= pageCount){
            collectAdapter.a(false);
        }else {
            pageIndex++;
        }
    }

    /**
     * On success CollectHelper.removeCollect drops the id from the local record; on failure only a
     * toast is shown, and the entry is not put back here.
     */
    private void cancelCollect(final int collect_id){
        ApiService.cancelWallpaperCollect(WallpaperApplication.getUserInfo().getUser_id(),
                WallpaperApplication.getUserInfo().getToken(),
                collect_id, new OnRequestListener<String>() {
                    @Override
                    public void onResponse(String result) {
                        CollectHelper.removeCollect(collect_id);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        com.orhanobut.logger.e.b(msg + " - " + code);
                        Toast.makeText(CollectActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The delete bar and the edit button are always shown and hidden together.
     */
    @Override
    public void onEditModeChanged(boolean isEdit) {
        mFlDelLayout.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        mTvEdit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
    }

    /**
     * checkStatus 401 disables delete, and 403 marks select-all as selected with the "取消全选" label;
     * any other value enables delete with the "全选" label. onClick reads this selected state to
     * decide the next toggle.
     */
    private void updateEditView(EditEvent event) {
        mBtnSelectDel.setEnabled(event.checkStatus != 401);
        mBtnSelectAll.setText(event.checkStatus == 403 ? "取消全选" : "全选");
        mBtnSelectAll.setSelected(event.checkStatus == 403);
    }

    /**
     * The activity closes only when handleBackPress() returns false; otherwise the edit bar is
     * hidden and the screen stays.
     */
    @Override
    public void onBackPressed() {
        if (handleBackPress()) {
            onEditModeChanged(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@aa Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The isRegistered check keeps the activity from being registered with EventBus twice;
        // onDestroy unregisters before super.onDestroy.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * tv_edit is made visible by onEditModeChanged(true), so tapping it leaves edit mode.
     * Select-all passes the opposite of mBtnSelectAll's selected flag, which updateEditView keeps
     * in step with EditEvent.
     */
    @OnClick({R.id.iv_back, R.id.tv_edit, R.id.btn_select_all, R.id.btn_select_del})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_back:
                if (handleBackPress()) {
                    onEditModeChanged(false);
                } else {
                    finish();
                }
                break;
            case R.id.tv_edit:
                if (handleBackPress()) {
                    onEditModeChanged(false);
                }
                break;
            case R.id.btn_select_all:
                setAllSelected(!mBtnSelectAll.isSelected());
                break;
            case R.id.btn_select_del:
                removeSelected();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If entries are still listed, the adapter is reset and reloaded from page 1. If none are,
        // each id under "CollectKey" is matched against collectAdapter.q() after a 500 ms delay,
        // and only the first matching entry for each id is passed to c(item).
        if(resultCode == RESULT_OK && requestCode == 12352){
            if(collectAdapter.m() > 0){
                collectAdapter.k();
                loadFirstPage();
            }else {
                final int[] collect_id = data.getIntArrayExtra("CollectKey");
                if(collect_id != null && collect_id.length > 0){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < collect_id.length; i++) {
                                for (CollectInfo item: collectAdapter.q()) {
                                    if(item.getId() == collect_id[i]){
                                        collectAdapter.c(item);
                                        break;
                                    }
                                }
                            }
                        }
                    }, 500);
                }
            }
        }
    }

    /**
     * Runs on the main thread, because updateEditView changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EditEvent event) {
        updateEditView(event);
    }
}
