/*
 * Runs the two-step passcode setup. The first completed entry is held in memory, and a second
 * entry must match it before the passcode and the enabled flag are stored and func receives true.
 * A mismatch clears the dots, shows an error and shakes the prompt; PwdShakeEndListener then
 * restores the prompt and turns on reset. Reset discards the first entry so setup starts over. The
 * skip control reports false through func.
 */
package com.torvavel.browser.browser.security

import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.View
import com.torvavel.browser.R
import com.torvavel.browser.base.BaseFragment
import com.torvavel.browser.databinding.SecuritySetPwdActivityBinding
import com.torvavel.browser.utils.AndroidUtils
import com.torvavel.browser.utils.PrefsHelper
import com.torvavel.browser.widget.security.SecurityPwdView
import me.jessyan.autosize.internal.CustomAdapt

class SecuritySetPwdFragment : BaseFragment<SecuritySetPwdActivityBinding>(),
    CustomAdapt {
    /**
     * Receives true after a passcode is saved and false from the skip control; while it is null,
     * nothing is reported.
     */
    var func: ((Boolean) -> Unit)? = null
    private var firstPwd: String? = null
    /**
     * Incremented by PwdShakeEndListener after each mismatch and never cleared here.
     */
    var rePwdWrongCount = 0

    // gives the listeners of this package access to the protected binding
    internal val securityBinding: SecuritySetPwdActivityBinding
        get() = binding

    override fun initView() {
        super.initView()
        binding.tvSkin.apply {
            // The skip control is only hidden under SecuritySetPwdActivity; its click listener is
            // attached in every case.
            if (this@SecuritySetPwdFragment.requireActivity() is SecuritySetPwdActivity) {
                visibility = View.INVISIBLE
            }
            setOnClickListener {
                func?.invoke(false)
            }
        }
        binding.pwdView.run {
            setBioVisible(false)
            setSecurityCall(object : SecurityPwdView.SecurityCallback {
                override fun onComplete(code: String) {
                    // Null or empty means this is the first entry; onReset sets it to empty so the
                    // next completed code becomes a new first entry.
                    if (TextUtils.isEmpty(firstPwd)) {
                        firstPwd = code
                        binding.textView1.setText(R.string.set_pwd_confirm)
                        binding.pwdView.password = ""
                        binding.pwdView.refreshDots()
                        return
                    }
                    if (firstPwd == code) {
                        SecurityConfig.lastUnlockTime = System.currentTimeMillis()
                        PrefsHelper.getInstance().putEncodedString("security_pwd", firstPwd)
                        PrefsHelper.getInstance().putEncodedString("security_enable", true.toString())
                        func?.invoke(true)
                    } else {
                        binding.pwdView.password = ""
                        binding.pwdView.refreshDots()
                        binding.textView1.setTextColor(AndroidUtils.getColor(R.color.wrong_color))
                        binding.textView1.setText(R.string.set_pwd_confirm_wrong)
                        // Shakes the prompt sideways for 500 ms with shrinking pixel offsets (10,
                        // 6, 3), ending back at 0.
                        ObjectAnimator.ofFloat(binding.textView1, "translationX",
                            0f, 10f, -10f, 6f, -6f, 3f, -3f, 0f)
                            .setDuration(500).apply {
                                addListener(PwdShakeEndListener(this@SecuritySetPwdFragment))
                            }.start()
                    }
                }

                override fun onReset() {
                    firstPwd = ""
                    binding.pwdView.setShowReset(false)
                    binding.textView1.setTextColor(AndroidUtils.getColor(R.color.black_828))
                    binding.textView1.setText(R.string.set_pwd_first)
                }

                override fun onBioClick() {}
            })
        }
    }

    override fun initViewBinding(): SecuritySetPwdActivityBinding {
        return SecuritySetPwdActivityBinding.inflate(layoutInflater)
    }

    /**
     * With isBaseOnWidth false, AutoSize scales this screen against an 800 dp height.
     */
    override fun getSizeInDp(): Float = 800f

    override fun isBaseOnWidth(): Boolean = false

}
