/*
 * Adapts three callback interfaces onto one object that stores a kind tag and two untyped
 * arguments, and each callback casts those arguments back to the types it expects. The item-click
 * path submits the tapped string to the chat bot dialog and then closes it. The future resolver
 * passes a coroutine scope and a payload on to CoroutineAdapterKt. The critical section chooses
 * between two Uploader calls by kind.
 */
package androidx.privacysandbox.ads.adservices.java.internal

import android.view.View

import androidx.concurrent.futures.CallbackToFutureAdapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.torvavel.browser.dialog.ChatBotDialog
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard

import kotlinx.coroutines.c0

class a(
    val kind: Int,
    val first: Any,
    val second: Any,
) : CallbackToFutureAdapter.Resolver<Any?>, OnItemClickListener, SynchronizationGuard.CriticalSection<Any?> {

    /**
     * The kind is not checked here, so an instance built for another callback fails with
     * ClassCastException on the adapter cast.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val chatBotAdapter = first as ChatBotDialog.Adapter
        val dialog = second as ChatBotDialog
        val item = chatBotAdapter.getItem(position) as String
        dialog.onSubmit.invoke(dialog.bot, item)
        dialog.dismiss()
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return CoroutineAdapterKt.a(first as c0, second, completer)
    }

    override fun execute(): Any? {
        return when (kind) {
            // Only kind 2 treats second as a TransportContext. Every other value, including kinds
            // meant for the other callbacks, casts second to Iterable.
            2 ->
                Uploader.b(first as Uploader, second as TransportContext)
            else ->
                Uploader.g(first as Uploader, second as Iterable<*>)
        }
    }
}
