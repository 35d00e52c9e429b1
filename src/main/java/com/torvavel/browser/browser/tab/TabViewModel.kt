/*
 * Keeps the open tabs and the current tab in LiveData, mirrors non-private tabs to the app
 * database, and builds the home page list from recent history, bookmarks and navigation
 * categories. Tab changes set LiveData with setValue on the calling thread, so they must come from
 * the main thread; a background job then writes the database and calls setActiveTab. The add and
 * remove methods edit the list held by the LiveData in place and set it again. Navigation comes
 * from a prefs cache or the bundled home.json, then from the server, and each result is merged
 * with history and marks.
 */
package com.torvavel.browser.browser.tab

import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.installreferrer.api.InstallReferrerClient
import com.torvavel.browser.BrowserApp
import com.torvavel.browser.dao.AppDatabase
import com.torvavel.browser.data.History
import com.torvavel.browser.data.HomeNav
import com.torvavel.browser.data.Mark
import com.torvavel.browser.data.Tab
import com.torvavel.browser.utils.PrefsHelper
import com.torvavel.browser.utils.ThreadUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.UUID

class TabViewModel : ViewModel() {
    /**
     * Its value is cast to MutableList and edited in place by addTab, removeTab and removeAllTab,
     * so observers receive the same list object again.
     */
    private val _tabListLiveData = MutableLiveData<List<Tab>>()
    private val _currentTabLiveData = MutableLiveData<Tab>()
    private val _tokenLiveData = MutableLiveData<Int>()

    val tabListLiveData: LiveData<List<Tab>>
        get() = _tabListLiveData

    val currentTabLiveData: MutableLiveData<Tab>
        get() = _currentTabLiveData

    val tokenLiveData: MutableLiveData<Int>
        get() = _tokenLiveData

    /**
     * Posted from getCacheHostIcon with the stored history row whose host matches the tab's URL.
     */
    @JvmField
    var hostTabLiveData = MutableLiveData<History>()

    val tabSize: Int
        get() = _tabListLiveData.value?.size ?: 0

    /**
     * Fixed at true, so getTabList falls back to the stored tabs whenever the in-memory list is
     * empty.
     */
    private val restoreHistory = true

    /**
     * Holds the parsed navigation items alone; loadNav() treats a non-empty value as already
     * loaded.
     */
    var navNavLiveData = MutableLiveData<List<HomeNav>>()

    /**
     * The merged home page list: history block, mark block, then navigation.
     */
    @JvmField
    var navLiveData = MutableLiveData<List<HomeNav>>()

    /**
     * Reads the database when accessed, so it is only used from background jobs; returns an empty
     * list when nothing qualifies, with no header.
     */
    private val homeHistoryFilterList: List<HomeNav>
        get() {
            val list = mutableListOf<HomeNav>()
            AppDatabase.db.dataDao().getAllHistories().let { histories ->
                for (i in histories.indices) {
                    val history = histories[i]
                    // Only the previously added entry is compared, so hosts a, a, b, a yield a, b,
                    // a.
                    if (list.size > 0 && Uri.parse(list[list.size - 1].url).host == Uri.parse(history.url).host) {
                        continue
                    }
                    list.add(
                        HomeNav(
                            history.name,
                            history.url,
                            history.iconUrl,
                            HomeNav.STYLE_HISTORY
                        )
                    )
                    // The index counts skipped entries too, so the loop ends with the first entry
                    // added at index 7 or later, giving at most eight sites.
                    if (i >= 7) {
                        break
                    }
                }
            }
            if (list.size > 0) {
                list.add(0, HomeNav(HomeNav.TITLE_HISTORY, ""))
            }
            return list
        }

    /**
     * Takes the first eight marks in DAO order, without host collapsing or any check of the mark's
     * private flag.
     */
    private val homeMarkFilterList: List<HomeNav>
        get() {
            val list = mutableListOf<HomeNav>()
            AppDatabase.db.dataDao().getAllMarks().let {
                for (i in it.indices) {
                    val mark = it[i]
                    list.add(HomeNav(mark.name, mark.url, mark.iconUrl, HomeNav.STYLE_MARK))
                    if (i >= 7) break
                }
            }
            if (list.size > 0) list.add(0, HomeNav(HomeNav.TITLE_MARK, ""))
            return list
        }

