/*
 * Spaces the cells of a RecyclerView grid evenly, with a full spacing at the outer edges and
 * between columns, given the column count and spacing in pixels.
 */
package com.seltedor.messenger.im.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing around the cells of a grid with the given number of columns.
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int spanCount;

    public RecyclerItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The column is taken from the adapter position alone, so the cells are assumed to fill
        // one span each.
        int column = position % spanCount;
        // With spacing 12 and 3 columns, left and right are 12 and 4, 8 and 8, then 4 and 12. Each
        // gap between columns adds up to 12, and every cell loses 16.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        // Only the first row gets top space; every row gets bottom space, so rows are spaced by
        // one spacing.
        if (position < spanCount) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
