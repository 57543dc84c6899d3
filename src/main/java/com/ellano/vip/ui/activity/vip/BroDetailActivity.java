/*
 * Hosts BroDetailFragment full screen for one bro id passed in the intent. start puts the id under
 * the "userId" extra, and setupFragment reads it back. setupFragment reuses a fragment already in
 * R.id.frameLayout, as after the activity is recreated, and only adds a new one when none exists.
 * The listener and the id are set on every call so that a reused fragment is also configured.
 */
package com.ellano.vip.ui.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ellano.vip.R;
import com.ellano.vip.callback.PositionCallback;
import com.ellano.vip.ui.base.BaseVipActivity;
import com.ellano.vip.ui.fragment.BroDetailFragment;

/**
 * 播主详情的单个界面
 */
public class BroDetailActivity extends BaseVipActivity {

    public static void start(Activity activity, int broId) {
        Intent intent = new Intent(activity, BroDetailActivity.class);
        intent.putExtra("userId", broId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupFragment();
        initData();
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.vip_framelayout;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    protected String getPageName() {
        return "播主详情";
    }

    private void setupFragment() {
        // A missing extra yields an id of 0.
        int broId = getIntent().getIntExtra("userId", 0);
        BroDetailFragment fragment = (BroDetailFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        boolean isNew = fragment == null;
        if (isNew) {
            fragment = new BroDetailFragment();
        }
        // Any position reported by the fragment closes this activity.
        fragment.setTabListener(new PositionCallback() {

            @Override
            public void onPosition(int position) {
                finish();
            }
        });
        fragment.setBroId(broId);
        if (isNew) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commit();
        }
    }

}