    /**
     * Picks the tab of the requested privacy with the largest activeTime; reversing first makes a
     * tie go to the tab later in the list, e.g. A(5), B(5) gives B. With no match at all a new
     * non-private Tab is returned, and it is not added to any list.
     */
    private fun getNextTab(tabs: List<Tab>?, privateTab: Boolean): Tab {
        var nextTab = tabs?.filter { it.isPrivate == privateTab }
            ?.reversed()?.maxByOrNull { it.activeTime }
        // 没有隐私标签页时，回退到最近激活的普通标签页
        if (nextTab == null && privateTab) {
            nextTab = tabs?.filter { !it.isPrivate }
                ?.reversed()
                ?.maxByOrNull { it.activeTime }
        }
        if (nextTab == null) {
            nextTab = Tab(null, false)
        }
        return nextTab
    }

    /**
     * @param isPrivate 是否为隐私标签
     */
    fun removeAllTab(isPrivate: Boolean) {
        // Walks backwards so removals do not shift the indices still to visit; only tabs matching
        // the privacy flag go.
        val tabs = _tabListLiveData.value as MutableList? ?: ArrayList()
        for (i in tabs.size - 1 downTo 0) {
            val tab = tabs[i]
            if (tab.isPrivate == isPrivate) {
                tabs.remove(tab)
            }
        }
        val nextTab = getNextTab(tabs, isPrivate)
        setTabListChange(tabs, nextTab)

        ThreadUtils.executeInBackground {
            if (!isPrivate) {
                // Only non-private tabs are inserted (see addTab), so private tabs are never
                // deleted from the database here.
                AppDatabase.db.dataDao().deleteAllTabs()
            }
            setActiveTab(nextTab)
        }
    }

    /**
     * @param tab 要关闭的tab
     * @return 查找tab的index
     */
    fun removeTab(tab: Tab): Int {
        // Returns -1 when the list is not loaded yet or the tab is not in it; the next tab is
        // still chosen and set current.
        var index = -1
        val mutableList = _tabListLiveData.value as MutableList?
        val tabs = mutableList ?: ArrayList()
        if (mutableList != null) {
            index = mutableList.indexOf(tab)
            if (index >= 0) mutableList.removeAt(index)
        }
        val nextTab = getNextTab(tabs, tab.isPrivate)
        setTabListChange(tabs, nextTab)

        ThreadUtils.executeInBackground {
            if (!tab.isPrivate) {
                AppDatabase.db.dataDao().deleteTab(tab)
            }
            setActiveTab(nextTab)
        }
        return index
    }

    /**
     * 标记当前激活的 tab 并保存所有 tab 状态
     *
     * @param tab
     */
    fun setActiveTab(tab: Tab) {
        // Runs on background threads in every caller; every listed tab's isActive is set by tag
        // equality, so a tab not in the list leaves all of them inactive. For a private tab the
        // flags change only in memory and nothing is written.
        tab.currentUrl
        val tabs = _tabListLiveData.value
        tabs?.let { list ->
            list.forEach { it.isActive = tab.tag == it.tag }
            if (!tab.isPrivate) {
                tab.activeTime = System.currentTimeMillis()
                // The whole list is written, not just the active tab, so the cleared isActive
                // flags are persisted too.
                AppDatabase.db.dataDao().updateTabs(*list.toTypedArray())
            }
        }
    }

    /**
     * 1:更新数据库当前 tab
     * 2:更新 [_currentTabLiveData] 通知Activity变更处理
     *
     * @param tab
     */
    fun switchTab(tab: Tab) {
        // setValue here requires the main thread; the database write follows in the background.
        _currentTabLiveData.value = tab
        ThreadUtils.executeInBackground {
            setActiveTab(tab)
        }
    }

    fun getTab(tag: String): Tab? {
        val tabs = _tabListLiveData.value ?: return null
        return tabs.firstOrNull { tag == it.tag }
    }

    /** 获取tab列表
     * 1:调用 [.setTabListChange]
     */
    fun getTabList() {
        // If a list is already in memory it is re-emitted as is; otherwise stored tabs are loaded,
        // and an empty database yields an empty list with a new non-private tab as current.
        ThreadUtils.executeInBackground {
            var list = _tabListLiveData.value
            if (!list.isNullOrEmpty()) {
                ThreadUtils.runOnMainThread { _tabListLiveData.setValue(list) }
                return@executeInBackground
            }

            if (restoreHistory && list.isNullOrEmpty()) {
                list = AppDatabase.db.dataDao().getAllTabs()
            }
            val finalList = list ?: ArrayList()
            // 当前激活 Tab
            val currentTab = _currentTabLiveData.value
                ?: getNextTab(finalList, _currentTabLiveData.value?.isPrivate ?: false)

            ThreadUtils.runOnMainThread { this.setTabListChange(finalList, currentTab) }
            setActiveTab(currentTab)
        }
    }

