/*
 * Settings tab that wires each row of its view binding to an action, such as sharing, passcode,
 * history, bookmarks, downloads, default browser, feedback, rating, notifications and
 * subscriptions. Most rows go through three small listener classes that map an integer id to a
 * private handler, so each id set in initView must match a when branch. initLife ties the
 * subscribe and restore rows to SubscribeRepository.purchaseLoading and keeps a download badge in
 * step with DownloadManager. A restore click shows the loading dialog, and the purchase observer
 * later dismisses it.
 */
package com.torvavel.browser.browser.tab

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.core.content.ContextCompat
import com.android.billingclient.api.ConsumeParams
import com.torvavel.browser.base.BaseFragment
import com.torvavel.browser.browser.AboutActivity
import com.torvavel.browser.browser.LaunchActivity
import com.torvavel.browser.browser.download.DownloadActivity
import com.torvavel.browser.browser.download.DownloadManager
import com.torvavel.browser.browser.mark.HistoryActivity
import com.torvavel.browser.browser.mark.MarkActivity
import com.torvavel.browser.browser.security.SecuritySettingActivity
import com.torvavel.browser.browser.subscribe.SubscribeRepository
import com.torvavel.browser.databinding.MainSettingFragmentBinding
import com.torvavel.browser.receiver.NotificationChecker
import com.torvavel.browser.receiver.NotificationService
import com.torvavel.browser.utils.AndroidUtils
import com.torvavel.browser.utils.DefaultBrowserHelper
import com.torvavel.browser.utils.PermissionRequester
import com.torvavel.browser.utils.PrefsHelper
import com.torvavel.linearflow.gson.FlowUtils
import com.google.android.play.core.review.ReviewManagerFactory
import me.jessyan.autosize.internal.CancelAdapt
import java.util.Objects

class MainSettingFragment : BaseFragment<MainSettingFragmentBinding>(), CancelAdapt {

    private fun onShareClick(v: View) {
        // Builds a plain-text send intent carrying a fixed promotional message and lets the system
        // pick the receiving app.
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(
            Intent.EXTRA_TEXT,
            "Download Ask ChatAI - the powerful AI Assistant with GPT 3.5 & 4, get instant answer to your questions, help you generate content you need.\n\nClick to download \uD83D\uDC49\uD83D\uDC49\uD83D\uDC49 https://play.google.com/store/apps/details?id=com.torvavel.browser"
        )
        requireActivity().startActivity(intent)
    }

    private fun onPasscodeClick(v: View) {
        SecuritySettingActivity.show(requireContext())
    }

