/*
 * Hosts five fragment pages (AI chat, assistants, the web-browsing home host, settings and a
 * multi-tab list) behind a bottom bar and routes incoming intents to them. Intents from start,
 * startChat or onNewIntent pass through handleIntent, which either opens a web tab through
 * addWebTab or picks a page through selectTab. selectTab keeps currentIndex in step with the
 * TabPage order, asks NavigateHelper to switch fragments and repaints the bar through
 * updateBarTheme. initView registers every page with NavigateHelper and assigns its fragment
 * manager before the first switch, and getFragment finds pages by those same tags. onResume
 * chooses between the first-run guide and the banner and review prompts, based on stored
 * preferences.
 */
package com.torvavel.browser.browser

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.text.TextUtils
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.torvavel.browser.R
import com.torvavel.browser.base.BaseActivity
import com.torvavel.browser.browser.ai.AIFragment
import com.torvavel.browser.browser.ai.BotFragment
import com.torvavel.browser.browser.download.DownloadManager
import com.torvavel.browser.browser.guide.GuideActivity
import com.torvavel.browser.browser.subscribe.SubscribeActivity
import com.torvavel.browser.browser.subscribe.SubscribeRepository
import com.torvavel.browser.browser.tab.MainSettingFragment
import com.torvavel.browser.browser.tab.MultiTabFragment
import com.torvavel.browser.browser.tab.TabFragment
import com.torvavel.browser.browser.tab.TabHostFragment
import com.torvavel.browser.browser.tab.TabViewModel
import com.torvavel.browser.data.Tab
import com.torvavel.browser.databinding.LaunchActivityBinding
import com.torvavel.browser.dialog.PreReviewDialog
import com.torvavel.browser.receiver.NetStateChangeReceiver
import com.torvavel.browser.receiver.NotificationChecker
import com.torvavel.browser.receiver.NotificationService
import com.torvavel.browser.utils.AndroidUtils
import com.torvavel.browser.utils.RatingResultHandler
import com.torvavel.browser.utils.NavigateHelper
import com.torvavel.browser.utils.PermissionRequester
import com.torvavel.browser.utils.PrefsHelper
import com.torvavel.browser.utils.TabColors
import com.torvavel.browser.widget.speech.SpeechInputVIew
import com.torvavel.linearflow.FcmTokenCompleteListener
import com.torvavel.linearflow.FlowLinear
import com.torvavel.linearflow.FlowNet
import com.torvavel.linearflow.FlowDataCallback
import com.torvavel.linearflow.FlowPrefs
import com.torvavel.linearflow.gson.FlowUtils
import com.google.firebase.messaging.FirebaseMessaging
import okhttp3.Request

/**
 * Every page lookup goes through the tag of a TabPage entry, so the tags registered in initView,
 * checked in selectTab and passed in the "tag" extra must match exactly.
 */
class LaunchActivity : BaseActivity<LaunchActivityBinding>() {

    companion object {

        /**
         * New Install User
         */
        var isNewUser: Boolean = false

        /**
         * AI 消息
         */
        const val ARGUMENT_STRING_AI_MSG = "aimessage"

        /**
         * FROM
         */
        const val ARGUMENT_STRING_FROM = "from"

        /**
         * Intent Tag
         */
        const val ARGUMENT_STRING_TAG = "tag"
        /**
         * The URL becomes the intent data, which handleIntent reads back as dataString and opens
         * in a non-private web tab. NEW_TASK lets this be called from a non-activity context, and
         * CLEAR_TOP removes any activities stacked above an existing instance in the task.
         */
        @JvmStatic
        fun start(context: Context, url: String) {
            context.startActivity(
                Intent(context, LaunchActivity::class.java).apply {
                    data = Uri.parse(url)
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                }
            )
        }

        /**
         * The message goes into the ARGUMENT_STRING_AI_MSG extra, which handleIntent sends to the
         * AI chat.
         */
        fun startChat(context: Context, message: String) {
            context.startActivity(
                Intent(context, LaunchActivity::class.java).apply {
                    putExtra(ARGUMENT_STRING_AI_MSG, message)
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                }
            )
        }

    }