    fun isCurrentTabNotPrivate(): Boolean {
        return _currentTabLiveData.value?.isPrivate != true
    }

    /**
     * 1:更新TabList
     * 2:更新当前使用Tab
     *
     * @param tabs
     * @param currentTab
     */
    private fun setTabListChange(tabs: List<Tab>, currentTab: Tab) {
        // Uses setValue, so background callers wrap this call in runOnMainThread.
        _tabListLiveData.value = tabs
        _currentTabLiveData.value = currentTab
    }

    fun addTab(tab: Tab) {
        val tabs = _tabListLiveData.value as MutableList? ?: ArrayList()
        tabs.add(tab)
        setTabListChange(tabs, tab)
        ThreadUtils.executeInBackground {
            if (!tab.isPrivate) {
                // The returned row id is stored on the tab before setActiveTab, so the updateTabs
                // call that follows can match this row.
                tab.id = AppDatabase.db.dataDao().insertTab(tab)
            }
            setActiveTab(tab)
        }
    }

    /**
     * 添加到历史记录
     */
    fun addHistory(tab: Tab) {
        // Private tabs and tabs named "Home" never enter history.
        if (tab.isPrivate || "Home" == tab.name) return
        ThreadUtils.executeInBackground {
            val dao = AppDatabase.db.dataDao()
            val history = History()
            history.name = tab.name
            history.url = tab.currentUrl
            history.iconUrl = tab.urlIconUrl
            history.time = System.currentTimeMillis()
            // The date string is derived from the same timestamp with History.DATE_FORMAT, so both
            // fields always agree.
            history.date = SimpleDateFormat(History.DATE_FORMAT).format(history.time)
            dao.insertHistories(history)
        }
    }

    fun updateSearchHistoryTitle(tab: Tab) {
        if (tab.isPrivate) return
        ThreadUtils.executeInBackground {
            val dao = AppDatabase.db.dataDao()
            // Rows are matched by the tab's originUrl, not the URL currently shown.
            dao.updateSearchHistoryName(tab.originUrl, tab.name)
        }
    }

    /**
     * No privacy check: private tabs are bookmarked too, with their private flag copied.
     */
    fun addMark(tab: Tab) {
        ThreadUtils.executeInBackground {
            val dao = AppDatabase.db.dataDao()
            val mark = Mark()
            mark.name = tab.name
            mark.url = tab.currentUrl
            mark.isPrivate = tab.isPrivate
            mark.iconUrl = tab.urlIconUrl
            dao.insertMarks(mark)
        }
    }

    fun updateHistoryIcon(tab: Tab) {
        if (tab.isPrivate) return
        ThreadUtils.executeInBackground {
            val dao = AppDatabase.db.dataDao()
            // Passes only the host of currentUrl, so the icon is applied by host rather than by
            // full URL.
            dao.updateHistoryIconUrl(Uri.parse(tab.currentUrl).host, tab.urlIconUrl)
        }
    }

