/*
 * Hosts browser tabs as TabFragments in one container, keeping the shown tab RESUMED and hidden
 * ones capped at STARTED, while an activity-scoped TabViewModel holds the tab list and current
 * tab. After the view is created it observes the list and then loads it; the first list builds the
 * opening tab once. addTab, switchTab, removeTab and removeAllTab change fragments with commitNow
 * before updating the view model, and removals fall back to showNextTab. Each resume may overlay a
 * lock screen or a one-time set-password prompt in a second container.
 */
package com.torvavel.browser.browser.tab

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.torvavel.browser.R
import com.torvavel.browser.browser.download.DownloadManager
import com.torvavel.browser.browser.security.SecurityConfig
import com.torvavel.browser.browser.security.SecurityFragment
import com.torvavel.browser.browser.security.SecuritySetPwdFragment
import com.torvavel.browser.data.Tab
import com.torvavel.browser.databinding.TabHostFragmentBinding
import com.torvavel.browser.utils.PrefsHelper
import com.torvavel.linearflow.gson.FlowUtils
import me.jessyan.autosize.internal.CancelAdapt

class TabHostFragment : Fragment(), CancelAdapt {

    companion object {
        /**
         * Holds a URL from an addTab call made before the fragment had a host; initTab uses it
         * once and clears it. It lives in the companion, so every instance shares it.
         */
        var intentAddUrl: String? = null
    }

