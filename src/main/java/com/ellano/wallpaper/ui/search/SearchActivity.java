/*
 * Search screen. The text box requests completion prompts as the user types, a MultiSearchLayout
 * shows a list loaded from ApiService.getSearchList, and every way of submitting a query ends in
 * showResult. The first result creates a SearchFragment in fl_search_fragment; later queries are
 * passed on as a SearchEvent instead of replacing it. skipNextPrompt and skipPromptKey are set in
 * showResult and checked in loadPrompt, so the prompt response for text that was just searched is
 * not shown in the dropdown.
 */
package com.ellano.wallpaper.ui.search;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding.b.aj;
import com.jakewharton.rxbinding.b.bb;
import com.orhanobut.logger.e;
import com.umeng.analytics.MobclickAgent;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.adapter.search.SearchAutoTextAdapter;
import com.ellano.wallpaper.api.ApiService;
import com.ellano.wallpaper.api.OnRequestListener;
import com.ellano.wallpaper.api.bean.SearchListInfo;
import com.ellano.wallpaper.local.event.SearchEvent;
import com.ellano.wallpaper.ui.base.BaseActivity;
import com.ellano.wallpaper.utils.EditTextHelper;
import com.ellano.wallpaper.utils.SoftInputUtils;
import com.ellano.wallpaper.utils.ToastUtils;
import com.ellano.wallpaper.view.EmptyLayout;
import com.ellano.wallpaper.view.MultiSearchLayout;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.d_2;

