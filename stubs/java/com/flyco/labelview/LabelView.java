// Replacement for FlycoLabelView's LabelView (own code): a corner ribbon with text.
package com.flyco.labelview;

import com.flyco.tablayout.XmlAttrs;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

/**
 * Replacement for FlycoLabelView's LabelView (own code): a square view that draws a coloured band
 * (or a filled triangle) across one corner with its text on it, like a corner ribbon.
 * <p>
 * Optional layout attributes, read by name: lv_text, lv_text_color, lv_text_size, lv_text_bold,
 * lv_text_all_caps, lv_background_color, lv_min_size, lv_padding, lv_gravity (Gravity flags,
 * default TOP|LEFT), lv_fill_triangle.
 */
public class LabelView extends View {

    /**
     * Draws a 45-degree band, or a filled triangle, across one corner of a square view and rotates
     * the text onto it; unless the layout fixes the size, the side is the padded text width times
     * root two, never less than the minimum size.
     */
    private static final float DEGREES = 45;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    private String mText;
    private int mTextColor;
    private float mTextSize;
    private boolean mTextBold;
    private boolean mTextAllCaps;
    private int mBackgroundColor;
    private float mMinSize;
    private float mPadding;
    private int mGravity;
    private boolean mFillTriangle;

    public LabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        XmlAttrs a = new XmlAttrs(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mText = a.string("lv_text", "");
        mTextColor = a.color("lv_text_color", Color.WHITE);
        mTextSize = a.dimension("lv_text_size", TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                context.getResources().getDisplayMetrics()));
        mTextBold = a.bool("lv_text_bold", true);
        mTextAllCaps = a.bool("lv_text_all_caps", true);
        mBackgroundColor = a.color("lv_background_color", Color.parseColor("#FF4081"));
        mMinSize = a.dimension("lv_min_size", 35 * density);
        mPadding = a.dimension("lv_padding", 3.5f * density);
        mGravity = a.integer("lv_gravity", Gravity.TOP | Gravity.LEFT);
        mFillTriangle = a.bool("lv_fill_triangle", false);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mBackgroundPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Text is the only property this stub lets code change; the library's LabelView also has
     * setters for its colours, sizes, padding, gravity and triangle fill.
     */
    public void setText(String text) {
        mText = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    private String shownText() {
        return mTextAllCaps ? mText.toUpperCase() : mText;
    }

    private void applyPaint() {
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setFakeBoldText(mTextBold);
        mBackgroundPaint.setColor(mBackgroundColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = measureSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    private int measureSize(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            return specSize;
        }
        applyPaint();
        float textWidth = mTextPaint.measureText(shownText());
        int result = (int) ((getPaddingLeft() + getPaddingRight() + textWidth) * Math.sqrt(2));
        if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        result = Math.max((int) mMinSize, result);
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = getHeight();
        if (size <= 0) return;
        applyPaint();
        float textHeight = mTextPaint.descent() - mTextPaint.ascent();
        boolean top = (mGravity & Gravity.VERTICAL_GRAVITY_MASK) != Gravity.BOTTOM;
        boolean left = (mGravity & Gravity.HORIZONTAL_GRAVITY_MASK) != Gravity.RIGHT;
        mPath.reset();
        if (mFillTriangle) {
            if (top && left) {
                mPath.moveTo(0, 0);
                mPath.lineTo(0, size);
                mPath.lineTo(size, 0);
            } else if (top) {
                mPath.moveTo(size, 0);
                mPath.lineTo(0, 0);
                mPath.lineTo(size, size);
            } else if (left) {
                mPath.moveTo(0, size);
                mPath.lineTo(0, 0);
                mPath.lineTo(size, size);
            } else {
                mPath.moveTo(size, size);
                mPath.lineTo(0, size);
                mPath.lineTo(size, 0);
            }
            mPath.close();
            canvas.drawPath(mPath, mBackgroundPaint);
            drawTextInTriangle(canvas, size, top == left ? -DEGREES : DEGREES, top);
        } else {
            float delta = (float) ((textHeight + mPadding * 2) * Math.sqrt(2));
            if (top && left) {
                mPath.moveTo(0, size - delta);
                mPath.lineTo(0, size);
                mPath.lineTo(size, 0);
                mPath.lineTo(size - delta, 0);
            } else if (top) {
                mPath.moveTo(0, 0);
                mPath.lineTo(delta, 0);
                mPath.lineTo(size, size - delta);
                mPath.lineTo(size, size);
            } else if (left) {
                mPath.moveTo(0, 0);
                mPath.lineTo(0, delta);
                mPath.lineTo(size - delta, size);
                mPath.lineTo(size, size);
            } else {
                mPath.moveTo(0, size);
                mPath.lineTo(delta, size);
                mPath.lineTo(size, delta);
                mPath.lineTo(size, 0);
            }
            mPath.close();
            canvas.drawPath(mPath, mBackgroundPaint);
            drawTextOnBand(canvas, size, top == left ? -DEGREES : DEGREES, textHeight, top);
        }
    }

    private void drawTextOnBand(Canvas canvas, int size, float degrees, float textHeight, boolean top) {
        canvas.save();
        canvas.rotate(degrees, size / 2f, size / 2f);
        float delta = top ? -(textHeight + mPadding * 2) / 2 : (textHeight + mPadding * 2) / 2;
        float baseY = size / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2 + delta;
        canvas.drawText(shownText(), size / 2f, baseY, mTextPaint);
        canvas.restore();
    }

    private void drawTextInTriangle(Canvas canvas, int size, float degrees, boolean top) {
        canvas.save();
        canvas.rotate(degrees, size / 2f, size / 2f);
        float delta = top ? -size / 4f : size / 4f;
        float baseY = size / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2 + delta;
        canvas.drawText(shownText(), size / 2f, baseY, mTextPaint);
        canvas.restore();
    }
}
