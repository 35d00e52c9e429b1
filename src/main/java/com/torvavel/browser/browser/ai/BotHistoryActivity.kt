/*
 * Lists recent chat bots in a grid and returns the one the user taps to the calling activity, as a
 * result extra "bot" holding the bot id. Each onResume asks the view model for the recent list,
 * and the observer registered in initLife fills the adapter and hides the loading overlay. A tap
 * selects the bot at once for users with an active purchase. Others first see an interstitial, and
 * the selection runs when the ad reports no success or is dismissed.
 */
package com.torvavel.browser.browser.ai

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.torvavel.adlibrary.AdPosition
import com.torvavel.adlibrary.InterstitialAdManager
import com.torvavel.browser.R
import com.torvavel.browser.base.BaseActivity
import com.torvavel.browser.browser.subscribe.SubscribeRepository
import com.torvavel.browser.databinding.ChatAiBotHistoryFragmentBinding
import com.torvavel.browser.utils.AndroidUtils
import com.torvavel.browser.widget.BotGroupDecorator

class BotHistoryActivity : BaseActivity<ChatAiBotHistoryFragmentBinding>() {

    companion object

    private val adapter by lazy {
        BotFragment.Adapter()
    }

    private val viewModel by lazy {
        ViewModelProvider(this)[AIViewModel::class.java].apply {
            initViewModel(this)
        }
    }

    private val layoutManager by lazy {
        // The grid has six spans per row, so span sizes of 6 and 3 give either one full-width item
        // or two half-width items per row.
        GridLayoutManager(this, 6)
    }

    override fun initViewBinding(): ChatAiBotHistoryFragmentBinding {
        return ChatAiBotHistoryFragmentBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        AndroidUtils.setStatusBarColors(this, false, R.color.bg_tab, R.color.bg_theme)
        binding.btnBack.setOnClickListener {
            finish()
        }
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = adapter.getItem(position)
                // Example: an item with groupCount 1 takes all 6 spans and sits alone on its row,
                // while any other count takes 3, so two such items share a row.
                return if (item.groupCount == 1) 6 else 3
            }
        }
        binding.rvList.addItemDecoration(BotGroupDecorator())
        binding.rvList.layoutManager = layoutManager
        binding.rvList.adapter = adapter
        adapter.setOnItemClickListener { _, _, p ->
            val selectBot: () -> Unit = {
                val bot = adapter.getItem(p).bot
                if (bot != null) {
                    val intent = Intent()
                    intent.putExtra("bot", bot.id)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
            if (SubscribeRepository.hasActivePurchase) {
                selectBot()
            } else {
                InterstitialAdManager.getInstance().showInterstitial(
                    AdPosition.INTERSTITIAL,
                    this,
                    true,
                    object : InterstitialAdManager.ShowCallback {
                        override fun onResult(success: Boolean) {
                            if (!success) {
                                selectBot()
                            }
                        }

                        override fun onDismissed() {
                            // Without a purchase, the choice is applied only after the ad closes.
                            selectBot()
                        }
                    },
                )
            }
        }
    }

    override fun initLife(lifecycle: Lifecycle) {
        viewModel.botListLiveData.observe(this) {
            adapter.setList(it)
            binding.flLoading.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // The list is reloaded on every resume, so it is refreshed when the user comes back to
        // this screen.
        viewModel.getRecentBotList()
    }
}
