package com.torvavel.browser.browser.ai

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.torvavel.browser.BrowserApp
import com.torvavel.browser.browser.tab.TabFragment
import com.torvavel.browser.data.HomeNav
import com.torvavel.browser.dialog.ChatInputDialog

/**
 * The mode decides the required types: 0 needs an AIFragment and an AIAdapter, 1 needs a
 * TabFragment and a HomeNav, and any other value needs a ChatInputDialog and a String. A mismatch
 * throws ClassCastException.
 */
class ClickDispatcher(
    val listener: View.OnCreateContextMenuListener, // owning fragment or dialog of the click
    val payload: Any,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                AIFragment.AIAdapter.onWatchVideoClick(listener as AIFragment, payload as AIFragment.AIAdapter, v)
            }
            1 -> {
                TabFragment.Adapter.Holder.onItemClick(listener as TabFragment, payload as HomeNav, v)
            }
            else -> {
                val target = listener as ChatInputDialog
                val text = payload as String
                // Clipboard errors are only logged, so the input text is still applied afterwards.
                val service = BrowserApp.instance.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                if (service != null) {
                    try {
                        service.setPrimaryClip(ClipData.newPlainText(null, null))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                target.binding.tvCopy.visibility = View.GONE
                target.setInputText(text)
            }
        }
    }
}
