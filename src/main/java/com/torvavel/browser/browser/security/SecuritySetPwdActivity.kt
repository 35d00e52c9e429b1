/*
 * Hosts SecuritySetPwdFragment in a secure window and finishes with RESULT_OK when the fragment's
 * func reports true. show starts the screen for a result with the caller's request code. Unlike
 * SecurityActivity, there is no mode extra, and neither back handling nor finish is overridden.
 */
package com.torvavel.browser.browser.security

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.torvavel.browser.R
import com.torvavel.browser.base.BaseActivity
import com.torvavel.browser.databinding.FragmentActivity1Binding
import com.torvavel.browser.utils.AndroidUtils

class SecuritySetPwdActivity : BaseActivity<FragmentActivity1Binding>() {
    override fun initView() {
        super.initView()
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        AndroidUtils.setStatusBarMode(this, false)
        //set fragment
        // After a recreation the restored fragment is reused and given the callback again.
        val fragment = supportFragmentManager.findFragmentByTag("tag") as? SecuritySetPwdFragment ?: SecuritySetPwdFragment()
        fragment.func = {
            if (it) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        if (!fragment.isAdded) replace(fragment)
    }

    fun replace(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        // Unlike the bookmark and history hosts, this transaction has no custom animations. The
        // tag "tag" is what initView looks up after a recreation.
        transaction.add(R.id.flContainer, fragment, "tag")
        transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
        transaction.commitAllowingStateLoss()
    }

    override fun initViewBinding(): FragmentActivity1Binding {
        return FragmentActivity1Binding.inflate(LayoutInflater.from(this))
    }

    companion object {
        @JvmStatic
        fun show(activity: Activity, reqCode: Int) {
            val intent = Intent(activity, SecuritySetPwdActivity::class.java)
            activity.startActivityForResult(intent, reqCode)
        }
    }
}
