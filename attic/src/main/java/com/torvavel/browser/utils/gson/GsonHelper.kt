package com.torvavel.browser.utils.gson

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import br.tiagohm.markdownview.ext.mathjax.internal.b
import com.torvavel.browser.R
import com.torvavel.linearflow.gson.FlowUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.unity3d.services.ads.token.c
import com.unity3d.services.ads.token.g
import com.unity3d.services.core.webview.e
import java.lang.reflect.Type
import kotlin.coroutines.d
import kotlin.h
import kotlin.jvm.functions.l
import kotlinx.coroutines.internal.f
import kotlinx.coroutines.internal.t
import kotlinx.coroutines.j1
import kotlinx.coroutines.l0
import kotlinx.coroutines.l1
import kotlinx.coroutines.o
import kotlinx.coroutines.p
import kotlinx.coroutines.s
import kotlinx.coroutines.u
import kotlinx.coroutines.u0

class GsonHelper : org.nibor.autolink.internal.b, com.chad.library.adapter.base.animation.b, c,
    com.vladsch.flexmark.util.a {

    companion object {

        @JvmField
        var gson: Gson? = null

        @JvmField
        val ESCAPE_HTML_ATTR = intArrayOf(R.attr.escapeHtml)

        @JvmField
        val PLACEHOLDER = GsonHelper()

        @JvmField
        val SHARED_INSTANCE = GsonHelper()

        @JvmField
        val UNDEFINED_MARKER: e = e("UNDEFINED")

        @JvmField
        val REUSABLE_CLAIMED_MARKER: e = e("REUSABLE_CLAIMED")

        @JvmStatic
        fun logError(level: String?, description: String?, error: String?) {
            // When bridge is null the error report is dropped and nothing else happens.
            val bridge = com.unity3d.services.core.webview.a.e
            bridge?.c(
                com.unity3d.services.core.webview.c.WEBPLAYER,
                com.unity3d.services.ads.webplayer.c.ERROR,
                description, error, level
            )
        }

        @JvmStatic
        @Synchronized
        fun getGson(): Gson {
            // The method is synchronized, so parallel first calls still build just one Gson.
            // Because gson is a public var, a non-null value set elsewhere is returned as it is,
            // without this adapter factory.
            if (gson == null) {
                val builder = GsonBuilder()
                builder.registerTypeAdapterFactory(GsonTypeAdapterFactory())
                gson = builder.create()
            }
            return gson!!
        }

        @JvmStatic
        fun <T> fromJson(json: String?, type: Type?): T? {
            return getGson().fromJson<T>(json, type)
        }

        @JvmStatic
        fun resumeWithCoroutine(
            continuation: d<Any?>,
            result: Any?,
            onCancellation: l<Throwable, kotlin.l>?
        ) {
            // Continuations that are not f skip all of the logic below and get resumeWith(result)
            // directly, so onCancellation is ignored for them.
            if (continuation is f<*>) {
                val exception = h.a(result)
                // A failed result becomes o(false, exception). A success is wrapped with the
                // handler by p only when onCancellation is given.
                val state2: Any? = if (exception == null) {
                    if (onCancellation != null) p(onCancellation, result) else result
                } else {
                    o(false, exception)
                }
                val dispatcher: u = continuation.f
                if (dispatcher.w()) {
                    // The state and d are stored before the hand-off, so the dispatcher sees them
                    // when it runs the continuation.
                    continuation.h_3 = state2
                    continuation.d = 1
                    continuation.f.t(continuation.context, continuation)
                } else {
                    val eventLoop: l0 = j1.a()
                    if (eventLoop.d >= 4294967296L) {
                        // the event loop is already running: queue the continuation instead of resuming here
                        continuation.h_3 = state2
                        continuation.d = 1
                        var queue = eventLoop.g
                        if (queue == null) {
                            queue = kotlin.collections.f()
                            eventLoop.g = queue
                        }
                        queue.addLast(continuation)
                    } else {
                        eventLoop.y(true)
                        try {
                            val job: u0? = continuation.context.a(u0.b.b)
                            // An inactive job means the coroutine gets the failure built from
                            // job.f() rather than result.
                            if (job != null && !job.isActive) {
                                val cause = job.f()
                                continuation.a(state2, cause)
                                continuation.resumeWith(FlowUtils.createFailure(cause))
                            } else {
                                val c = continuation.g
                                val countOrElement = continuation.i_3
                                val context = c.context
                                // The context value is swapped in for the resume and put back
                                // afterwards. It is not put back when an undispatched completion
                                // exists and its c0() returns false.
                                val oldValue: Any? = t.b(context, countOrElement)
                                val undispatchedCompletion: l1<*>? =
                                    if (oldValue !== t.a_5) s.b(c, context, oldValue) else null
                                try {
                                    continuation.g.resumeWith(result)
                                } finally {
                                    if (undispatchedCompletion == null || undispatchedCompletion.c0()) {
                                        t.a(context, oldValue)
                                    }
                                }
                            }
                            // This keeps calling z() until it returns false, so queued work runs
                            // before the loop is left.
                            do {
                            } while (eventLoop.z())
                        } catch (e: Throwable) {
                            try {
                                continuation.e(e, null)
                            } catch (fatal: Throwable) {
                                eventLoop.x()
                                throw fatal
                            }
                        }
                        eventLoop.x()
                    }
                }
            } else {
                continuation.resumeWith(result)
            }
        }

        @JvmStatic
        fun resumeDirect(continuation: d<Any?>, result: Any?) {
            resumeWithCoroutine(continuation, result, null)
        }

        @JvmStatic
        fun toJson(value: Any?): String {
            return getGson().toJson(value)
        }
    }

    override fun a(token: String?) {
        com.unity3d.services.core.webview.a.e.c(
            com.unity3d.services.core.webview.c.TOKEN,
            g.TOKEN_NATIVE_DATA, token
        )
    }

    override fun b(node: Any?): Any? = (node as com.vladsch.flexmark.ast.u0).javaClass

    override fun e(input: CharSequence, index: Int, afterSpace: Int): org.nibor.autolink.internal.a? {
        val length = input.length
        var valid = true
        // index + 4 must be below length, so the reads at index+1 to index+3 stay in bounds and at
        // least one character follows. Those three must be 'w', 'w', '.'.
        if (index + 4 < length) {
            if (input[index + 1] != 'w' || input[index + 2] != 'w' || input[index + 3] != '.') {
                valid = false
            }
        } else {
            valid = false
        }
        // Only when index differs from afterSpace is the preceding character checked. A '.' there,
        // or any character for which b.s is true, rejects the match.
        if (valid && index != afterSpace) {
            val cLeft = input[index - 1]
            if (cLeft == '.' || b.s(cLeft)) {
                valid = false
            }
        }
        if (!valid) {
            return null
        }

        // find the end of the link, then require a period somewhere after "www."
        var end = b.o(index + 4, input)
        var i = end - 1
        while (true) {
            if (i <= index + 4) {
                end = -1
                break
            }
            if (input[i] == '.') {
                break
            }
            --i
        }
        if (end == -1) {
            return null
        }
        return org.nibor.autolink.internal.a(org.nibor.autolink.d.WWW, index, end + 1)
    }

    override fun a(view: View): Array<Animator> {
        // The view starts one measured height below its place and slides up to 0. For example, a
        // 200 px view moves from 200 to 0 over 400 ms, and an unmeasured view with height 0 does
        // not move.
        val animator = ObjectAnimator.ofFloat(view, "translationY", view.measuredHeight.toFloat(), 0f)
        animator.duration = 400L
        animator.interpolator = DecelerateInterpolator(1.3f)
        return arrayOf(animator)
    }
}