public class SearchActivity extends BaseActivity {
    private static final String SEARCH_KEY = "SearchKey";
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.ac_tv_search)
    AutoCompleteTextView mAcTvSearch;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.ll_search_bar)
    FrameLayout mLlSearchBar;
    @BindView(R.id.multi_layout)
    MultiSearchLayout mMultiLayout;
    @BindView(R.id.ll_default_layout)
    FrameLayout mLlDefaultLayout;
    @BindView(R.id.fl_search_fragment)
    FrameLayout mFlSearchFragment;
    private String searchWord;
    private SearchAutoTextAdapter searchAdapter;
    /**
     * Becomes true on the first showResult and is never reset, so only one SearchFragment is
     * created per activity.
     */
    private boolean hasSearchFragment = false;
    /**
     * Set when results are shown, so the next prompt response is dropped and does not refill the
     * dropdown. That response, a failed prompt request, or a prompt request for other text clears
     * it.
     */
    private boolean skipNextPrompt = false;
    /**
     * Query last passed to showResult; loadPrompt compares each requested key against it.
     */
    private String skipPromptKey;

    /**
     * The word travels as the SEARCH_KEY extra, then a search_button analytics event is logged.
     */
    public static void start(Context context, String searchWord) {
        Intent starter = new Intent(context, SearchActivity.class);
        starter.putExtra(SEARCH_KEY, searchWord);
        context.startActivity(starter);
        MobclickAgent.onEvent(context, "search_button", "搜索按钮");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews() {
        searchWord = getIntent().getStringExtra(SEARCH_KEY);
        // A null extra keeps the layout's own hint. The same value is the fallback query that
        // doSearch uses when the box is empty.
        if (searchWord != null) {
            mAcTvSearch.setHint(searchWord);
        }
        //初始化补完提示适配器
        searchAdapter = new SearchAutoTextAdapter(this);
        mAcTvSearch.setAdapter(searchAdapter);
        mAcTvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a dropdown entry runs doSearch, which reads the box's current text.
                doSearch();
            }
        });

        //添加软键盘“搜索”监听
        mAcTvSearch.setOnEditorActionListener(new EditTextHelper.SimpleEditorActionListener(EditorInfo.IME_ACTION_SEARCH) {
            @Override
            public boolean doEditorAction() {
                doSearch();
                return false;
            }
        });

        aj.d(mAcTvSearch)
                .d(300L, TimeUnit.MILLISECONDS)
                .a(rx.a.b.a_2.a())
                .b(new d_2<bb>() {
                    @Override
                    public void onNext(bb tryEvent) {
                        handleTextChange(tryEvent);
                    }

                    @Override
                    public void onCompleted() {
                        e.a((Object) "onComplete");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        e.b(throwable.toString(), new Object[0]);
                    }

                    // Uses the box's current text rather than the event, and sends no prompt
                    // request while the box is empty.
                    private void handleTextChange(bb tryEvent) {
                        if (!TextUtils.isEmpty(mAcTvSearch.getText())) {
                            loadPrompt(mAcTvSearch.getText().toString());
                        }
                    }
                });
        //搜索词点击监听
        mMultiLayout.setItemClickListener(new MultiSearchLayout.SearchClickListener() {
            @Override
            public void onItemClick(View view, String searchWord) {
                e.b("onItemClick " + searchWord, new Object[0]);
                // Goes straight to showResult, so there is no empty check and no search analytics
                // event as there is in doSearch.
                showResult(searchWord);
            }
        });
    }

    @Override
    protected void initData() {
        loadSearchList();
    }

    /**
     * Shows the loading state until the list is set on mMultiLayout; a failure shows an error
     * whose retry runs initData, and so this method again.
     */
    private void loadSearchList() {
        showLoading();
        ApiService.getSearchList(new OnRequestListener() {
            @Override
            public void onResponse(Object result) {
                handleSearchList((List<SearchListInfo>) result);
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                e.b(msg, new Object[0]);
                showError(new EmptyLayout.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        initData();
                    }
                });
            }

            public void handleSearchList(List<SearchListInfo> result) {
                e.e(result.toString());
                mMultiLayout.setImageData(result);
                hideStatus();
            }
        });
    }

    @OnClick({2131558584, 2131558645, 2131558593})
    public void onClick(View view) {
        // Only iv_back and iv_search have a case; a click on any other bound view does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                doSearch();
                break;
        }
    }

    /**
     * Text in the box wins over the word from the intent. Example: started with "cat" and an empty
     * box gives showResult("cat"); typing "dog" gives showResult("dog"); both empty shows a toast
     * and logs no search event.
     */
    private void doSearch() {
        if (TextUtils.isEmpty(mAcTvSearch.getText()) && TextUtils.isEmpty(searchWord)) {
            ToastUtils.showToast("请输入搜索词");
        } else {
            MobclickAgent.onEvent(this, "search", "搜索次数");
            if (TextUtils.isEmpty(mAcTvSearch.getText())) {
                showResult(searchWord);
            } else {
                showResult(mAcTvSearch.getText().toString());
            }
        }
    }

    private void showResult(String result) {
        // Both fields are set before the fragment is shown; loadPrompt keeps the flag only while
        // its key equals result.
        skipNextPrompt = true;
        skipPromptKey = result;
        searchAdapter.a();
        SoftInputUtils.closeSoftInput(this);
        //更新搜索界面
        mLlDefaultLayout.setVisibility(View.GONE);
        mFlSearchFragment.setVisibility(View.VISIBLE);
        if (hasSearchFragment) {
            // A SearchEvent carries the new query to the existing fragment;
            // SearchSpecialFragment.onEventMainThread takes this event and reloads its list.
            org.greenrobot.eventbus.c.a().d(new SearchEvent(result));
        } else {
            hasSearchFragment = true;
            replaceFragment(R.id.fl_search_fragment, SearchFragment.newInstance(result));
        }
    }

    private void loadPrompt(final String key) {
        // Example after showResult("cat"): loadPrompt("cat") keeps the flag, so its response is
        // dropped once and the flag clears. loadPrompt("cats") clears the flag first, so its
        // response fills the dropdown.
        if (!key.equals(skipPromptKey)) {
            skipNextPrompt = false;
        }
        ApiService.getDownPrompt(key, new OnRequestListener() {

            @Override
            public void onResponse(Object result) {
                handlePrompts((List<String>) result);
            }

            public void handlePrompts(List<String> prompts) {
                e.e(prompts.toString());
                if (!skipNextPrompt) {
                    searchAdapter.a(prompts);
                } else {
                    skipNextPrompt = false;
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                e.b(msg, new Object[0]);
                skipNextPrompt = false;
            }
        });
    }
}
