package com.jiujie.base.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Wrapper of a PopupWindow. The content is {@link #getLayout(Context)}, or when that gives null the
 * layout {@link #getLayoutId()}; {@link #initUI(View)} finds its views. It is shown centred above
 * ({@link #showOnAboutView(View)}) or below ({@link #showOnBottomView(View)}) an anchor view and
 * closes on an outside touch.
 */
public abstract class BasePop {

    private final Activity activity;
    private final PopupWindow popupWindow;
    private final View contentView;

    public BasePop(Activity activity, int width, int height) {
        this.activity = activity;
        View view = getLayout(activity);
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        }
        contentView = view;
        popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        initUI(contentView);
    }

    /** The content view; null to inflate {@link #getLayoutId()}. */
    public abstract View getLayout(Context context);

    public abstract int getLayoutId();

    protected abstract void initUI(View contentView);

    public Activity getActivity() {
        return activity;
    }

    private void measure() {
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /** Shows the pop above the anchor, centred on it. */
    public void showOnAboutView(View aboutView) {
        measure();
        int xOff = (aboutView.getWidth() - contentView.getMeasuredWidth()) / 2;
        int yOff = -(aboutView.getHeight() + contentView.getMeasuredHeight());
        popupWindow.showAsDropDown(aboutView, xOff, yOff);
    }

    /** Shows the pop below the anchor, centred on it. */
    public void showOnBottomView(View aboutView) {
        measure();
        int xOff = (aboutView.getWidth() - contentView.getMeasuredWidth()) / 2;
        popupWindow.showAsDropDown(aboutView, xOff, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
