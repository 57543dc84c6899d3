/*
 * Shows one circle post fetched by id and, when started with userSelf true, offers to delete it.
 * start launches it for a result with the id and the flag, and initViews reads both and shows the
 * delete icon for userSelf. initData calls handleBackPress, which requests the detail with the
 * logged-in user's id and token (or -1 and null when logged out) and shows an error with retry on
 * failure. A confirmed delete sends its request behind a loading dialog; on success, deleted is
 * set and finish returns RESULT_OK with the circle id.
 */
package com.ellano.wallpaper.ui.circle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl7.recycler.c.d;
import com.flyco.dialog.listener.OnBtnClickL;
import com.orhanobut.logger.Logger;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.WallpaperApplication;
import com.ellano.wallpaper.adapter.CircleDetailAdapter;
import com.ellano.wallpaper.api.ApiService;
import com.ellano.wallpaper.api.OnRequestListener;
import com.ellano.wallpaper.api.bean.CircleInfo;
import com.ellano.wallpaper.local.event.LoginEvent;
import com.ellano.wallpaper.ui.base.BaseActivity;
import com.ellano.wallpaper.utils.DialogHelper;
import com.ellano.wallpaper.utils.ToastUtils;
import com.ellano.wallpaper.view.EmptyLayout;

import org.greenrobot.eventbus.EventBus;

public class CircleDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    private CircleDetailAdapter adapter;

    private static final String circleDetailKey = "CircleDetailKey";
    private static final String userSelfKey = "UserSelfKey";
    /**
     * Circle id from the intent, or -1 when the extra is missing; it also goes back to the caller
     * after a deletion.
     */
    private int circleId;
    private boolean userSelf;
    /**
     * Created only when a delete is confirmed, so it stays null until then; onDestroy checks for
     * that.
     */
    private ProgressDialog loadingDialog;
    /**
     * Set only by a successful delete; finish reads it to decide whether to return a result.
     */
    private boolean deleted = false;


    public static void start(Activity activity, int id, boolean userSelf) {
        Intent intent = new Intent(activity, CircleDetailActivity.class);
        intent.putExtra(circleDetailKey, id);
        intent.putExtra(userSelfKey, userSelf);
        // The caller's onActivityResult sees this fixed request code.
        activity.startActivityForResult(intent, 12351);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_detail;
    }

    @Override
    protected void initViews() {
        circleId = getIntent().getIntExtra(circleDetailKey, -1);
        userSelf = getIntent().getBooleanExtra(userSelfKey, false);
        if (userSelf)
            mIvDelete.setVisibility(View.VISIBLE);
        mTvTitle.setText("详情");
        adapter = new CircleDetailAdapter(this);
        d.a(this, mRvList, adapter);
    }

    @Override
    protected void initData() {
        handleBackPress();
    }

    private void handleBackPress() {
        // Values sent when logged out: user id -1 and no token.
        int userId = -1;
        String token = null;
        if (WallpaperApplication.isLogin()) {
            userId = WallpaperApplication.getUserInfo().getUser_id();
            token = WallpaperApplication.getUserInfo().getToken();
        }

        showLoading();
        ApiService.uploadFriendsDetail(circleId, userId, token, new OnRequestListener<CircleInfo>() {
            @Override
            public void onResponse(CircleInfo response) {

                onDetailLoaded(response);
            }

            public void onDetailLoaded(CircleInfo data) {
                Logger.e(data.toString());
                adapter.a(data);
                hideStatus();
            }

            @Override
            public void onFailure(String msg, int code) {
                Logger.b(msg);
                // Retry reruns initData, which calls this method again and shows the loading
                // state.
                showError(new EmptyLayout.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        initData();
                    }
                });
            }
        });

    }

    private void showDeleteConfirm() {
        DialogHelper.createDeleteDialog(this, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                loadingDialog = DialogHelper.createLoadingDialog(CircleDetailActivity.this, "删除中...");
                // Reads the user info without the isLogin check used in handleBackPress, so it
                // relies on a logged-in user whenever the delete icon can be reached.
                ApiService.uploadDeleteInfo(circleId, WallpaperApplication.getUserInfo().getUser_id(),
                        WallpaperApplication.getUserInfo().getToken(), new OnRequestListener<String>() {
                            @Override
                            public void onResponse(String response) {
                                onDeleteSuccess(response);
                            }

                            public void onDeleteSuccess(String data) {
                                // deleted must be set before finish so that the overridden finish
                                // returns RESULT_OK with the id, and the dialog is dismissed
                                // before the activity closes.
                                deleted = true;
                                loadingDialog.dismiss();
                                EventBus.a().d(new LoginEvent());
                                finish();
                                ToastUtils.showToast("删除成功");
                            }

                            @Override
                            public void onFailure(String msg, int code) {
                                // On failure the activity stays open with the dialog closed, so
                                // the user can try the delete again.
                                ToastUtils.showToast(code);
                                loadingDialog.dismiss();
                            }
                        });
            }

        });
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog that is still showing, as when the activity is destroyed mid-request, so
        // it doesn't outlive its window.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.iv_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete:
                showDeleteConfirm();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Only a completed delete sends a result; plain back navigation leaves the result unset.
        if (deleted) {
            Intent intent = new Intent();
            intent.putExtra(circleDetailKey, circleId);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }
}
