/*
 * Adapters that cut the boilerplate of text-change and editor-action listeners on input fields.
 */
package com.ellano.wallpaper.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 输入框 监听的简化
 */
public final class EditTextHelper {

    private EditTextHelper() {
        throw new AssertionError();
    }

    /**
     * 只需重写用到的方法
     */
    public static class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * 只处理指定的 IME action (如 EditorInfo.IME_ACTION_DONE)
     */
    public static abstract class SimpleEditorActionListener implements TextView.OnEditorActionListener {
        /**
         * The single action this listener reacts to, fixed at construction.
         */
        private final int imeAction;

        public SimpleEditorActionListener(int imeAction) {
            this.imeAction = imeAction;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Any other action returns false, so the default handling for it still runs.
            if (actionId == imeAction) {
                return doEditorAction();
            }
            return false;
        }

        /**
         * @return true 表示已处理
         */
        public abstract boolean doEditorAction();
    }
}