    /**
     * Set when the first tab list arrives so later list updates never rebuild the tabs.
     */
    var tabListInit = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The lazy binding is inflated on first access, which happens here.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Observers are registered before initData asks for data, so the loaded list reaches
        // initTab.
        initLife()
        initData()
    }

    private val binding: TabHostFragmentBinding by lazy {
        TabHostFragmentBinding.inflate(layoutInflater)
    }

    /**
     * Scoped to the activity, so other fragments of that activity share the same tab state.
     */
    private val viewModel: TabViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ViewModelProvider.NewInstanceFactory()
        )[TabViewModel::class.java]
    }

    private fun initView() {

    }

    private fun initLife() {
        viewModel.tabListLiveData.observe(this, { tabs -> initTab(tabs) })
        viewModel.currentTabLiveData.observe(this, {})
    }

    private fun initData() {
        viewModel.getTabList()
        viewModel.initReferData()
    }

    fun addTab(url: String = "/home", title: String = "Home", isPrivate: Boolean = false, tab: Tab? = null) {
        // Without a host the fragment manager can't be used, so only the URL is kept; title,
        // privacy and tab are dropped.
        if (host == null) {
            intentAddUrl = url
            return
        }
        hideAllTab()
        // Read before the view model grows, e.g. 2 when two tabs exist, and passed to the new
        // fragment as its position.
        val position = viewModel.tabSize

        val newFragment = TabFragment().apply {
            arguments = Bundle().apply {
                putInt("position", position)
            }
        }
        if (tab == null) {
            viewModel.addTab(
                Tab(
                    newFragment.TAG,
                    isPrivate
                ).apply {
                    name = title
                    currentUrl = url
                    urlIconUrl = ""
                }
            )
        }else{
            // A passed tab is reused: it is bound to the new fragment's tag and made current
            // instead of adding a new entry.
            tab.tag = newFragment.TAG
            viewModel.switchTab(tab)
        }
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.anim_alpha_in,
                R.anim.anim_alpha_out
            )
            add(R.id.flContainer, newFragment, newFragment.TAG)
            // Lets the new tab reach RESUMED while hideAllTab has capped the others at STARTED.
            setMaxLifecycle(newFragment, Lifecycle.State.RESUMED)
            commitNow()
        }
    }

    /**
     * The shown tab. Returns null when the container is empty or holds something other than a
     * TabFragment.
     */
    fun currentFragment(): TabFragment? {
        // The id check skips the security overlays, which sit in flSecurityContainer; the last
        // visible match wins.
        val fragment = childFragmentManager.fragments.lastOrNull { it.id == R.id.flContainer && !it.isHidden }
        if (fragment is TabFragment) {
            return fragment
        }
        return null
    }

    fun hideAllTab() {
        val transaction = childFragmentManager.beginTransaction()
        childFragmentManager.fragments.forEach {
            if (it is TabFragment && !it.isHidden) {
                transaction.hide(it)
                // Capping at STARTED pauses the hidden tab's fragment while keeping it in the
                // manager.
                transaction.setMaxLifecycle(it, Lifecycle.State.STARTED)
            }
        }
        transaction.commitNow()
    }

    fun removeTab(tab: Tab) {
        val transaction = childFragmentManager.beginTransaction()
        // A tab that never got a fragment only loses its view model entry.
        childFragmentManager.findFragmentByTag(tab.tag)?.let {
            transaction.remove(it).commitNow()
        }
        viewModel.removeTab(tab)
        showNextTab()
    }

    /**
     * Removes the TabFragments of one kind only; the other kind's tabs keep their pages.
     */
    fun removeAllTab(isPrivate: Boolean) {
        val transaction = childFragmentManager.beginTransaction()
        childFragmentManager.fragments.forEach {
            // Fragments whose tab is null match neither kind and are kept.
            if (it is TabFragment && it.tab?.isPrivate == isPrivate) transaction.remove(it)
        }
        transaction.commitNow()
        viewModel.removeAllTab(isPrivate)
        showNextTab()
    }

    fun showNextTab() {
        val tab = viewModel.currentTabLiveData.value
        if (tab != null) {
            // An empty tag means no fragment was bound, so a new Tab of the same privacy is added
            // rather than reusing this one.
            if (TextUtils.isEmpty(tab.tag)) {
                addTab(isPrivate = tab.isPrivate)
            } else {
                switchTab(tab)
            }
        }else{
            // With no current tab a normal tab is created, so the host never stays empty.
            addTab(isPrivate = false)
        }
    }

    fun switchTab(tab: Tab) {
        hideAllTab()
        var tabFragment = childFragmentManager.findFragmentByTag(tab.tag)
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.anim_alpha_in,
            R.anim.anim_alpha_out,
        )
        // A missing fragment is recreated and the tab's tag rewritten to the new one so later
        // lookups find it.
        if (tabFragment == null) {
            val position = viewModel.tabSize
            tabFragment = TabFragment().apply {
                arguments = Bundle().apply {
                    putInt("position", position)
                }
            }
            tab.tag = tabFragment.TAG
            transaction.add(R.id.flContainer, tabFragment, tab.tag)
        } else {
            transaction.show(tabFragment)
        }
        transaction.setMaxLifecycle(tabFragment, Lifecycle.State.RESUMED)
        transaction.commitNow()
        // The view model learns of the switch only after the fragment change is committed.
        viewModel.switchTab(tab)
    }

    private fun initTab(tabList: List<Tab>) {
        if (tabListInit) {
            return
        }
        tabListInit = true

        // A pending URL wins over stored tabs and is used as both URL and title.
        if (intentAddUrl != null) {
            intentAddUrl?.let { addTab(it, it) }
            intentAddUrl = null
            return
        }

        // Counts tabs of the current tab's kind: private ones when the current tab is private,
        // otherwise normal ones.
        val count = tabList.count{ it.isPrivate == !viewModel.isCurrentTabNotPrivate()}

        if (count == 0) {
            addTab(isPrivate = false)
            return
        }

        val list = childFragmentManager.fragments.filterIsInstance<TabFragment>()
        if (list.isEmpty()) {
            // Restores the active stored tab, or the first if none is active; isPrivate is ignored
            // because a tab is passed. If fragments already exist, nothing is added.
            addTab(isPrivate = false, tab = tabList.find { it.isActive }?: tabList[0])
        }
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()
        initSecurityFragment()
        FlowUtils.logAnalyticsEvent("BrowserTab_View")
    }

    /**
     * Runs on every resume. The lock is due when the last unlock is older than the lock interval,
     * security is enabled and a stored password is non-empty, e.g. last unlock 10 minutes ago with
     * a 5-minute interval.
     */
    private fun initSecurityFragment() {
        val hideSecurity = HideSecurityAction(this)
        val lastActive = SecurityConfig.lastUnlockTime
        val enableSecurity =
            (System.currentTimeMillis() - lastActive) > SecurityConfig.getLockIntervalMillis() &&
                    SecurityConfig.isSecurityEnabled() &&
                    !TextUtils.isEmpty(PrefsHelper.getInstance().getEncodedString("security_pwd"))

        if (enableSecurity) {
            val tag = SecurityFragment::class.java.name
            if (childFragmentManager.findFragmentByTag(tag) != null) {
                return
            }
            // A lock screen is added only once per pending flag, which is cleared right away so
            // later resumes don't stack another.
            if (!SecurityConfig.securityPending) {
                return
            }
            SecurityConfig.securityPending = false
            val fragment = SecurityFragment().apply {
                // Only a successful check removes the lock screen.
                func = SecurityHideListener(hideSecurity)
            }
            childFragmentManager.beginTransaction().apply {
                setCustomAnimations(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
                add(R.id.flSecurityContainer, fragment, tag)
                setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            }.commitNow()

            return
        }
        //首次提示安全功能
        val guideShowed = PrefsHelper.getInstance().getBoolean("security_guide_show")
        // When no lock is due, the guide flag decides: the first time it is set and the
        // set-password prompt follows; afterwards any lock screen left from an earlier resume is
        // removed.
        if (!guideShowed) {
            PrefsHelper.getInstance().putBoolean("security_guide_show", true)
        } else {
            hideSecurity.invoke()
            return
        }
        // Clearing the flag here means a lock armed later needs securityPending set again
        // elsewhere.
        SecurityConfig.securityPending = false
        //提示设置安全密码
        val hideSetPwd = HideSetPwdAction(this)
        val setTag = SecuritySetPwdFragment::class.java.name
        // Avoids adding a second prompt while one is still attached.
        if (childFragmentManager.findFragmentByTag(setTag) != null) {
            return
        }
        val setFragment = SecuritySetPwdFragment().apply {
            // The prompt is removed on any result, success or not.
            func = SetPwdHideListener(hideSetPwd)
        }
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
            add(R.id.flSecurityContainer, setFragment, setTag)
            setMaxLifecycle(setFragment, Lifecycle.State.RESUMED)
        }.commitNow()

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results go to the download manager's helper only when one is set; otherwise the forward
        // is skipped.
        DownloadManager.getInstance().permissionHelper?.onRequestPermissionsResult(permissions,
            grantResults)
    }

}
