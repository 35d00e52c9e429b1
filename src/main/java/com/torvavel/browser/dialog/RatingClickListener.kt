/*
 * Applies a tapped rating in PreReviewDialog. It stops the wobble, stores index + 1 as the rating
 * and hides all three action views. It then shows the heading, message and button for that rating
 * band and fills the images up to the chosen one.
 */
package com.torvavel.browser.dialog

import android.view.View
import com.torvavel.browser.R
import com.torvavel.browser.databinding.PreReviewDialogBinding

class RatingClickListener(
    private val dialog: PreReviewDialog,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val binding = dialog.binding as PreReviewDialogBinding
        dialog.rotationAnimator?.cancel()
        val rating = index + 1
        dialog.ratingLevel = rating
        // All three action views are hidden first, so only the one chosen by the branch below ends
        // up visible.
        binding.tvRate.setVisibility(View.INVISIBLE)
        binding.tvFeedback.setVisibility(View.INVISIBLE)
        binding.tvRateGoogle.setVisibility(View.INVISIBLE)
        when {
            rating == 0 -> {
                binding.textView.text = "Your feedback means the world to us!"
                binding.textView1.text = "Your rating will help us spread the power of AI \u2764\uFE0F"
                binding.tvRate.setVisibility(View.VISIBLE)
            }

            // Ratings 1 to 4 show the feedback button. A rating of 5 falls through to the branch
            // that shows tvRateGoogle.
            rating < 5 -> {
                binding.textView.text = "Thanks for Your rating!"
                binding.textView1.text =
                    "If you have other suggestions, you can feedback to us. Thanks for your support!"
                binding.tvFeedback.setVisibility(View.VISIBLE)
            }

            else -> {
                binding.textView.text = "Much Appreciated!"
                binding.textView1.text = "Your support is our biggest motivation."
                binding.tvRateGoogle.setVisibility(View.VISIBLE)
            }
        }
        // An image is filled when the rating is greater than its position minus one. For example,
        // rating 3 fills rate1 to rate3 and leaves rate4 and rate5 unfilled. The unfilled image
        // for rate5 differs from the one used by the other four.
        binding.rate1.setImageResource(if (rating > 0) R.mipmap.ic_preview_rate3 else R.mipmap.ic_preview_rate1)
        binding.rate2.setImageResource(if (rating > 1) R.mipmap.ic_preview_rate3 else R.mipmap.ic_preview_rate1)
        binding.rate3.setImageResource(if (rating > 2) R.mipmap.ic_preview_rate3 else R.mipmap.ic_preview_rate1)
        binding.rate4.setImageResource(if (rating > 3) R.mipmap.ic_preview_rate3 else R.mipmap.ic_preview_rate1)
        binding.rate5.setImageResource(if (rating > 4) R.mipmap.ic_preview_rate3 else R.mipmap.ic_preview_rate2)
    }
}
