/*
 * Gives every RecyclerView item the same margin of half the configured spacing on all four sides,
 * so two neighbouring items end up the full spacing apart.
 */
package com.ixnoria.adapters.decorations;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridItemDecoration extends RecyclerView.ItemDecoration
{

    private int mSizeGridSpacingPx;
    private int mGridSize;

    public GridItemDecoration(int gridSpacingPx, int gridSize) {
        this.mSizeGridSpacingPx = gridSpacingPx;
        this.mGridSize = gridSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // Integer division drops an odd pixel: a spacing of 9 gives 4 on each side, so adjacent
        // items sit 8 pixels apart.
        outRect.top = mSizeGridSpacingPx / 2;
        outRect.left = mSizeGridSpacingPx / 2;
        outRect.right = mSizeGridSpacingPx / 2;
        outRect.bottom = mSizeGridSpacingPx / 2;
    }

}
