/*
 * Shows one browser tab as either a home screen (a grid of navigation entries plus a flow layout)
 * or a web page driven by a TabWebController that is built lazily from a view stub. onViewCreated
 * runs initView, initLife and initData in that order; the tab itself is fetched in initData from
 * an activity-scoped TabViewModel. The tab's currentUrl value "/home" marks the home state:
 * showWeb loads the tab's URL, and hideWeb resets the tab back to "/home". Back presses, gestures
 * and results from the search, history and bookmark screens all end in showWeb or hideWeb.
 */
package com.torvavel.browser.browser.tab

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.torvavel.browser.R
import com.torvavel.browser.browser.LaunchActivity
import com.torvavel.browser.browser.SearchActivity
import com.torvavel.browser.browser.mark.HistoryActivity
import com.torvavel.browser.browser.mark.MarkActivity
import com.torvavel.browser.browser.security.SecurityConfig
import com.torvavel.browser.browser.security.SecuritySetPwdActivity
import com.torvavel.browser.data.HomeNav
import com.torvavel.browser.data.Tab
import com.torvavel.browser.databinding.TabFragmentBinding
import com.torvavel.browser.utils.AndroidUtils
import com.torvavel.browser.widget.GestureGroupView
import me.jessyan.autosize.internal.CancelAdapt
import java.util.UUID

class TabFragment : Fragment(), CancelAdapt {

    /**
     * Random for each instance and passed to viewModel.getTab in initData, so each fragment
     * instance looks up its tab under its own key.
     */
    val TAG = UUID.randomUUID().toString()

    /**
     * Because the binding is lazy, onCreateView returns the same root on every call rather than
     * inflating a new tree.
     */
    private val binding by lazy { TabFragmentBinding.inflate(layoutInflater) }

    private val adapter by lazy { Adapter() }
    /**
     * Four columns; the span lookup set in initView makes a title fill a row, a history or
     * bookmark entry take half a row and a plain entry take a quarter.
     */
    private val layoutManager by lazy { GridLayoutManager(context, 4) }
    /**
     * Null until showWeb first runs; after that the same controller is reused, because the stub
     * can only be inflated once.
     */
    private var webHolder: TabWebController? = null

    /**
     * Null until initData runs, and most methods below dereference it with !!, so they must not
     * run before onViewCreated.
     */
    var tab: Tab? = null
        private set

