/*
 * Shows a text-entry dialog for writing a chat message. When the window attaches, it adds a live
 * character counter. It then waits 100 ms, fills the field with the stored draft, focuses it, asks
 * for the soft keyboard and offers the first clipboard item as a tappable chip. The send button is
 * handled by ClickDispatcher with code 5. Whenever the dialog is dismissed, the field's current
 * content goes to onDismissed, so the caller can keep the draft.
 */
package com.torvavel.browser.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.torvavel.browser.browser.ClickDispatcher
import com.torvavel.browser.databinding.ChatAiInputDialogBinding

class ChatInputDialog(
    context: Context,
    val onSubmit: (String) -> Unit,
    val onDismissed: (String) -> Unit
) : BaseDialog<ChatAiInputDialogBinding>(context) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * The draft to prefill. It is read only when the delayed block runs, so a value set after
     * onWindowAttached but before those 100 ms pass still takes effect.
     */
    var text = ""

    override fun createBinding(): ChatAiInputDialogBinding {
        return ChatAiInputDialogBinding.inflate(layoutInflater)
    }

    override fun setupWindow() {
    }

    override fun onWindowAttached() {
        val binding = binding as ChatAiInputDialogBinding
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Relabels the counter on every change, for example "12/500" after 12 characters
                // have been typed.
                binding.tvWordNum.text = "${s?.length}/500"
            }

        })
        // Focus and keyboard are requested 100 ms later, once the window is attached, with the
        // prefilled text.
        binding.etInput.postDelayed({
            setInputText(text)
            val clipboardManager = com.torvavel.browser.BrowserApp.instance.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager?
            // Offer the current clipboard text as a quick-paste suggestion
            val clipText = clipboardManager?.takeIf { it.hasPrimaryClip() }?.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString().orEmpty()
            // Each step of the clipboard chain can end it: no clipboard service, no primary clip,
            // zero items, or an item with no text. Any of these yields an empty string, which
            // hides the chip.
            if (clipText.isNotEmpty()) {
                binding.tvCopy.visibility = View.VISIBLE
                binding.tvCopy.text = clipText
                binding.tvCopy.setOnClickListener(com.torvavel.browser.browser.ai.ClipboardChipClickListener(this, clipText, 2))
            } else {
                binding.tvCopy.visibility = View.GONE
            }
        }, 100L)

        binding.tvSend.setOnClickListener(ClickDispatcher(this, 5))
    }

    /**
     * The field content is replaced only when inputText is non-null, with the cursor at the end.
     * Null keeps whatever is already typed. Focus is cleared and requested again so that
     * showSoftInput has a focused view to act on.
     */
    fun setInputText(inputText: String?) {
        val binding = binding as ChatAiInputDialogBinding
        inputText?.let {
            binding.etInput.setText(it)
            binding.etInput.setSelection(binding.etInput.text.length)
        }
        binding.etInput.isFocusable = true
        binding.etInput.clearFocus()
        binding.etInput.requestFocus()
        binding.etInput.apply {
            val imm =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * The field is read after super.dismiss(), so the binding must still be valid at that point.
     * An empty field is passed on as an empty string.
     */
    override fun dismiss() {
        super.dismiss()
        val binding = binding as ChatAiInputDialogBinding
        onDismissed.invoke(binding.etInput.text.toString())
    }

    override fun adjustLayout() {
    }
}
