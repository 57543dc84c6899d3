/*
 * Lets the user pick interest tags, plus a gender on first launch, and saves the chosen tag IDs to
 * preferences as one comma-separated string. onCreate reads the saved IDs and the launch mode,
 * sets the title, then loads categories from the server. renderTags builds checkable tags from the
 * server list, or from the built-in name and ID arrays when that list is empty or the request
 * fails. The ensure button saves the checked IDs, sends tracking events and may push a gender
 * change to the server. finishAndNavigate then either opens MainActivity on first launch or posts
 * a clear event.
 */
package com.ellano.wallpaper.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jiujie.base.widget.AutoFillLineViewGroup;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.event.EventBusObject;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.CategoryInfo;
import com.ellano.wallpaper.model.CategoryListData;
import com.ellano.wallpaper.model.UserInfo;
import com.ellano.wallpaper.model.UserInfoData;
import com.ellano.wallpaper.ui.activity.MainActivity;
import com.ellano.wallpaper.ui.base.MyBaseActivity;
import com.ellano.wallpaper.umengcustomlib.UmengEventTracker;
import com.ellano.wallpaper.util.AppHelper;
import com.ellano.wallpaper.utils.PreferencesUtils;
import com.ellano.wallpaper.view.JJTagView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class InterestActivity extends MyBaseActivity {


    /**
     * Preference key whose value is the checked tag IDs joined by commas; for example, checked IDs
     * 3306 and 3372 are stored as "3306,3372". An empty string means none are checked.
     */
    public static final String INTEREST_PREF_KEY = "InterestKey";

    /**
     * Fallback tags used only when no server categories are available. Entries pair by index with
     * tagIds, so both arrays must keep the same length and order.
     */
    private final String[] tagNames = {
            "美女", "卡通", "性感", "帅哥", "明星", "汽车", "动物", "动漫", "影视",
            "体育", "城市", "风景", "唯美", "创意", "植物", "日历", "节日", "游戏"
    };

    private final String[] tagIds = {
            "3365", "3306", "3437", "3366", "3367", "3370", "3371", "3372", "3373",
            "3374", "3376", "3377", "3378", "3369", "3380", "3379", "3537", "3368"
    };

    /**
     * True when the activity is opened with isRoot set. In that case the gender picker is shown,
     * Skip replaces Back, and finishing opens MainActivity.
     */
    private boolean fromRoot;

    /**
     * Saved IDs from preferences; contains() on this list decides each tag's initial checked
     * state.
     */
    private List<String> checkedTagIds;

    /**
     * Server categories that remain after filtering; when empty, renderTags falls back to the
     * built-in arrays.
     */
    private List<CategoryInfo> categories = new ArrayList<>();

    @BindView(R.id.i_nv)
    View mNv; //女

    @BindView(R.id.i_nan)
    View mNan; //男

    @BindView(R.id.i_tagsGroup)
    AutoFillLineViewGroup mTagsGroup;

    @BindView(R.id.i_btn_ensure)
    TextView mBtnEnsure;

    @BindView(R.id.i_choose_sex_layout)
    View mChooseSexLayout;

    /**
     * The tag views currently shown; the ensure click reads each view's checked state and ID from
     * here.
     */
    private List<JJTagView> tagViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initTitle, because it binds the views and sets fromRoot, which initTitle
        // reads.
        loadSavedInterests();
        initTitle();
        initData();
    }

    private void initTitle() {
        if (!fromRoot) {
            mTitle.setLeftButtonBack(R.drawable.fanhui_bai);
        } else {
            // Skip saves nothing and goes straight to MainActivity.
            mTitle.setRightTextButtonText("跳过");
            mTitle.setRightTextButtonClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    startActivity(new Intent(mActivity, MainActivity.class));
                }
            });
        }
        mTitle.setTitleText("喜好选择");
    }

    private void loadSavedInterests() {
        ButterKnife.bind(this);

        fromRoot = getIntent().getBooleanExtra("isRoot", false);
        mChooseSexLayout.setVisibility(fromRoot ? View.VISIBLE : View.GONE);

        String interestsStr = PreferencesUtils.getString(this, INTEREST_PREF_KEY, "");
        checkedTagIds = new ArrayList<>();
        // An empty preference leaves the list empty. Arrays.asList returns a fixed-size list, and
        // it is only read with contains, never added to.
        if (!TextUtils.isEmpty(interestsStr))
            checkedTagIds = Arrays.asList(interestsStr.split(","));

        if (AppHelper.isLoggedIn() && fromRoot) {
            UserInfo userInfo = AppHelper.getCurrentUser();
            if (userInfo != null) {
                // Gender 1 counts as male and any other value as female, so exactly one button
                // starts selected. If no user is logged in, neither button is selected.
                boolean isMale = userInfo.getGender() == 1;
                mNan.setSelected(isMale);
                mNv.setSelected(!isMale);
            }
        }
    }

    @OnClick({R.id.i_nv, R.id.i_nan})
    public void onSexChange(View v) {
        if (v.getId() == R.id.i_nv) {
            mNv.setSelected(true);
            mNan.setSelected(false);
        } else {
            mNv.setSelected(false);
            mNan.setSelected(true);
        }
    }

    @OnClick(R.id.i_btn_ensure)
    public void onClick() {
        StringBuilder sb = new StringBuilder();
        for (JJTagView tagView : tagViews) {
            if (tagView.isChecked()) {

                // The tag holds the ID string set in renderTags.
                String tagId = (String) tagView.getTag();
                sb.append(tagId).append(",");

                UmengEventTracker.getInstance().trackCategory(mActivity, tagId);
            }
        }

        // Drops the trailing comma, so "3306,3372," becomes "3306,3372". When nothing is checked,
        // an empty string is stored instead, which clears earlier choices.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
            PreferencesUtils.putString(this, INTEREST_PREF_KEY, sb.toString());
        } else {
            PreferencesUtils.putString(this, INTEREST_PREF_KEY, "");
        }

        // Neither gender event fires when no button is selected, which is the case whenever the
        // picker was hidden.
        if (mNan.isSelected()) {
            UmengEventTracker.getInstance().trackGender(mActivity, true);
        }

        if (mNv.isSelected()) {
            UmengEventTracker.getInstance().trackGender(mActivity, false);
        }


        // The server is called only when the chosen gender differs from the stored one (1 male, 2
        // female). Each of those branches returns early, so finishAndNavigate runs exactly once,
        // from the callback.
        if (AppHelper.isLoggedIn()) {
            UserInfo userInfo = AppHelper.getCurrentUser();
            if (userInfo != null) {
                if (mNan.isSelected() && userInfo.getGender() == 2) {
                    HttpManager.get().updateGender(1, new HttpSubscriber() {
                        @Override
                        public void onSucceed(Object obj) {
                            handleUserInfo((UserInfoData) obj);
                        }

                        public void handleUserInfo(UserInfoData userInfoData) {
                            // The null checks guard only the stored-user update; navigation
                            // happens either way.
                            if (userInfoData != null && userInfoData.getData() != null) {
                                PreferencesUtils.putUserInfo(mActivity, userInfoData.getData().getInfo());
                            }
                            finishAndNavigate();
                        }

                        @Override
                        public void onFail(String msg) {
                            // A failed update still leaves the screen, so the user is not kept
                            // waiting here.
                            finishAndNavigate();
                        }
                    });
                    return;
                } else if (mNv.isSelected() && userInfo.getGender() == 1) {
                    HttpManager.get().updateGender(2, new HttpSubscriber() {
                        @Override
                        public void onSucceed(Object obj) {
                            handleUserInfo((UserInfoData) obj);
                        }

                        public void handleUserInfo(UserInfoData userInfoData) {
                            if (userInfoData != null && userInfoData.getData() != null) {
                                PreferencesUtils.putUserInfo(mActivity, userInfoData.getData().getInfo());
                            }
                            finishAndNavigate();
                        }

                        @Override
                        public void onFail(String msg) {
                            finishAndNavigate();
                        }
                    });
                    return;
                }
            }
        }

        finishAndNavigate();
    }

    /**
     * On first launch the next screen is MainActivity; otherwise a ClearEvent is posted on the
     * default EventBus for its subscribers.
     */
    private void finishAndNavigate() {
        finish();
        if (fromRoot) {
            startActivity(new Intent(mActivity, MainActivity.class));
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusObject.ClearEvent());
        }
    }

    @Override
    public void initData() {
        setLoading();
        // Both callbacks end loading and call renderTags, so tags appear even when the request
        // fails.
        HttpManager.get().getCategoryList(new HttpSubscriber() {
            @Override
            public void onSucceed(Object obj) {
                handleCategories((CategoryListData) obj);
            }

            public void handleCategories(CategoryListData categoryListData) {
                setLoadingEnd();
                if (categoryListData != null && categoryListData.getData() != null) {
                    List<CategoryInfo> categoryInfos = categoryListData.getData().getInfo();

                    Iterator<CategoryInfo> iterator = categoryInfos.iterator();
                    while (iterator.hasNext()) {
                        CategoryInfo catagory = iterator.next();
                        // Keeps only categories whose id is 0 and whose name is not "其他" (other).
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // during the loop.
                        if (catagory.getId() != 0)
                            iterator.remove();

                        else if (catagory.getName().equals("其他"))
                            iterator.remove();
                    }


                    // Cleared first so a repeated call replaces the list rather than appending to
                    // it.
                    categories.clear();
                    if (categoryInfos.size() > 0)
                        categories.addAll(categoryInfos);
                }
                renderTags();
            }

            @Override
            public void onFail(String msg) {
                setLoadingEnd();
                renderTags();
            }
        });
    }

    private void renderTags() {
        // Empty categories switch to the built-in arrays; this happens after a failure, an empty
        // response, or when the filter removed every item.
        if (categories.size() == 0) {
            tagViews.clear();
            for (int i = 0; i < tagIds.length; i++) {
                boolean checked = checkedTagIds.contains(tagIds[i]);

                JJTagView tagView = (JJTagView) getLayoutInflater().inflate(R.layout.tagview_item34, mTagsGroup, false);

                tagView.setText(tagNames[i])
                        .setCheckEnable(true)
                        .setChecked(checked);
                tagView.setTag(tagIds[i]);
                tagViews.add(tagView);
            }
            mTagsGroup.setChildViewList(tagViews);
        } else {
            tagViews.clear();
            for (int i = 0; i < categories.size(); i++) {
                CategoryInfo category = categories.get(i);
                // Server tags are keyed by linkage ID as a string, so saved IDs are compared
                // against "" + getLinkageid(). The same string goes into the view tag that the
                // ensure click saves.
                boolean checked = checkedTagIds.contains("" + category.getLinkageid());

                JJTagView tagView = (JJTagView) getLayoutInflater().inflate(R.layout.tagview_item34, mTagsGroup, false);

                tagView.setText(category.getName())
                        .setCheckEnable(true)
                        .setChecked(checked);
                tagView.setTag("" + category.getLinkageid());
                tagViews.add(tagView);
            }
            mTagsGroup.setChildViewList(tagViews);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_interest;
    }

    @Override
    protected String getPageName() {
        return "喜好选择";
    }
}
