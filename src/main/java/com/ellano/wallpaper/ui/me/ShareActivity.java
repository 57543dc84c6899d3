/*
 * Shows an invite screen whose buttons share fixed promotional text to WeChat Moments, WeChat or
 * QQ through UmengHelper, or hand off to its other-share option. Tapping the logo opens a dialog
 * whose image can be saved to the wallpaper download path. The dialog is built on the first tap
 * and reused afterwards. Umeng's share API receives forwarded activity results and is released in
 * onDestroy.
 */
package com.ellano.wallpaper.ui.me;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.ui.base.BaseActivity;
import com.ellano.wallpaper.utils.BitmapUtils;
import com.ellano.wallpaper.utils.UmengHelper;
import com.ellano.wallpaper.utils.WallpaperHelper;

public class ShareActivity extends BaseActivity {

    /**
     * Created lazily on the first logo tap, kept for reuse, and cleared in onDestroy.
     */
    private Dialog shareLogoDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, ShareActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_share_circle)
    TextView mTvShareCircle;
    @BindView(R.id.tv_share_weixin)
    TextView mTvShareWeixin;
    @BindView(R.id.tv_share_qq)
    TextView mTvShareQq;
    @BindView(R.id.tv_share_other)
    TextView mTvShareOther;
    @BindView(R.id.iv_logo_icon)
    ImageView mIvLogoIcon;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText("邀请好友");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that may still be showing before the activity is destroyed.
        if (shareLogoDialog != null) {
            shareLogoDialog.dismiss();
            shareLogoDialog = null;
        }
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.tv_share_circle, R.id.tv_share_weixin,
            R.id.tv_share_qq, R.id.tv_share_other, R.id.iv_logo_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_share_circle:
                UmengHelper.doShare(this, SHARE_MEDIA.WEIXIN_CIRCLE, "这是一种范，1000万宅男腐女都在看...");
                break;
            case R.id.tv_share_weixin:
                UmengHelper.doShare(this, SHARE_MEDIA.WEIXIN, "这是一种范，1000万宅男腐女都在看...");
                break;
            case R.id.tv_share_qq:
                UmengHelper.doShare(this, SHARE_MEDIA.QQ, "每次开启，都有惊喜。。我在统一壁纸发现了一张超赞的美图，快点我...");
                break;
            case R.id.tv_share_other:
                UmengHelper.shareOther(this);
                break;
            case R.id.iv_logo_icon:
                // Listeners are attached only when the dialog is first built; later taps just show
                // the same dialog again.
                if (shareLogoDialog == null) {
                    shareLogoDialog = new Dialog(this, R.style.BackDialog);
                    shareLogoDialog.setContentView(R.layout.dialog_share_logo);
                    final ImageView logoView = (ImageView) shareLogoDialog.getWindow().findViewById(R.id.iv_share_logo);
                    TextView saveView = (TextView) shareLogoDialog.getWindow().findViewById(R.id.tv_save);
                    logoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareLogoDialog.dismiss();
                        }
                    });
                    saveView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            logoView.buildDrawingCache(true);
                            // Takes a copy because the drawing cache is destroyed on the next
                            // line; RGB_565 drops the alpha channel.
                            Bitmap bmp = logoView.getDrawingCache(true).copy(Bitmap.Config.RGB_565, false);
                            logoView.destroyDrawingCache();
                            BitmapUtils.saveBitmap(bmp, "微信公众号二维码", WallpaperHelper.getDownloadPath());
                        }
                    });
                }
                shareLogoDialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so that Umeng can complete share flows that came back from another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers after the base class's onCreate has
        // run.
        ButterKnife.bind(this);
    }
}
