/*
 * Sets spacing around RecyclerView items, in one of two modes chosen by mGridSpanCount. With a
 * count of 0 it uses a linear mode. That mode adds mNormalSpace on the leading edge of each item,
 * with separate leading space for the first item and trailing space for the last. A nonzero count
 * switches to a grid mode based on column position. The constructor used decides which fields are
 * set.
 */
package com.torvavel.browser.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class AppRvSpaceDecorator extends RecyclerView.ItemDecoration {

    private final int mNormalSpace;
    private int mFirstTopSpace;
    private int mLastBottomSpace;
    /**
     * Selects top/bottom offsets when true and left/right when false; ignored in grid mode.
     */
    private boolean mVertical = true;
    /**
     * 0 means linear mode; any other value is the number of columns used in the modulo below.
     */
    private int mGridSpanCount = 0;

    public AppRvSpaceDecorator(final int mNormalSpace) {
        this.mFirstTopSpace = 0;
        this.mLastBottomSpace = 0;
        this.mNormalSpace = mNormalSpace;
    }

    /**
     * Leaves both end spaces at 0 and mVertical true; grid mode reads neither.
     */
    public AppRvSpaceDecorator(int mNormalSpace, int mGridSpanCount) {
        this.mNormalSpace = mNormalSpace;
        this.mGridSpanCount = mGridSpanCount;
    }

    public AppRvSpaceDecorator(final int firstTopSpace, final int lastBottomSpace, final int normalSpace, final boolean vertical) {
        this.mFirstTopSpace = firstTopSpace;
        this.mLastBottomSpace = lastBottomSpace;
        this.mNormalSpace = normalSpace;
        this.mVertical = vertical;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With no adapter, outRect is returned exactly as passed in.
        if (parent.getAdapter() == null) {
            return;
        }
        if (mGridSpanCount == 0) {
            if(mVertical) {
                outRect.top = mNormalSpace;
                outRect.bottom = 0;
                // Position 0 is tested before the last position, so a list of one item gets
                // mFirstTopSpace on top and no mLastBottomSpace. Example with normal 8, first 16,
                // last 24 and five items: position 0 gets top 16, positions 1 to 3 get top 8, and
                // position 4 gets top 8 and bottom 24.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = mFirstTopSpace;
                    outRect.bottom = 0;
                } else if (parent.getChildAdapterPosition(view) == (parent.getAdapter().getItemCount() - 1)) {
                    outRect.top = mNormalSpace;
                    outRect.bottom = mLastBottomSpace;
                }else{
                    outRect.top = mNormalSpace;
                    outRect.bottom = 0;
                }
            }else{
                // Same scheme turned sideways: mFirstTopSpace becomes the first item's left space
                // and mLastBottomSpace the last item's right space.
                outRect.left = mNormalSpace;
                outRect.right = 0;
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = mFirstTopSpace;
                    outRect.right = 0;
                } else if (parent.getChildAdapterPosition(view) == (parent.getAdapter().getItemCount() - 1)) {
                    outRect.left = mNormalSpace;
                    outRect.right = mLastBottomSpace;
                }else{
                    outRect.left = mNormalSpace;
                    outRect.right = 0;
                }
            }
        } else {
            int pos = parent.getChildAdapterPosition(view);
            // Example with span 3 and normal 8: position 5 gives column 2, the last column, so
            // left 8 and right 8; position 4 gives column 1, so left 8 and right 0.
            int column = pos % mGridSpanCount;
            outRect.left = mNormalSpace;
            if (column == mGridSpanCount - 1) {
                outRect.right = mNormalSpace;
            } else {
                outRect.right = 0;
            }
            // Every item gets mNormalSpace on top, first row included; no bottom space is set in
            // grid mode.
            outRect.top = mNormalSpace;
        }
    }
}
