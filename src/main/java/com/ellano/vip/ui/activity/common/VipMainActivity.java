/*
 * Entry screen of the VIP module, holding a photo fragment and a video fragment that are switched
 * by tag and driven by a RadioGroupLayout. It may only be opened through start, which checks
 * VipApi.initialized and sets a static flag that onCreate requires. After setup it loads hot words
 * into AppInfo, and it reacts to event-bus events by selecting radio positions. Opening and
 * closing use the module's enter and exit animations, and activities started through startActivity
 * slide in from the right.
 */
package com.ellano.vip.ui.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jiujie.base.fragment.BaseScrollKeepHeaderFragment;
import com.jiujie.base.jk.OnSelectListener;
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.widget.RadioGroupLayout;
import com.ellano.vip.R;
import com.ellano.vip.bean.StringListData;
import com.ellano.vip.http.HttpResultSubscriber;
import com.ellano.vip.sdk.AppInfo;
import com.ellano.vip.sdk.VipApi;
import com.ellano.vip.ui.base.BaseVipActivity;
import com.ellano.vip.ui.fragment.FragmentVipPhoto;
import com.ellano.vip.ui.fragment.FragmentVipVideo;
import com.ellano.vip.util.EventBusObject;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipMainActivity extends BaseVipActivity {
    /**
     * Set only by start and never cleared in this class; onCreate closes the activity while it is
     * still false, so a launch that bypassed start is refused.
     */
    private static boolean isEntered = false;
    public static void start(Activity activity) {
        if (!VipApi.initialized) {
            // Shows a toast asking the caller to initialise the module, instead of opening the
            // screen.
            UIHelper.showToastShort(activity, "Vip尚未初始化，请在Application中调用VipInit.init()进行初始化");
        } else {
            isEntered = true;
            activity.startActivity(new Intent(activity, VipMainActivity.class));
            activity.overridePendingTransition(R.anim.vip_module_enter, R.anim.vip_module_exit);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the module's own animation is used for leaving as well as
        // entering.
        overridePendingTransition(R.anim.vip_module_enter, R.anim.vip_module_exit);
    }

    private RadioGroupLayout tabGroup;
    /**
     * The titles double as fragment tags in switchTab, and their count bounds the valid fragment
     * positions.
     */
    private String[] tabTitles = {"私照", "视频"};
    /**
     * Holds a fragment index (0 or 1), not a radio position; -1 means nothing is shown yet, so the
     * first switchTab(0) always runs.
     */
    private int currentTab = -1; // 当前选中的tab

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isEntered) {
            UIHelper.showToastShort(mActivity, "非正确方式进入");
            // The return keeps the rest of setup from running on the refused path.
            finish();
            return;
        }

        UIHelper.showLog("Vip VipMainActivity onCreate");

        tabGroup = findViewById(R.id.mt_tabGroup);
        // Tab setup and the data load are skipped when the layout has no tab group.
        if (tabGroup != null) {
            setupTabs();
            loadTagData();
        }
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    protected boolean isUseToolbar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.vip_activity_vip_main;
    }


    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Overriding startActivity applies this transition to every launch that goes through it.
        overridePendingTransition(R.anim.slide_right_in, R.anim.no_anim);
    }

    private void loadTagData() {
        // The fully qualified name picks the http VipApi, not the imported sdk VipApi.
        com.ellano.vip.http.VipApi.getInstance().getHotWords(new HttpResultSubscriber() {
            @Override
            public void onSucceed(Object t) {
                handleTagData((StringListData) t);
            }

            @Override
            public void onFail(String reason) {
            }

            public void handleTagData(StringListData data) {
                // Each level of the response is null-checked, so a partial payload stores nothing.
                if (data != null && data.getData() != null && data.getData().getInfo()!= null) {
                    AppInfo.setExtraList(data.getData().getInfo());
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusObject.MainTab event) {
        int position = event.getIndex();
        if (currentTab != position) {
            tabGroup.check(position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowSpecialList(EventBusObject.RefreshEvent event) {
        // A refresh event always selects the first radio position.
        tabGroup.check(0);
    }


    @Override
    protected boolean isOpenSlideBack() {
        return false;  // 是否开启侧滑关闭当前activity
    }

    @Override
    public void initData() {

    }

    private void setupTabs() {
        // The first fragment is shown before the listener is attached.
        switchTab(0);
        tabGroup.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // Radio positions map to fragments with a gap: 0 shows the photo fragment, 1
                // closes the activity, and 2 shows the video fragment (fragment index 1).
                if (position == 0) {
                    switchTab(0);
                } else if (position == 1) {
                    finish();
                } else if (position == 2) {
                    switchTab(1);
                }
            }
        });
    }

    private void switchTab(int position) {
        // Out-of-range positions are clamped to the tabTitles bounds: -3 becomes 0 and 5 becomes
        // 1.
        if (position < 0) position = 0;
        if (position > tabTitles.length - 1) position = tabTitles.length - 1;
        if (currentTab != position) {
            currentTab = position;
            String tag = tabTitles[position];
            FragmentManager fragmentManager = getSupportFragmentManager();
            Map<String, Fragment> fragmentHashMap = new HashMap<>();
            // Fragments are looked up by tag, so ones already in the manager, including any
            // restored after recreation, are reused instead of added again.
            for (String fragmentTag : tabTitles) {
                Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
                if (fragment != null) {
                    fragmentHashMap.put(fragmentTag, fragment);
                }
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!fragmentHashMap.containsKey(tag)) {
                // 添加
                BaseScrollKeepHeaderFragment fragment = null;
                if (tag.equals(tabTitles[0])) {
                    fragment = new FragmentVipPhoto();
                } else if (tag.equals(tabTitles[1])) {
                    fragment = new FragmentVipVideo();
                }
                if (fragment != null) {
                    transaction.add(R.id.main_frameLayout, fragment, tag);
                    fragmentHashMap.put(tag, fragment);
                }
            }

            // 显示选中的，隐藏其他
            for (String fragmentTag : fragmentHashMap.keySet()) {
                // hide and show do not run fragment lifecycle callbacks, so onResume and onPause
                // are called directly to tell each fragment whether it is now visible.
                Fragment fragment = fragmentHashMap.get(fragmentTag);
                if (fragmentTag.equals(tag)) {
                    fragment.onResume();
                    transaction.show(fragment);
                } else {
                    fragment.onPause();
                    transaction.hide(fragment);
                }
            }

            // Unlike commit, this does not throw when state has already been saved, for example
            // when an event switches tabs after onSaveInstanceState.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
