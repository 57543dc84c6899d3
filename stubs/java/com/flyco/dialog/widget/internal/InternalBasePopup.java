// Replacement for FlycoDialog's InternalBasePopup (own code): places a popup at its anchor.
package com.flyco.dialog.widget.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.flyco.dialog.widget.base.BaseDialog;

/**
 * Replacement for FlycoDialog's InternalBasePopup (own code): a dialog whose view sits next to an
 * anchor view, above it ({@link Gravity#TOP}) or below it ({@link Gravity#BOTTOM}), without
 * dimming the screen.
 */
public abstract class InternalBasePopup<T extends InternalBasePopup<T>> extends BaseDialog<T> {

    protected View mAnchorView;
    protected int mGravity = Gravity.BOTTOM;
    protected float mOffsetX;
    protected float mOffsetY;

    public InternalBasePopup(Context context) {
        super(context);
        mWidthScale = 0;
        dimEnabled(false);
    }

    @Override
    protected int getContentGravity() {
        return Gravity.TOP | Gravity.LEFT;
    }

    @SuppressWarnings("unchecked")
    public T anchorView(View anchorView) {
        mAnchorView = anchorView;
        return (T) this;
    }

    /** {@link Gravity#TOP}: above the anchor; anything else: below it */
    @SuppressWarnings("unchecked")
    public T gravity(int gravity) {
        mGravity = gravity;
        return (T) this;
    }

    /** shifts the view by these dp */
    @SuppressWarnings("unchecked")
    public T offset(float offsetX, float offsetY) {
        mOffsetX = offsetX;
        mOffsetY = offsetY;
        return (T) this;
    }

    /** left of the view in the window layer, given the anchor's bounds there */
    protected abstract int popupLeft(int anchorLeft, int anchorWidth, int width, int layerWidth);

    /** after the view is placed at its left; e.g. to point a bubble's tip at the anchor */
    protected void onPlaced(int left, int anchorLeft, int anchorWidth) {
    }

    @Override
    protected void onLayoutObtain() {
        View content = mLlControlHeight;
        int layerWidth = mLlTop.getWidth();
        int layerHeight = mLlTop.getHeight();
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        int anchorLeft = 0;
        int anchorTop = 0;
        int anchorWidth = layerWidth;
        int anchorHeight = 0;
        if (mAnchorView != null) {
            int[] anchor = new int[2];
            int[] layer = new int[2];
            mAnchorView.getLocationOnScreen(anchor);
            mLlTop.getLocationOnScreen(layer);
            anchorLeft = anchor[0] - layer[0];
            anchorTop = anchor[1] - layer[1];
            anchorWidth = mAnchorView.getWidth();
            anchorHeight = mAnchorView.getHeight();
        }
        float density = mContext.getResources().getDisplayMetrics().density;
        int left = popupLeft(anchorLeft, anchorWidth, w, layerWidth) + (int) (mOffsetX * density);
        left = Math.max(0, Math.min(left, layerWidth - w));
        int top = mGravity == Gravity.TOP ? anchorTop - h : anchorTop + anchorHeight;
        top += (int) (mOffsetY * density);
        top = Math.max(0, Math.min(top, layerHeight - h));
        content.layout(left, top, left + w, top + h);
        onPlaced(left, anchorLeft, anchorWidth);
    }
}
