/*
 * Shows a page in an in-app WebView: start packs a title and a URL into the intent, and initView
 * reads them back to set the header and load the page.
 */
package com.torvavel.browser.browser

import android.content.Context
import android.content.Intent
import com.torvavel.browser.base.BaseActivity
import com.torvavel.browser.databinding.WebActivityBinding

class WebActivity : BaseActivity<WebActivityBinding>() {

    companion object {
        const val KEY_TITLE = "title"
        const val KEY_URL = "url"

        /**
         * 启动WebActivity的方法
         * @param context 不能传入application context
         * @param title 页面标题
         * @param url 要加载的URL
         */
        fun start(context: Context, title: String?, url: String?) {
            val intent = Intent(context, WebActivity::class.java).apply {
                putExtra(KEY_TITLE, title)
                putExtra(KEY_URL, url)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Lazy, so the intent is first read in initView rather than at construction, before the
     * activity has its intent.
     */
    private val pageTitle: String? by lazy {
        intent.getStringExtra(KEY_TITLE)
    }

    private val url: String? by lazy {
        intent.getStringExtra(KEY_URL)
    }

    override fun initViewBinding(): WebActivityBinding {
        return WebActivityBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        binding.btnBack.setOnClickListener {
            finish()
        }
        binding.tvTitle.text = pageTitle
        val webView = binding.webView
        // Requires start to have been called with a non-null url; a missing extra makes the !!
        // throw.
        webView.loadUrl(url!!)
    }
}
