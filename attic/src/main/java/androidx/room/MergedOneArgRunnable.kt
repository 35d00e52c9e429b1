/*
 * Runs one of sixteen fixed actions on a single untyped target, chosen by an integer kind and
 * usually posted to a thread to run later. Most kinds forward the cast target to a static helper.
 * The inline branches show a toast, refresh the chat input dialog's clipboard chip, or start
 * speech playback. Kind 13 is posted to the main thread by the speech streaming runnable before it
 * writes audio, so playback starts only if the helper has not been stopped by then.
 */
package androidx.room

import android.view.View

/**
 * Runnable that performs one of several actions on [target], selected by [kind].
 */
class MergedOneArgRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {

    override fun run() {
        // Kinds 0 to 14 are handled explicitly, and every other value falls to the else branch and
        // is cast to WorkInitializer.
        when (kind) {
            0 -> AutoCloser.b(target as AutoCloser)
            1 -> MultiInstanceInvalidationClient.b(target as MultiInstanceInvalidationClient)
            2 -> QueryInterceptorDatabase.f(target as QueryInterceptorDatabase)
            3 -> com.applovin.adview.AppLovinFullscreenActivity.a(target as com.applovin.adview.AppLovinFullscreenActivity)
            4 -> com.applovin.exoplayer2.ui.b.b(target as com.applovin.exoplayer2.ui.b)
            5 -> (target as com.applovin.exoplayer2.ui.d).a()
            6 -> com.applovin.impl.mediation.ads.MaxAdViewImpl.i(target as com.applovin.impl.mediation.ads.MaxAdViewImpl)
            7 -> com.applovin.mediation.nativeAds.MaxNativeAdView.c(target as com.applovin.mediation.nativeAds.MaxNativeAdView)
            8 -> com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer.b(target as com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer)
            9 -> com.torvavel.browser.browser.ai.AIFragment.onResumeDelayed(target as com.torvavel.browser.browser.ai.AIFragment)
            10 -> {
                // This smart-cast lets the following line read the response's msg field without a
                // separate variable.
                target as com.torvavel.linearflow.okhttp.FlowResponse
                com.torvavel.browser.utils.AndroidUtils.showToast(target.msg)
            }
            11 -> com.torvavel.browser.browser.tab.TabViewModel.plusHistoryMarkNav(target as com.torvavel.browser.browser.tab.TabViewModel)
            12 -> {
                target as com.torvavel.browser.dialog.ChatInputDialog
                // The dialog's stored text is written back into its input field before the
                // clipboard is checked.
                target.setInputText(target.text)
                val clipboardManager = com.torvavel.browser.BrowserApp.instance.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager?
                // Offer the current clipboard text as a quick-paste suggestion
                val text = clipboardManager?.takeIf { it.hasPrimaryClip() }?.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString().orEmpty()
                // An empty result covers several cases: no clipboard service, no primary clip, a
                // clip with zero items, or an item without text. In each of these the chip is
                // hidden.
                if (text.isNotEmpty()) {
                    (target.binding as com.torvavel.browser.databinding.ChatAiInputDialogBinding).tvCopy.visibility = View.VISIBLE
                    (target.binding as com.torvavel.browser.databinding.ChatAiInputDialogBinding).tvCopy.text = text
                    (target.binding as com.torvavel.browser.databinding.ChatAiInputDialogBinding).tvCopy.setOnClickListener(
                        com.torvavel.browser.browser.ai.ClipboardChipClickListener(
                            target,
                            text,
                            2
                        )
                    )
                } else {
                    (target.binding as com.torvavel.browser.databinding.ChatAiInputDialogBinding).tvCopy.visibility = View.GONE
                }
            }
            13 -> {
                target as com.torvavel.browser.widget.speech.SpeechHelper
                // stopped is cleared by the streaming loop in MergedSpeakRunnable and can be set
                // again before this posted task runs. In that case play is skipped. audioTrack
                // must already be non-null, or the !! throws.
                if (!target.stopped) {
                    val iTrack = target.audioTrack!!
                    iTrack.play()
                }
            }
            14 -> {
                // Clearing the logs and reloading both happen in the activity's static helper, and
                // this branch only supplies the cast instance.
                val flowLogActivity = target as com.torvavel.linearflow.ui.FlowLogActivity
                com.torvavel.linearflow.ui.FlowLogActivity.clearLogsAndReload(flowLogActivity)
            }

            else -> com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer.b(
                target as com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
            )
        }
    }
}
