/*
 * Shows a popup that lets the user report content identified by contentId and contentType,
 * choosing one of three reasons. A reason click closes the popup, then sends the report; success
 * or the failure message appears as a long toast. The background drawable depends on where the
 * popup is placed.
 */
package com.ellano.wallpaper.ui.pop;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jiujie.base.pop.BasePop;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.base.BaseData;

/**
 * 举报弹框
 */
public class JuBaoPop extends BasePop {
    @BindView(R.id.pj_layout)
    View mLayout;
    /**
     * Sent unchanged to reportUpload along with the reason code.
     */
    private final int contentId;
    private final int contentType;

    public JuBaoPop(Activity activity, int contentId, int contentType) {
        super(activity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.contentId = contentId;
        this.contentType = contentType;
    }

    /**
     * Binds mLayout and the reason click handlers from the popup view; mLayout stays null until
     * this runs.
     */
    @Override protected void initUI(View parent) {
        ButterKnife.bind(this, parent);
    }

    /**
     * Returns no view; the layout is given by id in getLayoutId.
     */
    @Override public View getLayout(Context context) {
        return null;
    }

    @Override public int getLayoutId() {
        return R.layout.pop_jubao;
    }

    @OnClick({R.id.pj_seqing, R.id.pj_ad, R.id.pj_other}) public void onClick(View v) {
        // Maps the clicked button to reason code 1, 2 or 3; any other id keeps the default of 3.
        int type = 3;
        switch (v.getId()) {
            case R.id.pj_seqing:
                type = 1;
                break;
            case R.id.pj_ad:
                type = 2;
                break;
            case R.id.pj_other:
                type = 3;
                break;
        }
        // The popup closes before the request returns, so results are shown as toasts through
        // getActivity rather than in the popup.
        dismiss();
        HttpManager.get().reportUpload(contentId, contentType, type, new HttpSubscriber(getActivity(), true) {
            @Override public void onSucceed(Object datas) {
                showReportSuccess((BaseData) datas);
            }

            public void showReportSuccess(BaseData datas) {
                UIHelper.showToastLong(JuBaoPop.this.getActivity(), "举报成功");
            }

            @Override
            public void onFail(String errorMsg) {
                UIHelper.showToastLong(JuBaoPop.this.getActivity(), errorMsg);
            }
        });
    }

    @Override public void showOnAboutView(View aboutView) {
        // Picks the background for this placement before the base class shows it; this needs
        // mLayout, so initUI must already have run.
        mLayout.setBackgroundResource(R.drawable.pop_bottom_bg);
        super.showOnAboutView(aboutView);
    }

    @Override public void showOnBottomView(View aboutView) {
        // Uses the other background for placement below the anchor view.
        mLayout.setBackgroundResource(R.drawable.pop_top_bg);
        super.showOnBottomView(aboutView);
    }
}
