/*
 * Shows a bottom-anchored rating prompt with five tappable rating images, the fifth of which
 * wobbles in a loop. A tap on an image goes to RatingClickListener, which stops the wobble,
 * records ratingLevel and swaps the text and buttons. The feedback and rate buttons both report
 * ratingLevel to onRatingChanged and then dismiss the dialog. Cancelling the dialog resets the
 * fifth image's rotation through RatingCancelListener.
 */
package com.torvavel.browser.dialog

import android.animation.ObjectAnimator
import android.content.Context
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.torvavel.browser.R
import com.torvavel.browser.browser.ClickDispatcher
import com.torvavel.browser.databinding.PreReviewDialogBinding

class PreReviewDialog(
    context: Context,
    val onRatingChanged: (Float) -> Unit
) : BaseDialog<ViewBinding>(context) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Kept so that RatingClickListener can stop the wobble once a rating is chosen.
     */
    var rotationAnimator: ObjectAnimator? = null

    /**
     * Stays 0 until an image is tapped, then holds 1 to 5.
     */
    var ratingLevel = 0

    override fun createBinding(): ViewBinding {
        return PreReviewDialogBinding.inflate(layoutInflater)
    }

    override fun getThemeRes(): Int {
        return R.style.Dialog_Alpha_Bottom_Anim
    }

    override fun setupWindow() {
    }

    override fun onViewCreated() {
        val binding = binding as PreReviewDialogBinding
        binding.ivClose.setOnClickListener(ClickDispatcher(this, 6))
        binding.tvFeedback.setOnClickListener {
            onRatingChanged(ratingLevel.toFloat())
            dismiss()
        }
        binding.tvRateGoogle.setOnClickListener {
            onRatingChanged(ratingLevel.toFloat())
            dismiss()
        }
        // The listener index follows the order of referencedIds, so the first id in the flow gives
        // rating 1.
        binding.flowRate.referencedIds.forEachIndexed { index, id ->
            findViewById<ImageView>(id).setOnClickListener(
                RatingClickListener(this, index)
            )
        }
        // Swings 15, 10 and then 5 degrees each way before returning to 0, over 1.5 s per cycle.
        // The 750 ms delay applies only before the first cycle.
        val anim = ObjectAnimator.ofFloat(
            binding.rate5, "rotation",
            0f, 15f, -15f, 10f, -10f, 5f, -5f, 0f
        ).apply {
            repeatMode = ObjectAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
            duration = 1500L
            startDelay = 750L
        }
        setOnCancelListener(RatingCancelListener(this))
        rotationAnimator = anim
        anim.start()
    }

    override fun adjustLayout() {
    }
}
