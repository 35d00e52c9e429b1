/*
 * Runs the lock screen: SecurityPwdView either collects a passcode or asks for biometrics, and
 * both paths end by recording SecurityConfig.lastUnlockTime and calling func with true. The
 * passcode is checked against the "security_pwd" preference. On a match the lock hole rotates to
 * 180 degrees before success is reported. On a mismatch it rotates to 90, shows an error, shakes
 * the hint, then resets the dots and the lock. The "security_last_is_bio" preference remembers
 * which method unlocked last, and biometrics are offered whenever "security_bio_enable" is not
 * "false".
 */
package com.torvavel.browser.browser.security

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.os.Build
import androidx.biometric.BiometricManager
import androidx.core.content.ContextCompat
import com.torvavel.browser.R
import com.torvavel.browser.base.BaseFragment
import com.torvavel.browser.databinding.SecurityActivityBinding
import com.torvavel.browser.utils.AndroidUtils
import com.torvavel.browser.utils.PrefsHelper
import com.torvavel.browser.widget.security.SecurityPwdView
import com.torvavel.libbio.BiometricPrompt
import me.jessyan.autosize.internal.CustomAdapt
import java.util.concurrent.Executor

class SecurityFragment : BaseFragment<SecurityActivityBinding>(), CustomAdapt {
    /**
     * The hosting activity sets this, and it is invoked here only with true, only after an unlock
     * succeeds. If it is null, the unlock time is still recorded but nobody is told.
     */
    var func: ((Boolean) -> Unit)? = null
    override fun initView() {
        super.initView()
        // Any stored value other than the string "false" counts as enabled, so the biometric
        // button shows until the setting is explicitly turned off.
        binding.pwdView.setBioVisible(PrefsHelper.getInstance().getEncodedString("security_bio_enable") != false.toString())
        binding.pwdView.setSecurityCall(object : SecurityPwdView.SecurityCallback {
            override fun onBioClick() {
                useBio()
            }

            override fun onComplete(code: String) {
                // This is a plain string comparison of the entered code with the stored preference
                // value.
                if (code == PrefsHelper.getInstance().getEncodedString("security_pwd")) {
                    val rotateAnim =
                        ObjectAnimator.ofFloat(binding.ivLockHole, "rotation", 180F).setDuration(200)
                    rotateAnim.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            // This work waits for the animation's end, so the host is told, and
                            // may finish, only after the lock has visibly opened.
                            SecurityConfig.lastUnlockTime = System.currentTimeMillis()
                            // The flag is cleared so the next open waits for the passcode instead
                            // of starting the biometric prompt.
                            PrefsHelper.getInstance().putEncodedString("security_last_is_bio", "false")
                            this@SecurityFragment.func?.invoke(true)
                        }
                    })
                    rotateAnim.start()
                } else {
                    val rotateAnim =
                        ObjectAnimator.ofFloat(binding.ivLockHole, "rotation", 90F).setDuration(200)
                    rotateAnim.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            // This is the error state: red hint text, the wrong-passcode message
                            // and the error ring.
                            binding.textView1.setTextColor(AndroidUtils.getColor(R.color.wrong_color))
                            binding.textView1.setText(R.string.wrong_passcode)
                            binding.ivLockRing.setImageResource(R.mipmap.ic_security_lock_ring_error)
                            // Shake the hint text, then restore the idle state
                            val animator = ObjectAnimator.ofFloat(
                                binding.textView1, "translationX",
                                0f, 10f, -10f, 6f, -6f, 3f, -3f, 0f
                            )
                                .setDuration(500)
                            // The eight translationX keyframes are spread evenly over 500 ms,
                            // about 71 ms per step. The text swings 10, then 6, then 3 px each way
                            // before settling at 0.
                            animator.addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    super.onAnimationEnd(animation)
                                    binding.textView1.setTextColor(AndroidUtils.getColor(R.color.black_828))
                                    binding.textView1.setText(R.string.passcode)
                                    binding.ivLockRing.setImageResource(R.mipmap.ic_security_lock_ring)
                                    binding.pwdView.apply {
                                        // Clearing the entered digits and redrawing the dots lets
                                        // the user type again from scratch.
                                        password = ""
                                        refreshDots()
                                    }
                                    val resetAnim = ObjectAnimator.ofFloat(
                                        binding.ivLockHole, "rotation", 0F
                                    ).setDuration(200)
                                    // This turns the lock hole back from 90 degrees to 0, so the
                                    // next attempt starts from the idle pose.
                                    resetAnim.start()
                                }
                            })
                            animator.start()
                        }
                    })
                    rotateAnim.start()
                }
            }

            override fun onReset() {
                // This hides the reset control and puts the hint back to the plain passcode
                // prompt, undoing the error text.
                binding.pwdView.setShowReset(false)
                binding.textView1.setTextColor(AndroidUtils.getColor(R.color.black_828))
                binding.textView1.setText(R.string.passcode)
            }

        })
        // This flag is set after a biometric success and cleared after a passcode unlock. An open
        // after a biometric unlock therefore starts the biometric prompt at once, while biometrics
        // stay turned on in the settings.
        if ("true" == PrefsHelper.getInstance().getEncodedString("security_last_is_bio")
            && PrefsHelper.getInstance().getEncodedString("security_bio_enable") != false.toString()) {
            useBio()
        }
    }

    /**
     * Builds a biometric prompt bound to this fragment and starts authentication at once; it is
     * called from the biometric button and from initView. Errors and failed attempts only show a
     * toast and leave passcode entry in place.
     */
    private fun useBio() {
        binding.pwdView.apply {
            val callback: BiometricPrompt.AuthCallback =
                object : BiometricPrompt.AuthCallback() {
                    override fun onError(errString: CharSequence) {
                        AndroidUtils.showToast("Authentication error: $errString")
                    }

                    override fun onSucceeded(result: BiometricPrompt.AuthResult) {
                        SecurityConfig.lastUnlockTime = System.currentTimeMillis()
                        // The flag is set so the next open starts the biometric prompt right away.
                        // Unlike the passcode path, func is called here with no animation first.
                        PrefsHelper.getInstance().putEncodedString("security_last_is_bio", "true")
                        this@SecurityFragment.func?.invoke(true)
                    }

                    override fun onFailed() {
                        AndroidUtils.showToast("Authentication failed")
                    }
                }
            // The main-thread executor makes these callbacks run on the UI thread, where the
            // toasts and func may touch views.
            val executor: Executor = ContextCompat.getMainExecutor(context)
            // The executor and the prompt are stored on pwdView rather than kept in locals.
            this.executor=executor
            this.biometricPrompt = BiometricPrompt(
                this@SecurityFragment,
                executor,
                callback
            )
            biometricPrompt.authenticate(BiometricPrompt.PromptInfo.Builder().apply {
                title = "Biometric login for my app"
                confirmationRequired = false
                subtitle = "Log in using your biometric credential"
                // API 30+ allows the device credential as fallback; older versions show a negative button
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    allowedAuthenticators = BiometricManager.Authenticators.BIOMETRIC_STRONG or
                            BiometricManager.Authenticators.DEVICE_CREDENTIAL
                } else {
                    allowedAuthenticators = BiometricManager.Authenticators.BIOMETRIC_STRONG
                    negativeButtonText = "Use account password"
                }
            }.build())
        }
    }

    override fun initViewBinding(): SecurityActivityBinding {
        return SecurityActivityBinding.inflate(layoutInflater)
    }

    /**
     * With AndroidAutoSize, this fragment's layout is scaled so that the screen height equals 800
     * dp; isBaseOnWidth returning false selects height.
     */
    override fun getSizeInDp(): Float {
        return 800f
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }
}
