/*
 * Vertical LinearLayout that runs the normal measure, then keeps exact width and height specs as
 * given and raises any non-exact height to at least minHeight.
 */
package com.torvavel.browser.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View.MeasureSpec
import android.widget.LinearLayout
import com.torvavel.browser.utils.AndroidUtils

class DynamicLayout : LinearLayout {

    var minHeight = AndroidUtils.dpToPx(200f)

    /**
     * Delegates to the two-argument constructor, so this path also sets vertical orientation.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // Example: an AT_MOST spec whose children measure 120px, with minHeight 300px, yields
        // 300px. With minHeight 0 or less, the super measurement stands.
        if (minHeight > 0) {
            setMeasuredDimension(
                if (widthMode != MeasureSpec.EXACTLY) measuredWidth else widthSize,
                if (heightMode != MeasureSpec.EXACTLY) maxOf(measuredHeight, minHeight) else heightSize
            )
        }
    }


}