    /**
     * Writes the bitmap as a PNG under a random UUID name in the app's external files directory,
     * then points the tab's icon at that path and calls the overload above, which queues its own
     * job and skips private tabs.
     */
    fun updateHistoryIcon(tab: Tab, bitmap: Bitmap) {
        ThreadUtils.executeInBackground {
            val webIconPath = BrowserApp.instance.getExternalFilesDir(null)
                .toString() + "/" + UUID.randomUUID() + ".png"
            try {
                val file = File(webIconPath)
                if (!file.exists()) {
                    file.parentFile?.mkdirs()
                    file.createNewFile()
                }
                val fos = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
                fos.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            tab.urlIconUrl = webIconPath
            updateHistoryIcon(tab)
        }
    }

    fun updateTab(tab: Tab) {
        ThreadUtils.executeInBackground {
            val dao = AppDatabase.db.dataDao()
            dao.updateTabs(tab)
        }
    }

    fun getCacheHostIcon(tab: Tab) {
        ThreadUtils.executeInBackground {
            val dao = AppDatabase.db.dataDao()
            // A hit copies the stored icon onto the tab and posts the row; postValue is used
            // because this runs off the main thread.
            val history = dao.getHistoryByUrlHost(Uri.parse(tab.currentUrl).host)
            if (history != null) {
                tab.urlIconUrl = history.iconUrl
                hostTabLiveData.postValue(history)
            }
        }
    }

    fun visitWeb(url: String?) {
        // addQueryParameter encodes the page URL; the response is consumed by VisitWebCallback.
        val urlBuilder = "https://api.sample.example/browser/visit".toHttpUrl().newBuilder()
        urlBuilder.addQueryParameter("url", url)
        val request: Request = Request.Builder().get().url(urlBuilder.build()).build()
        BrowserApp.getHttpClient().newCall(request).enqueue(VisitWebCallback())
    }

    fun initReferData() {
        // Once a referrer has been received this returns at once, so the service is connected at
        // most until that happens.
        if (PrefsHelper.getInstance().getBoolean("refer_storage")) {
            return
        }
        val context = BrowserApp.instance
        if (context == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        } else {
            val referrerClient = InstallReferrerClient.newBuilder(context).build()
            referrerClient.startConnection(ReferrerResponseListener(referrerClient))
        }
    }

    fun loadNav() {
        // When navigation is already loaded, only the history and mark blocks are rebuilt around
        // it.
        if (navNavLiveData.value != null && navNavLiveData.value!!.size > 0) {
            // 已经加载过了
            ThreadUtils.executeInBackground { this.plusHistoryMark(navNavLiveData.value) }
            return
        }
        ThreadUtils.executeInBackground {
            var cache = PrefsHelper.getInstance().getString("home_json")
            // TextUtils.isEmpty treats null as empty, so cache is never null at the !! below.
            if (TextUtils.isEmpty(cache)) {
                val buffer = StringBuilder()
                try {
                    val reader =
                        BufferedReader(
                            InputStreamReader(
                                BrowserApp.instance.assets.open("home.json")
                            )
                        )
                    var line: String?
                    while ((reader.readLine().also { line = it }) != null) {
                        // Lines are joined without separators, which leaves the JSON parseable.
                        buffer.append(line)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                cache = buffer.toString()
            }
            // Passing false keeps the cached or bundled text from being saved again; if parsing
            // fails, the home page shows only history and marks until the network result arrives.
            plusHistoryMark(parseResult(cache!!, false))
            loadNav(url = "", true)
        }
    }

    /**
     * Fetches the navigation JSON; a successful parse is saved to prefs by parseResult, but the
     * list is published only when switchTab is true. Failures and non-success responses leave the
     * current data as it is.
     */
    fun loadNav(url: String?, switchTab: Boolean) {
        val request: Request = Request.Builder().get().url("https://api.sample.example/browser/index")
            .build()
        BrowserApp.getHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.message
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    var json: String = response.body!!.string()
                    val list = parseResult(json, true)
                    if (switchTab && list != null) {
                        plusHistoryMark(list)
                    }
                } else {
                    response.close()
                }
            }
        })
    }

    /**
     * Expects code 0 with data.Categories, each holding CategoryName and Sites with LogoUrl, Url
     * and Name. Each category becomes a header item with an empty URL followed by its sites, so
     * one category of two sites yields three items. A missing code reads as 0 through optInt; any
     * missing required key throws, so the result is null and nothing is cached.
     */
    private fun parseResult(json: String, cache: Boolean): List<HomeNav>? {
        try {
            val list: MutableList<HomeNav> = ArrayList()
            val jsonObject = JSONObject(json)
            val code = jsonObject.optInt("code")
            if (code == 0) {
                val data = jsonObject.getJSONObject("data")
                val categories = data.getJSONArray("Categories")
                for (i in 0 until categories.length()) {
                    val category = categories.getJSONObject(i)
                    val name = category.optString("CategoryName")
                    val sites = category.getJSONArray("Sites")
                    list.add(HomeNav(name, ""))
                    for (j in 0 until sites.length()) {
                        val site = sites.optJSONObject(j)
                        val logoUrl = site.getString("LogoUrl")
                        val siteUrl = site.getString("Url")
                        val siteName = site.getString("Name")
                        list.add(HomeNav(siteName, siteUrl, logoUrl))
                    }
                }
                if (cache) {
                    PrefsHelper.getInstance().putString("home_json", json)
                }
                return list
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Called from background threads, so both LiveData updates use postValue; a null list still
     * clears navNavLiveData and leaves only history and marks.
     */
    private fun plusHistoryMark(list: List<HomeNav>?) {
        //导航数据
        navNavLiveData.postValue(list)

        //历史记录 和 收藏记录添加
        val totalList = mutableListOf<HomeNav>()
        totalList.addAll(homeHistoryFilterList)
        totalList.addAll(homeMarkFilterList)
        // Order on the home page is history, then marks, then navigation.
        totalList.addAll(list.orEmpty())
        navLiveData.postValue(totalList)
    }
}
