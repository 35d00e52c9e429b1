/*
 * Collects a prompt for one bot, a choice of GPT tier 3 or 4 and the bot's parameter selections,
 * then returns them to the caller as an activity result. Intent extras supply the starting text,
 * bot id, title and tier. initData asks the view model for the bot's config, and the observed list
 * fills the adapter. gptTypeLiveData drives the tab styling, and changeGPT is the only place that
 * writes it. A keyboard listener animates the root's bottom padding, and Send saves the adapter's
 * selections and finishes with the result.
 */
package com.torvavel.browser.browser.ai

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.torvavel.browser.R
import com.torvavel.browser.base.BaseActivity
import com.torvavel.browser.browser.subscribe.SubscribeActivity
import com.torvavel.browser.browser.subscribe.SubscribeRepository
import com.torvavel.browser.databinding.AiInputActivityBinding
import com.torvavel.browser.utils.AndroidUtils
import com.torvavel.browser.utils.BotConfigCache
import com.torvavel.browser.utils.InsetsUtils
import com.torvavel.browser.utils.KeyboardVisibilityListener
import com.torvavel.browser.utils.ThreadUtils
import com.torvavel.browser.widget.MarginDecoration
import java.util.HashMap

class AIInputActivity : BaseActivity<AiInputActivityBinding>() {

    /**
     * Keys for both directions: content and gpt are read from the incoming intent and also written
     * into the result, params appears only in the result, and bot and bot_name are only read.
     */
    companion object {
        const val ARGUMENT_STRING_CONTENT = "content"
        const val ARGUMENT_INT_BOT = "bot"
        const val ARGUMENT_INT_GPT = "gpt"
        const val ARGUMENT_MAP_PARAMS = "params"
        const val ARGUMENT_INT_BOT_NAME = "bot_name"
    }

    val content: String? by lazy { intent?.getStringExtra(ARGUMENT_STRING_CONTENT) }
    /**
     * A missing extra or a null intent gives 0, and this id is used both to load the config and as
     * the key when saving selections.
     */
    val bot: Int by lazy { intent?.getIntExtra(ARGUMENT_INT_BOT, 0) ?: 0 }
    val botName: String by lazy { intent?.getStringExtra(ARGUMENT_INT_BOT_NAME).orEmpty() }
    /**
     * Starts at 3, is replaced in initArgument, and is then kept in step with each accepted
     * changeGPT call.
     */
    var gpt: Int = 3
    val viewModel: AIViewModel by lazy {
        ViewModelProvider(this)[AIViewModel::class.java].also {
            initViewModel(it)
        }
    }
    val adapter: AIInputAdapter by lazy { AIInputAdapter() }
    /**
     * Created on the first keyboard show and reused afterwards, so hideInputView does nothing
     * until the keyboard has appeared once.
     */
    var inputAnim: ValueAnimator? = null

    override fun initArgument(intent: Intent?) {
        super.initArgument(intent)
        gpt = intent?.getIntExtra(ARGUMENT_INT_GPT, 3) ?: 3
    }

    override fun initData() {
        super.initData()
        // The result arrives through botConfigListLiveData, whose observer dismisses loadingDialog
        // and fills the adapter.
        viewModel.getBotConfig(bot)
    }

    override fun initViewBinding(): AiInputActivityBinding {
        return AiInputActivityBinding.inflate(layoutInflater)
    }

    override fun initLife(lifecycle: Lifecycle) {
        super.initLife(lifecycle)
        viewModel.botConfigListLiveData.observe(this) {
            loadingDialog.dismiss()
            adapter.setList(it)
        }
        // Only the background differs between tabs: the selected one gets bg_tab and the other is
        // transparent. Any value other than 3 highlights GPT4.
        viewModel.gptTypeLiveData.observe(this) {
            if (it == 3) {
                binding.tvGPT3.delegate.setBackgroundColor(AndroidUtils.getColor(R.color.bg_tab))
                binding.tvGPT3.setTextColor(AndroidUtils.getColor(R.color.app_text_color))
                binding.tvGPT4.delegate.setBackgroundColor(Color.TRANSPARENT)
                binding.tvGPT4.setTextColor(AndroidUtils.getColor(R.color.app_text_color))
            } else {
                binding.tvGPT3.delegate.setBackgroundColor(Color.TRANSPARENT)
                binding.tvGPT3.setTextColor(AndroidUtils.getColor(R.color.app_text_color))
                binding.tvGPT4.delegate.setBackgroundColor(AndroidUtils.getColor(R.color.bg_tab))
                binding.tvGPT4.setTextColor(AndroidUtils.getColor(R.color.app_text_color))
            }
        }
    }

