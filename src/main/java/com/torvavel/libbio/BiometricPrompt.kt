package com.torvavel.libbio

import androidx.fragment.app.Fragment
import java.util.concurrent.Executor
import androidx.biometric.BiometricPrompt as AndroidxBiometricPrompt

/**
 * Biometric prompt hosted by a fragment, over androidx.biometric. The callback methods run on the
 * given executor.
 */
class BiometricPrompt(fragment: Fragment, executor: Executor, callback: AuthCallback) {

    private val prompt = AndroidxBiometricPrompt(fragment, executor,
        object : AndroidxBiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                callback.onError(errString)
            }

            override fun onAuthenticationSucceeded(result: AndroidxBiometricPrompt.AuthenticationResult) {
                callback.onSucceeded(AuthResult(result.authenticationType))
            }

            override fun onAuthenticationFailed() {
                callback.onFailed()
            }
        })

    fun authenticate(info: PromptInfo) {
        prompt.authenticate(info.info)
    }

    abstract class AuthCallback {
        // Cancelled, locked out, or no biometric enrolled; the prompt is closed.
        open fun onError(errString: CharSequence) {}

        open fun onSucceeded(result: AuthResult) {}

        // Not recognised; the prompt stays open for another try.
        open fun onFailed() {}
    }

    /**
     * authenticationType is androidx.biometric's AUTHENTICATION_RESULT_TYPE_*.
     */
    class AuthResult(val authenticationType: Int)

    class PromptInfo(internal val info: AndroidxBiometricPrompt.PromptInfo) {
        /**
         * allowedAuthenticators takes androidx.biometric's BiometricManager.Authenticators flags.
         * negativeButtonText must be set unless DEVICE_CREDENTIAL is allowed, and must not be set
         * when it is.
         */
        class Builder {
            var title: CharSequence = ""
            var subtitle: CharSequence? = null
            var negativeButtonText: CharSequence? = null
            var confirmationRequired = true
            var allowedAuthenticators = 0

            fun build(): PromptInfo {
                val builder = AndroidxBiometricPrompt.PromptInfo.Builder()
                    .setTitle(title)
                    .setSubtitle(subtitle)
                    .setConfirmationRequired(confirmationRequired)
                if (allowedAuthenticators != 0) {
                    builder.setAllowedAuthenticators(allowedAuthenticators)
                }
                negativeButtonText?.let { builder.setNegativeButtonText(it) }
                return PromptInfo(builder.build())
            }
        }
    }
}
