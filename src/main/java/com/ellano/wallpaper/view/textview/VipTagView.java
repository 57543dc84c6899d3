/*
 * Tag-style TextView that paints a rounded fill and a stroked border whose sweep gradient turns
 * one degree every 20 ms, which animates the outline. The accent color is picked at random from
 * tagColors unless a layout attribute sets it, and selection or a press swaps the fill and text
 * colors. onSizeChanged records the size and bounds that onDraw needs. Touches are handled here
 * rather than by TextView: onTouchEvent tracks the pressed look and calls the stored listener
 * itself when the finger lifts close to where it went down.
 */
package com.ellano.wallpaper.view.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.ellano.wallpaper.R;

import java.util.Random;

public class VipTagView extends TextView {
    private static String[] translucentTagColors = new String[]{
            "#99f341d4",
            "#99a915c9",
            "#994abfff",
            "#9919bb7a",
            "#99ff9a00",
            "#99ca44eb",
            "#9925a90f",
            "#99ff2596",
            "#9913ceba",
            "#994957df",
            "#99f0192e",
            "#99f56400",
            "#991c9bff"
    };
    private static String[] tagColors = new String[]{
            "#f341d4",
            "#a915c9",
            "#4abfff",
            "#19bb7a",
            "#ff9a00",
            "#ca44eb",
            "#25a90f",
            "#ff2596",
            "#13ceba",
            "#4957df",
            "#f0192e",
            "#f56400",
            "#1c9bff"
    };
    /**
     * Set only by onSizeChanged. onDraw uses them for the border path, and onTouchEvent uses them
     * for the in-bounds test.
     */
    private int viewWidth, viewHeight;

    /**
     * 边框的宽度，单位px
     */
    private float borderWidth = 4;
    /**
     * System touch slop in pixels; an up event farther than this from the down point on either
     * axis is not treated as a click.
     */
    private int touchSlop;
    /**
     * Fill and text swap between tagColor and white on press or selection. tagColor and
     * secondaryColor are also the two stops of the border's sweep gradient.
     */
    private int tagColor = Color.parseColor("#42D086"), secondaryColor = Color.WHITE;
    private boolean pressed;                // 点击状态（为了实现默认点击效果）
    private float downX;                      // 按下时的x位置
    private float downY;                      // 按下时的y位置
    private RectF bounds;
    private Paint fillPaint, borderPaint;    // 两个画笔
    private Path borderPath;                 // 轮廓
    private OnClickListener clickListener;    // 点击监听器
    private int cornerRadius = 10;    // 圆角半径,单位px
    /**
     * Reused every frame to rotate the gradient about the view center by angle degrees.
     */
    private Matrix rotationMatrix = new Matrix();
    /**
     * Counts down one degree per tick from 270, and wraps from below 0 back to 360.
     */
    private float angle = 270;

    public VipTagView(Context context) {
        super(context);
        init(context, null);
    }

