/*
 * Hosts the bookmarks screen the same way HistoryActivity hosts history. initView styles the
 * status bar, wires back, hides the header's right-hand text and adds a MarkFragment to
 * flContainer. It keeps a lazily built SearchViewModel and is started for the same request code as
 * history.
 */
package com.torvavel.browser.browser.mark

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.torvavel.browser.R
import com.torvavel.browser.base.BaseActivity
import com.torvavel.browser.browser.SearchViewModel
import com.torvavel.browser.browser.tab.TabFragment
import com.torvavel.browser.databinding.FragmentActivityBinding
import com.torvavel.browser.utils.AndroidUtils

class MarkActivity :BaseActivity<FragmentActivityBinding>() {
    /**
     * The model is built on first access through ViewModelProvider, so initViewModel runs once per
     * instance and the model survives configuration changes.
     */
    val viewModel: SearchViewModel by lazy {
        val model = ViewModelProvider(this).get(SearchViewModel::class.java)
        initViewModel(model)
        model
    }
    override fun initView() {
        super.initView()
        AndroidUtils.setStatusBarColors(this, false, R.color.bg_tab,R.color.bg_tab)
        binding.btnBack.setOnClickListener { finish() }
        // GONE removes the right-hand header text from the layout as well as hiding it; in
        // HistoryActivity the same view triggers clearing.
        binding.tvRight.visibility = View.GONE
        replace(MarkFragment())
    }
    fun replace(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
        // This adds rather than replaces, so a second call would stack another fragment under the
        // same "tag".
        transaction.add(R.id.flContainer, fragment, "tag")
        transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
        transaction.commitAllowingStateLoss()

    }
    override fun initViewBinding(): FragmentActivityBinding {
        return FragmentActivityBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Opens bookmarks for result REQUEST_MARK_HISTORY, which LaunchActivity answers by opening
         * the returned URL.
         */
        @JvmStatic
        fun jumpForResultMainActivity(activity: Activity) {
            activity.startActivityForResult(Intent(activity, MarkActivity::class.java), TabFragment.REQUEST_MARK_HISTORY)
        }
    }
}
