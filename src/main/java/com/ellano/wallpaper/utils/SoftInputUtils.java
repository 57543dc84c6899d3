/*
 * Shows or hides the soft keyboard for an activity's input fields.
 */
package com.ellano.wallpaper.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public final class SoftInputUtils {

    private SoftInputUtils() {
        throw new AssertionError();
    }

    /**
     * 输入框获取焦点，光标移到末尾 并弹出软键盘
     */
    public static void setEditFocusable(Activity activity, EditText editText) {
        if (activity == null || editText == null) {
            return;
        }
        // Both focus flags are set so that requestFocus succeeds even on a field that was made
        // unfocusable.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Puts the cursor after the last character, e.g. at index 5 for "hello".
        editText.setSelection(editText.getText().length());
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is a soft request, so the system may decline to show the keyboard.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void closeSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (imm != null) {
            // Hiding needs a window token; with no focused view the decor view's token stands in,
            // so the call still targets this activity's window.
            imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken() : activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
