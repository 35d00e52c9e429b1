/*
 * Shows a paywall that lists Play Billing products held by SubscribeRepository and starts a
 * purchase for the chosen one. initData asks the repository to fetch products, and initLife
 * observes the product map to fill SubAdapter. initLife also observes the purchaseLoading flag,
 * which closes the screen when it is true. initView wires the buttons. Restore shows the loading
 * dialog, and the flag observer is the only place here that dismisses it. Continue reads the
 * adapter's selectedIndex to pick either the subscription billing flow or the repository's
 * one-time purchase flow. initView also counts, in preferences, the distinct days on which the
 * screen was opened.
 */
package com.torvavel.browser.browser.subscribe

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvavel.browser.R
import com.torvavel.browser.base.BaseActivity
import com.torvavel.browser.browser.WebActivity
import com.torvavel.browser.databinding.GoogleSubscribeActivityBinding
import com.torvavel.browser.databinding.GoogleSubscribeItemViewBinding
import com.torvavel.browser.databinding.SubsBannerItemViewBinding
import com.torvavel.browser.utils.AndroidUtils
import com.torvavel.browser.utils.GradientPostRunnable
import com.torvavel.browser.utils.PrefsHelper
import com.torvavel.linearflow.gson.FlowUtils
import me.jessyan.autosize.internal.CustomAdapt

class SubscribeActivity : BaseActivity<GoogleSubscribeActivityBinding>(), CustomAdapt {

    val viewMode: SubscribeViewModel by FlowUtils.lazyDefault {
        ViewModelProvider(this).get(SubscribeViewModel::class.java).apply {
            initViewModel(this)
        }
    }

    /**
     * One adapter per activity, shared by the list and by the click handlers that read its data
     * and selectedIndex.
     */
    val adapter: SubAdapter by FlowUtils.lazyDefault {
        SubAdapter()
    }

    override fun initData() {
        super.initData()
        // The list stays empty until productDetailsLive emits; see the observer in initLife.
        SubscribeRepository.fetchProducts()
    }

