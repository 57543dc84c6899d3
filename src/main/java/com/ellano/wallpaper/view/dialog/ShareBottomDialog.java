/*
 * Bottom sheet with four share targets, all going through UmengHelper. WeChat moments, WeChat
 * friends and QQ each choose among a text share, an unsized image share and a sized image share,
 * based on the constructor's values. The fourth target always calls UmengHelper.shareOther. Every
 * click shares first and then dismisses. a() binds the row fields that b() attaches listeners to.
 */
package com.ellano.wallpaper.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.a.f.h;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.utils.UmengHelper;

public class ShareBottomDialog extends com.flyco.dialog.d.a.b<ShareBottomDialog> {

    @BindView(R.id.ll_friend_circle)
    LinearLayout mLlFriendCircle;
    @BindView(R.id.ll_wechat_friend)
    LinearLayout mLlWechatFriend;
    @BindView(R.id.ll_qq)
    LinearLayout mLlQq;
    @BindView(R.id.ll_sms)
    LinearLayout mLlSms;
    /**
     * Null or empty makes the first three targets share a fixed text instead of an image; the
     * three-argument constructor stores a download URL here.
     */
    private final String imagePath;
    /**
     * Only the three-argument constructor can make this true; when true the image is shared
     * without width and height.
     */
    private final boolean useOriginalImage;
    /**
     * Stays -1 when no size is given, and the two-argument-free paths still pass those -1 values
     * on when useOriginalImage is false, as with the first constructor.
     */
    private final int imageWidth;
    private final int imageHeight;

    public ShareBottomDialog(Context context, String imagePath) {
        super(context);
        this.imagePath = imagePath;
        imageWidth = -1;
        imageHeight = -1;
        useOriginalImage = false;
    }

    public ShareBottomDialog(Context context, String imagePath, int imageWidth, int imageHeight) {
        super(context);
        this.imagePath = imagePath;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        useOriginalImage = false;
    }

    public ShareBottomDialog(Context context, String downloadUrl, boolean useOriginalImage) {
        super(context);
        this.imagePath = downloadUrl;
        imageWidth = -1;
        imageHeight = -1;
        this.useOriginalImage = useOriginalImage;
    }

    @Override
    public View a() {
        a(new h());
        b(null);
        View inflate = View.inflate(d_3, R.layout.dialog_share, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void b() {
        // Example: (ctx, "") shares the fixed text; (ctx, path, 800, 600) shares path at 800 by
        // 600; (ctx, url, true) shares url with no size.
        mLlFriendCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(imagePath)) {
                    UmengHelper.doShare((Activity) d_3, SHARE_MEDIA.WEIXIN_CIRCLE, "这是一种范，1000万宅男腐女都在看...");
                } else if (useOriginalImage) {
                    UmengHelper.doShareImage((Activity) d_3, SHARE_MEDIA.WEIXIN_CIRCLE, imagePath);
                } else {
                    UmengHelper.doShareImage((Activity) d_3, SHARE_MEDIA.WEIXIN_CIRCLE, imagePath, imageWidth, imageHeight);
                }
                dismiss();
            }
        });
        mLlWechatFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(imagePath)) {
                    UmengHelper.doShare((Activity) d_3, SHARE_MEDIA.WEIXIN, "这是一种范，1000万宅男腐女都在看...");
                } else if (useOriginalImage) {
                    UmengHelper.doShareImage((Activity) d_3, SHARE_MEDIA.WEIXIN, imagePath);
                } else {
                    UmengHelper.doShareImage((Activity) d_3, SHARE_MEDIA.WEIXIN, imagePath, imageWidth, imageHeight);
                }
                dismiss();
            }
        });
        mLlQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // QQ uses a different fixed text from the two WeChat targets.
                if (TextUtils.isEmpty(imagePath)) {
                    UmengHelper.doShare((Activity) d_3, SHARE_MEDIA.QQ, "每次开启，都有惊喜...我在统一壁纸发现了一张超赞的美图，快点我...");
                } else if (useOriginalImage) {
                    UmengHelper.doShareImage((Activity) d_3, SHARE_MEDIA.QQ, imagePath);
                } else {
                    UmengHelper.doShareImage((Activity) d_3, SHARE_MEDIA.QQ, imagePath, imageWidth, imageHeight);
                }
                dismiss();
            }
        });
        mLlSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores imagePath, useOriginalImage and the size values entirely.
                UmengHelper.shareOther((Activity) d_3);
                dismiss();
            }
        });
    }
}
