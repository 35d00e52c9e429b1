/*
 * Configures a WebView subclass at construction: each constructor runs initMenuAndInterface, which
 * sets a white hardware-layered background, registers a JavaScript bridge and fills the menu label
 * lists, then configureWebSettings, which sets zoom, JavaScript, storage, cookie, long-press and
 * download behaviour. Text selection action modes go through ActionModeCallbackWrapper on API 23
 * and later. The bridge turns a page callback carrying selected text and a menu label into either
 * a chat launch or a search page opened via LaunchActivity. It reaches the owning tab through
 * actionSelectListener.
 */
package com.torvavel.browser.widget

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.ActionMode
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import com.torvavel.browser.R
import com.torvavel.browser.browser.LaunchActivity
import com.torvavel.browser.browser.tab.WebViewScrollListener

open class CustomWebView : NestWebView {

    /**
     * Read once during construction, when the bridge is registered, so later assignments do not
     * rename the registered interface.
     */
    var jsInterfaceName: String = "CustomMenuJSInterface"

    var actionMode: ActionMode? = null

    @JvmField
    var enabled: Boolean = true

    /**
     * Filled from R.string.process_item1 and process_item2, the same labels the JavaScript bridge
     * matches.
     */
    var localizedMenuItems = ArrayList<String>()

    var defaultMenuItems = ArrayList<String>()

    var exDownloadListener: ExDownloadListener? = null

    /**
     * The bridge casts this to WebViewScrollListener, so it must hold one before page scripts call
     * back.
     */
    var actionSelectListener: ActionSelectListener? = null

    constructor(context: Context) : super(context) {
        initMenuAndInterface()
        configureWebSettings()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initMenuAndInterface()
        configureWebSettings()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initMenuAndInterface()
        configureWebSettings()
    }

    fun initMenuAndInterface() {


        setBackgroundColor(Color.WHITE)

        setLayerType(View.LAYER_TYPE_HARDWARE, null)

        addJavascriptInterface(JavascriptCallbackBridge(), jsInterfaceName)

        // Reassigns the lists, so nothing set before construction finished survives. The labels
        // cover both Chinese and English menu text.
        defaultMenuItems = ArrayList()
        defaultMenuItems.add("复制")
        defaultMenuItems.add("全选")
        defaultMenuItems.add("分享")
        defaultMenuItems.add("粘贴")
        defaultMenuItems.add("剪切")
        defaultMenuItems.add("Copy")
        defaultMenuItems.add("All")
        defaultMenuItems.add("Share")
        defaultMenuItems.add("Paste")
        defaultMenuItems.add("Cut")

        localizedMenuItems = ArrayList()
        localizedMenuItems.add(context.getString(R.string.process_item1))
        localizedMenuItems.add(context.getString(R.string.process_item2))


    }


    @SuppressLint("SetJavaScriptEnabled")
    fun configureWebSettings() {
        this.isClickable = true
        this.isFocusable = true

        this.isHorizontalScrollBarEnabled = false
        this.isVerticalScrollBarEnabled = false

        val settings = this.settings
        settings.let {
            it.displayZoomControls = false
            it.setSupportZoom(true) // 支持双指缩放
            it.useWideViewPort = true
            it.loadWithOverviewMode = true
            it.setBuiltInZoomControls(true)
            it.javaScriptEnabled = true
            it.javaScriptCanOpenWindowsAutomatically = true
            it.setRenderPriority(WebSettings.RenderPriority.HIGH)
            // Geolocation data lives in the app-private "geolocation" directory.
            it.setGeolocationDatabasePath(context.getDir("geolocation", Context.MODE_PRIVATE).path)

            //移除自身标识
            it.userAgentString = settings.userAgentString.replace("; wv", "")

            it.allowFileAccess = true

            it.domStorageEnabled = true

            it.databaseEnabled = true

            //开启地理位置权限
            it.setGeolocationEnabled(true)
            it.loadsImagesAutomatically = true

            // Lets pages start media playback without a user tap.
            it.mediaPlaybackRequiresUserGesture = false

            it.allowUniversalAccessFromFileURLs = false

            it.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

            it.cacheMode = WebSettings.LOAD_DEFAULT

            it.allowContentAccess = true
            it.savePassword = false
            it.saveFormData = false


        }




        // CookieManager is process-wide, so accepting cookies here affects every WebView.
        // Third-party cookies are enabled only for this view.
        CookieManager.getInstance().let {
            it.setAcceptCookie(true)
            it.setAcceptThirdPartyCookies(this, true)
        }

        // Only image and image-link hits show the one-item dialog and consume the long press.
        // Other hits return false, so the default handling runs.
        this.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(view: View?): Boolean {
                val hitTestResult = this@CustomWebView.hitTestResult
                if (hitTestResult.type == WebView.HitTestResult.IMAGE_TYPE ||
                    hitTestResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
                ) {
                    val items = arrayOf("Save Picture")
                    val builder = AlertDialog.Builder(context)
                    builder.setItems(
                        items,
                        ImageLongPressListener(this@CustomWebView, hitTestResult)
                    ).show()
                    return true
                }
                return false
            }
        })

        this.setDownloadListener(WebDownloadListener(this@CustomWebView))
    }

    /**
     * Detaching first needs a ViewGroup parent, or the cast throws. super.destroy runs last
     * because the WebView must not be used after it.
     */
    final override fun destroy() {
        (parent as ViewGroup).removeView(this)
        removeAllViews()
        stopLoading()
        webChromeClient = null
        super.destroy()
    }


    /**
     * From API 23 the callback is wrapped in ActionModeCallbackWrapper with this view. Older
     * versions receive the caller's callback unchanged.
     */
    final override fun startActionMode(callback: ActionMode.Callback?): ActionMode? {
        val actionModeCallback =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ActionModeCallbackWrapper(
                this,
                callback
            ) else callback
        return super.startActionMode(actionModeCallback)
    }

    /**
     * Same wrapping as the single-argument overload, keeping the requested action mode type.
     */
    final override fun startActionMode(callback: ActionMode.Callback?, type: Int): ActionMode? {
        val actionModeCallback =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ActionModeCallbackWrapper(
                this,
                callback
            ) else callback
        return super.startActionMode(actionModeCallback, type)
    }


    /**
     * Exposed to page scripts under jsInterfaceName. The callback runs on a WebView background
     * thread, not the UI thread.
     */
    inner class JavascriptCallbackBridge {
        @JavascriptInterface
        fun callback(text: String, action_menu_item: String) {

            // Throws if actionSelectListener is null or not a WebViewScrollListener.
            val tab = (actionSelectListener as WebViewScrollListener).owner

            // Labels are matched against strings resolved from the tab's activity, and any other
            // label is ignored. For process_item2, the text "a b" becomes the query q=a%20b.
            when (action_menu_item) {
                tab.activity.getString(R.string.process_item1) -> {
                    LaunchActivity.startChat(tab.activity, text)
                }

                tab.activity.getString(R.string.process_item2) -> {
                    val url = "https://www.google.com/search?q=${Uri.encode(text)}"
                    LaunchActivity.start(tab.activity, url)
                }
            }
        }
    }


    interface ExDownloadListener {

    }

    interface ActionSelectListener {

    }


}
