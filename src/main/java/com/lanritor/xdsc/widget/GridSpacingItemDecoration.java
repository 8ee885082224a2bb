/*
 * Computes each item's offsets from its adapter position. The column is the position modulo
 * spanCount, and the first row is every position below spanCount.
 */
package com.lanritor.xdsc.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the cells of a grid evenly. Each column gets the same total width of gaps, so the cells
 * stay the same size. With includeEdge the outer edges get a full gap too.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacingPx, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacingPx;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // This assumes every item spans one column, so a position maps straight to a column.
        int column = position % spanCount;
        if (includeEdge) {
            // Example: 2 columns, 30px: column 0 gets left 30 / right 15, column 1 left 15 / right 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Example without edges: 3 columns at 30px give left/right 0/20, 10/10 and 20/0, so
            // each column has 20px of gap. At 10px, integer division gives column totals of 7, 7
            // and 6.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
