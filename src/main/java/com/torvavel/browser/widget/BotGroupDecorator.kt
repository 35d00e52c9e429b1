/*
 * Insets grid items by span position: items at span 0 get a wide left and narrow right inset,
 * items ending at the last span get the mirror, and others get narrow insets on both sides. Every
 * item with an adapter position gets the same top margin.
 */
package com.torvavel.browser.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvavel.browser.utils.AndroidUtils

class BotGroupDecorator : RecyclerView.ItemDecoration() {

    var marginHorizontal = AndroidUtils.dpToPx(12f)

    var margin = AndroidUtils.dpToPx(8f)

    var noMargin = AndroidUtils.dpToPx(4f)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        if (parent.adapter == null) return
        val position = parent.getChildAdapterPosition(view)
        // A view being removed has no adapter position; it keeps no offsets.
        if (position == RecyclerView.NO_POSITION) return

        // The cast throws unless the RecyclerView uses a GridLayoutManager.
        val layoutManager = parent.layoutManager as GridLayoutManager
        val spanCount = layoutManager.spanCount

        val spanSize = layoutManager.spanSizeLookup.getSpanSize(position)
        val index =
            layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)

        // Example with spanCount 3 and span size 1: index 0 gets left 12dp, right 4dp; index 2
        // meets 2 + 1 == 3 and gets right 12dp, left 4dp; index 1 gets 4dp on both. A full-width
        // item starts at 0, so it takes this branch.
        if (index == 0) {
            outRect.apply {
                top = margin
                left = marginHorizontal
                right = noMargin
            }
        } else if (index + spanSize == spanCount) {
            outRect.apply {
                top = margin
                right = marginHorizontal
                left = noMargin
            }
        } else {

            outRect.apply {
                top = margin
                right = noMargin
                left = noMargin
            }
        }


    }
}