    /**
     * Scoped to the activity, so every TabFragment in the same activity shares this model and its
     * LiveData.
     */
    private val viewModel by lazy { ViewModelProvider(requireActivity()).get(TabViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Stores the current root view on the tab with no follow-up action; setCacheView below
        // does the same with a caller's callback.
        tab!!.setCacheView(binding.root, null)

        webHolder?.setPaused(true)
        backPress.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        if (tab != null) {
            if (tab!!.isPrivate) {
                if (webHolder?.isHidden == false) {
                    AndroidUtils.setStatusBarColors(requireActivity(), false, R.color.transparent, R.color.bg_tab)
                } else {
                    AndroidUtils.setStatusBarColors(requireActivity(), false, R.color.transparent, R.color.bg_tab)
                }
            } else {
                AndroidUtils.setStatusBarColors(requireActivity(), false, R.color.transparent, R.color.bg_tab)
            }
        }
        // Resumes the web controller if one exists; onPause pauses it.
        webHolder?.setPaused(false)
        backPress.isEnabled = true
        // The security entry shows only while no password is set.
        binding.homeView.ivSecurity.visibility = if (SecurityConfig.isPasswordSet()) GONE else VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initLife()
        initData()
    }

    private fun initData() {
        tab = viewModel.getTab(TAG)
        // Any URL other than the "/home" marker opens the web view straight away, for example when
        // a tab is restored with a page.
        if (tab!!.currentUrl != "/home") {
            showWeb()
        } else {
            loadHomeData()
        }
        binding.homeView.ivPrivate.visibility = if (tab!!.isPrivate) VISIBLE else GONE
    }

    private fun initLife() {
        // Counts only the tabs whose privacy matches the current tab, and shows 1 if the list is
        // not loaded yet; with 3 normal and 2 private tabs and a private tab current, both
        // counters show 2.
        viewModel.currentTabLiveData.observe(viewLifecycleOwner) {
            val tabList = viewModel.tabListLiveData.value?.filter { t -> t.isPrivate == it.isPrivate }
            val tabCount = tabList?.size ?: 1
            webHolder?.binding?.tvTabCount?.text = tabCount.toString()
            binding.homeView.tvTabCount.text = tabCount.toString()
        }

        viewModel.navLiveData.observe(viewLifecycleOwner) {
            // The whole list is replaced, so a full refresh is used instead of item-level
            // notifications.
            adapter.list = it
            adapter.notifyDataSetChanged()
        }

        viewModel.hostTabLiveData.observe(viewLifecycleOwner) {
            webHolder?.apply {
                // Inside apply, tab and binding refer to the web controller's members, so the icon
                // goes into the web toolbar's ivLogo.
                val url = it.iconUrl
                // The model is shared by all tabs: only the tab that took this icon shows it.
                if (url != tab.urlIconUrl) return@apply
                activity.apply { Glide.with(this).load(url).into(binding.ivLogo) }
            }
        }
    }

    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var list: List<HomeNav> = ArrayList()
        /**
         * 13.33% of the oriented screen width, computed once when the adapter is created: 1080 px
         * gives 143 px for each square icon.
         */
        var itemWidth: Int = (AndroidUtils.getOrientedScreenWidth() * 0.1333).toInt()

        override fun getItemViewType(position: Int): Int {
            // The view type is the HomeNav style itself, which the span lookup in initView also
            // reads.
            return list[position].style
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Any style other than item, history or bookmark falls through to a title row.
            if (viewType == HomeNav.STYLE_ITEM) {
                return Holder(LayoutInflater.from(context).inflate(R.layout.home_nav_item, parent, false))
            } else if (viewType == HomeNav.STYLE_HISTORY || viewType == HomeNav.STYLE_MARK) {
                return HistoryMarkHolder(LayoutInflater.from(context).inflate(R.layout.home_nav_history_item, parent, false))
            } else {
                return TitleHolder(LayoutInflater.from(context).inflate(R.layout.home_nav_item_title, parent, false))
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val nav = list[position]
            // The branches must match onCreateViewHolder, or the holder casts below throw.
            if (nav.style == HomeNav.STYLE_ITEM) {
                (holder as Holder).update(nav)
            } else if (nav.style == HomeNav.STYLE_HISTORY || nav.style == HomeNav.STYLE_MARK) {
                (holder as HistoryMarkHolder).update(position, nav)
            } else {
                (holder as TitleHolder).update(nav)
            }
        }

        inner class TitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
            var tvMore: TextView = itemView.findViewById(R.id.tvMore)
            var ivLogo: ImageView = itemView.findViewById(R.id.ivLogo)

            fun update(item: HomeNav) {
                // Only the history and bookmark titles get the icon and the "more" link; other
                // titles use INVISIBLE so the row keeps its height, and the reset is needed
                // because holders are recycled.
                if (item.name == HomeNav.TITLE_HISTORY || item.name == HomeNav.TITLE_MARK) {
                    ivLogo.visibility = VISIBLE
                    tvMore.visibility = VISIBLE
                    ivLogo.setOnClickListener(TitleIconClickListener(this@TabFragment))
                    tvMore.setOnClickListener {
                        if (item.name == HomeNav.TITLE_HISTORY) {
                            // Both screens share one request code, and onActivityResult treats
                            // their results the same way.
                            startActivityForResult(Intent(requireContext(), HistoryActivity::class.java), REQUEST_MARK_HISTORY)
                        } else {
                            startActivityForResult(Intent(requireContext(), MarkActivity::class.java), REQUEST_MARK_HISTORY)
                        }
                    }
                } else {
                    ivLogo.visibility = INVISIBLE
                    tvMore.visibility = INVISIBLE
                }
                tvTitle.text = item.name
            }
        }

        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var ivLogo: ImageView = itemView.findViewById(R.id.ivLogo)
            var tvTitle: TextView = itemView.findViewById(R.id.tvTitle)

            fun update(item: HomeNav) {
                // Forces the logo into an itemWidth square, whatever size the layout gives it.
                val params = ivLogo.layoutParams
                params.width = itemWidth
                params.height = itemWidth
                ivLogo.layoutParams = params
                Glide.with(ivLogo).load(item.logo).into(ivLogo)
                tvTitle.text = item.name
                itemView.setOnClickListener {
                    // The tab's fields are updated before showWeb, which loads the controller's
                    // tab's currentUrl; urlIconUrl is cleared so an old page icon is not shown.
                    tab!!.name = item.name
                    tab!!.currentUrl = item.url
                    tab!!.originUrl = item.url
                    tab!!.urlIconUrl = ""
                    showWeb()
                }
            }
        }

