package com.jiujie.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jiujie.base.jk.OnSelectListener;

/**
 * LinearLayout whose children act as radio buttons: exactly one child is selected
 * (View.setSelected), at first the first child. A tap on a child, or {@link #check(int)}, selects
 * it; a change of the selection is reported to the {@link OnSelectListener}.
 */
public class RadioGroupLayout extends LinearLayout {

    private int checkedPosition = -1;
    private OnSelectListener onSelectListener;

    public RadioGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (checkedPosition == -1) {
            // The first child starts selected, without a report.
            checkedPosition = indexOfChild(child);
            child.setSelected(true);
        }
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                check(indexOfChild(v));
            }
        });
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        checkedPosition = -1;
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        checkedPosition = -1;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                checkedPosition = i;
                break;
            }
        }
        if (checkedPosition == -1 && getChildCount() > 0) {
            // The first remaining child becomes selected, without a report.
            checkedPosition = 0;
            getChildAt(0).setSelected(true);
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /** Selects the child at the position and deselects the others. */
    public void check(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        boolean changed = position != checkedPosition;
        checkedPosition = position;
        if (changed && onSelectListener != null) {
            onSelectListener.onSelect(position);
        }
    }
}
