package com.torvavel.browser.utils

import android.animation.ValueAnimator
import android.widget.TextView

class TabTextAnimator(private val wordArr: List<String>, private val textView: TextView) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animateValue: ValueAnimator) {
        val fraction = animateValue.animatedValue as Float
        // The animator must produce Float values, and an empty list throws. Example: 4 words at
        // fraction 0.5 gives 2, and the fold yields the first two words.
        val numWordsToShow = (wordArr.size * fraction).toInt()
        val text: String = wordArr.reduceRightIndexed { index: Int, s: String, acc: String ->
            if (index < numWordsToShow - 1) "$s $acc" else if (index < numWordsToShow) s else ""
        }
        textView.text = text
    }
}
