package com.jiujie.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jiujie.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen image pager. The intent carries "imageList" (string list of urls or paths) and
 * "index" (the image shown first). Subclasses build each page in {@link #getItemView(ViewGroup, int)}
 * (adding it to the container). Its own title layout (shown when {@link #isShowTitleLayout()})
 * has a back button, the counter "(index/count)" in {@link #mTvTitle} and a delete button shown
 * when {@link #getDelAction()} gives a listener.
 */
public abstract class ImageViewPagerActivity extends BaseActivity {

    protected List<String> imageList = new ArrayList<>();
    protected int currentIndex;
    protected TextView mTvTitle;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        View titleLayout = findViewById(R.id.jj_ivp_title_layout);
        titleLayout.setVisibility(isShowTitleLayout() ? View.VISIBLE : View.GONE);
        mTvTitle = findViewById(R.id.jj_ivp_title);
        findViewById(R.id.jj_ivp_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(true);
            }
        });
        View delButton = findViewById(R.id.jj_ivp_del);
        View.OnClickListener delAction = getDelAction();
        delButton.setVisibility(delAction == null ? View.GONE : View.VISIBLE);
        delButton.setOnClickListener(delAction);

        viewPager = findViewById(R.id.jj_ivp_viewPager);
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return ImageViewPagerActivity.this.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return getItemView(container, position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                updateTitle();
            }
        });
        if (currentIndex > 0 && currentIndex < getCount()) {
            viewPager.setCurrentItem(currentIndex, false);
        }
        updateTitle();
    }

    private void updateTitle() {
        mTvTitle.setText("(" + (currentIndex + 1) + "/" + getCount() + ")");
    }

    /** Reads "imageList" and "index" from the intent; subclasses call super first. */
    protected void getIntentData() {
        Intent intent = getIntent();
        ArrayList<String> list = intent.getStringArrayListExtra("imageList");
        imageList = list != null ? list : new ArrayList<String>();
        currentIndex = intent.getIntExtra("index", 0);
    }

    /** Builds the page at the position and adds it to the container. */
    protected abstract View getItemView(ViewGroup container, int position);

    /** Action of the delete button; null hides the button. */
    protected View.OnClickListener getDelAction() {
        return null;
    }

    protected boolean isShowTitleLayout() {
        return true;
    }

    /** Closes the viewer; subclasses may add an exit animation. */
    protected void finish(boolean isAnim) {
        finish();
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.jj_image_view_pager;
    }

    @Override
    public void initData() {
    }

    public int getCount() {
        return imageList == null ? 0 : imageList.size();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public String getUrl(int position) {
        return imageList.get(position);
    }

    /** Redraws the pages after imageList changed. */
    public void notifyDataSetChanged() {
        pagerAdapter.notifyDataSetChanged();
        if (currentIndex >= getCount()) {
            currentIndex = Math.max(0, getCount() - 1);
        }
        updateTitle();
    }
}
