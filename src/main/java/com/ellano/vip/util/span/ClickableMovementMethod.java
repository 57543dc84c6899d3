/*
 * Routes touches on a TextView to the ClickableSpan under the finger: a press selects the span's
 * text and a release runs its onClick. A down or up touch that misses every span clears the
 * selection and is not consumed.
 */
package com.ellano.vip.util.span;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 点击移动方法，处理TextView中ClickableSpan的点击
 */
public class ClickableMovementMethod extends BaseMovementMethod {

    private static ClickableMovementMethod sInstance;

    /**
     * Created on first use and then shared by every TextView given this movement method.
     */
    public static ClickableMovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new ClickableMovementMethod();

        return sInstance;
    }


    /*
    * 按下时选中点击的文字，抬起时触发点击
    * */
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();//获取动作

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Turns view coordinates into layout coordinates: a touch at x 50 with 10 pixels of
            // left padding and scrollX 20 maps to layout x 60.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Only spans covering that exact offset match; when spans overlap, the first in the
            // returned array is used.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length > 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        // Move, cancel and any other actions return false here without changing the selection.
        return false;
    }

    /*
    * 初始化时清除选择
    * */
    @Override
    public void initialize(TextView widget, Spannable text) {
        Selection.removeSelection(text);
    }

}
