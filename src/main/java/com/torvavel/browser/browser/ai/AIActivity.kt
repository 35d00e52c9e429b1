/*
 * Hosts one AI chat screen. start packs the bot id, gpt value and optional text into the launching
 * intent, and initArgument unpacks them under the same keys. initView then stores the text in
 * AIFragment.tendMessage and adds an AIFragment built from the bot id and gpt value to
 * flContainer.
 */
package com.torvavel.browser.browser.ai

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.torvavel.browser.R
import com.torvavel.browser.base.BaseActivity
import com.torvavel.browser.databinding.FragmentActivity1Binding
import com.torvavel.browser.utils.ChatBotHelper

class AIActivity : BaseActivity<FragmentActivity1Binding>() {

    var botId: Int = 0
    var gpt: Int = 0
    var content: String? = null


    companion object {
        fun start(context: Context, botId: Int, gpt: Int, content: String?) {
            context.startActivity(Intent(context, AIActivity::class.java).apply {
                putExtra("bot", botId)
                putExtra("gpt", gpt)
                putExtra("content", content)
            })
        }
    }

    override fun initArgument(intent: Intent?) {
        super.initArgument(intent)
        // A missing "bot" extra or a null intent both fall back to the id of
        // ChatBotHelper.getDefaultBot(). A missing "gpt" falls back to 0.
        this.botId = intent?.getIntExtra("bot", ChatBotHelper.getDefaultBot().id) ?: ChatBotHelper.getDefaultBot().id
        this.gpt = intent?.getIntExtra("gpt", 0) ?: 0
        this.content = intent?.getStringExtra("content")
    }

    override fun initViewBinding(): FragmentActivity1Binding {
        return FragmentActivity1Binding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        // The text is handed over through tendMessage; the fragment arguments carry no content
        AIFragment.tendMessage = content
        replace(AIFragment.newInstance(botId, gpt, null))
    }


    /**
     * Uses add, not replace, under the fixed tag "tag", so each call stacks another fragment in
     * flContainer over the earlier ones.
     */
    fun replace(fragment: Fragment) {
        supportFragmentManager.beginTransaction().run {
            setCustomAnimations(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
            add(R.id.flContainer, fragment, "tag")
            setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            // Unlike commit, this also runs after the state has been saved, at the cost of the
            // transaction possibly being lost on restore.
            commitAllowingStateLoss()
        }
    }
}
