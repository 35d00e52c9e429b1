/*
 * Sets the fifth rating image back to zero rotation when the prompt is cancelled, because the
 * wobble may have left it tilted.
 */
package com.torvavel.browser.dialog

import android.content.DialogInterface
import com.torvavel.browser.databinding.PreReviewDialogBinding

class RatingCancelListener(
    private val dialog: PreReviewDialog
) : DialogInterface.OnCancelListener {

    override fun onCancel(dialogInterface: DialogInterface?) {
        (dialog.binding as PreReviewDialogBinding).rate5.rotation = 0f
    }
}
