/*
 * Presents a bottom-anchored menu of actions for a chat message and forwards each tap to a
 * MenuCallback. Eight rows are wired to three listener classes, and each listener switches on an
 * index. Every listener calls the matching callback and then dismisses the menu. When showExtras
 * is false, the speak, regenerate, longer and shorter rows are hidden, leaving copy, share, select
 * and delete.
 */
package com.torvavel.browser.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.torvavel.browser.R
import com.torvavel.browser.databinding.AiChatMenuDialogBinding

class ChatMenuDialog(
    activity: FragmentActivity,
    val showExtras: Boolean,
    val callback: MenuCallback
) : BaseDialog<AiChatMenuDialogBinding>(activity) {

    override fun createBinding(): AiChatMenuDialogBinding {
        return AiChatMenuDialogBinding.inflate(layoutInflater)
    }

    override fun getThemeRes(): Int {
        return R.style.Dialog_Alpha_Bottom_Anim
    }

    override fun setupWindow() {
    }

    override fun onWindowAttached() {
        val binding = binding as AiChatMenuDialogBinding
        // Hidden rows use GONE rather than INVISIBLE, so the remaining rows close up without gaps.
        binding.llSpeak.setVisibility(if (showExtras) View.VISIBLE else View.GONE)
        binding.llRegenerate.setVisibility(if (showExtras) View.VISIBLE else View.GONE)
        binding.llLonger.setVisibility(if (showExtras) View.VISIBLE else View.GONE)
        binding.llShorter.setVisibility(if (showExtras) View.VISIBLE else View.GONE)

        // Index mapping: MenuChoiceListener uses 0 for copy, 1 for lengthen and 2 for select.
        // MenuEditListener uses 0 for share, 1 for shorten and 2 for delete. MenuSpeechListener
        // uses 0 for regenerate and 1 for read.
        binding.llCopy.setOnClickListener(MenuChoiceListener(this, 0))
        binding.llShare.setOnClickListener(MenuEditListener(this, 0))
        binding.llRegenerate.setOnClickListener(MenuSpeechListener(this, 0))

        binding.llLonger.setOnClickListener(MenuChoiceListener(this, 1))
        binding.llShorter.setOnClickListener(MenuEditListener(this, 1))
        binding.llSpeak.setOnClickListener(MenuSpeechListener(this, 1))

        binding.llSelect.setOnClickListener(MenuChoiceListener(this, 2))
        binding.llDelete.setOnClickListener(MenuEditListener(this, 2))
    }

    override fun adjustLayout() {
    }

    /**
     * Implemented by the caller. Each method runs before the menu dismisses itself.
     */
    interface MenuCallback {
        fun copy()

        fun share()

        fun delete()

        fun regenerate()

        fun lengthen()

        fun shorten()

        fun select()

        fun read()
    }
}
