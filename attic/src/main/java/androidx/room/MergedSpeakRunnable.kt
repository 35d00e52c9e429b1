/*
 * Runs one of twelve fixed actions on a target and two untyped arguments, chosen by kind. The
 * kinds from 0 to 10 cast the arguments and forward them to database, ad SDK or tab helpers. Any
 * other kind streams synthesized speech for a text into the speech helper's audio track. That
 * branch blocks while it reads audio, so it has to run off the main thread. It posts playback
 * start and the stop callback to the main thread.
 */
package androidx.room

import android.graphics.Bitmap
import android.view.InputEvent
import android.view.View
import android.widget.ImageView

import androidx.browser.customtabs.CustomTabsSession
import androidx.core.view.n

import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.impl.b5
import com.applovin.impl.bc
import com.applovin.impl.d9
import com.applovin.impl.ig
import com.applovin.impl.o5
import com.applovin.impl.p1
import com.applovin.impl.rr
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.impl.sdk.k
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.sdk.w
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinPostbackListener
import com.torvavel.browser.browser.tab.TabViewModel
import com.torvavel.browser.data.Tab
import com.torvavel.browser.utils.ThreadUtils
import com.torvavel.browser.widget.speech.SpeechHelper
import com.microsoft.cognitiveservices.speech.AudioDataStream
import com.microsoft.cognitiveservices.speech.SpeechSynthesisResult

/**
 * Runnable that performs one of several actions on [target], selected by [kind].
 */
class MergedSpeakRunnable(
    val target: Any,
    val kind: Int,
    val first: Any,
    val second: Any
) : Runnable {

    /**
     * Stores the text as first and the item list as second, so the slot order differs from the
     * parameter order. Branches 1, 7 and 9 read these slots in their own order.
     */
    constructor(
        target: Any,
        itemList: List<*>,
        text: Any,
        kind: Int
    ) : this(target, kind, text, itemList)

    override fun run() {
        when (kind) {
            0 -> QueryInterceptorDatabase.e(
                target as QueryInterceptorDatabase,
                first as String,
                second as List<Any?>
            )
            1 -> b5.c(
                target as b5,
                second as List<Any>,
                first as CustomTabsSession
            )
            2 -> bc.S(
                target as AppLovinAdViewEventListener,
                first as AppLovinAd,
                second as AppLovinAdView
            )
            3 -> ig.d(
                target as ig,
                first as View, second as List<Any>)
            4 -> com.applovin.impl.mediation.ads.MaxAdViewImpl.k(
                target as com.applovin.impl.mediation.ads.MaxAdViewImpl,
                first as com.applovin.impl.mediation.ads.a.a_2,
                second as com.applovin.impl.mediation.d.b
            )
            5 -> p1.a.h(
                target as p1.a,
                first as d9,
                second as o5
            )
            6 -> rr.c(
                target as rr,
                first as com.applovin.impl.sdk.network.e,
                second as AppLovinPostbackListener
            )
            7 -> AppLovinAdServiceImpl.d(
                target as AppLovinAdServiceImpl,
                second as AppLovinAd,
                first as AppLovinAdLoadListener
            )
            8 -> ImageViewUtils.d(
                target as k, first as Bitmap,
                second as ImageView
            )
            9 -> w.a(
                target as w,
                second as List<*>,
                first as InputEvent
            )
            10 -> TabViewModel.applyTabListChange(
                target as TabViewModel,
                first as kotlin.jvm.internal.w,
                second as Tab
            )
            else -> {
                // Streams synthesized speech into the helper's audio track until stopped
                val helper = target as SpeechHelper
                val text = first as String
                val listenerStop = second as kotlin.jvm.functions.Function0<*>
                // stopped is reset under the helper's lock before synthesis starts. The loop below
                // exits once another thread sets it to true.
                synchronized(helper) {
                    helper.stopped = false
                }
                var result: SpeechSynthesisResult? = null
                var stream: AudioDataStream? = null
                try {
                    // synthesizer must be set before this runs. If it is null, the !! throws, the
                    // catch handles it, and stream and result are still null when finally runs.
                    result = helper.synthesizer!!.StartSpeakingText(text)
                    stream = AudioDataStream.fromResult(result)
                    var tempChunk: Long
                    // Each read fills at most 2400 bytes, and each write sends only the number of
                    // bytes actually read.
                    val buffer = ByteArray(2400)
                    // Playback start is posted through kind 13 of MergedOneArgRunnable before the
                    // first write, so the track is told to play while data is being fed to it.
                    ThreadUtils.runOnMainThread(MergedOneArgRunnable(helper, 13))
                    while (!helper.stopped) {
                        tempChunk = stream.readData(buffer)
                        // A zero-length read ends the loop. The stopped flag is the other way out.
                        if (tempChunk == 0L) {
                            break
                        }
                        val iTrack = helper.audioTrack!!
                        iTrack.write(buffer, 0, tempChunk.toInt())
                    }
                    // On a normal exit, whether from end of data or from stop, listenerStop is
                    // posted to the main thread wrapped in one runnable. On an exception it is
                    // posted wrapped in a different one, so one of the two is posted on either
                    // path.
                    ThreadUtils.runOnMainThread(androidx.core.widget.b(listenerStop, 15))
                } catch (e: Exception) {
                    ThreadUtils.runOnMainThread(n(2, listenerStop))
                } finally {
                    // The stream and the result hold native resources: freed on every path.
                    stream?.close()
                    result?.close()
                }
            }
        }
    }
}
