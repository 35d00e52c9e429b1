package com.torvavel.browser.browser.ai

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.torvavel.browser.BrowserApp
import com.torvavel.browser.dialog.ChatInputDialog

/**
 * The clipboard chip of ChatInputDialog: listener is the dialog and payload the clipboard text.
 * Any mode takes the ChatInputDialog branch.
 */
class ClickDispatcher(
    val listener: View.OnCreateContextMenuListener, // owning fragment or dialog of the click
    val payload: Any,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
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
