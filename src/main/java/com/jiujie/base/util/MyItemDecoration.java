/*
 * Computes per-cell offsets so the cells of a grid share one gap evenly. For each child it reads
 * the column, the span size and the row from whichever layout manager is in use. It splits the gap
 * across the columns to get the left and right insets, and the row decides the top inset. The skip
 * set is read on every layout pass, so positions are best added before the list lays out.
 */
package com.jiujie.base.util;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Even spacing between the cells of a grid (or list) of spanCount columns: space px between
 * cells, and with includeEdge also at the outer edges. Full-width rows (header, footer) and
 * positions added by {@link #addForceNoSpacingPosition(int)} get no spacing.
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int spanCount;
    private final boolean includeEdge;
    private final Set<Integer> noSpacingPositions = new HashSet<>();

    public MyItemDecoration(int space, int spanCount, boolean includeEdge) {
        this.space = space;
        // Clamped so that a zero or negative count never reaches the divisions in the inset
        // formulas.
        this.spanCount = Math.max(1, spanCount);
        this.includeEdge = includeEdge;
    }

    /** The row at this adapter position gets no spacing (e.g. an ad row). */
    public void addForceNoSpacingPosition(int position) {
        noSpacingPositions.add(position);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view that is being removed, or is not yet bound, has no adapter position, so it gets
        // no inset.
        if (position == RecyclerView.NO_POSITION || noSpacingPositions.contains(position)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int column;
        int spanSize = 1;
        int itemIndex;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) manager).getSpanSizeLookup();
            spanSize = lookup.getSpanSize(position);
            column = lookup.getSpanIndex(position, spanCount);
            itemIndex = lookup.getSpanGroupIndex(position, spanCount);
        } else if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            if (lp.isFullSpan()) {
                spanSize = spanCount;
            }
            column = lp.getSpanIndex();
            itemIndex = position / spanCount;
        } else {
            column = 0;
            itemIndex = position;
        }
        // A cell as wide as the grid, such as a header, gets no spacing. With one column this
        // check is skipped, so plain list rows are still spaced.
        if (spanSize >= spanCount && spanCount > 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int columns = spanCount;
        if (includeEdge) {
            // Example with space 12 and 3 columns: columns 0, 1 and 2 get left/right 12/4, 8/8 and
            // 4/12. Every cell gives up 16 px, and every gap, edges included, is 12.
            outRect.left = space - column * space / columns;
            outRect.right = (column + spanSize) * space / columns;
            if (itemIndex == 0) {
                outRect.top = space;
            }
            outRect.bottom = space;
        } else {
            // Same 12 and 3 columns: left/right 0/8, 4/4 and 8/0. Each cell gives up 8 px, the
            // inner gaps are 12 and the outer edges are 0.
            outRect.left = column * space / columns;
            outRect.right = space - (column + spanSize) * space / columns;
            if (itemIndex > 0) {
                outRect.top = space;
            }
        }
    }
}
