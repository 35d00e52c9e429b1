/*
 * Hosts the browsing-history screen. initView styles the status bar, wires the back button and the
 * header's right-hand text, and adds a HistoryFragment into flContainer. The activity owns a
 * SearchViewModel, which onClearClicked uses to delete history after the user confirms.
 * jumpForResultMainActivity launches the screen for a result.
 */
package com.torvavel.browser.browser.mark

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.torvavel.browser.R
import com.torvavel.browser.base.BaseActivity
import com.torvavel.browser.browser.ClickDispatcher
import com.torvavel.browser.browser.SearchViewModel
import com.torvavel.browser.browser.tab.TabFragment
import com.torvavel.browser.databinding.FragmentActivityBinding
import com.torvavel.browser.dialog.CommonDialog
import com.torvavel.browser.utils.AndroidUtils

class HistoryActivity : BaseActivity<FragmentActivityBinding>() {
    /**
     * The model is built on first access, for example by the clear dialog's action, so
     * initViewModel runs once on that instance. ViewModelProvider scopes it to this activity, so
     * it outlives configuration changes.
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
        binding.tvTitle.text = "Recent Open"
        // Unlike MarkActivity, the right-hand header text stays visible here and gets a click
        // handler.
        binding.tvRight.setOnClickListener(ClickDispatcher(this, 2))
        replace(HistoryFragment())
    }

    /**
     * Despite its name, this adds the fragment on top of whatever flContainer already holds, under
     * the tag "tag", with a fade in and fade out.
     */
    fun replace(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
        transaction.add(R.id.flContainer, fragment, "tag")
        // RESUMED is the highest lifecycle state, so this cap lets the fragment follow the
        // activity all the way.
        transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
        // This commits even after state has been saved, at the cost that the change can be lost if
        // the activity is later restored.
        transaction.commitAllowingStateLoss()

    }

    override fun initViewBinding(): FragmentActivityBinding {
        return FragmentActivityBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * "clear" in the header: asks in a CommonDialog, then deletes every history row and sets
         * RESULT_OK so the caller reloads.
         */
        @JvmStatic
        fun onClearClicked(activity: HistoryActivity, v: View) {
            CommonDialog(activity).apply {
                title = "Clean data"
                content = "Do you want to delete all history records?"
                cancelText = "Cancel"
                cancelListener = DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                }
                actionText = "Delete"
                actionListener = DialogInterface.OnClickListener { dialog, _ ->
                    activity.setResult(Activity.RESULT_OK)
                    activity.viewModel.removeAllHistory()
                    dialog.dismiss()
                }
                show()
            }
        }

        /**
         * Opens history for result REQUEST_MARK_HISTORY, which LaunchActivity answers by opening the
         * returned URL.
         */
        @JvmStatic
        fun jumpForResultMainActivity(activity: Activity) {
            activity.startActivityForResult(Intent(activity, HistoryActivity::class.java), TabFragment.REQUEST_MARK_HISTORY)
        }
    }
}
