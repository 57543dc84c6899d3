/*
 * Sets only the left and right insets of a horizontal list's items from their adapter position; no
 * vertical inset is set.
 */
package com.jiujie.base.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing of a horizontal list: space px between items, and with includeEdge also before the
 * first and after the last.
 */
public class MyItemHDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final boolean includeEdge;

    public MyItemHDecoration(int space, boolean includeEdge) {
        this.space = space;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The first item gets a leading gap only with includeEdge. Every later item gets one gap
        // before it, so neighbours end up space apart.
        if (position == 0) {
            outRect.left = includeEdge ? space : 0;
        } else {
            outRect.left = space;
        }
        // The trailing gap needs the adapter's count. With no adapter the count is 0, so no item
        // matches.
        if (includeEdge && position == count - 1) {
            outRect.right = space;
        }
    }
}
