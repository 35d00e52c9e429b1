/*
 * Runs when the mismatch shake animation ends. It puts the confirm prompt back in its normal color
 * and counts the failed confirmation.
 */
package com.torvavel.browser.browser.security

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.torvavel.browser.R
import com.torvavel.browser.utils.AndroidUtils

class PwdShakeEndListener(val fragment: SecuritySetPwdFragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        fragment.securityBinding.textView1.apply {
            setTextColor(AndroidUtils.getColor(R.color.black_828))
            setText(R.string.set_pwd_confirm_re)
        }
        fragment.rePwdWrongCount++
        if (fragment.rePwdWrongCount >= 1) {
            fragment.securityBinding.pwdView.setShowReset(true)
        }
    }
}
