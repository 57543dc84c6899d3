/*
 * Shows a single circle post fetched by its note id and, when the flag says the post is the user's
 * own, offers to delete it. start launches the screen for a result with the note id and the isSelf
 * flag. onCreate runs initView, which binds views and reads both extras, and then initData, which
 * calls loadDetail. A successful delete posts an EventBusObject.ResetEvent and finishes the
 * activity. onDestroy dismisses any waiting dialog the delete flow is still showing.
 */
package com.ellano.wallpaper.ui.activity.circle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.dialog.BaseDialog;
import com.jiujie.base.dialog.EnsureDialog;
import com.jiujie.base.jk.OnBaseDialogClickListener;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.event.EventBusObject;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.CircleInfo;
import com.ellano.wallpaper.model.CircleInfoData;
import com.ellano.wallpaper.model.base.BaseData;
import com.ellano.wallpaper.ui.adapter.FragmentCircleAdapter;
import com.ellano.wallpaper.ui.base.MyBaseActivity;
import com.ellano.wallpaper.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CircleDetailActivity extends MyBaseActivity {


    @Override
    protected String getPageName() {
        return "图谜详情";
    }

    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    /**
     * From the "noteId" extra, -1 when missing. The detail request and the delete request both use
     * it.
     */
    private int noteId;

    /**
     * Starts empty and holds exactly one post after a successful load. It is the list handed to
     * the adapter, so it is changed in place and followed by notifyDataSetChanged.
     */
    private List<CircleInfo> circleList = new ArrayList<>();
    private FragmentCircleAdapter adapter;
    /**
     * Created anew on each confirmed delete and dismissed on either outcome, or in onDestroy.
     */
    private Dialog waitingDialog;
    private boolean deleted = false;
    private static final String CIRCLE_DETAIL_KEY = "CircleDetailKey";
    private static final String USER_SELF_KEY = "UserSelfKey";

    public static void start(Activity context, int id, boolean isSelf) {
        Intent i = new Intent(context, CircleDetailActivity.class);
        i.putExtra("noteId", id);
        i.putExtra("isSelf", isSelf);
        // Launched for a result under request code 12351, so a calling activity receives
        // onActivityResult when this one finishes.
        context.startActivityForResult(i, 12351);
    }

    @Override
    public void initData() {
        loadDetail();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        ButterKnife.bind(this);
        getBaseContentLayout().setBackgroundColor(Color.WHITE);
        // Extras are read before the title is built because isSelf decides whether the delete
        // button is added.
        noteId = getIntent().getIntExtra("noteId", -1);
        boolean isSelf = getIntent().getBooleanExtra("isSelf", false);

        mTitle.setLeftButtonBack(R.drawable.fanhui_bai);
        mTitle.setTitleText("详情");
        if (isSelf) {
            mTitle.setRightButtonImage(R.drawable.title_del);
            mTitle.setRightButtonClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog();
                }
            });
        }

        adapter = new FragmentCircleAdapter(mActivity, circleList);
        // The footer is turned off; this screen never pages and holds just one post.
        adapter.setFooterEnable(false);
        UIHelper.initRecyclerViewV(mActivity, mRvList, 0, 0);
        mRvList.setAdapter(adapter);
    }

    private void loadDetail() {
        // The loading state ends with setLoadingEnd on success or setLoadingFail on error.
        setLoading();
        HttpManager.get().getFriendsDetail(noteId, new HttpSubscriber() {
            @Override
            public void onSucceed(Object obj) {
                handleDetail((CircleInfoData) obj);
            }

            public void handleDetail(CircleInfoData info) {
                // Clearing first stops a repeated load from stacking copies of the post.
                circleList.clear();
                circleList.add(info.getData().getInfo());
                adapter.notifyDataSetChanged();
                setLoadingEnd();
            }

            @Override
            public void onFail(String e) {
                setLoadingFail();
            }
        });
    }

    private void showDeleteDialog() {
        // Cancel only closes the dialog. Confirm shows a waiting dialog and sends deleteUploadInfo
        // for noteId.
        new EnsureDialog(mActivity).create().setText("确定删除这组照片吗?").setBtnLeft("取消", new OnBaseDialogClickListener() {
            @Override
            public void onClick(BaseDialog d, View v) {
                d.dismiss();
            }
        }).setBtnRight("确定", new OnBaseDialogClickListener() {
            @Override
            public void onClick(BaseDialog d, View v) {
                waitingDialog = UIHelper.getWaitingDialog(mActivity);
                waitingDialog.show();
                HttpManager.get().deleteUploadInfo(noteId, new HttpSubscriber() {
                    @Override
                    public void onSucceed(Object obj) {
                        handleDeleted((BaseData) obj);
                    }

                    public void handleDeleted(BaseData obj) {
                        deleted = true;
                        waitingDialog.dismiss();
                        ToastUtils.showToast("删除成功");
                        // Posts ResetEvent on the default EventBus so its subscribers can react to
                        // the deletion before this screen finishes.
                        EventBus.getDefault().post(new EventBusObject.ResetEvent());
                        finish();
                    }

                    @Override
                    public void onFail(String e) {
                        // On failure the failure string is shown and the page stays open, so the
                        // user can confirm again.
                        ToastUtils.showToast(e);
                        waitingDialog.dismiss();
                    }
                });
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before super.onDestroy avoids a leaked window
        // when the activity closes mid-request.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
        super.onDestroy();
    }
}
