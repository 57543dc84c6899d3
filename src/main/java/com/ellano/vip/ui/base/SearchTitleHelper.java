/*
 * Binds the views of a search title bar in an activity and turns user input into calls on one
 * InputAction. The constructor looks up every view at once, so the activity's content must already
 * hold the search title layout. Typing toggles a clear button. The search button and the
 * keyboard's submit actions both send the current text. The back button can be set to finish the
 * activity or to run a caller's listener. Several setters do nothing when their view is absent.
 */
package com.ellano.vip.ui.base;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jiujie.base.jk.InputAction;
import com.jiujie.base.util.UIHelper;
import com.ellano.vip.R;

public class SearchTitleHelper {

    private View titleView;
    private View backButton;
    private View clearButton;
    private EditText searchText;
    /**
     * Set by setInputAction and read by the search button when clicked, so replacing the action
     * also changes what the button calls.
     */
    private InputAction inputAction;
    private Activity activity;

    public SearchTitleHelper(Activity activity) {
        this.activity = activity;
        initViews();
    }

    private void initViews() {
        titleView = activity.findViewById(R.id.ts_base_title);
        backButton = activity.findViewById(R.id.ts_title_back);
        clearButton = activity.findViewById(R.id.ts_title_btn_clear);
        View btn_search = activity.findViewById(R.id.ts_title_btn_search);
        searchText = activity.findViewById(R.id.ts_title_search_text);

        // All the listeners below, the search button's included, are registered only when the
        // layout has a clear button.
        if (clearButton != null) {
            clearButton.setVisibility(View.GONE);
            searchText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Example: typing the first character shows the clear button, and deleting the
                    // last one hides it again.
                    clearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the text triggers the watcher above, which then hides the clear
                    // button.
                    searchText.setText(null);
                }
            });

            btn_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (inputAction != null) {
                        inputAction.send(searchText.getText().toString());
                    }
                }
            });
        }
    }

    public EditText getSearchText() {
        return searchText;
    }

    public void setSearchText(String text) {
        if (searchText != null) {
            searchText.setText(text);
            // The cursor moves to the end only for non-empty text, so a null text never reaches
            // text.length().
            if (!TextUtils.isEmpty(text)) {
                searchText.setSelection(text.length());
            }
        }
    }

    public void hideTitle() {
        titleView.setVisibility(View.GONE);
    }

    public void showTitle() {
        titleView.setVisibility(View.VISIBLE);
    }

    public void bindBackFinish() {
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
        }
    }

    public void setBackClickListener(View.OnClickListener onClickListener) {
        if (backButton != null) {
            backButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * Stores the action for the search button and, if the field exists, installs a new editor
     * listener that captures this action; calling it again replaces both.
     */
    public void setInputAction(final InputAction action) {
        inputAction = action;
        if (searchText != null) {
            searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The accepted actions are search, unspecified (the value an Enter key
                    // reports), done and go.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo
                            .IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE
                            || actionId == EditorInfo.IME_ACTION_GO) {
                        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                            // The key-up half of a hardware Enter press is consumed without a
                            // second search.
                            return true;
                        }
                        if (activity != null) {
                            UIHelper.hidePan(activity);
                        }
                        if (action != null) {
                            Editable editable = searchText.getText();
                            // An empty field sends an empty string rather than null, so the
                            // receiver never gets a null key from this path.
                            if (TextUtils.isEmpty(editable)) {
                                action.send("");
                            } else {
                                action.send(searchText.getText().toString());
                                searchText.setSelection(editable.length());
                            }
                        }
                        return true;
                    }
                    // Returning false lets the editor's default action handling run for other actions.
                    return false;
                }
            });
        }

    }

    public void setHint(String content) {
        if (searchText != null) {
            searchText.setHint(content);
        }
    }
}
