/*
 * Runs one of several fixed calls on three untyped arguments, each cast back to the types that
 * call expects. The kinds from 0 to 10 forward to database or ad SDK helpers. Any other kind sends
 * a chat message from an AI fragment. The secondary constructor is the way the chat-send case is
 * built, and it puts the arguments into the slots that branch reads. A mismatch between the kind
 * and the argument types fails with ClassCastException when run is called.
 */
package androidx.room

import android.app.Activity

import androidx.browser.customtabs.CustomTabsSession
import androidx.sqlite.db.SupportSQLiteQuery

import com.applovin.impl.b5
import com.applovin.impl.bc
import com.applovin.impl.d9
import com.applovin.impl.em
import com.applovin.impl.h4
import com.applovin.impl.ig
import com.applovin.impl.l4
import com.applovin.impl.o5
import com.applovin.impl.pd
import com.applovin.impl.vj
import com.applovin.impl.wj
import com.applovin.impl.xd
import com.applovin.impl.xq
import com.applovin.impl.y6
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdReviewListener
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdRewardListener
import com.torvavel.browser.browser.ai.AIFragment
import com.torvavel.browser.data.ChatBot

/**
 * Runnable that performs one of several actions on its arguments, selected by [kind].
 */
class MergedChatSendRunnable(
    val first: Any,
    val kind: Int,
    val second: Any,
    val third: Any
) : Runnable {

    /**
     * Fixes kind at 11 and stores the text as second and the bot as third, so the slot order
     * differs from the parameter order. The else branch reads the arguments back in that same
     * order.
     */
    constructor(
        target: AIFragment,
        chatBot: ChatBot,
        text: String
    ) : this(target, 11, text, chatBot)

    override fun run() {
        // Every kind outside 0 to 10 reaches the else branch, not only 11, so any stray value is
        // cast to AIFragment.
        when (kind) {
            0 -> QueryInterceptorDatabase.d(
                first as QueryInterceptorDatabase,
                second as String,
                third as Array<Any?>
            )
            1 -> QueryInterceptorDatabase.a(
                first as QueryInterceptorDatabase,
                second as SupportSQLiteQuery,
                third as QueryInterceptorProgram
            )
            2 -> b5.a(
                first as b5,
                second as com.applovin.impl.sdk.ad.b,
                third as CustomTabsSession
            )
            3 -> bc.x(
                first as AppLovinAdRewardListener,
                second as AppLovinAd, third as Map<*, *>
            )
            4 -> bc.o(
                first as MaxAdReviewListener,
                second as String,
                third as MaxAd
            )
            5 -> em.e(
                first as em,
                second as wj,
                third as vj.a
            )
            6 -> ig.g(
                first as ig,
                second as String,
                third as Runnable
            )
            7 -> l4.b(
                first as l4,
                second as h4,
                third as Activity
            )
            8 -> xd.a.e(
                first as xd.a,
                second as xd,
                third as pd
            )

            9 -> xq.a.g(
                first as xq.a,
                second as d9,
                third as o5
            )

            10 -> y6.a.a(
                first as y6.a,
                second as y6,
                third as Exception
            )
            else -> {
                first as AIFragment
                third as ChatBot
                // The height of the chat container is stored on the fragment before sendChat is
                // called, so it is already set when the send starts.
                first.listViewHeight =
                    first.binding.flChatContainer.height
                // The text and the bot come from this runnable, while params is read from the
                // fragment at the moment run is called.
                first.viewModel.sendChat(third, second as String, first.params)
            }
        }
    }
}
