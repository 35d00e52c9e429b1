/*
 * Acts on a rating score. Scores below 5 open a feedback email; 5 or higher start the Google Play
 * in-app review flow. That flow runs asynchronously: the review request resolves first, then the
 * flow launches, and neither outcome is reported back. sendEmail falls back in steps: a mailto
 * SENDTO intent, then an ACTION_SEND intent if an app can take it, and finally copying the address
 * to the clipboard, showing a toast and opening the Gmail website.
 */
package com.torvavel.browser.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.torvavel.browser.BrowserApp
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory

class RatingResultHandler(private val activity: Activity) : (Number) -> Unit {

    override fun invoke(score: Number) {
        // Compared as a float, so 4.5 sends email while 5 or 5.0 asks for a review.
        if (score.toFloat() < 5f) {
            sendEmail(activity,
                "feedback@mail.example", "Ask ChatAI Feedback", "")
        } else {
            val manager = ReviewManagerFactory.create(activity)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { result: Task<ReviewInfo> ->
                if (result.isSuccessful) {
                    // reviewInfo 包含了评价流程的相关信息，可以用来启动评价流程
                    val reviewInfo = result.result
                    // The flow may only be launched with the ReviewInfo from a successful request,
                    // which is why it sits inside the completion listener.
                    val flow = manager.launchReviewFlow(activity, reviewInfo)
                    flow.addOnCompleteListener { task: Task<Void?>? ->
                        // 评价流程结束
                    }
                } else {
                    //Rating failed
                }
            }
        }
    }

    private fun sendEmail(context: Context?, receiver: String, subject: String, content: String) {
        try {
            val intent = Intent(Intent.ACTION_SENDTO)
            // Receiver, subject and body are placed into the mailto URI as given.
            val data = Uri.parse(String.format("mailto:%s?subject=%s&body=%s",
                receiver, subject, content))
            intent.data = data
            // A null context throws here; only ActivityNotFoundException is caught.
            context!!.startActivity(intent)
        } catch (activityNotFoundException: ActivityNotFoundException) {
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(receiver))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
            emailIntent.putExtra(Intent.EXTRA_TEXT, content)
            // ACTION_SEND is used only if some activity resolves it; otherwise the last fallback
            // runs.
            if (emailIntent.resolveActivity(context!!.packageManager) != null) {
                context.startActivity(emailIntent)
            } else {
                val cmb = BrowserApp.instance.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText("feedback@mail.example", "feedback@mail.example")
                cmb.setPrimaryClip(clipData)
                AndroidUtils.showToast("Email has been copied")
                val launchIntent = Intent(Intent.ACTION_VIEW)
                launchIntent.setData(Uri.parse("https://gmail.com/"))
                context.startActivity(launchIntent)
            }
        }
    }
}
