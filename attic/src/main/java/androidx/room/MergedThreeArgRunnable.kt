/*
 * Runs one of eight fixed calls on three untyped arguments, chosen by an integer kind. The kinds
 * from 0 to 6 cast the arguments and forward them to database, ad SDK, chat or tab helpers, whose
 * parameter order sometimes differs from the slot order. Every other kind delivers a speech
 * recognition result to the helper's listener.
 */
package androidx.room

import android.graphics.Bitmap
import android.widget.ImageView

import androidx.sqlite.db.SupportSQLiteQuery

import com.applovin.impl.be
import com.applovin.impl.sdk.k
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.sdk.AppLovinPostbackListener
import com.torvavel.browser.browser.ai.AIViewModel
import com.torvavel.browser.browser.tab.TabViewModel
import com.torvavel.browser.dao.ChatDao
import com.torvavel.browser.data.Chat
import com.torvavel.browser.data.Tab
import com.torvavel.browser.widget.speech.SpeechHelper
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs

/**
 * Runnable that performs one of several actions on its arguments, selected by [kind].
 */
class MergedThreeArgRunnable(
    val first: Any,
    val kind: Int,
    val second: Any,
    val third: Any
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> QueryInterceptorDatabase.j(
                first as QueryInterceptorDatabase,
                second as SupportSQLiteQuery,
                third as QueryInterceptorProgram
            )
            1 -> com.applovin.impl.mediation.g.g(
                first as com.applovin.impl.mediation.g,
                second as be,
                third as Runnable
            )
            2 -> com.applovin.impl.sdk.network.b.e(
                first as com.applovin.impl.sdk.network.b,
                second as com.applovin.impl.sdk.network.d,
                third as AppLovinPostbackListener
            )
            3 -> ImageViewUtils.h(
                first as k, second as Bitmap,
                third as ImageView
            )
            // The chat comes first and the view model last here, which is the reverse of the order
            // used by most other branches.
            4 -> AIViewModel.onGoldInsufficientLambda(
                first as Chat,
                second as ChatDao,
                third as AIViewModel
            )

            5 -> TabViewModel.saveHistoryIconFile(
                first as Bitmap,
                second as Tab,
                third as TabViewModel
            )
            // first and third are both cast to Tab and passed as separate arguments, so the two
            // slots can hold different tabs.
            6 -> TabViewModel.finishRemoveTab(
                first as Tab,
                second as TabViewModel,
                third as Tab
            )
            else -> {
                first as SpeechHelper
                second as SpeechRecognitionEventArgs
                // The listener may be null, and in that case the recognition result is dropped
                // without a call. third holds the extra string passed to onResult alongside the
                // recognized result.
                val listener = first.listener
                listener?.onResult(second.result, third as String)
            }
        }
    }
}
