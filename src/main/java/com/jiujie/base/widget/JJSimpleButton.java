/*
 * Draws a button itself, with every size and colour supplied by the subclass's abstract getters,
 * which onMeasure and onDraw read again on each pass. init puts an internal click listener on the
 * View; the public setOnClickListener only stores the caller's listener, which the internal one
 * calls after toggling checked when checkEnable is set. Being pressed, selected or checked
 * switches the drawing to the _p colours, and drawableStateChanged repaints when the press state
 * changes.
 */
package com.jiujie.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Light-weight text button drawn by itself: a rounded rectangle (corner {@link #getConner()})
 * with a border ({@link #getLineWidth()}) and centred text ({@link #getTextSize()} in sp). It uses
 * the normal colours (_n), or the pressed colours (_p) while pressed, selected or checked. With
 * {@link #setCheckEnable(boolean)} a tap toggles the checked state.
 */
public abstract class JJSimpleButton extends View {

    /**
     * The paints and the rectangle are reused on every draw; only their settings change.
     */
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private String text = "";
    private boolean checkEnable;
    private boolean checked;
    private OnClickListener userClickListener;

    public JJSimpleButton(Context context) {
        super(context);
        init();
    }

    public JJSimpleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JJSimpleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
        linePaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // super is called because this class's own override only stores a field and would not
        // attach the listener to the View.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkEnable) {
                    // The toggle happens before the caller's listener runs, so that listener
                    // already sees the new isChecked value.
                    setChecked(!checked);
                }
                if (userClickListener != null) {
                    userClickListener.onClick(v);
                }
            }
        });
    }

    public abstract float getTextSize();

    /** Stroke width of the text, thickening it; 0 for plain text. */
    public abstract float getTextWidth();

    public abstract int getBgColor_n();

    public abstract int getBgColor_p();

    public abstract int getLineColor_n();

    public abstract int getLineColor_p();

    public abstract float getLineWidth();

    public abstract float getConner();

    public abstract int getTextColor_n();

    public abstract int getTextColor_p();

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is never handed to View; clicks reach it only through the internal listener
        // installed in init.
        userClickListener = l;
    }

    public JJSimpleButton setText(String text) {
        this.text = text == null ? "" : text;
        // A layout is requested because the measured width depends on the text.
        requestLayout();
        invalidate();
        return this;
    }

    public JJSimpleButton setCheckEnable(boolean checkEnable) {
        this.checkEnable = checkEnable;
        return this;
    }

    public JJSimpleButton setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
        return this;
    }

    public boolean isChecked() {
        return checked;
    }

    private float textSizePx() {
        // getTextSize is in sp, so it is converted with the current display metrics on each
        // measure and draw.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, getTextSize(), getResources().getDisplayMetrics());
    }

    private int defaultPadding(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.setTextSize(textSizePx());
        // The default padding applies only when all four paddings are zero; once any side is set,
        // the view's own padding is used on every side.
        boolean noPadding = getPaddingLeft() == 0 && getPaddingRight() == 0 && getPaddingTop() == 0 && getPaddingBottom() == 0;
        int ph = noPadding ? defaultPadding(12) : getPaddingLeft() + getPaddingRight();
        // Trace with no padding at density 2.0: ph = 24, then doubled to 48 (12 dp on each side),
        // and pv = 12 × 2 = 24 (6 dp above and below).
        int pv = noPadding ? defaultPadding(6) * 2 : getPaddingTop() + getPaddingBottom();
        if (noPadding) ph *= 2;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The text stroke width is added to the text width, and the total is rounded up before the
        // padding is added.
        int width = (int) Math.ceil(textPaint.measureText(text) + getTextWidth()) + ph;
        int height = (int) Math.ceil(fm.descent - fm.ascent) + pv;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean active = checked || isPressed() || isSelected();
        float line = getLineWidth();
        // The rectangle is inset by half the border width because the stroke is centred on the
        // path; without the inset, half the border would be clipped at the view's edges.
        rect.set(line / 2, line / 2, getWidth() - line / 2, getHeight() - line / 2);
        float conner = getConner();
        bgPaint.setColor(active ? getBgColor_p() : getBgColor_n());
        canvas.drawRoundRect(rect, conner, conner, bgPaint);
        if (line > 0) {
            linePaint.setStrokeWidth(line);
            linePaint.setColor(active ? getLineColor_p() : getLineColor_n());
            canvas.drawRoundRect(rect, conner, conner, linePaint);
        }
        textPaint.setTextSize(textSizePx());
        textPaint.setColor(active ? getTextColor_p() : getTextColor_n());
        float stroke = getTextWidth();
        if (stroke > 0) {
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setStrokeWidth(stroke / 2);
        } else {
            textPaint.setStyle(Paint.Style.FILL);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // This centres the text vertically. ascent is negative, so with ascent -30, descent 8 and
        // height 100 the baseline is 50 - (-22 / 2) = 61.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        // The x position is the centre of the view because init set the text alignment to CENTER.
        canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
    }
}
