/*
 * Swaps in the search title layout and, after the base setup, attaches a SearchTitleHelper whose
 * submitted text goes to onSearch.
 */
package com.ellano.vip.ui.base;

import android.os.Bundle;

import com.jiujie.base.jk.InputAction;
import com.ellano.vip.R;

/**
 是一个标准的支持搜索功能Activity
 */
public abstract class SearchBaseActivity extends BaseVipActivity {

    public SearchTitleHelper searchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchHelper = new SearchTitleHelper(this);
        searchHelper.setInputAction(new InputAction() {
            @Override
            public void send(String key) {
                onSearch(key);
            }
        });
    }

    @Override
    public int getCustomTitleLayoutId() {
        return R.layout.vip_title_search;
    }

    /**
     * Can receive an empty string, since neither the keyboard action nor the search button filters
     * out empty input.
     */
    protected abstract void onSearch(String key);
}