    inner class BannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = SubsBannerItemViewBinding.bind(itemView)
    }


    override fun initLife(lifecycle: Lifecycle) {
        super.initLife(lifecycle)
        // Rebuilds the list on every emission of the product map. An empty map clears the list but
        // leaves the loading overlay and the button state as they were.
        SubscribeRepository.productDetailsLive.observe(this) {
            val result = arrayListOf<ProductDetails>()
            if (it.isNotEmpty()) {
                binding.flLoading.isVisible = false
                binding.tvBtn.isEnabled = true
                binding.btnNext.setCardBackgroundColor(AndroidUtils.getColor(R.color.secondary_color))
                // The subscription is added before the lifetime product, so when both exist it
                // sits at index 0 and is the default selection. A key missing from the map is
                // skipped, so a map holding only the lifetime product gives a one-row list.
                it["askchatai_gpt4"]?.let {
                    result.add(it)
                }
                it["gpt_lifetime"]?.let {
                    result.add(it)
                }
            }
            adapter.setList(result)
        }
        // Dismisses the dialog on any value, since no other code here hides it; only true shows
        // the toast and closes the screen.
        SubscribeRepository.purchaseLoading.observe(this) {
            loadingDialog.dismiss()
            if (it) {
                AndroidUtils.showToast("subscribed")
                finish()
            }
        }

    }

    private fun startAnim() {
    }


    /**
     * Launch source passed by start under KEY_FROM, or an empty string when the extra is missing.
     */
    val from: String by FlowUtils.lazyDefault {
        intent.getStringExtra(KEY_FROM) ?: ""
    }

    override fun initView() {
        super.initView()
        // reads the launch source so the lazy value is resolved early
        from
        FlowUtils.logAnalyticsEvent("SubPage_View")
        // Counts the distinct days the paywall was opened. If the stored day differs from today,
        // the counter rises by one, and then today is stored. For example, a counter of 3 with an
        // older stored day becomes 4, and opening again the same day leaves it at 4.
        val prefsHelper = PrefsHelper.getInstance()
        val showDays = prefsHelper.getString("subscribe_show")
        val today = AndroidUtils.getCurrentDate()
        val days = prefsHelper.getLong("subscribe_show_days")
        if (showDays != today) {
            prefsHelper.putLong("subscribe_show_days", days + 1)
        }
        prefsHelper.putString("subscribe_show", AndroidUtils.getCurrentDate())
        AndroidUtils.setStatusBarMode(this, false)
        binding.ivClose.setOnClickListener {
            finish()
        }
        binding.tvRestore.setOnClickListener {
            // The dialog stays up until purchaseLoading emits.
            loadingDialog.show()
            SubscribeRepository.fetchPurchases()
        }
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = adapter
        // Stores the tapped row and rebinds every row, so both the old and the new selection
        // redraw their highlight.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.selectedIndex = position
            binding.tvBtn.text = "Continue"
            adapter.notifyItemRangeChanged(0, adapter.data.size)
        }
        binding.tvBtn.setOnClickListener {
            // getItem below needs at least one row, which is absent until products have loaded.
            if (adapter.data.isEmpty()) {
                AndroidUtils.showToast("Can not find any product,Please retry later")
                return@setOnClickListener
            }
            val productDetails = adapter.getItem(adapter.selectedIndex)
            // The billing flow always uses the repository's subscription entry rather than the
            // tapped item, so the selected row only decides which branch runs.
            if (productDetails.productType == "subs") {
                FlowUtils.logAnalyticsEvent("SubPageWeekly_Click")
                // Refuses to buy again when the current purchases flow already holds the
                // subscription product.
                if (SubscribeRepository.findPurchase(
                        "askchatai_gpt4",
                        SubscribeRepository.purchasesFlow.value
                    ) != null
                ) {
                    AndroidUtils.showToast("this Product is already owned")
                    return@setOnClickListener
                }
                //订阅
                val details = SubscribeRepository.productDetailsLive.value?.get(
                    "askchatai_gpt4"
                )
                if (details == null) {
                    AndroidUtils.showToast("Can not connect to billing service,Please retry later")
                    return@setOnClickListener
                }
                // Uses the first offer's token. When it is null, the click ends without launching
                // anything or showing a message.
                val offerToken = details.subscriptionOfferDetails?.get(0)?.offerToken
                if (offerToken != null) {
                    //实际购买
                    val billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(
                            listOf(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(details)
                                    .setOfferToken(offerToken)
                                    .build()
                            )
                        )
                        .build()

                    SubscribeRepository.launchBillingFlow(
                        this, billingFlowParams
                    )
                }
                return@setOnClickListener
            }
            // Any row that is not a subscription goes to the repository's one-time purchase flow,
            // which receives this activity.
            FlowUtils.logAnalyticsEvent("SubPageLifeTime_Click")
            SubscribeRepository.launchPurchaseFlow(this)
        }
        binding.tvPrivacy.setOnClickListener {
            val title = getString(R.string.privacy_policy)
            WebActivity.start(
                this,
                title,
                "https://license.example/browser/GPT_Browser_Privacy.html"
            )
        }
        binding.tvTerms.setOnClickListener {
            val title = getString(R.string.terms_of_service)
            WebActivity.start(
                this,
                title,
                "https://license.example/browser/GPT_Browser_License.html"
            )
        }
    }


    /**
     * With isBaseOnWidth false, AutoSize scales this screen by its height, treating it as 800dp
     * tall.
     */
    override fun isBaseOnWidth(): Boolean {
        return false
    }

    override fun getSizeInDp(): Float {
        return 800f
    }


    override fun initViewBinding(): GoogleSubscribeActivityBinding {
        return GoogleSubscribeActivityBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Extra key shared by start and the from property; the FROM_ constants are the source
         * values callers pass.
         */
        const val KEY_FROM = "from"

        const val FROM_INSUFFICIENT = "insufficient"
        const val FROM_INSUFFICIENT_2 = "insufficient2"

        const val FROM_INSUFFICIENT_3 = "insufficient3"

        const val FROM_DAILY = "daily"

        const val FROM_GUIDE = "guide"

        const val FROM_TOKEN_DIALOG = "token_dialog"

        const val FROM_AI = "ai"

        const val FROM_ASSISTANT = "assistant"

        const val FROM_CHAT_BANNER = "chat_banner"

        const val FROM_BOT_LIST_BANNER = "list_banner"
        const val FROM_GPT4_TAB = "gpt4_tab"

        const val FROM_GPT4_REGENERATE = "gpt4_regenerate"

        /**
         * setting item
         */
        const val FROM_setting = "setting"

        /**
         * Puts the source string in a new Intent; the activity reads it through the lazy from
         * property when initView runs.
         */
        fun start(context: Context, from: String) {
            context.startActivity(Intent(context, SubscribeActivity::class.java).apply {
                putExtra(KEY_FROM, from)
            })
        }
    }

    inner class SubAdapter : BaseQuickAdapter<ProductDetails, BaseViewHolder>(
        R.layout.google_subscribe_item_view
    ) {
        /**
         * Position in data of the highlighted row. It starts at 0 and changes only in the item
         * click listener.
         */
        var selectedIndex = 0
        override fun convert(holder: BaseViewHolder, item: ProductDetails) {
            val binding = GoogleSubscribeItemViewBinding.bind(holder.itemView)
            // Each row compares its own bindingAdapterPosition with selectedIndex, so changing the
            // selection needs a rebind of all rows.
            if (selectedIndex == holder.bindingAdapterPosition) {
                binding.clContent.isSelected = true
                binding.tvPeriod.setTextColor(AndroidUtils.getColor(R.color.app_sub_text_color))
            } else {
                binding.clContent.isSelected = false
                binding.tvPeriod.setTextColor(AndroidUtils.getColor(R.color.app_sub_text_color1))
            }
            if (item.productType == "subs") {
                binding.tvPeriod.setText("Weekly, Cancel Anytime")
                binding.tvSave.visibility = View.INVISIBLE
                // Reads the last pricing phase of the last offer. If any step of that chain is
                // null, string interpolation prints the word null before the suffix.
                binding.tvPrice.setText("${item.subscriptionOfferDetails?.lastOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()?.formattedPrice} / Weekly")
            } else {
                binding.tvPeriod.setText("Billed Once")
                binding.tvSave.visibility = View.VISIBLE
                binding.tvPrice.setText("${item.oneTimePurchaseOfferDetails?.formattedPrice} / Lifetime")
            }
            // Posted to the view's message queue, so it runs after this bind returns, once per
            // bind.
            binding.tvSave.apply {
                post(
                    GradientPostRunnable(
                        this,
                        R.color.gradient_start,
                        R.color.gradient_end
                    )
                )
            }
        }
    }
}
