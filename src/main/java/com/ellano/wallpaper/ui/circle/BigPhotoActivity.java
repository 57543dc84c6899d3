/*
 * Full-screen pager over a list of photo paths, titled with the current position and the total.
 * Three launchers share the photo list and start index extras. start opens it view-only with a
 * zoom animation, startWithDownload adds a flag that switches off saving, and startForResult adds
 * a request code that also enables deletion. initViews reads the extras and keeps currentIndex in
 * step with the selected page, and the delete button removes the current photo through the
 * adapter. finish hands the photo list back under resultKey whenever a request code was given.
 */
package com.ellano.wallpaper.ui.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.adapter.PhotoPagerAdapter;
import com.ellano.wallpaper.ui.base.BaseActivity;
import com.ellano.wallpaper.view.PhotoViewPager;

import java.util.ArrayList;

public class BigPhotoActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.view_pager)
    PhotoViewPager mViewPager;
    @BindView(R.id.ll_toolbar)
    LinearLayout mLlToolbar;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;


    private PhotoPagerAdapter adapter;
    private ArrayList<String> photos;
    /**
     * Position of the page on screen; the page listener updates it, and save and delete both use
     * it.
     */
    private int currentIndex;
    /**
     * -1 when no request code was passed, which means view-only with no result on finish; a caller
     * passing -1 to startForResult gets the same treatment.
     */
    private int requestCode;

    /**
     * Extra under which the photo list goes back to the caller of startForResult.
     */
    public static final String resultKey = "ResultKey";

    private static final String bigPhotoKey = "BigPhotoKey";
    private static final String photoIndexKey = "PhotoIndexKey";
    private static final String photoDownloadKey = "PhotoDownloadKey";
    private static final String requestKey = "RequestKey";
    private boolean download;

    /**
     * This and startWithDownload both cast context to Activity for the transition, so a
     * non-Activity context throws ClassCastException.
     */
    public static void start(Context context, ArrayList<String> photos, int index) {
        Intent intent = new Intent(context, BigPhotoActivity.class);
        intent.putStringArrayListExtra(bigPhotoKey, photos);
        intent.putExtra(photoIndexKey, index);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.zoom_in_entry,R.anim.hold);
        MobclickAgent.onEvent(context, "bigphoto", "圈子查看大图");
    }

    public static void startWithDownload(Context context, ArrayList<String> photos, int index, boolean download) {
        Intent intent = new Intent(context, BigPhotoActivity.class);
        intent.putStringArrayListExtra(bigPhotoKey, photos);
        intent.putExtra(photoIndexKey, index);
        intent.putExtra(photoDownloadKey, download);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.expand_vertical_entry,R.anim.hold);
        MobclickAgent.onEvent(context, "bigphoto", "圈子查看大图");
    }

    public static void startForResult(Activity activity, ArrayList<String> photos, int index, int code) {
        Intent intent = new Intent(activity, BigPhotoActivity.class);
        intent.putStringArrayListExtra(bigPhotoKey, photos);
        intent.putExtra(photoIndexKey, index);
        intent.putExtra(requestKey, code);
        activity.startActivityForResult(intent, code);
        activity.overridePendingTransition(R.anim.expand_vertical_entry,R.anim.hold);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_photo;
    }

    @Override
    protected void initViews() {
        photos = getIntent().getStringArrayListExtra(bigPhotoKey);
        currentIndex = getIntent().getIntExtra(photoIndexKey, 0);
        requestCode = getIntent().getIntExtra(requestKey, -1);
        download = getIntent().getBooleanExtra(photoDownloadKey, false);

        adapter = new PhotoPagerAdapter(this, photos);
        mViewPager.setAdapter(adapter);
        // not started for a result: photos can only be viewed, not deleted
        if (requestCode == -1) {
            mIvDelete.setVisibility(View.GONE);
            adapter.setViewOnly();
        }
        mViewPager.setCurrentItem(currentIndex);
        // The title counts from 1, so index 0 of 3 photos reads "(1/3)".
        mTvTitle.setText("(" + (currentIndex + 1) + "/" + photos.size() + ")");
        mViewPager.a(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                mTvTitle.setText("(" + (currentIndex + 1) + "/" + photos.size() + ")");
            }
        });
        // Retains every page off screen, so all photos stay loaded at once.
        mViewPager.setOffscreenPageLimit(photos.size());

        adapter.setPhotoPagerListener(new PhotoPagerAdapter.PhotoPagerListener() {
            @Override
            public void onExitRequested() {
                finish();
            }

            @Override
            public void onSaveRequested() {
                // Saving is suppressed when the screen was launched with download set.
                if (!download)
                    adapter.savePhoto(adapter.getPhoto(currentIndex));
            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_back, R.id.iv_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete:
                adapter.removePhoto(currentIndex);
                if (adapter.getCount() == 0)
                    finish();
                // currentIndex equal to the new count means the removed photo was the last page.
                // Example: removing index 2 of 3 photos leaves count 2; the pager is sent to item
                // 2, which ViewPager clamps to the last page, and the title drops the +1 so it
                // reads 2.
                if (currentIndex == adapter.getCount()) {
                    mViewPager.setCurrentItem(currentIndex, true);
                    mTvTitle.setText("(" + currentIndex + "/" + photos.size() + ")");
                } else {
                    mViewPager.setCurrentItem(currentIndex, true);
                    mTvTitle.setText("(" + (currentIndex + 1) + "/" + photos.size() + ")");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The result is set before super.finish so it reaches the caller, and view-only launches
     * return none; the exit animation is applied after finishing.
     */
    @Override
    public void finish() {
        if(requestCode != -1){
            Intent intent = new Intent();
            intent.putStringArrayListExtra(resultKey, photos);
            setResult(RESULT_OK, intent);
        }

        super.finish();
        overridePendingTransition(R.anim.hold,R.anim.zoom_out_exit);
    }

    /**
     * Forwards every activity result to UMShareAPI, so the UMeng share SDK gets the results of
     * screens it opened from here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
