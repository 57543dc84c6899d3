/*
 * Lets the user pick interests from a fixed grid of twelve categories and keeps the chosen ids as
 * a comma-separated preference. initViews reads that preference to mark earlier choices and builds
 * one InterestItem per entry of three parallel arrays for the adapter. The finish button writes
 * the selected ids back and closes the screen. Then it opens MainActivity or hands a new
 * InterestEvent to c.a().d, depending on the flag passed to start.
 */
package com.ellano.wallpaper.ui.me;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl7.recycler.c.d;
import com.umeng.analytics.MobclickAgent;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.adapter.InterestAdapter;
import com.ellano.wallpaper.adapter.item.InterestItem;
import com.ellano.wallpaper.local.event.InterestEvent;
import com.ellano.wallpaper.ui.MainActivity;
import com.ellano.wallpaper.ui.base.BaseActivity;
import com.ellano.wallpaper.utils.PreferencesUtils;

import org.greenrobot.eventbus.c;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>FileName:    InterestActivity.java</p>
 * <p>Description: 推荐选择</p>
 */
public class InterestActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;

    /**
     * iconRes, interestNames and interestIds are parallel arrays read by the same index in
     * initViews; they must keep the same order and length, or items get wrong icons or the loop
     * runs past the end of a shorter array.
     */
    private final int[] iconRes = {R.mipmap.img_interest_meinv, R.mipmap.img_interest_shuaige, R.mipmap.img_interest_sex,
            R.mipmap.img_interest_mingxing, R.mipmap.img_interest_game, R.mipmap.img_interest_dongman,
            R.mipmap.img_interest_fengjing, R.mipmap.img_interest_weimei, R.mipmap.img_interest_chuangyi,
            R.mipmap.img_interest_zhiwu, R.mipmap.img_interest_dongwu, R.mipmap.img_interest_yingshi};

    private final String[] interestNames = {"美女", "帅哥", "性感", "明星", "游戏", "动漫", "风景", "唯美", "创意", "植物", "动物", "影视"};
    private final String[] interestIds = {"3365", "3366", "3437", "3367", "3368", "3372", "3377", "3378", "3369", "3380",
            "3371", "3373"};


    private InterestAdapter adapter;
    private boolean fromMain;
    /**
     * Serves both as the Intent extra key for fromMain and as the preference key that holds the
     * saved ids.
     */
    public static final String INTEREST_KEY = "InterestKey";
    private List<InterestItem> items;

    public static void start(Context context, boolean fromMain) {
        Intent intent = new Intent(context, InterestActivity.class);
        intent.putExtra(INTEREST_KEY, fromMain);
        context.startActivity(intent);
        MobclickAgent.onEvent(context, "like", "猜你喜欢");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interest;
    }

    @Override
    protected void initViews() {
        // True only when started with start(context, true); it changes the button text here and
        // decides what happens after finishing.
        fromMain = getIntent().getBooleanExtra(INTEREST_KEY, false);

        if (fromMain) {
            mTvFinish.setText("开启搜索之旅");
        }
        // Example: a stored "3365,3377" splits into two ids, so 美女 and 风景 start selected; an empty
        // or missing value leaves ids empty and every item unselected.
        String interList = PreferencesUtils.getString(this, INTEREST_KEY, "");
        String[] ids = new String[0];
        items = new ArrayList<>();
        boolean select;
        if (!TextUtils.isEmpty(interList)) {
            ids = interList.split(",");
        }
        List<String> idsList = Arrays.asList(ids);
        for (int i = 0; i < interestIds.length; i++) {
            select = idsList.contains(interestIds[i]);
            items.add(new InterestItem(iconRes[i], interestNames[i], interestIds[i], select));
        }
        adapter = new InterestAdapter(this, items);
        d.a(this, mRvList, adapter, 3);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tv_finish)
    public void onClick() {
        StringBuilder builder = new StringBuilder();
        // Each selected item also records an interest analytics event named after it. Two
        // selections build "3365,3377," and the trailing comma is removed below before saving.
        for (InterestItem item : adapter.getItems()) {
            if (item.selected) {
                MobclickAgent.onEvent(this, "interest", item.name);
                builder.append(item.id).append(",");
            }
        }
        // With nothing selected the preference is not written, so earlier choices stay stored; the
        // screen still finishes.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
            PreferencesUtils.putString(this, INTEREST_KEY, builder.toString());
        }
        finish();
        // finish comes first, so this screen is closed while MainActivity opens; otherwise a new
        // InterestEvent is handed to c.a().d instead.
        if (fromMain) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            c.a().d(new InterestEvent());
        }
    }
}
