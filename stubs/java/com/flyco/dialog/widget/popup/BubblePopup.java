// Replacement for FlycoDialog's BubblePopup (own code): a bubble popup pointing at an anchor view.
package com.flyco.dialog.widget.popup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.flyco.dialog.widget.internal.InternalBasePopup;

/**
 * Replacement for FlycoDialog's BubblePopup (own code): wraps the given view in a rounded,
 * coloured bubble whose tip points at the anchor view.
 */
public class BubblePopup extends InternalBasePopup<BubblePopup> {

    /**
     * Wraps the caller's view in a padded, rounded bubble, with a small triangle that onPlaced
     * slides under the anchor's centre once the popup is laid out.
     */
    private final View mWrappedView;
    private int mBubbleColor = Color.parseColor("#BB000000");
    private LinearLayout mBubbleBody;
    private TriangleView mTriangle;

    public BubblePopup(Context context, View wrappedView) {
        super(context);
        mWrappedView = wrappedView;
    }

    public BubblePopup bubbleColor(int bubbleColor) {
        mBubbleColor = bubbleColor;
        return this;
    }

    private int dp(float value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public View onCreateView() {
        LinearLayout column = new LinearLayout(mContext);
        column.setOrientation(LinearLayout.VERTICAL);
        mBubbleBody = new LinearLayout(mContext);
        mBubbleBody.setPadding(dp(8), dp(8), dp(8), dp(8));
        mBubbleBody.addView(mWrappedView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mTriangle = new TriangleView(mContext, mGravity == Gravity.TOP);
        // The triangle size is fixed here at 16 by 8 dp, and the corner radius at 5 dp; the
        // library's BubblePopup lets callers set them through triangleWidth, triangleHeight and
        // cornerRadius.
        LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(dp(16), dp(8));
        LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mGravity == Gravity.TOP) {
            column.addView(mBubbleBody, blp);
            column.addView(mTriangle, tlp);
        } else {
            column.addView(mTriangle, tlp);
            column.addView(mBubbleBody, blp);
        }
        return column;
    }

    @Override
    public void setUiBeforShow() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(mBubbleColor);
        background.setCornerRadius(dp(5));
        mBubbleBody.setBackgroundDrawable(background);
        mTriangle.setColor(mBubbleColor);
    }

    @Override
    protected int popupLeft(int anchorLeft, int anchorWidth, int width, int layerWidth) {
        return anchorLeft + (anchorWidth - width) / 2;
    }

    @Override
    protected void onPlaced(int left, int anchorLeft, int anchorWidth) {
        int tip = anchorLeft + anchorWidth / 2 - left - mTriangle.getWidth() / 2;
        int max = mBubbleBody.getWidth() - mTriangle.getWidth() - dp(5);
        mTriangle.setTranslationX(Math.max(dp(5), Math.min(tip, max)) - mTriangle.getLeft());
    }

    private static class TriangleView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final boolean pointsDown;

        TriangleView(Context context, boolean pointsDown) {
            super(context);
            this.pointsDown = pointsDown;
        }

        void setColor(int color) {
            paint.setColor(color);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            path.reset();
            if (pointsDown) {
                path.moveTo(0, 0);
                path.lineTo(w, 0);
                path.lineTo(w / 2f, h);
            } else {
                path.moveTo(0, h);
                path.lineTo(w, h);
                path.lineTo(w / 2f, 0);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