        inner class HistoryMarkHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var ivLogo: ImageView = itemView.findViewById(R.id.ivLogo)
            var root: FrameLayout = itemView.findViewById(R.id.root)
            var tvTitle: TextView = itemView.findViewById(R.id.tvTitle)

            var noMargin = AndroidUtils.dpToPx(4f)
            var margin = AndroidUtils.dpToPx(16f)

            fun update(position: Int, item: HomeNav) {
                // Margins depend on the grid column: with 4 spans and entries 2 wide, span index 0
                // gets 16 dp on the left and 4 dp on the right, and index 2 (2 + 2 == 4) gets 4 dp
                // on the left and 16 dp on the right.
                val spanCount = layoutManager.spanCount
                val spanSize = layoutManager.spanSizeLookup.getSpanSize(position)
                val spanIndex = layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)
                val layoutParams = root.layoutParams as FrameLayout.LayoutParams

                if (spanIndex == 0) {
                    layoutParams.rightMargin = noMargin
                    layoutParams.leftMargin = margin
                } else {
                    if (spanIndex + spanSize == spanCount) {
                        layoutParams.leftMargin = noMargin
                        layoutParams.rightMargin = margin
                    } else {
                        layoutParams.rightMargin = noMargin
                        layoutParams.leftMargin = noMargin
                    }
                }
                tvTitle.text = item.name
                Glide.with(ivLogo).load(item.logo).into(ivLogo)
                // Only the last item of this style gets bottom padding
                for (i in list.size - 1 downTo 1) {
                    if (list[i].style == item.style) {
                        // Compared by identity, so only the exact last entry of this style gets
                        // the padding; every other entry is reset to zero because holders are
                        // recycled.
                        if (list[i] === item) {
                            itemView.setPadding(0, 0, 0, AndroidUtils.dpToPx(8f))
                        } else {
                            itemView.setPadding(0, 0, 0, 0)
                        }
                        break
                    }
                }
                itemView.setOnClickListener {
                    tab!!.name = item.name
                    tab!!.currentUrl = item.url
                    tab!!.originUrl = item.url
                    tab!!.urlIconUrl = ""
                    showWeb()
                }
            }
        }
    }

    private fun initView() {
        // Set before the adapter is attached, so the first layout already uses these widths.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val style = adapter.getItemViewType(position)
                if (style == HomeNav.STYLE_TITLE) {
                    return 4
                } else if (style == HomeNav.STYLE_HISTORY || style == HomeNav.STYLE_MARK) {
                    return 2
                }
                return 1
            }
        }
        binding.gestureView.setBackForward(object : GestureGroupView.BackForwardListener {
            // Swiping back first lets the web page go back; when it has no history, the tab
            // returns to the home screen.
            override fun onBack() {
                webHolder?.apply {
                    if (!onBackPressed()) {
                        hideWeb(false)
                    }
                }
            }

            override fun onForward() {
                webHolder?.apply {
                    // Swiping forward does nothing on the home screen or when the page has no
                    // forward history.
                    if (isHidden) return
                    val webView = webView ?: return
                    if (webView.canGoForward()) {
                        webView.goForward()
                    }
                }
            }
        })
        binding.homeView.ivSecurity.setOnClickListener {
            val context = requireContext()
            context.startActivity(Intent(context, SecuritySetPwdActivity::class.java))
        }
        binding.homeView.rvList.layoutManager = layoutManager
        binding.homeView.rvList.adapter = adapter
        binding.homeView.llSearch.setOnClickListener {
            // Opens search with the tab's privacy flag; the chosen URL comes back in
            // onActivityResult under REQUEST_SEARCH.
            SearchActivity.show(this, tab!!.isPrivate, REQUEST_SEARCH)
        }
        binding.homeView.llTabCount.setOnClickListener {
            val activity = requireActivity()
            // Only a LaunchActivity host can switch to the tab list; under any other activity the
            // click does nothing.
            if (activity is LaunchActivity) {
                activity.selectTab(LaunchActivity.TabPage.TAB_TABS.tag, true)
            }
        }
        // Registration uses viewLifecycleOwner, so it can only happen once the view exists, which
        // is why initView runs from onViewCreated.
        setBackPress()
    }

    private fun loadHomeData() {
        viewModel.loadNav()
        // The flow section is hidden or shown according to what the flow layout reports after
        // loading.
        binding.homeView.flowAppLayout.loadData(lifecycle) { visible ->
            binding.homeView.llFlowLayout.visibility = if (visible) VISIBLE else GONE
        }
    }

    /**
     * Enabled only while this tab is resumed, so a hidden tab does not catch Back.
     */
    private val backPress = object : OnBackPressedCallback(true) {
            // When this tab does not consume Back, the callback disables itself before
            // re-dispatching, so the dispatcher passes Back on instead of calling this callback
            // again, and then it turns itself back on.
            override fun handleOnBackPressed() {
                if (!shouldInterceptBackPress()) {
                    isEnabled = false
                    activity?.onBackPressedDispatcher?.onBackPressed()
                    isEnabled = true
                }
            }
        }

    private fun setBackPress() {
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPress)
    }

    private fun showWeb() {
        // The first call inflates the web stub and builds the controller; its onHidden callback
        // returns the tab to home.
        if (webHolder == null) {
            val inflate = binding.webStub.inflate()
            webHolder = TabWebController(this, inflate, tab!!, viewModel, object : TabWebController.TabCallback {
                override fun onHidden() {
                    hideWeb(false)
                }

                override fun onUpdated() {

                }

            })
        }
        webHolder!!.show()
        val holder = webHolder!!
        // Loads the controller's tab, which is the same tab object whose URL the callers have just
        // set.
        holder.webView!!.loadUrl(holder.tab.currentUrl)
        holder.viewModel.getCacheHostIcon(holder.tab)

        // Private tabs switch to dark system bar icons while a page is showing; hideWeb switches
        // them back.
        if (tab!!.isPrivate) {
            AndroidUtils.setLightSystemBars(requireActivity(), false)
        }
        viewModel.addHistory(tab!!)
    }

    /**
     * Returns true whenever a page is showing, because Back is then consumed either by web
     * navigation or by returning home; returns false on the home screen so the caller can pass
     * Back on.
     */
    fun shouldInterceptBackPress(): Boolean {
        if (webHolder?.isHidden == false) {
            if (!webHolder!!.onBackPressed()) {
                hideWeb(false)
            }
            return true
        }
        return false
    }

    fun setCacheView(action: Runnable?) {
        tab!!.setCacheView(binding.root, action)
    }

    fun hideWeb(isDestroy: Boolean) {
        webHolder?.apply {
            // With isDestroy the WebView is stopped, destroyed and detached from its container;
            // otherwise it is only paused, so it can be shown again later.
            if (webView != null && isDestroy) {
                webView!!.removeAllViews();
                webView!!.stopLoading()
                webView!!.destroy();
                webHolder!!.webView = null
                webHolder!!.binding.flContainer.removeAllViews()
            } else {
                setPaused(true)
            }
            // Here binding is the controller's binding, so only the web layer is hidden and the
            // home view beneath it becomes visible.
            binding.root.visibility = GONE
            listener?.onUpdated()
        }
        if (tab!!.isPrivate) {
            AndroidUtils.setLightSystemBars(requireActivity(), true)
        }
        // Writing the "/home" marker makes initData show the home screen if the fragment's view is
        // created again.
        tab!!.currentUrl = "/home"
        tab!!.name = "Home"
        tab!!.urlIconUrl = ""
        loadHomeData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both search request codes are handled alike, and the returned URL also becomes the tab's
        // name.
        if (((requestCode == REQUEST_SEARCH || requestCode == REQUEST_SEARCH_FROM_WEB) && resultCode == Activity.RESULT_OK)) {
            val url = data!!.getStringExtra("url")
            tab!!.name = url
            tab!!.currentUrl = url
            tab!!.originUrl = url
            tab!!.urlIconUrl = ""
            showWeb()
        } else if (requestCode == REQUEST_MARK_HISTORY && resultCode == Activity.RESULT_OK) {
            // An OK result without data only reloads the navigation list; with a URL, a new tab is
            // opened through LaunchActivity instead of reusing this one.
            if (data == null) {
                viewModel.loadNav()
                return
            }
            val url = data.getStringExtra("url")
            val activity = requireActivity()
            if (activity is LaunchActivity) {
                activity.addWebTab(false, url!!, url)
            }
        }
    }

    companion object {
        const val REQUEST_SEARCH = 100
        const val REQUEST_MARK_HISTORY = 101
        const val REQUEST_SEARCH_FROM_WEB = 102
    }
}