    public VipTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VipTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化
     */
    private void init(Context context, AttributeSet attrs) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        Random random = new Random();
        // nextInt over the array length gives an index from 0 to 12, one per entry in tagColors.
        int index = random.nextInt(tagColors.length);
        tagColor = Color.parseColor(tagColors[index]);
        // 初始化属性
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VipTagView);

            // Index 0 feeds the corner radius, 1 the border width, 2 the tag color and 3 the
            // secondary color. Each falls back to the value already held, including the randomly
            // chosen tag color.
            tagColor = a.getColor(2, tagColor);
            secondaryColor = a.getColor(3, secondaryColor);
            float corner = a.getDimension(0, cornerRadius);
            borderWidth = a.getDimension(1, borderWidth);

            // The radius is truncated to whole pixels, so 10.6 becomes 10.
            cornerRadius = (int) corner;
            a.recycle();
        }
        // Text starts in the tag color, matching the unpressed branch of onDraw.
        setTextColor(tagColor);

        // 填充画笔
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        // 边框画笔
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(tagColor);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);


        // 边框轮廓
        borderPath = new Path();

        // 每20ms旋转一次边框渐变
        postDelayed(new Runnable() {
            @Override
            public void run() {
                angle--;
                if (angle < 0) {
                    angle = 360;
                }
                invalidate();
                // Rescheduling from inside run keeps the border rotating every 20 ms. At one
                // degree per tick, a full turn takes about 7.2 s.
                postDelayed(this, 20);
            }
        }, 20);
    }


    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Redraws so that onDraw picks up the new fill and text colors.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text color is set here, before super.onDraw below draws the text, so the text
        // contrasts with the fill chosen in the same pass.
        if (isSelected() || pressed) {
            // 填充区
            fillPaint.setColor(tagColor);
            setTextColor(Color.WHITE);
        } else {
            // 填充区
            fillPaint.setColor(Color.WHITE);
            setTextColor(tagColor);
        }
        fillPaint.setStyle(Paint.Style.FILL);
        // 绘制填充区
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);

        // The stroke is centered on the path, so insetting by half the border width keeps it
        // inside the view. With a width of 100 and a border of 4, the right edge sits at 98.
        int borderRight = (int) (viewWidth - borderWidth / 2);
        int borderBottom = (int) (viewHeight - borderWidth / 2);
        // border
        borderPath.reset();
        // Traces the rounded rectangle clockwise from the top edge. Each corner is a quadratic
        // curve whose control point is the corner itself.
        borderPath.moveTo(cornerRadius, borderWidth / 2);
        borderPath.lineTo(borderRight - cornerRadius, borderWidth / 2);
        borderPath.quadTo(borderRight, borderWidth / 2, borderRight, cornerRadius);
        borderPath.lineTo(borderRight, borderBottom - cornerRadius);
        borderPath.quadTo(borderRight, borderBottom, borderRight - cornerRadius, borderBottom);
        borderPath.lineTo(cornerRadius, borderBottom);
        borderPath.quadTo(borderWidth / 2, borderBottom, borderWidth / 2, borderBottom - cornerRadius);
        borderPath.lineTo(borderWidth / 2, cornerRadius);
        borderPath.quadTo(borderWidth / 2, borderWidth / 2, cornerRadius, borderWidth / 2);
        borderPath.close();

        // 绘制边框
        updateShader();
        // The shader was rebuilt just before this, so the stroke uses the current angle.
        canvas.drawPath(borderPath, borderPaint);


        // TextView draws the text last, on top of the fill and the border.
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // The fill rectangle is inset by one pixel on each side; onDraw draws the fill with it.
        bounds = new RectF(1, 1, w - 1, h - 1);
    }

    private void updateShader() {
        // A new gradient is built each frame, centered on the view, running from tagColor to
        // secondaryColor around the circle. The matrix then rotates it by angle.
        SweepGradient sweepGradient = new SweepGradient(getWidth() / 2, getHeight() / 2,
                tagColor, secondaryColor);
        rotationMatrix.setRotate(angle, getWidth() / 2, getHeight() / 2);
        sweepGradient.setLocalMatrix(rotationMatrix);
        borderPaint.setShader(sweepGradient);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is only stored here; it is called from onTouchEvent, not by TextView's own
        // click handling.
        clickListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 当前位置
        float x = event.getX();
        float y = event.getY();

        // 是否点击动作
        int action = event.getAction();
        // Down and any action other than up, cancel or move count as pressing, so even a small
        // move clears the pressed look.
        boolean isClickMotion = (action != MotionEvent.ACTION_UP
                && action != MotionEvent.ACTION_CANCEL
                && action != MotionEvent.ACTION_MOVE);

        // 是否在范围内
        boolean inScope = x >= 0 && x <= viewWidth && y >= 0 && y <= viewHeight;

        // A touch outside the view's rectangle also drops the pressed state.
        boolean change = isClickMotion && inScope;

        // 当按下的时候改变颜色(设置自定义点击效果)
        if (pressed != change) {
            pressed = change;
            invalidate();
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_UP:
                // A click needs the lift point within touchSlop of the down point on both axes.
                // With a slop of 16 px, a lift 20 px to the right is not a click.
                if (Math.abs(event.getX() - downX) < touchSlop
                        && Math.abs(event.getY() - downY) < touchSlop) {
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                }
                break;
            default:
                break;
        }

        // Returning true claims every event, so the view keeps receiving the gesture through to
        // the up.
        return true;
    }
}
