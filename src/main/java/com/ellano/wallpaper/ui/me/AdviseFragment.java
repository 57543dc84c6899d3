/*
 * Collects user feedback: a checkable list of fixed problem options, a feedback text and a contact
 * field, sent with device details through ApiService.feedback. initData wraps each label from
 * feedbackOptions in an unchecked FeedbackOptionItem and gives the list to the adapter. On submit,
 * the items are read back from the adapter, the checked texts are joined with commas, and a
 * progress dialog is shown. The success and failure callbacks both dismiss that dialog, and
 * onDestroy dismisses and clears it too.
 */
package com.ellano.wallpaper.ui.me;

import android.app.ProgressDialog;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.adapter.FeedbackOptionAdapter;
import com.ellano.wallpaper.adapter.item.FeedbackOptionItem;
import com.ellano.wallpaper.api.ApiService;
import com.ellano.wallpaper.api.OnRequestListener;
import com.ellano.wallpaper.ui.base.BaseFragment;
import com.ellano.wallpaper.utils.DialogHelper;
import com.ellano.wallpaper.utils.NetWorkUtils;
import com.ellano.wallpaper.utils.ToastUtils;
import com.ellano.wallpaper.utils.UmengHelper;
import com.ellano.wallpaper.view.SimpleButton;

import java.util.ArrayList;
import java.util.List;

public class AdviseFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.et_feedback)
    EditText mEtFeedback;
    @BindView(R.id.et_contact)
    EditText mEtContact;
    @BindView(R.id.sb_submit)
    SimpleButton mSbSubmit;
    @BindView(R.id.tv_qq)
    TextView mTvQq;

    private FeedbackOptionAdapter adapter;

    /**
     * Each label is sent word for word in the comma-joined options string when its item is
     * checked.
     */
    private final String[] feedbackOptions
            = {"闪退，卡顿", "无法下载", "壁纸内容太少", "收藏，评论和分享问题", "界面错乱", "无法设置壁纸", "图片模糊，变形"};
    /**
     * Created on the first submission and reused after that. While it is showing, submitFeedback
     * returns at once.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_advise;
    }

    @Override
    protected void initViews() {
        MobclickAgent.onEvent(context, "feedback", "意见反馈");
        adapter = new FeedbackOptionAdapter(context);
        com.dl7.recycler.c.d.a(context, mRvList, true, adapter);

    }

    @Override
    protected void initData() {
        List<FeedbackOptionItem> list = new ArrayList<>();
        for (String item : feedbackOptions) {
            list.add(new FeedbackOptionItem(item, false));
        }
        adapter.a(list);
    }

    private void submitFeedback() {
        // A visible progress dialog means a request is still pending, so a second tap is ignored
        // instead of sending twice.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        // Both text fields are required. The feedback field is checked first, so if both are empty
        // only the feedback toast appears.
        if (TextUtils.isEmpty(mEtFeedback.getText())) {
            ToastUtils.showToast("你还没填写反馈内容");
            return;
        }
        if (TextUtils.isEmpty(mEtContact.getText())) {
            ToastUtils.showToast("你还没填写联系方式");
            return;
        }
        // The first submission only creates the dialog through DialogHelper. Later submissions
        // show the kept dialog again after it was dismissed.
        if (progressDialog == null) {
            progressDialog = DialogHelper.createLoadingDialog(context, "提交数据中...");
        } else {
            progressDialog.show();
        }

        StringBuilder builder = new StringBuilder();
        for (FeedbackOptionItem item : adapter.q()) {
            if (item.checked) {
                builder.append(item.text).append(",");
            }
        }
        // Removes the trailing comma: checked items A and B give "A,B", and with none checked the
        // string stays empty.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        String optionsStr = builder.toString();
        // Arguments go in this order: feedback, contact, device model, network type name, OS
        // release, the options string, the push registration id, and 0.
        ApiService.feedback(mEtFeedback.getText().toString(),
                mEtContact.getText().toString(),
                Build.MODEL,
                NetWorkUtils.getNetworkTypeName(context),
                Build.VERSION.RELEASE,
                optionsStr,
                PushAgent.getInstance(context).getRegistrationId(), 0,
                new OnRequestListener() {
                    @Override
                    public void onResponse(Object data) {
                        showFeedbackResult((String) data);
                    }

                    public void showFeedbackResult(String data) {
                        // The null check covers a callback that arrives after onDestroy has
                        // cleared the field.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ToastUtils.showToast(data);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        Logger.b(msg);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ToastUtils.showToast(msg);
                    }
                });

    }

    @Override
    public void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_qq, R.id.sb_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_qq:
                UmengHelper.joinQQGroup(context);
                break;
            case R.id.sb_submit:
                submitFeedback();
                break;
        }
    }
}