    /**
     * Declaration order is the index used by currentIndex and updateBarTheme: 0 AI, 1 BOT, 2 HOME,
     * 3 SETTING, 4 TABS. updateBarTheme colours only indices 0 to 3, and selectTab hides the bar
     * for TAB_TABS.
     */
    enum class TabPage(
        val clazz: Class<*>,
        val tag: String
    ) {
        TAB_AI(AIFragment::class.java, "ChatAI"),
        TAB_BOT(BotFragment::class.java, "Assistants"),
        TAB_HOME(TabHostFragment::class.java, "Home"),
        TAB_SETTING(MainSettingFragment::class.java, "setting"),
        TAB_TABS(MultiTabFragment::class.java, "tabs")
    }

    /**
     * Time of the last tap on the home tab while it was already selected. A value of 0 means no
     * first tap is pending.
     */
    private var currentHomeTabClickTime: Long = 0

    val viewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[TabViewModel::class.java]
    }
    private val navigateHelper: NavigateHelper by lazy {
        NavigateHelper(this)
    }

    /**
     * Index into TabPage.values(). It starts at 0, so initView first shows the AI page. A tag that
     * matches no entry makes indexOfFirst return -1, and then no bar item is drawn as selected.
     */
    private var currentIndex = 0

    private var isFlowLoad = false

    /**
     * A non-empty data URL always wins and opens a web tab. The extras are read only when there is
     * no URL. The message and tag extras can both act on one intent; the tag is applied second, so
     * its page is the one left selected.
     */
    private fun handleIntent(intent: Intent) {
        intent.apply {
            val action = action
            val intentWebUrl = dataString
            val data = this.data
            val uriPath = scheme
            val bundleExtras = extras

            val debugInfo =
                "action: $action \n\tdata: $intentWebUrl \n\turiData:$data \n\turiPath:$uriPath \n\tbundleExtras:$bundleExtras"

            if (!TextUtils.isEmpty(intentWebUrl)) {
                addWebTab(isPrivate = false, url = intentWebUrl!!, title = intentWebUrl)
            } else {
                val message = getStringExtra(ARGUMENT_STRING_AI_MSG)
                if (!TextUtils.isEmpty(message)) {
                    selectTab(TabPage.TAB_AI.tag)
                    // If the AI fragment has not been created yet, the message is stored in the
                    // static AIFragment.tendMessage instead of being sent.
                    getFragment<AIFragment>(TabPage.TAB_AI.tag)?.also {
                        it.sendMsg(message!!)
                    } ?: kotlin.run {
                        AIFragment.tendMessage = message!!
                    }
                }
                val tag = getStringExtra(ARGUMENT_STRING_TAG)
                if (!tag.isNullOrEmpty()) {
                    selectTab(tag)

                    val from = getStringExtra(ARGUMENT_STRING_FROM)
                    // Analytics are logged only when the intent came from a notification and the
                    // tag is the AI or assistants page.
                    if (from == "notification") {
                        //notification_click
                        if (tag == TabPage.TAB_AI.tag) {
                            FlowUtils.logAnalyticsEvent("AssistantBar_Click")
                        } else if (tag == TabPage.TAB_BOT.tag) {
                            FlowUtils.logAnalyticsEvent("AssistantBarMore_Click")
                        }
                    }
                }
            }
        }
    }

    /**
     * If the home host already exists, the tab is added to it directly. Otherwise only the URL is
     * stored in the static TabHostFragment.intentAddUrl before switching to home, so title and
     * isPrivate are not passed on in that case.
     */
    fun addWebTab(isPrivate: Boolean, url: String = "/home", title: String = "Home") {
        val currentHomeTabFragment = getFragment<TabHostFragment>(TabPage.TAB_HOME.tag)
        if (null != currentHomeTabFragment) {
            currentHomeTabFragment.addTab(url, title, isPrivate)
            selectTab(TabPage.TAB_HOME.tag)
        } else {
            TabHostFragment.intentAddUrl = url
            selectTab(TabPage.TAB_HOME.tag)
        }
    }

    fun finishSpeak() {
        binding.speakView.stopSpeak()
    }

    /**
     * Because T is erased to Fragment, the safe cast only checks for Fragment. The caller must
     * pass the tag that belongs to the requested class, or a mismatch shows up as a
     * ClassCastException where the result is used.
     */
    fun <T : Fragment> getFragment(tag: String): T? {
       return navigateHelper.mFragmentManager.findFragmentByTag(tag) as? T
    }

    override fun initData() {
        super.initData()
        handleIntent(intent)
        // onRequestPermissionsResult forwards permission results to this requester.
        DownloadManager.getInstance().permissionHelper = PermissionRequester(this)
        FirebaseMessaging.getInstance().token.addOnCompleteListener(FcmTokenCompleteListener())
        // Unregistered in onDestroy.
        NetStateChangeReceiver.registerReceiver(this)
        // Ask the store for the purchases at start, so the paid gates open without a Restore.
        SubscribeRepository.fetchPurchases()

        // The notification service starts only when system notifications are enabled and the
        // user's "notification_switch_on" preference is also set.
        if (NotificationChecker.isNotificationEnabled(this)) {
            if (PrefsHelper.getInstance().getBoolean("notification_switch_on")) {
                val intent = Intent(this, NotificationService::class.java)
                startService(intent)
            }
        }
    }

    override fun initView() {
        super.initView()

        // The pages are registered in TabPage order, and the interceptor decides whether a
        // selection goes ahead.
        navigateHelper.apply {
            addTab(TabPage.TAB_AI.clazz, TabPage.TAB_AI.tag)
            addTab(TabPage.TAB_BOT.clazz, TabPage.TAB_BOT.tag)
            addTab(TabPage.TAB_HOME.clazz, TabPage.TAB_HOME.tag)
            addTab(TabPage.TAB_SETTING.clazz, TabPage.TAB_SETTING.tag)
            addTab(TabPage.TAB_TABS.clazz, TabPage.TAB_TABS.tag)

            interceptor = object :
                NavigateHelper.OnTabSelectListener {
                // Reselecting the current tab is intercepted by returning true. For home, a
                // reselect also drives a double tap: a tap at 5000 ms stores 5000; a tap at 5600
                // ms is 600 ms later, so the page is closed and the stamp is reset to 0; a tap
                // after that starts a new pair.
                override fun shouldIntercept(tag: String?, currentTag: String?): Boolean {
                    if (tag == currentTag) {
                        if (tag == TabPage.TAB_HOME.tag) {
                            // a second tap on the home tab within one second closes the web page
                            if (System.currentTimeMillis() - currentHomeTabClickTime < 1000) {
                                val currentTabHostFragment =
                                    getFragment<TabHostFragment>(TabPage.TAB_HOME.tag)
                                currentTabHostFragment?.currentFragment()?.apply {
                                    this.hideWeb(false)
                                }
                                currentHomeTabClickTime = 0
                            } else {
                                currentHomeTabClickTime = System.currentTimeMillis()
                            }
                        }
                        return true
                    }
                    return false
                }

            }
        }
        // The fragment manager is assigned before the first switchTo, which uses currentIndex 0
        // and so shows the AI page.
        navigateHelper.mFragmentManager = supportFragmentManager
        navigateHelper.switchTo(TabPage.values()[currentIndex].tag)

        binding.llTab1.setOnClickListener {
            selectTab(TabPage.TAB_AI.tag)
        }
        binding.llTabBot.setOnClickListener {
            selectTab(TabPage.TAB_BOT.tag)
        }
        binding.llTab2.setOnClickListener {
            FlowUtils.logAnalyticsEvent("ChatAI_Click")

            selectTab(TabPage.TAB_HOME.tag)
        }
        binding.llTab3.setOnClickListener {
            selectTab(TabPage.TAB_SETTING.tag)
        }

        // The callback given to the speech view tells the AI fragment, if it has been created, to
        // finish its recording.
        binding.speakView.init(lifecycle) {
            val currentTabAIFragment = getFragment<AIFragment>(TabPage.TAB_AI.tag)
            currentTabAIFragment?.also {
                currentTabAIFragment.finishRecord()
            }
        }

        // Back does not finish the activity: it opens the launcher home screen and moves this task
        // to the background, so the pages and their state stay alive. Any failure is only printed.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    val backIntent = Intent(Intent.ACTION_MAIN)
                    backIntent.addCategory(Intent.CATEGORY_HOME)
                    startActivity(backIntent)
                    moveTaskToBack(false)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        })
        // isSwitch is false because switchTo above has already shown the AI page; this call only
        // updates the index, elevation and bar colours.
        selectTab(TabPage.TAB_AI.tag, false)
        // A first run: the guide has not been shown yet.
        isNewUser = !PrefsHelper.getInstance().getBoolean("guide3_show")
        if (isNewUser) {
            // The bar stays hidden for a first run.
            hideTabBar(true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // REQUEST_MARK_HISTORY with RESULT_OK and no data reloads navigation. Data without a "url"
        // extra does nothing.
        if (requestCode == TabFragment.REQUEST_MARK_HISTORY && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                viewModel.loadNav()
            } else {
                val loadUrl = data.getStringExtra("url")
                if (loadUrl != null) {
                    // The returned URL opens in a non-private tab and also serves as its title.
                    addWebTab(false, loadUrl, loadUrl)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        NetStateChangeReceiver.unregisterReceiver(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A running instance reached by start or startChat is routed the same way as a fresh
        // launch.
        handleIntent(intent)
    }

    override fun onPostResume() {
        super.onPostResume()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Does nothing if no requester has been set.
        DownloadManager.getInstance().permissionHelper?.onRequestPermissionsResult(permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // The guide opens on each resume while "guide3_show" is unset and there is no local
        // purchase. The current date is stored under "subscribe_show" first.
        val showGuide = !PrefsHelper.getInstance().getBoolean("guide3_show")
                && !SubscribeRepository.hasLocalPurchase
        if (showGuide) {
            PrefsHelper.getInstance().putString("subscribe_show", AndroidUtils.getCurrentDate())
            startActivity(Intent(this, GuideActivity::class.java))
        } else {
            SubscribeRepository.hasLocalPurchase
            //show banner data
            var isReadyShow = false
            // A cached banner is reused while it is still valid. exceedTime is in seconds and is
            // scaled to milliseconds for the comparison, so exceedTime 100 stays valid until
            // 100000 ms.
            FlowPrefs.getPref("flow_banner_data")?.also {
                if (!TextUtils.isEmpty(it)) {
                    val flowData = FlowNet.parseFlowData(it)
                    if (System.currentTimeMillis() <= flowData.exceedTime * 1000) {
                        FlowNet.showFlowDialog(null, flowData)
                        isReadyShow = true
                    }
                }
            }
            if (!isReadyShow) {
                // With no valid cached banner, the data is requested asynchronously, and
                // FlowDataCallback handles the response.
                val linear = FlowLinear.HttpClientHolder.getClient()
                val request = Request.Builder()
                    .get()
                    .url("https://res.oiihub.com/app")
                    .build()
                linear.newCall(request).enqueue(FlowDataCallback())
            }
            val days = PrefsHelper.getInstance().prefs.getLong("subscribe_show_days", 0)
            // The review dialog appears only when "subscribe_show_days" is exactly 1. The flag is
            // written before show(), so the dialog appears at most once.
            if (days == 1L) {
                val showReview = PrefsHelper.getInstance().getBoolean("show_review_dialog")
                if (!showReview) {
                    PrefsHelper.getInstance().putBoolean("show_review_dialog", true)
                    PreReviewDialog(this, RatingResultHandler(this)).show()
                }
            }
        }
    }

    fun removeAllWebTab(isPrivate: Boolean) {
        getFragment<TabHostFragment>(TabPage.TAB_HOME.tag)?.removeAllTab(isPrivate)
    }

    fun removeWebTab(tab: Tab) {
        getFragment<TabHostFragment>(TabPage.TAB_HOME.tag)?.removeTab(tab)
    }

    /**
     * isSwitch false records the index and repaints the bar without switching fragments. A tag not
     * registered with navigateHelper also skips the switch but still updates the bar.
     */
    fun selectTab(tag: String, isSwitch: Boolean = true) {
        currentIndex = TabPage.values().indexOfFirst { it.tag == tag }

        if (isSwitch) {
            navigateHelper.tabs.find {
                it.tag == tag
            }?.also {
                navigateHelper.switchTo(it.tag)
            }
        }

        // The AI page gets a flat bar; every other page gets 20 dp of elevation, and the bar is
        // hidden on the multi-tab page.
        if (tag == TabPage.TAB_AI.tag) {
            binding.llBottom.elevation = 0f
        } else {
            binding.llBottom.elevation = AndroidUtils.dpToPx(20f).toFloat()
        }
        binding.llBottom.isVisible = (tag != TabPage.TAB_TABS.tag)

        updateBarTheme(currentIndex, false)

        LaunchActivity::class.simpleName
        supportFragmentManager.fragments.toString()
    }

    /**
     * Shows the speech overlay and slides the bottom bar up from its own height to 0, while the
     * animation view scales from 0.6 to 1 and fades in together with the timer and background over
     * 400 ms. If the bar has not been laid out yet, its height is 0 and it does not slide.
     */
    fun startSpeak() {
        with(binding.speakView) {
            state = 0
            isVisible = true
            binding.animView.playAnimation()
            binding.llBottom.also { it ->
                val startY = 1f * it.height
                val endY = 0f
                it.translationY = startY
                it.isVisible = true
                binding.animView.also { it.scaleX = 0.6f }.also { it.scaleY = 0.6f }
                    .also { it.alpha = 0f }.also { it.isVisible = true }
                binding.tvCountTime.also { it.text = "00:00" }.also { it.alpha = 0f }
                    .also { it.isVisible = true }
                    .also { it.setTextColor(AndroidUtils.getColor(R.color.white)) }
                binding.bgView.also { it.alpha = 0f }.also { it.isVisible = true }
                animatorSet = AnimatorSet()
                animatorSet.playTogether(
                    ObjectAnimator.ofFloat(
                        it,
                        "translationY",
                        startY,
                        endY
                    ),
                    ObjectAnimator.ofFloat(binding.animView, "scaleX", 0.6f, 1f),
                    ObjectAnimator.ofFloat(binding.animView, "scaleY", 0.6f, 1f),
                    ObjectAnimator.ofFloat(binding.animView, "alpha", 0.0f, 1f),
                    ObjectAnimator.ofFloat(binding.tvCountTime, "alpha", 0.0f, 1f),
                    ObjectAnimator.ofFloat(binding.bgView, "alpha", 0.0f, 1f)
                )
            }
            animatorSet.duration = 400
            animatorSet.start()
            // Clearing pending messages first means a restart does not queue a second timer;
            // message 1 then arrives after one second.
            handler.removeCallbacksAndMessages(null)
            handler.sendEmptyMessageDelayed(
                1,
                1000L,
            )
            (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).also {
                // Android reads the pattern as a 100 ms wait, then 200 ms of vibration; -1 means
                // it does not repeat.
                val pattern = longArrayOf(100, 200)
                it.vibrate(pattern, -1)
            }
        }
    }

    fun switchWebTab(tab: Tab) {
        // If the home host does not exist, the tab switch is skipped, but the home page is still
        // selected.
        getFragment<TabHostFragment>(TabPage.TAB_HOME.tag)?.switchTab(tab)
        selectTab(TabPage.TAB_HOME.tag)
    }

    /**
     * 更新底部Tab的主题色
     */
    fun updateBarTheme(state: Int, isWebPage: Boolean = false) {
        // needWhite is true only when the current tab is not private and the page is not a web
        // page. Each icon and label is paired with its TabPage index and coloured by
        // TabColors.pickTabColor, with the selected flag set where the index equals state. For
        // example, state 2 draws ivTab2 and tvTab2 as selected.
        val isTopWeb = viewModel.isCurrentTabNotPrivate()
        val needWhite = isTopWeb && !isWebPage
        binding.llBottom.setBackgroundResource(R.color.bg_tab)
        for ((v, index) in arrayOf(
            Pair(binding.ivTab1, 0),
            Pair(binding.ivTabBot, 1),
            Pair(binding.ivTab2, 2),
            Pair(binding.ivTab3, 3)
        )) {
            v.setImageTintList(
                ColorStateList.valueOf(
                    TabColors.pickTabColor(
                        index == state,
                        needWhite
                    )
                )
            )
        }
        for ((v, index) in arrayOf(
            Pair(binding.tvTab1, 0),
            Pair(binding.tvTabBot, 1),
            Pair(binding.tvTab2, 2),
            Pair(binding.tvTab3, 3)
        )) {
            v.setTextColor(TabColors.pickTabColor(index == state, needWhite))
        }
    }
    override fun initViewBinding(): LaunchActivityBinding {
       return LaunchActivityBinding.inflate(layoutInflater)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // do not super save
    }

    fun hideTabBar(hide: Boolean) {
        binding.llBottom.isVisible = !hide
    }

    /**
     * The parameter is unused; the signature suits a View click handler, and "setting" is passed
     * to the subscription screen as the source.
     */
    fun onSubscribeClicked(v: View) {
        SubscribeActivity.start(this, "setting")
    }

    fun onLifeSubscribeClicked(v: View) {
        // Goes straight to the store purchase flow without opening the subscription screen.
        SubscribeRepository.launchPurchaseFlow(this)
    }
}