    override fun initView() {
        super.initView()

        // Only the top inset is applied, because the bottom padding is reserved for the keyboard
        // animation in showInputView.
        InsetsUtils.applyInsets(this) { top: Int ->
            binding.root.setPadding(binding.root.paddingLeft, top, binding.root.paddingRight, binding.root.paddingBottom)
        }
        AndroidUtils.setStatusBarColors(this, false, R.color.bg_tab, R.color.bg_tab)

        binding.ivClose.setOnClickListener {
            finish()
        }

        binding.tvTitle.text = botName

        // Prefill the input and offer the clipboard text after a short delay
        binding.etInput.postDelayed({
            setEditText(content)
            val clipText = AndroidUtils.getClipboardText()
            if (!clipText.isNullOrEmpty()) {
                binding.tvCopy.visibility = View.VISIBLE
                binding.tvCopy.text = clipText
                // Tapping the clipboard chip replaces the input with the clip text, then clears
                // and hides the chip so it is offered only once.
                binding.tvCopy.setOnClickListener {
                    setEditText(clipText)
                    binding.tvCopy.text = ""
                    binding.tvCopy.visibility = View.GONE
                }
            } else {
                binding.tvCopy.visibility = View.GONE
            }
        }, 500L)

        binding.tvGPT3.setOnClickListener {
            changeGPT(3)
        }

        binding.tvGPT4.setOnClickListener {
            changeGPT(4)
        }

        binding.rvList.addItemDecoration(MarginDecoration(AndroidUtils.dpToPx(8f), AndroidUtils.dpToPx(12f), 0))
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = adapter
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Shows the current length against 500, so 12 characters reads "12/500". The limit is
            // only displayed here, not enforced.
            override fun afterTextChanged(editable: Editable?) = binding.tvWordNum.setText("${editable?.length}/500")

        })

        // While focused, the input scrolls its own text instead of the parent
        binding.etInput.setOnTouchListener { view: View, event: MotionEvent ->
            if (binding.etInput.hasFocus()) {
                // Stops the parent scroll view from stealing drags while the input is focused.
                view.parent.requestDisallowInterceptTouchEvent(true)
                when (event.action and MotionEvent.ACTION_MASK) {
                    // For ACTION_SCROLL events, interception is allowed again and the event is
                    // consumed.
                    MotionEvent.ACTION_SCROLL -> {
                        view.parent.requestDisallowInterceptTouchEvent(false)
                        return@setOnTouchListener true
                    }
                }
            }
            // Returning false lets the EditText handle the touch normally.
            false
        }

        binding.tvSend.setOnClickListener {
            // Whitespace-only input is ignored, and the field is cleared before the result is
            // built.
            val trim = binding.etInput.text.toString().trim()
            if (TextUtils.isEmpty(trim)) {
                return@setOnClickListener
            }
            binding.etInput.setText("")
            sendMsg(trim)
        }

        // If 4 is requested without an active purchase, SubscribeActivity opens and
        // gptTypeLiveData stays unset. No tab is then highlighted, and sendMsg falls back to 3.
        if (gpt == 3) {
            changeGPT(3)
        } else {
            changeGPT(4)
        }

        // support slide up
        val rootView: View = this.window.decorView
        // The first callback receives the keyboard height used for the padding animation, and the
        // second runs when the keyboard closes.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(KeyboardVisibilityListener(rootView, {
            showInputView(it)
        }, {
            hideInputView()
        }))
    }

    /**
     * Null content leaves the text as it is but still focuses the field. Clearing focus and then
     * requesting it again comes before showSoftInput, and the cursor is placed at the end of any
     * new text.
     */
    private fun setEditText(content: String?) {
        content?.let {
            binding.etInput.setText(it)
            binding.etInput.setSelection(it.length)
        }
        binding.etInput.isFocusable = true
        binding.etInput.clearFocus()
        binding.etInput.requestFocus()
        val inputManager = binding.etInput.context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(binding.etInput, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun showInputView(keyHeight: Int = 0) {
        // resize
        if (inputAnim == null) {
            // Animates bottom padding from 0 to the keyboard height over 200 ms. Each frame also
            // scrolls scrollView to the bottom so the input stays in view.
            val animator: ValueAnimator = ValueAnimator.ofFloat(0f, keyHeight.toFloat()).setDuration(200)
            animator.addUpdateListener(AnimatorUpdateListener { animation: ValueAnimator ->
                val value = animation.animatedValue as Float
                binding.scrollView.fullScroll(View.FOCUS_DOWN)
                binding.root.setPadding(
                    binding.root.paddingLeft,
                    binding.root.paddingTop,
                    binding.root.paddingRight,
                    value.toInt()
                )
            })
            inputAnim = animator
        }

        val anim = inputAnim!!
        // Cancelling first and then resetting the values lets a new height, for example 0 to 800,
        // restart cleanly instead of continuing the old range.
        anim.cancel()
        anim.setFloatValues(0f, keyHeight.toFloat())
        anim.start()
    }

    private fun hideInputView() {
        // Reversing brings the padding from its current value back toward 0.
        inputAnim?.reverse()
    }

    /**
     * Acts only when nothing is selected yet or the tier differs. For example, with 3 selected and
     * no purchase, tapping GPT4 opens the subscription screen tagged with from, returns false and
     * leaves 3 selected.
     */
    private fun changeGPT(gpt: Int, from: String = "gpt4_tab"): Boolean {
        if (viewModel.gptTypeLiveData.value == null || viewModel.gptTypeLiveData.value != gpt) {
            if (gpt == 4) {
                if (!SubscribeRepository.hasActivePurchase) {
                    SubscribeActivity.start(this, from)
                    return false
                }
            }
            viewModel.gptTypeLiveData.setValue(gpt)
            this@AIInputActivity.gpt = gpt
        }
        return true
    }

    /**
     * The selected key/value pairs are saved under the bot id on a background thread while the
     * same map goes into the result. The tier falls back to 3 if none was ever set.
     */
    private fun sendMsg(inputText: String) {
        val paramsMap: HashMap<String, String> =
            adapter.getParamKey()
        ThreadUtils.executeInBackground {
            paramsMap.forEach { entry ->
                BotConfigCache.saveSelectedConfig(bot, entry.key, entry.value)
            }
        }
        val intent = Intent()
        intent.putExtra(ARGUMENT_STRING_CONTENT, inputText)
        intent.putExtra(ARGUMENT_INT_GPT, viewModel.gptTypeLiveData.value ?: 3)
        intent.putExtra(ARGUMENT_MAP_PARAMS, paramsMap)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun finish() {
        super.finish()
        // Applies the stay/fade-out transition on every exit, whether through the close button or
        // through Send.
        overridePendingTransition(R.anim.anim_stay, R.anim.anim_alpha_out)
    }
}
