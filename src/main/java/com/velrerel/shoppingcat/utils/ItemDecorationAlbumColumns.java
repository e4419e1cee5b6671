package com.velrerel.shoppingcat.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a grid and along its left and right edges, as the grids size their
 * cells for (n + 1 gaps across n columns). Each cell gives up the same width, so all columns stay
 * equally wide: with 8 px and 2 columns the left cell keeps 8 px free on its left and 4 px on its
 * right, the right cell 4 px on its left and 8 px on its right. Rows after the first get the gap
 * above them.
 */
public class ItemDecorationAlbumColumns extends RecyclerView.ItemDecoration {

    private final int mSpacing;
    private final int mNumColumns;

    public ItemDecorationAlbumColumns(int spacingPx, int numColumns) {
        mSpacing = spacingPx;
        mNumColumns = numColumns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % mNumColumns;
        outRect.left = mSpacing - column * mSpacing / mNumColumns;
        outRect.right = (column + 1) * mSpacing / mNumColumns;
        outRect.top = position >= mNumColumns ? mSpacing : 0;
    }
}
