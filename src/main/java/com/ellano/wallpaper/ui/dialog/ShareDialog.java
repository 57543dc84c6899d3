/*
 * A bottom-anchored sharing sheet that takes an image path and, optionally, a title, text and
 * link. On a tap it hands them to UmengHelper for the chosen destination. The WeChat friend,
 * friend circle, QQ, SMS and cancel views all reach onClick. The first three pick a SHARE_MEDIA
 * value, while SMS and cancel finish inside the switch. Every branch ends by dismissing the sheet.
 */
package com.ellano.wallpaper.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jiujie.base.dialog.BaseDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.utils.UmengHelper;

/**
 * 分享界面: 分享给好友,朋友圈.短信,QQ,WeChat.
 */
public class ShareDialog extends BaseDialog {
    private Activity activity;
    private String url;
    private String title;
    private String content;
    private String imageUrl;

    private ShareDialog(Context context) {
        super(context);
    }

    public ShareDialog(Activity activity, String shareImagePath, String title, String content, String url) {
        super(activity);
        this.activity = activity;
        this.imageUrl = shareImagePath;
        this.title = title;
        this.content = content;
        this.url = url;
        initWindow();
    }

    /**
     * With this constructor title, content and url stay null, so a non-empty image path always
     * goes through doShareImage.
     */
    public ShareDialog(Activity activity, String shareImagePath) {
        super(activity);
        this.activity = activity;
        this.imageUrl = shareImagePath;
        initWindow();
    }

    private void initWindow() {
        create(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, R.style.BottomAlertAni);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    protected void initUI(View view) {
        ButterKnife.bind(this, view);
    }

    @OnClick({R.id.ds_wechat_friend, R.id.ds_friend_circle, R.id.ds_qq, R.id.ds_sms, R.id.ds_cancel})
    public void onClick(View view) {
        // QQ is the fallback if the id matches none of the cases.
        SHARE_MEDIA shareMedia = SHARE_MEDIA.QQ;
        switch (view.getId()) {
            case R.id.ds_wechat_friend:
                shareMedia = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.ds_friend_circle:
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.ds_qq:
                shareMedia = SHARE_MEDIA.QQ;
                break;
            case R.id.ds_sms:
                UmengHelper.shareOther(activity);
                dismiss();
                return;
            case R.id.ds_cancel:
                dismiss();
                return;
        }
        // An image-only share needs url and content both empty and an image path present. Example:
        // url null, content null and imageUrl set gives doShareImage; adding any url switches to
        // doShare with all four values.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(content) && !TextUtils.isEmpty(imageUrl)) {
            UmengHelper.doShareImage(activity, shareMedia, imageUrl);
        } else
            UmengHelper.doShare(activity, shareMedia, imageUrl, title, content, url);
        dismiss();
    }
}
