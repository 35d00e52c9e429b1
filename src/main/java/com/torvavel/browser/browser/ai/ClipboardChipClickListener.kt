/*
 * Handles a tap on the clipboard chip: it replaces the system clipboard with an empty plain-text
 * clip, hides the chip and moves the clipboard text into the dialog's input field.
 */
package com.torvavel.browser.browser.ai

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.torvavel.browser.BrowserApp
import com.torvavel.browser.dialog.ChatInputDialog

/**
 * The clipboard chip of ChatInputDialog: payload is the clipboard text.
 * Any mode takes the ChatInputDialog branch.
 */
class ClipboardChipClickListener(
    val dialog: View.OnCreateContextMenuListener, // the ChatInputDialog that shows the chip
    val payload: Any,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            else -> {
                val target = dialog as ChatInputDialog
                val text = payload as String
                val service = BrowserApp.instance.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                if (service != null) {
                    try {
                        // Any exception here is printed and ignored, so the chip is still hidden
                        // and the text still inserted; with no clipboard service, the clear is
                        // skipped.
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
