/*
 * Full-screen photo viewer opened through start with a list of image URLs and a starting index,
 * which travel as Intent extras. onCreate binds the views, then setupViewPager reads those extras,
 * gives the URLs to a PhotoPagerAdapter, jumps to the starting page and keeps a "(current/total)"
 * title in step as pages change. The activity closes on the back button, on a photo tap reported
 * by the adapter, or when the last page is selected.
 */
package com.ellano.vip.ui.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiujie.base.activity.BaseSlideActivity;
import com.ellano.vip.R;
import com.ellano.vip.ui.adapter.PhotoPagerAdapter;
import com.ellano.wallpaper.view.PhotoViewPager;

import java.util.ArrayList;

public class BigPhotoActivity extends BaseSlideActivity implements View.OnClickListener{
    /**
     * Extra keys written by start and read back in setupViewPager; both sides must use the same
     * constants.
     */
    private static final String KEY_PHOTO_LIST = "BigPhotoKey";
    private static final String KEY_PHOTO_INDEX = "PhotoIndexKey";

    private PhotoViewPager viewPager;
    private ImageView backButton;
    private TextView titleView;
    private LinearLayout toolbar;
    /**
     * Zero-based page shown in the title; left unchanged when the last page is selected, because
     * the activity is closing then.
     */
    private int currentIndex;

    private ArrayList<String> photoUrls;

    public static void start(Context context, ArrayList<String> photoUrls, int photoIndex) {
        Intent i = new Intent(context, BigPhotoActivity.class);
        i.putStringArrayListExtra(KEY_PHOTO_LIST, photoUrls);
        i.putExtra(KEY_PHOTO_INDEX, photoIndex);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_activity_big_photo);
        viewPager = findViewById(R.id.view_pager);
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        toolbar = findViewById(R.id.ll_toolbar);
        backButton.setOnClickListener(this);
        setupViewPager();
    }

    private void setupViewPager() {
        photoUrls = getIntent().getStringArrayListExtra(KEY_PHOTO_LIST);
        // A missing index extra falls back to the first page.
        currentIndex = getIntent().getIntExtra(KEY_PHOTO_INDEX, 0);
        final PhotoPagerAdapter adapter = new PhotoPagerAdapter(this, photoUrls);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);
        // The title is one-based: starting index 2 in a list of 5 URLs gives "(3/5)".
        String title = "(" + (currentIndex + 1) + "/" + (photoUrls.size()) + ")";
        titleView.setText(title);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swiping onto the last page closes the viewer
                int lastIndex = adapter.getCount() - 1;
                if (position == lastIndex) {
                    BigPhotoActivity.this.finish();
                    // Replaces the default exit animation with a slide-out to the left, and gives
                    // the screen underneath no enter animation.
                    BigPhotoActivity.this.overridePendingTransition(0, R.anim.slide_left_out);
                } else {
                    currentIndex = position;
                    String title = "(" + (currentIndex + 1) + "/" + (photoUrls.size()) + ")";
                    titleView.setText(title);
                }
            }
        });
        // An off-screen limit equal to the URL count keeps created pages alive, so they are not
        // destroyed and rebuilt while swiping back and forth.
        viewPager.setOffscreenPageLimit(photoUrls.size());
        adapter.setOnPageActionListener(new PhotoPagerAdapter.OnPageActionListener() {
            @Override
            public void onSecondaryAction() {
            }

            @Override
            public void onPhotoTapped() {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
