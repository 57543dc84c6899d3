/*
 * A feedback page that loads a list of problem scenes from the server into a selectable list, and
 * collects a feedback text and a contact. On submit, the selected scene texts are joined into a
 * note and posted with both texts, while a waiting dialog blocks repeat submits. The scene list is
 * shared by reference with the adapter, so each change to it is followed by a notify call. The
 * waiting dialog is created lazily, reused across submits and dismissed when the fragment is
 * destroyed.
 */
package com.ellano.wallpaper.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.StringListInfoData;
import com.ellano.wallpaper.model.base.BaseData;
import com.ellano.wallpaper.model.unhttp.SelectableText;
import com.ellano.wallpaper.ui.adapter.AdviseAdapter;
import com.ellano.wallpaper.ui.base.MyBaseFragment;
import com.ellano.wallpaper.utils.ToastUtils;
import com.ellano.wallpaper.utils.UmengHelper;
import com.ellano.wallpaper.view.span.ColorClickableSpan;
import com.ellano.wallpaper.view.span.SpanUtils;

import java.util.ArrayList;
import java.util.List;

public class AdviseFragment extends MyBaseFragment {
    @BindView(R.id.a_tag)
    TextView mTag;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.et_feedback)
    EditText mEtFeedback;
    @BindView(R.id.et_contact)
    EditText mEtContact;
    @BindView(R.id.sb_submit)
    TextView mSubmit;

    /**
     * The same list instance is handed to the adapter in initUI, so it must be changed in place
     * and never reassigned.
     */
    private List<SelectableText> infoList = new ArrayList<>();
    private AdviseAdapter adapter;
    private Dialog waitingDialog;

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_advise;
    }

    @Override
    public String getPageName() {
        return "意见反馈-反馈";
    }

    @Override
    protected void initUI() {
        // Views must be bound before the adapter, the RecyclerView and the clickable tag below are
        // set up.
        ButterKnife.bind(this, mView);
        adapter = new AdviseAdapter(infoList);
        UIHelper.initRecyclerViewV(mActivity, mRvList, 0, 0);
        mRvList.setAdapter(adapter);
        // The span starts at the length of the prefix text and runs for the length of the digit
        // string, so it covers exactly the trailing group number; tapping it calls joinQQGroup.
        SpanUtils.setClickableText(mTag, "麻烦您告诉我们发生问题的场景，欢迎加入反馈QQ群:123456789", "麻烦您告诉我们发生问题的场景，欢迎加入反馈QQ群:".length(), "123456789".length(), new ColorClickableSpan(Color.parseColor("#E831CC"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.joinQQGroup(mActivity);
            }
        }));
    }

    @Override
    public void initData() {
        // The loading state set here is ended by setLoadingEnd on success or setLoadingFail on
        // failure.
        setLoading();
        HttpManager.get().getProblemScenes(new HttpSubscriber() {
            @Override
            public void onSucceed(Object o) {
                handleInfo((StringListInfoData) o);
            }

            private void handleInfo(StringListInfoData data) {
                setLoadingEnd();
                // Clearing first means a repeated initData replaces the scenes instead of
                // appending duplicates.
                infoList.clear();
                for (String info : data.getData().getInfo()) {
                    // Every scene starts unselected, so the note is empty until the user picks
                    // scenes.
                    infoList.add(new SelectableText(info, false));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String msg) {
                setLoadingFail();
            }
        });
    }

    private void submitFeedback() {
        // A showing waiting dialog means a post is still in flight, so a second tap is ignored.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            return;
        }
        // Both inputs are checked after trimming, so whitespace-only input counts as empty, but
        // the untrimmed text is what gets posted.
        if (TextUtils.isEmpty(mEtFeedback.getText().toString().trim())) {
            ToastUtils.showToast("你还没填写反馈内容");
            return;
        }
        if (TextUtils.isEmpty(mEtContact.getText().toString().trim())) {
            ToastUtils.showToast("你还没填写联系方式");
            return;
        }
        if (waitingDialog == null) {
            waitingDialog = UIHelper.getWaitingDialog(mActivity);
        }
        waitingDialog.show();
        // Selected scenes are joined with commas, for example "A" and "C" selected gives "A,C,"
        // before the trailing comma is removed.
        StringBuilder builder = new StringBuilder();
        for (SelectableText item : infoList) {
            if (item.selected) {
                builder.append(item.text).append(",");
            }
        }
        // The trailing comma is removed only if something was appended, so with nothing selected
        // the note stays "".
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        String note = builder.toString();
        HttpManager.get().postOpinion(mEtFeedback.getText().toString(), mEtContact.getText().toString(), note, new HttpSubscriber() {
            @Override
            public void onSucceed(Object o) {
                handleSubmitResult((BaseData) o);
            }

            private void handleSubmitResult(BaseData data) {
                // Both callbacks null-check the dialog because onDestroy may already have
                // dismissed and cleared it.
                if (waitingDialog != null) {
                    waitingDialog.dismiss();
                }
                // The message shown comes from the server response.
                ToastUtils.showToast(data.getData().getMsg());
            }

            @Override
            public void onFail(String msg) {
                if (waitingDialog != null) {
                    waitingDialog.dismiss();
                }
                ToastUtils.showToast(msg);
            }
        });
    }

    @OnClick({R.id.sb_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sb_submit:
                submitFeedback();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed and released when the fragment is destroyed, so it does not
        // outlive the page.
        if (waitingDialog != null) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
        super.onDestroy();
    }
}
