/*
 * Bottom-sheet dialog that shows the string passed under ARGUMENT_STRING_CONTENT; with no
 * arguments or no such key, null is set as the text.
 */
package com.torvavel.browser.dialog

import com.torvavel.browser.databinding.AiChatSelectDialogBinding

class AIChatSelectDialog : BaseSheetDialog<AiChatSelectDialogBinding>() {

    companion object {
        const val ARGUMENT_STRING_CONTENT = "content"
    }

    override fun initViewBinding(): AiChatSelectDialogBinding {
        return AiChatSelectDialogBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        binding.tvContent.text = arguments?.getString(ARGUMENT_STRING_CONTENT)
    }
}
