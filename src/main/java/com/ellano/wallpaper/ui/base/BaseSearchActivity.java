/*
 * Runs the shared search title bar: an input with a suggestion drop-down, a delete button, a back
 * button and an action button whose label and click switch between search and cancel. Each
 * non-empty edit asks HttpManager for prompt words and fills the drop-down if the response still
 * matches the input. Suggestion taps, the keyboard action and the action button with text all end
 * in onSearch. The back button, and the action button on empty input, go to onCancelSearch.
 */
package com.ellano.wallpaper.ui.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.jiujie.base.jk.InputAction;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.StringListInfoData;
import com.ellano.wallpaper.ui.adapter.search.SearchAutoTextAdapter;
import com.ellano.wallpaper.utils.EditTextHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchActivity extends MyBaseActivity {

    private AutoCompleteTextView searchInput;
    private TextView actionButton;

    private SearchAutoTextAdapter suggestAdapter;
    private List<String> suggestions = new ArrayList<>();
    // set when the keyword was filled in programmatically, so late suggestions are ignored
    private boolean suggestSuppressed;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        searchInput = findViewById(R.id.ts_ed_text);
        actionButton = findViewById(R.id.ts_btn_search_or_cancel_text);
        final View del = findViewById(R.id.ts_btn_del);
        // The delete button starts hidden; the text watcher shows it once the input is non-empty.
        del.setVisibility(View.GONE);
        findViewById(R.id.ts_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelSearch();
            }
        });
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText(null);
            }
        });
        findViewById(R.id.ts_btn_search_or_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty, so the button cancels; otherwise the
                // trimmed text is searched.
                if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                    onCancelSearch();
                } else {
                    onSearch(searchInput.getText().toString().trim());
                }
            }
        });
        suggestAdapter = new SearchAutoTextAdapter(mActivity, suggestions);
        searchInput.setAdapter(suggestAdapter);
        searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is checked against suggestions, because a later response may have
                // cleared that list.
                if (position >= 0 && position < suggestions.size())
                    onSearch(suggestions.get(position));
            }
        });
        searchInput.addTextChangedListener(new EditTextHelper.SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    actionButton.setText("搜索");
                    // Typing again lifts the suppression set by setKeyword and requests fresh
                    // suggestions for the new text.
                    suggestSuppressed = false;
                    del.setVisibility(View.VISIBLE);
                    onResult(s.toString());
                } else {
                    suggestAdapter.clearItems();
                    del.setVisibility(View.GONE);
                    actionButton.setText("取消");
                }

            }
        });
        UIHelper.setEditTextAction(mActivity, searchInput, new InputAction() {
            @Override
            public void send(final String keyword) {
                onSearch(keyword);
            }
        });
    }

    protected boolean isSearchEnabled() {
        return true;
    }

    @Override
    public int getCustomTitleLayoutId() {
        return R.layout.title_search;
    }

    private void onResult(final String keyword) {
        // Subclasses can override isSearchEnabled to stop suggestion requests; typing and
        // searching still work.
        if (!isSearchEnabled()) {
            return;
        }
        HttpManager.get().getDownPrompts(keyword, new HttpSubscriber<StringListInfoData>() {

            @Override
            public void onSucceed(StringListInfoData data) {
                applySuggestions(data);
            }

            public void applySuggestions(StringListInfoData data) {
                // The list is cleared before the checks, so a stale or suppressed response leaves
                // an empty drop-down instead of the previous suggestions.
                suggestions.clear();
                if (!TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                    String text = searchInput.getText().toString().trim();
                    // A response is used only if its keyword still equals the trimmed input. For
                    // example, typing "ca" then "cat" and then receiving the "ca" result adds
                    // nothing.
                    if (keyword.trim().equals(text)) {
                        if (data != null && data.getData() != null && !suggestSuppressed) {
                            for (String it : data.getData().getInfo()) {
                                if (!TextUtils.isEmpty(it)) {
                                    suggestions.add(it);
                                }
                            }
                        }
                    }
                }
                // The adapter is notified on every response, including ones that added nothing, so
                // the drop-down shows the cleared list.
                suggestAdapter.notifyDataSetChanged();
            }

            // A failed request leaves the suggestions as they were.
            @Override
            public void onFail(String error) {

            }
        });

    }

    protected void setKeyword(String keyword) {
        searchInput.setText(keyword);
        // setText has already fired the text watcher, which reset suggestSuppressed and sent a
        // request. Setting the flag afterwards makes that response be dropped, so this order must
        // stay. An empty keyword only clears the input.
        if (!TextUtils.isEmpty(keyword)) {
            searchInput.setSelection(keyword.length());
            suggestAdapter.clearItems();
            suggestSuppressed = true;
        }
    }

    protected abstract void onCancelSearch();

    protected abstract void onSearch(String keyword);
}
