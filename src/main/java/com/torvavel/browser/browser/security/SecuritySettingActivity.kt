/*
 * Shows and edits the lock settings: the passcode toggle, the biometric toggle, the lock interval
 * and the modify entry. Turning the toggle on opens SecuritySetPwdActivity. Turning it off or
 * pressing modify first asks SecurityActivity to verify, and onActivityResult finishes each flow
 * according to its request code. Changing the passcode takes two round trips: verify, then set a
 * new one. State is kept in PrefsHelper as strings under security_pwd, security_enable and
 * security_bio_enable.
 */
package com.torvavel.browser.browser.security

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.torvavel.browser.R
import com.torvavel.browser.base.BaseActivity
import com.torvavel.browser.click.ClickListener
import com.torvavel.browser.databinding.SecuritySettingActivityBinding
import com.torvavel.browser.dialog.IntervalDialog
import com.torvavel.browser.utils.AndroidUtils
import com.torvavel.browser.utils.PrefsHelper
import me.jessyan.autosize.internal.CancelAdapt

class SecuritySettingActivity : BaseActivity<SecuritySettingActivityBinding>(),
    CancelAdapt {
//<editor-fold defaultstate="collapsed" desc="inits">
    companion object {
        /**
         * Request codes that onActivityResult uses to tell the four flows apart; each must stay
         * distinct.
         */
        private const val REQUEST_PASSCODE_CODE = 1
        private const val REQUEST_SET_PASSCODE_CODE = 2
        private const val REQUEST_CHANGE_PASSCODE_CODE = 3
        private const val REQUEST_CLOSE_PASSCODE = 4
        @JvmStatic
        fun show(context: Context) {
            context.startActivity(Intent(context, SecuritySettingActivity::class.java))
        }
    }

    // gives the dialog listener of this package access to the protected binding
    internal val settingBinding: SecuritySettingActivityBinding
        get() = binding

    override fun initView() {
        super.initView()
        AndroidUtils.setStatusBarColors(this, false, R.color.bg_tab, R.color.bg_tab)
        binding.btnBack.setOnClickListener {
                finish()
        }
        // The toggle shows the new state before the flow finishes; onActivityResult switches it
        // back if setup is cancelled or verification fails.
        binding.toggleButton.setOnToggleChanged { isOn ->
            if (isOn) {
                startActivityForResult(Intent(this, SecuritySetPwdActivity::class.java),
                    REQUEST_SET_PASSCODE_CODE)
            } else {
                SecurityActivity.showForVerify(this, REQUEST_CLOSE_PASSCODE)
            }
        }
        // The lock counts as on only when the enabled flag is set and a non-empty passcode is
        // stored; otherwise the passcode options are hidden.
        if (SecurityConfig.isSecurityEnabled() && !TextUtils.isEmpty(PrefsHelper.getInstance().getEncodedString(
                "security_pwd"))) {
            binding.llPassCode.visibility = View.VISIBLE
            binding.toggleButton.setToggleOn()
        } else {
            binding.llPassCode.visibility = View.INVISIBLE
            binding.toggleButton.setToggleOff()
        }
        binding.toggleButton1.setOnToggleChanged { isChecked ->
            setBiometricEnabled(isChecked)
        }
        // Biometrics count as on unless the stored value is exactly "false", so an unset
        // preference shows the toggle on.
        if (PrefsHelper.getInstance().getEncodedString("security_bio_enable") != false.toString()) {
            binding.toggleButton1.setToggleOn()
        } else {
            binding.toggleButton1.setToggleOff()
        }
        // Uses the same lookup as IntervalDialogClickListener; for example, a stored interval that
        // matches no option shows the five-minute label.
        binding.tvInterval.setText(SecurityConfig.getLockIntervalMillis().let { interval ->
            SecurityConfig.IntervalOption.values().find { it.interval == interval } ?: SecurityConfig.IntervalOption.MINUTE_5
        }.display)
        binding.llInterval.setOnClickListener(object : ClickListener() {
            override fun onSingleClick(v: View) {
                showIntervalDialog()
            }
        })
        binding.llModify.setOnClickListener(object : ClickListener() {
            override fun onSingleClick(v: View) {
                SecurityActivity.showForVerify(this@SecuritySettingActivity, REQUEST_PASSCODE_CODE)
            }
        })
    }

    override fun initViewBinding(): SecuritySettingActivityBinding {
        return SecuritySettingActivityBinding.inflate(layoutInflater)
    }

    private fun setBiometricEnabled(enabled: Boolean) {
        PrefsHelper.getInstance().putEncodedString("security_bio_enable", "$enabled")
    }


    private fun showIntervalDialog() {
        IntervalDialog(this).apply {
            this.confirmListener = IntervalDialogClickListener(this@SecuritySettingActivity)
        }.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Verification succeeded, so the user is sent on to set a new passcode under a
            // separate request code.
            REQUEST_PASSCODE_CODE -> if (resultCode == RESULT_OK) {
                startActivityForResult(Intent(this, SecuritySetPwdActivity::class.java),
                    REQUEST_CHANGE_PASSCODE_CODE)
            }
            // A cancelled setup turns the toggle back off; llPassCode keeps whatever visibility it
            // had.
            REQUEST_SET_PASSCODE_CODE -> if (resultCode == RESULT_OK) {
                binding.toggleButton.setToggleOn()
                binding.llPassCode.visibility = View.VISIBLE
            } else {
                binding.toggleButton.setToggleOff()
            }
            // A verified close clears the stored passcode to empty and the flag to false, which is
            // what the startup check reads as off. A failed or cancelled verification turns the
            // toggle back on.
            REQUEST_CLOSE_PASSCODE -> if (resultCode == RESULT_OK) {
                PrefsHelper.getInstance().putEncodedString("security_pwd", "")
                PrefsHelper.getInstance().putEncodedString("security_enable", false.toString())
                binding.llPassCode.visibility = View.GONE
            } else {
                binding.toggleButton.setToggleOn()
            }
            REQUEST_CHANGE_PASSCODE_CODE -> if (resultCode == RESULT_OK) {
                AndroidUtils.showToast("passcode modified")
            }
        }
    }
//</editor-fold>
}
