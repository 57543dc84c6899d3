/*
 * Opens a detail page for one broadcaster given by an int id, with no title bar. start() puts the
 * id in the intent under "userId". onCreate reads it back and hands it to a VipBroDetailFragment
 * in the frameLayout container. When the fragment fires its back callback, the activity finishes.
 */
package com.ellano.wallpaper.ui.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ellano.wallpaper.R;
import com.ellano.wallpaper.callback.PageSelectListener;
import com.ellano.wallpaper.ui.base.MyBaseActivity;
import com.ellano.wallpaper.ui.fragment.vip.VipBroDetailFragment;

/**
 * 播主详情 BroDetailActivity
 */

public class BroDetailActivity extends MyBaseActivity {

    /**
     * The id goes in as the "userId" extra, the same key initFragment reads back.
     */
    public static void start(Activity activity,  int broId) {
        Intent intent = new Intent(activity, BroDetailActivity.class);
        intent.putExtra("userId", broId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.framelayout;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment();
        initData();
    }

    @Override
    public void initData() {

    }


    private void initFragment() {
        // If the extra is missing, the id defaults to 0.
        int userId = getIntent().getIntExtra("userId", 0);
        // After recreation the fragment manager may already hold the fragment. Reusing it avoids
        // stacking a second copy in the container.
        VipBroDetailFragment fragment = (VipBroDetailFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        boolean restored = fragment != null;
        if (!restored) {
            fragment = new VipBroDetailFragment();
        }
        // Any callback from the fragment closes the page, whatever the position.
        fragment.setBackListener(new PageSelectListener() {
            @Override
            public void onPageSelected(int position) {
                finish();
            }
        });
        // Both the listener and the id are set on a reused fragment as well as a new one.
        fragment.setBroId(userId);
        // The transaction runs only for a fragment created here.
        if (!restored) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commit();
        }
    }

    @Override
    protected String getPageName() {
        return "播主详情";
    }
}
