// Replacement for FlycoDialog's BaseDialog (own code): dialog base with show/dismiss animations.
package com.flyco.dialog.widget.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.flyco.animation.BaseAnimatorSet;

/**
 * Replacement for FlycoDialog's BaseDialog (own code). A subclass supplies its view in
 * {@link #onCreateView()} and wires it in {@link #setUiBeforShow()}; the dialog fills the window
 * with a transparent layer, places the view in it (centred here, at the bottom or next to an
 * anchor in subclasses), plays the show animation, and plays the dismiss animation before it
 * closes. A tap outside the view dismisses it unless {@link #setCanceledOnTouchOutside} is false.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    protected Context mContext;
    protected DisplayMetrics mDisplayMetrics;
    /** the layer filling the window */
    protected FrameLayout mLlTop;
    /** holds the subclass view; animations run on it */
    protected LinearLayout mLlControlHeight;
    protected View mOnCreateView;
    /** width as a share of the screen width; 0 = wrap content */
    protected float mWidthScale = 1;

    private BaseAnimatorSet mShowAnim;
    private BaseAnimatorSet mDismissAnim;
    private boolean mCancel = true;
    private boolean mAutoDismiss;
    private long mAutoDismissDelay = 1500;
    private boolean mIsDismissing;
    private boolean mShowStarted;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        }
    }

    /** builds the dialog's view */
    public abstract View onCreateView();

    /** fills in the view before it is shown */
    public abstract void setUiBeforShow();

    /** gravity of the view inside the window */
    protected int getContentGravity() {
        return Gravity.CENTER;
    }

    /** called after every layout of the window layer; popups place their view here */
    protected void onLayoutObtain() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDisplayMetrics = mContext.getResources().getDisplayMetrics();
        mLlTop = new FrameLayout(mContext) {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                onLayoutObtain();
                startShowOnce();
            }
        };
        mLlControlHeight = new LinearLayout(mContext);
        mLlControlHeight.setOrientation(LinearLayout.VERTICAL);
        mLlControlHeight.setClickable(true);
        mOnCreateView = onCreateView();
        mLlControlHeight.addView(mOnCreateView, new LinearLayout.LayoutParams(mWidthScale == 0
                ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int width = mWidthScale == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
                : (int) (mDisplayMetrics.widthPixels * mWidthScale);
        mLlTop.addView(mLlControlHeight, new FrameLayout.LayoutParams(width,
                ViewGroup.LayoutParams.WRAP_CONTENT, getContentGravity()));
        setContentView(mLlTop, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mLlTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancel) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mShowStarted = false;
        mIsDismissing = false;
        setUiBeforShow();
        BaseAnimatorSet.reset(mLlControlHeight);
    }

    private void startShowOnce() {
        if (mShowStarted) {
            return;
        }
        mShowStarted = true;
        if (mShowAnim != null) {
            mShowAnim.playOn(mLlControlHeight);
        }
        delayDismiss();
    }

    private void delayDismiss() {
        if (mAutoDismiss && mAutoDismissDelay > 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isShowing()) {
                        dismiss();
                    }
                }
            }, mAutoDismissDelay);
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        mCancel = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void dismiss() {
        if (mIsDismissing) {
            return;
        }
        if (mDismissAnim != null && mLlControlHeight != null && isShowing()) {
            mIsDismissing = true;
            mDismissAnim.listener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    superDismiss();
                }
            }).playOn(mLlControlHeight);
        } else {
            superDismiss();
        }
    }

    /** closes at once, without the dismiss animation */
    public void superDismiss() {
        mHandler.removeCallbacksAndMessages(null);
        mIsDismissing = false;
        super.dismiss();
    }

    @SuppressWarnings("unchecked")
    public T showAnim(BaseAnimatorSet showAnim) {
        mShowAnim = showAnim;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        mDismissAnim = dismissAnim;
        return (T) this;
    }

    /** whether the screen behind is dimmed */
    @SuppressWarnings("unchecked")
    public T dimEnabled(boolean isDimEnabled) {
        Window window = getWindow();
        if (window != null) {
            if (isDimEnabled) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        return (T) this;
    }

    /** closes the dialog by itself this many milliseconds after it is shown */
    @SuppressWarnings("unchecked")
    public T autoDismissDelay(long autoDismissDelay) {
        mAutoDismiss = autoDismissDelay > 0;
        mAutoDismissDelay = autoDismissDelay;
        return (T) this;
    }
}
