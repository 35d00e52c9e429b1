/*
 * Dialog that shows a token count of 5, a subscribe button and a rewarded-video button that is
 * locked until 60 seconds have passed since RewardedAdManager.lastCheckTime. updateUi is the
 * single refresh path: window attachment, refresh() and the end of the countdown all call it, and
 * it recomputes the wait from the clock each time. While time remains, a lazily created timer
 * ticks once per second and rewrites the label through CountdownListener, whose onFinish calls
 * updateUi again to unlock the button. A chosen index reaches the host through onSelected, which
 * passes it to the constructor callback.
 */
package com.torvavel.browser.dialog

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.torvavel.adlibrary.RewardedAdManager
import com.torvavel.browser.R
import com.torvavel.browser.browser.ClickDispatcher
import com.torvavel.browser.browser.subscribe.SubscribeActivity
import com.torvavel.browser.databinding.ChatAiTokenDialogBinding
import com.torvavel.browser.utils.AndroidUtils
import com.torvavel.browser.utils.CountDownTimerComponent

class PickerDialog(val hostActivity: FragmentActivity, val onTokenCountSelected: (Int) -> Unit) :
    BaseDialog<ChatAiTokenDialogBinding>(hostActivity) {

    companion object {
        const val DEFAULT_ID = 0
    }

    /**
     * Returns the host activity, which is a FragmentActivity and therefore already a
     * LifecycleOwner.
     */
    val lifecycleOwner: LifecycleOwner
        get() = hostActivity

    /**
     * Kept as a Lazy rather than a delegated property so TokenPopupCallback can reach the dialog
     * through loadingDialog.value, which creates it on first use.
     */
    val loadingDialog = lazy(LoadingDialogProvider(this))
    private val countDownTimer by lazy(TimerProvider(this))

    /**
     * Passes the index straight to onTokenCountSelected with no range check.
     */
    fun onSelected(index: Int) {
        onTokenCountSelected(index)
    }

    fun refresh() {
        updateUi()
    }

    override fun createBinding(): ChatAiTokenDialogBinding {
        return ChatAiTokenDialogBinding.inflate(layoutInflater)
    }

    override fun onWindowAttached() {
        updateUi()
    }

    /**
     * Listeners are set again on every call and replace the earlier ones, so calling this
     * repeatedly is harmless.
     */
    fun updateUi() {
        val binding = this.binding as ChatAiTokenDialogBinding
        binding.llWatchVideo.setOnClickListener(ClickDispatcher(this, 7))
        binding.llSubscribe.setOnClickListener { SubscribeActivity.start(context, SubscribeActivity.FROM_TOKEN_DIALOG) }
        binding.tvTokenCount.text = 5.toString()
        val rewardedAdPool = RewardedAdManager.rewardedAdPool
        val currentTime = System.currentTimeMillis()
        val lastCheck = RewardedAdManager.lastCheckTime
        // One minute has to pass between two rewarded videos
        val remain = 60 * 1000L - (currentTime - lastCheck)
        if (remain > 0) {
            binding.llWatchVideo.delegate.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_white20))
            binding.llWatchVideo.isEnabled = false
            binding.ivVideo.visibility = View.GONE
            binding.tvContent1.setTextColor(
                AndroidUtils.getColor(R.color.app_sub_text_color)
            )
            // Integer division truncates, so 15 500 ms left shows as 15.
            binding.tvContent1.text =
                context.getString(R.string.get_token_count_down, remain / 1000)
        } else {
            binding.llWatchVideo.delegate.setBackgroundColor(ContextCompat.getColor(context, R.color.secondary_color))
            binding.llWatchVideo.isEnabled = true
            binding.ivVideo.visibility = View.VISIBLE
            binding.tvContent1.setTextColor(AndroidUtils.getColor(R.color.theme_white))
            binding.tvContent1.text = context.getString(R.string.get_token)
        }
        // Every call while the wait lasts cancels the countdown and starts it again from the
        // freshly computed remain; with remain ≤ 0 no timer is started.
        if (remain > 0) {
            countDownTimer.cancel()
            countDownTimer.start(remain, 1000, CountdownListener(binding, this))
        }
    }

    override fun setupWindow() {

    }

    override fun adjustLayout() {
    }

    /**
     * Rewarded-ad result handler; success (the reward earned) dismisses the loading dialog and
     * grants the tokens.
     */
    class TokenPopupCallback(private val picker: PickerDialog) :
        RewardedAdManager.RewardCallback {

        override fun onSuccess() {
            picker.loadingDialog.value.dismiss()
            SelectionListener(picker).invoke(10)
        }

        override fun onError(error: String) {
            picker.loadingDialog.value.dismiss()
            SelectionListener(picker).invoke(10)
        }
    }

    class CountdownListener(
        private val binding: ChatAiTokenDialogBinding, private val picker: PickerDialog
    ) :
        CountDownTimerComponent.CountDownListener {

        override fun onStart() {
        }

        /**
         * Only the label changes on each tick; the disabled state set by updateUi stays until
         * onFinish.
         */
        override fun onTick(millisUntilFinished: Long) {
            binding.tvContent1.text =
                picker.context.getString(R.string.get_token_count_down, millisUntilFinished / 1000)
        }

        /**
         * Recomputes from the clock rather than just unlocking, so a lastCheckTime that moved in
         * the meantime starts a new countdown.
         */
        override fun onFinish() {
            picker.updateUi()
        }
    }
}
