// Replacement for FlycoDialog's BasePopup (own code): a popup next to an anchor view.
package com.flyco.dialog.widget.popup.base;

import android.content.Context;
import android.view.View;

import com.flyco.dialog.widget.internal.InternalBasePopup;

/**
 * Replacement for FlycoDialog's BasePopup (own code): a popup with the subclass's own view from
 * {@link #onCreatePopupView()}, placed above or below its anchor, left-aligned with it or centred
 * on it ({@link #alignCenter(boolean)}).
 */
public abstract class BasePopup<T extends BasePopup<T>> extends InternalBasePopup<T> {

    private boolean mAlignCenter;

    public BasePopup(Context context) {
        super(context);
    }

    public abstract View onCreatePopupView();

    @Override
    public View onCreateView() {
        return onCreatePopupView();
    }

    @SuppressWarnings("unchecked")
    public T alignCenter(boolean alignCenter) {
        mAlignCenter = alignCenter;
        return (T) this;
    }

    @Override
    protected int popupLeft(int anchorLeft, int anchorWidth, int width, int layerWidth) {
        return mAlignCenter ? anchorLeft + (anchorWidth - width) / 2 : anchorLeft;
    }
}