    private fun onRateClick(v: View) {
        val ctx = requireContext()
        // Asks the Play review manager for a ReviewInfo asynchronously; the in-app review flow is
        // launched only when that task succeeds, and its outcome is not acted on.
        val manager = ReviewManagerFactory.create(ctx)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                // The answer may come after the fragment has left its activity; then nothing shows.
                val act = activity ?: return@addOnCompleteListener
                val flow = manager.launchReviewFlow(act, reviewInfo)
                flow.addOnSuccessListener(NoOpVoidHandler.instance)
                flow.addOnFailureListener { }
                flow.addOnCompleteListener { }
                Objects.toString(reviewInfo)
            } else {
                Objects.toString(task.exception)
            }
        }
    }

    private fun onFeedbackClick(v: View) {
        val ctx = requireContext()
        try {
            // A SENDTO with a mailto: URI is handled only by mail apps, which is why this first
            // try can throw ActivityNotFoundException.
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse(String.format("mailto:%s", "feedback@app.example"))
            ctx.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No mail app handles mailto: fall back to a plain send, then to the web mail page
            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@app.example"))
            // resolveActivity checks for a handler before starting, so this fallback cannot throw
            // ActivityNotFoundException itself.
            if (intent.resolveActivity(ctx.packageManager) != null) {
                ctx.startActivity(intent)
            } else {
                AndroidUtils.showToast("Email has been copied")
                // With no handler at all, the URL is opened through LaunchActivity.
                LaunchActivity.start(ctx, "https://gmail.com/")
            }
        }
    }

    private fun onAboutClick(v: View) {
        AboutActivity.show(context)
    }

    private fun onHistoryClick(v: View) {
        HistoryActivity.jumpForResultMainActivity(requireActivity())
    }

    private fun onBookmarkClick(v: View) {
        MarkActivity.jumpForResultMainActivity(requireActivity())
    }

    private fun onDownloadClick(v: View) {
        DownloadActivity.show(context)
        // Opening the downloads screen hides the badge until the next DownloadManager state change
        // shows it again.
        binding.tvDownloadCount.visibility = View.GONE
    }

    private fun onDefaultBrowserClick(v: View) {
        val ctx = requireContext()
        val pkg = DefaultBrowserHelper.getDefaultBrowserPackage(ctx)
        // The request is started only when the default browser's package differs from this app's
        // package name.
        if (DefaultBrowserHelper.getDefaultBrowserPackage(ctx) == ctx.packageName) {
            AndroidUtils.showToast("App is already default browser")
        } else {
            //设置默认浏览器
            DefaultBrowserHelper.requestDefaultBrowser(activity)
        }
    }

    private fun onCancelClick(v: View) {
        // Consumes every purchase currently held in purchasesState, with one consumeAsync call per
        // purchase token and the callback's result ignored; an empty list sends nothing.
        val purchases = SubscribeRepository.purchasesState.value
        for (purchase in purchases) {
            val purchaseToken = purchase.purchaseToken
                ?: throw IllegalArgumentException("Purchase token must be set")
            val params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
            SubscribeRepository.billingClient.consumeAsync(params) { _, _ -> }
        }

    }


    private fun onRestoreClick(v: View) {
        // The dialog shown here is closed by the purchaseLoading observer in initLife, so it stays
        // up until the repository posts a value after fetchPurchases.
        loadingDialog.show()
        SubscribeRepository.fetchPurchases()
    }


    private fun onNotificationToggled(on: Boolean) {
        val ctx = requireContext()
        // The toggle is applied only when the system already allows notifications; otherwise the
        // stored flag and the service are left untouched and the user is sent to grant permission
        // instead.
        if (NotificationChecker.isNotificationEnabled(ctx)) {
            // The saved flag follows the toggle; off stops the service (a foreground start would
            // have to post its notification first).
            PrefsHelper.getInstance().putBoolean("notification_switch_on", on)
            if (!on) {
                requireContext().stopService(Intent(requireContext(), NotificationService::class.java))
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val intent = Intent(requireContext(), NotificationService::class.java)
                ContextCompat.startForegroundService(requireContext(), intent)
            } else {
                val intent = Intent(requireContext(), NotificationService::class.java)
                requireContext().startService(intent)
            }
        } else {
            val act = requireActivity()
            // From Android 13 notifications need the runtime POST_NOTIFICATIONS permission, so a
            // request dialog is used; older versions have no such permission and open the app's
            // notification settings page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val permissionRequester = PermissionRequester(act).apply {
                    permissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
                }
                permissionRequester.requestPermissions { }
            } else {
                val intent = Intent()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, act.packageName)
                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, act.applicationInfo.uid)
                } else {
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    // Before O the settings screen reads these plain string extra keys.
                    intent.putExtra("app_package", act.packageName)
                    intent.putExtra("app_uid", act.applicationInfo.uid)
                }
                act.startActivity(intent)
            }
        }
    }


    /**
     * Dispatches clicks for ids 0 to 4; id 4 goes to the hosting main activity's subscribe action
     * and does nothing when getMainActivity returns null. Any other id throws
     * IllegalStateException at click time, not at construction. Android passes the clicked view,
     * so v!! holds.
     */
    private class SettingClickListener(
        private val fragment: MainSettingFragment,
        private val id: Int
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (id) {
                0 -> fragment.onShareClick(v!!)
                1 -> fragment.onPasscodeClick(v!!)
                2 -> fragment.onDownloadClick(v!!)
                3 -> fragment.onRestoreClick(v!!)
                4 -> fragment.getMainActivity()?.onSubscribeClicked(v!!)
                else -> throw IllegalStateException()
            }
        }
    }

    /**
     * Dispatches clicks for ids 0 to 2 (feedback, history, default browser); any other id throws
     * IllegalStateException when clicked.
     */
    private class SettingTabClickListener(
        private val fragment: MainSettingFragment,
        private val id: Int
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (id) {
                0 -> fragment.onFeedbackClick(v!!)
                1 -> fragment.onHistoryClick(v!!)
                2 -> fragment.onDefaultBrowserClick(v!!)
                else -> throw IllegalStateException()
            }
        }
    }

    /**
     * Dispatches clicks for ids 0 to 3 (about, bookmarks, rate, lifetime subscribe); id 3 does
     * nothing when getMainActivity returns null, and any other id throws IllegalStateException.
     */
    private class SettingSubscribeClickListener(
        private val fragment: MainSettingFragment,
        private val id: Int
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (id) {
                0 -> fragment.onAboutClick(v!!)
                1 -> fragment.onBookmarkClick(v!!)
                2 -> fragment.onRateClick(v!!)
                3 -> fragment.getMainActivity()?.onLifeSubscribeClicked(v!!)
                else -> throw IllegalStateException()
            }
        }
    }

    override fun initLife(lifecycle: Lifecycle) {
        super.initLife(lifecycle)
        // Observed with the fragment as lifecycle owner, so values arrive only while it is active.
        // True means subscribed: the restore row is hidden, and the subscribe row either
        // disappears or turns into the lifetime offer.
        SubscribeRepository.purchaseLoading.observe(this) { isSubscribed ->
            if (isSubscribed) {
                // Example: a single purchase whose products are ["gpt_lifetime"] gives true and
                // hides the row; an empty purchase list gives false and shows "LifeTime Access"
                // wired to listener id 3.
                val isLifetimePurchased = SubscribeRepository.purchasesFlow.value.any {
                    // Lifetime counts as owned when the products list of any purchase holds exactly
                    // gpt_lifetime.
                    it.products.any { sku -> sku == "gpt_lifetime" }
                }
                if (isLifetimePurchased) binding.tvSubscribe.visibility = View.GONE
                else {
                    binding.tvSubscribe.visibility = View.VISIBLE
                    binding.tvSubscribe.text = "LifeTime Access"
                    binding.tvSubscribe.setOnClickListener(SettingSubscribeClickListener(this, 3))
                }
                binding.tvRestore.visibility = View.GONE
            } else {
                binding.tvSubscribe.visibility = View.VISIBLE
                binding.tvSubscribe.text = "GPT4 Access"
                // When not subscribed, the same row offers the GPT4 subscription through
                // SettingClickListener id 4, and restore is offered.
                binding.tvSubscribe.setOnClickListener(SettingClickListener(this, 4))
                binding.tvRestore.visibility = View.VISIBLE
            }
            // Runs on every emission, which ends the loading dialog opened by onRestoreClick.
            loadingDialog.dismiss()
        }

        DownloadManager.getInstance().registerListener(object : DownloadManager.SimpleListener() {
            override fun stateChange() {
                super.stateChange()
                // Example: with 3 active downloads the badge reads "3" and is shown; at 0 it is
                // hidden; a negative count leaves it unchanged.
                val count = DownloadManager.getInstance().downloadingCount
                if (count > 0) {
                    binding.tvDownloadCount.text = count.toString()
                    binding.tvDownloadCount.visibility = View.VISIBLE
                } else if (count == 0) {
                    binding.tvDownloadCount.visibility = View.GONE
                }
            }
            // As a lifecycle observer it removes itself from the manager when the view is destroyed.
        }.also { viewLifecycleOwner.lifecycle.addObserver(it) })
    }

    /**
     * 初始化 View
     */
    override fun initView() {
        super.initView()
        binding.apply {

            // Each listener's id must match a when branch of its class; for example, tvHistory
            // with SettingTabClickListener id 1 reaches onHistoryClick.
            tvShare.setOnClickListener(SettingClickListener(this@MainSettingFragment, 0))
            tvPasscode.setOnClickListener(SettingClickListener(this@MainSettingFragment, 1))
            tvHistory.setOnClickListener(SettingTabClickListener(this@MainSettingFragment, 1))
            tvBookMark.setOnClickListener(SettingSubscribeClickListener(this@MainSettingFragment, 1))
            tvDownload.setOnClickListener(SettingClickListener(this@MainSettingFragment, 2))
            tvDefaultBrowser.setOnClickListener(SettingTabClickListener(this@MainSettingFragment, 2))
            // Cancel is wired directly rather than through an id-based listener.
            tvCancel.setOnClickListener { onCancelClick(it) }
            tvRestore.setOnClickListener(SettingClickListener(this@MainSettingFragment, 3))
            // Toggle changes go straight to onNotificationToggled, which either applies the new
            // state or asks for permission.
            toggleNotification.setOnToggleChanged { onNotificationToggled(it) }

            tvAbout.setOnClickListener(SettingSubscribeClickListener(this@MainSettingFragment, 0))
            tvRate.setOnClickListener(SettingSubscribeClickListener(this@MainSettingFragment, 2))

            tvFeedback.setOnClickListener(SettingTabClickListener(this@MainSettingFragment, 0))

            // The toggle starts on only when the system allows notifications and the saved flag is
            // true, so notifications turned off in system settings show as off even with the flag
            // still saved as true.
            if (NotificationChecker.isNotificationEnabled(requireContext()) && PrefsHelper.getInstance()
                    .getBoolean("notification_switch_on")
            ) {
                toggleNotification.setToggleOn()
            } else {
                toggleNotification.setToggleOff()
            }
        }
    }


    /**
     * 当 Fragment 变为可见时，方法会被调用
     */
    override fun onResume() {
        super.onResume()

        // Logs the view event on every resume, so each return to this tab is counted again.
        FlowUtils.logAnalyticsEvent("SettingTab_View")

    }

    override fun initViewBinding(): MainSettingFragmentBinding {
        // Inflated without a parent view; BaseFragment takes this binding as the fragment's
        // layout.
        return MainSettingFragmentBinding.inflate(layoutInflater)
    }

}
