/*
 * Shows the passcode lock screen inside a SecurityFragment and finishes with RESULT_OK once the
 * fragment reports success through its func callback. The "action" extra picks the mode: show
 * starts the screen in unlock mode from any context, and showForVerify starts it in verify mode
 * for a result. The window is marked secure, and back is ignored except when verifying.
 */
package com.torvavel.browser.browser.security

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.torvavel.browser.R
import com.torvavel.browser.base.BaseActivity
import com.torvavel.browser.databinding.FragmentActivity1Binding
import com.torvavel.browser.utils.AndroidUtils

class SecurityActivity : BaseActivity<FragmentActivity1Binding>() {
    /**
     * The value is read from the intent in initView and is null when the extra is absent.
     */
    private var action: String? = ""
    override fun finish() {
        super.finish()
        // This is called after super.finish so the closing animation replaces the default one: the
        // screen below stays still while this one fades out.
        overridePendingTransition(R.anim.anim_stay, R.anim.anim_alpha_out)
    }

    override fun initView() {
        super.initView()
        action = intent.getStringExtra("action")
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        AndroidUtils.setStatusBarMode(this, false)
        //set fragment
        // After a recreation the restored fragment is reused and given the callback again.
        val fragment = supportFragmentManager.findFragmentByTag("tag") as? SecurityFragment ?: SecurityFragment()
        fragment.func = {
            if (it) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        if (!fragment.isAdded) replace(fragment)
    }

    override fun onBackPressed() {
        // In unlock mode, or with no action, the back key does nothing, so the only way out is a
        // successful unlock.
        if (action == ACTION_VERIFY) {
            super.onBackPressed()
        }
    }

    fun replace(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.flContainer, fragment, "tag")
        transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
        transaction.commitAllowingStateLoss()

    }

    override fun initViewBinding(): FragmentActivity1Binding {
        return FragmentActivity1Binding.inflate(LayoutInflater.from(this))
    }

    companion object {
        private const val ACTION_VERIFY = "verify";
        private const val ACTION_UNLOCK = "unlock"

        @JvmStatic
        fun show(context: Context) {
            val intent = Intent(context, SecurityActivity::class.java)
            intent.putExtra("action", ACTION_UNLOCK)
            // NEW_TASK is needed because context may not be an activity. Since this start is not
            // for a result, the RESULT_OK set on success reaches no caller.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun showForVerify(activity: Activity, reqCode: Int) {
            launchForVerify(activity, reqCode)
        }

        private fun launchForVerify(context: Activity, reqCode: Int) {
            val intent = Intent(context, SecurityActivity::class.java)
            intent.putExtra("action", ACTION_VERIFY)
            context.startActivityForResult(intent, reqCode)
        }
    }
}
