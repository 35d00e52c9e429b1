/*
 * Adds spacing around RecyclerView items by layout type. A plain LinearLayoutManager gets first,
 * middle and last spacing along its scroll axis. A GridLayoutManager splits middleItemSpacing
 * between columns and adds it above every row after the first. With any other layout manager,
 * outRect is left untouched.
 */
package com.torvavel.browser.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MarginDecoration(
    var firstItemSpacing: Int = 0, // px
    var middleItemSpacing: Int = 0,
    var lastItemSpacing: Int = 0
) : RecyclerView.ItemDecoration() {

    /**
     * Uses one value for the first, middle and last spacing.
     */
    constructor(itemSpacing: Int) : this(itemSpacing, itemSpacing, itemSpacing)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {


        if (parent.adapter == null) return


        // GridLayoutManager extends LinearLayoutManager, so it is excluded here and handled in the
        // grid branch.
        if (parent.layoutManager is LinearLayoutManager && parent.layoutManager !is GridLayoutManager) {

            parent.layoutManager?.let {
                if ((it as LinearLayoutManager).orientation == LinearLayoutManager.HORIZONTAL) {
                    // Example with first 16, middle 8, last 16 and three items: item 0 gets left
                    // 16, item 1 left 8, and item 2 left 8 and right 16. A single item matches
                    // position 0 first, so it gets no lastItemSpacing.
                    when {
                        parent.getChildAdapterPosition(view)
                                == 0 -> {
                            outRect.left = firstItemSpacing
                            outRect.right = 0
                        }
                        parent.getChildAdapterPosition(view) ==
                                parent.adapter!!.itemCount - 1 -> {
                            outRect.left = middleItemSpacing
                            outRect.right = lastItemSpacing
                        }
                        else -> {
                            outRect.left = middleItemSpacing
                            outRect.right = 0
                        }
                    }

                } else {
                    // Same rules on the vertical axis, using top and bottom.
                    when {
                        parent.getChildAdapterPosition(view)
                                == 0 -> {
                            outRect.top = firstItemSpacing
                            outRect.bottom = 0
                        }
                        parent.getChildAdapterPosition(view) ==
                                parent.adapter!!.itemCount - 1 -> {
                            outRect.top = middleItemSpacing
                            outRect.bottom = lastItemSpacing
                        }
                        else -> {
                            outRect.top = middleItemSpacing
                            outRect.bottom = 0
                        }
                    }
                }
            }
        } else if (parent.layoutManager is GridLayoutManager) {
            parent.layoutManager?.let {
                // The column formula assumes every item spans one column.
                var column =
                    parent.getChildAdapterPosition(view) % (it as GridLayoutManager).spanCount
                // Example with spanCount 3 and spacing 9: columns 0, 1 and 2 get left 0, 3, 6 and
                // right 6, 3, 0. Each inner gap totals 9 and the outer edges get 0.
                outRect.left = middleItemSpacing * column / it.spanCount
                outRect.right = middleItemSpacing - (column + 1) * middleItemSpacing / it.spanCount
                if (parent.getChildAdapterPosition(view) >= it.spanCount) outRect.top =
                    middleItemSpacing
            }
        }
    }
}
