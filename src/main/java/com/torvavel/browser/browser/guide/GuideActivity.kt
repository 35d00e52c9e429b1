/*
 * Runs a four-page first-launch guide inside one activity: all four pages live in the same
 * binding, and moving between them slides views by one screen width. initView hides the pages and
 * schedules startPage1. Each startPageN then does the following in turn: it disables the shared
 * Continue button and rebinds it to the next page, slides the previous page's items off to the
 * left, and slides the new items in with staggered delays. The button is re-enabled when the last
 * item lands. Page 4 instead waits for its last option to arrive, then lets a tap log an analytics
 * event, highlight the choice, open the subscription screen and finish. The title, subtitle and
 * button label are shared views that are rewritten as pages change.
 */
package com.torvavel.browser.browser.guide

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.torvavel.browser.R
import com.torvavel.browser.base.BaseActivity
import com.torvavel.browser.browser.WebActivity
import com.torvavel.browser.browser.subscribe.SubscribeActivity
import com.torvavel.browser.databinding.GuideActivity2Binding
import com.torvavel.browser.utils.AndroidUtils
import com.torvavel.browser.utils.GradientPostRunnable
import com.torvavel.browser.utils.PrefsHelper
import com.torvavel.linearflow.gson.FlowUtils
import me.jessyan.autosize.internal.CustomAdapt

/**
 * Implements CustomAdapt so the AutoSize library scales this screen by the values from getSizeInDp
 * and isBaseOnWidth rather than the app-wide defaults.
 */
class GuideActivity : BaseActivity<GuideActivity2Binding>(), CustomAdapt {


    override fun initView() {
        super.initView()
        //设置状态栏为亮色
        AndroidUtils.setStatusBarMode(this, true)
        // Page 1 starts INVISIBLE, so it still takes its space in layout, while later pages stay
        // GONE until their startPage call makes them VISIBLE; earlier pages are never hidden
        // again, so their items are slid off screen instead.
        binding.page1.visibility = View.INVISIBLE
        binding.page2.visibility = View.GONE
        binding.page3.visibility = View.GONE
        binding.page4.visibility = View.GONE

        // The first page animation starts 500 ms after setup, posted to the main looper because it
        // touches views.
        Handler(Looper.getMainLooper()).postDelayed({
            startPage1()
        }, 500)
        // The flag is written as soon as the guide opens, before any page is completed, so leaving
        // the guide early still records it as shown.
        PrefsHelper.getInstance().putBoolean("guide3_show", true)
    }


    /**
     * Back does not step through the pages or close the guide: it opens the home screen and then
     * moves this task to the background, so returning to the app resumes the guide where it was.
     * moveTaskToBack(false) only acts when this activity is the task root, and any failure while
     * launching home is caught and printed.
     */
    override fun onBackPressed() {
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            startActivity(intent)
            moveTaskToBack(false)
        } catch (e: Throwable){
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Called only after the last page 4 option finishes sliding in, so taps cannot reach options
     * still in motion; each direct child of page4 gets a listener that passes itself to
     * onOptionSelected.
     */
    private fun initOptionList() {
        binding.page4.children.forEach { view ->
            view.setOnClickListener {
                onOptionSelected(view)
            }
        }
    }


    /**
     * Walks every child of page4 once, comparing each to the tapped view by identity to find its
     * index; indexes 0 to 4 map to the Choice1 to Choice5 events, and any other index logs
     * nothing. Every child must be a TextView, because each one is cast for the gradient text.
     */
    private fun onOptionSelected(child: View) {
        binding.page4.children.forEachIndexed { index, view ->
            if (view == child) {
                when (index) {
                    0 -> {
                        FlowUtils.logAnalyticsEvent("FirstOpenGuidePage4Choice1_Click")
                    }
                    1 -> {
                        FlowUtils.logAnalyticsEvent("FirstOpenGuidePage4Choice2_Click")
                    }
                    2 -> {
                        FlowUtils.logAnalyticsEvent("FirstOpenGuidePage4Choice3_Click")
                    }
                    3 -> {
                        FlowUtils.logAnalyticsEvent("FirstOpenGuidePage4Choice4_Click")
                    }
                    4 -> {
                        FlowUtils.logAnalyticsEvent("FirstOpenGuidePage4Choice5_Click")
                    }
                }
                // Posting defers the runnable to the view's UI queue instead of running it inside
                // this loop.
                view.post(GradientPostRunnable(view as TextView, R.color.gradient_start, R.color.gradient_end))
            } else {
                // Every other child gets one colour for both ends, so only the tapped option
                // carries two distinct gradient colours.
                view.post(GradientPostRunnable(view as TextView, R.color.black_111, R.color.black_111))
            }
            // Selection state uses the same identity test, so exactly one child ends up selected.
            view.isSelected = view == child
        }

        // Picking any option ends the guide: the button is restyled and enabled, the subscription
        // screen is started with the string "guide", and this activity finishes so it is not left
        // on the back stack.
        binding.btnNext.setCardBackgroundColor(ContextCompat.getColor(this, R.color.secondary_color))
        binding.btnNext.isEnabled = true
        SubscribeActivity.start(this, "guide")
        finish()
    }

    /**
     * Guide Pager 1
     */
    private fun startPage1() {
        FlowUtils.logAnalyticsEvent("FirstOpenGuidePage1_View")
        // Converts the integer screen width to float for translationX. Images start one full width
        // off screen, alternating sides: on a 1080 px screen ivItem1 sits at -1080 and ivItem2 at
        // 1080 before both slide to 0.
        val screenWidth = AndroidUtils.getScreenWidth()*1.0f

        binding.tvTitle.setText("Free GPT Assistant is now at your fingertips")
        binding.tvSubTitle.setText("Welcome to the new era of AI-powered assistant with Ask ChatAI")

        // animView is made visible but fully transparent so it can fade in alongside the slides.
        binding.animView.visibility = View.VISIBLE
        binding.ivItem1.translationX = -screenWidth
        binding.ivItem2.translationX = screenWidth
        binding.ivItem3.translationX = -screenWidth
        binding.ivItem4.translationX = screenWidth
        binding.animView.alpha = 0f


        binding.tvBtn.setText("Let’s Go!")

        // The privacy and terms listeners are set only here; each opens WebActivity with a
        // localized title.
        binding.tvPrivacy.setOnClickListener {
            val title = getString(R.string.privacy_policy)
            WebActivity.start(
                this,
                title,
                "https://license.guide-host.example/browser/GPT_Browser_Privacy.html"
            )
        }
        binding.tvTerms.setOnClickListener {
            val title = getString(R.string.terms_of_service)
            WebActivity.start(
                this,
                title,
                "https://license.guide-host.example/browser/GPT_Browser_License.html"
            )
        }
        // Continue is first bound to page 2 here; every later page rebinds it the same way.
        binding.btnNext.setOnClickListener {
            FlowUtils.logAnalyticsEvent("FirstOpenGuidePage1Continue_Click")
            startPage2()
        }

        // Disabled until the staggered slide-in finishes, so a quick tap cannot start page 2 while
        // page 1 is still animating.
        binding.btnNext.isEnabled = false

        binding.page1.visibility = View.VISIBLE
        // With a single value, ofFloat animates from the property's current value to the target,
        // here from alpha 0 and from translationX one width away.
        val animator1 = ObjectAnimator.ofFloat(binding.animView, "alpha", 1f)
        animator1.interpolator = AccelerateDecelerateInterpolator()
        animator1.duration = 400
        animator1.start()

        val animatorItem1 = ObjectAnimator.ofFloat(binding.ivItem1, "translationX", 0f)
        animatorItem1.interpolator = AccelerateDecelerateInterpolator()
        animatorItem1.duration = 400
        animatorItem1.start()
        // Start delays of 0, 200, 400 and 600 ms stagger the four images; ivItem4 ends last, at
        // 600 + 400 = 1000 ms.
        val animatorItem2 = ObjectAnimator.ofFloat(binding.ivItem2, "translationX", 0f)
        animatorItem2.interpolator = AccelerateDecelerateInterpolator()
        animatorItem2.duration = 400
        animatorItem2.startDelay = 200
        animatorItem2.start()
        val animatorItem3 = ObjectAnimator.ofFloat(binding.ivItem3, "translationX", 0f)
        animatorItem3.interpolator = AccelerateDecelerateInterpolator()
        animatorItem3.duration = 400
        animatorItem3.startDelay = 400
        animatorItem3.start()
        val animatorItem4 = ObjectAnimator.ofFloat(binding.ivItem4, "translationX", 0f)
        animatorItem4.interpolator = AccelerateDecelerateInterpolator()
        animatorItem4.duration = 400
        animatorItem4.startDelay = 600
        // Only the last-ending animator re-enables Continue, so the button wakes up once the whole
        // page is in place; if it is cancelled, the button stays disabled.
        animatorItem4.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                binding.btnNext.isEnabled = true
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animatorItem4.start()
    }

    /**
     * Guide Pager 2
     */
    private fun startPage2() {
        FlowUtils.logAnalyticsEvent("FirstOpenGuidePage2_View")
        val screenWidth = AndroidUtils.getScreenWidth()*1.0f
        // Page 2 rows start one width off screen on the side they enter from: item23 and item25
        // come from the left, and the others come from the right.
        binding.item21.translationX = screenWidth
        binding.item22.translationX = screenWidth
        binding.item23.translationX = -screenWidth
        binding.item24.translationX = screenWidth
        binding.item25.translationX = -screenWidth
        binding.item26.translationX = screenWidth

        binding.btnNext.isEnabled = false

        // Replaces the page 1 listener, so Continue now moves on to page 3.
        binding.btnNext.setOnClickListener {
            FlowUtils.logAnalyticsEvent("FirstOpenGuidePage2Continue_Click")
            startPage3()
        }

        binding.page2.visibility = View.VISIBLE
        // Fading animView out and sliding the page 1 images to -width run together with no delay,
        // and all finish after 400 ms.
        val animator1 = ObjectAnimator.ofFloat(binding.animView, "alpha", 0f)
        animator1.interpolator = AccelerateDecelerateInterpolator()
        animator1.duration = 400
        animator1.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // The shared header text and button label are swapped only when the fade-out ends, so
            // the change happens while the old content is invisible; llBottom stays hidden from
            // here on.
            override fun onAnimationEnd(animation: Animator) {
                binding.llBottom.visibility = View.GONE
                binding.tvBtn.setText("Next")

                binding.tvTitle.setText("Unlimited GPT 3.5 Dialogue Access")
                binding.tvSubTitle.setText("No payment required for GPT 3.5, with unlimited dialogue available")
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animator1.start()

        val animatorItem1 = ObjectAnimator.ofFloat(binding.ivItem1, "translationX", -screenWidth)
        animatorItem1.interpolator = AccelerateDecelerateInterpolator()
        animatorItem1.duration = 400
        animatorItem1.start()
        val animatorItem2 = ObjectAnimator.ofFloat(binding.ivItem2, "translationX", -screenWidth)
        animatorItem2.interpolator = AccelerateDecelerateInterpolator()
        animatorItem2.duration = 400
        animatorItem2.start()
        val animatorItem3 = ObjectAnimator.ofFloat(binding.ivItem3, "translationX", -screenWidth)
        animatorItem3.interpolator = AccelerateDecelerateInterpolator()
        animatorItem3.duration = 400
        animatorItem3.start()
        val animatorItem4 = ObjectAnimator.ofFloat(binding.ivItem4, "translationX", -screenWidth)
        animatorItem4.interpolator = AccelerateDecelerateInterpolator()
        animatorItem4.duration = 400
        animatorItem4.start()


        // Delays of 0, 200, 600, 1000, 1400 and 1800 ms widen the gaps between rows; item26 ends
        // last, at 1800 + 400 = 2200 ms, so Continue stays disabled for about 2.2 seconds.
        val item21 = ObjectAnimator.ofFloat(binding.item21, "translationX", 0f)
        item21.interpolator = AccelerateDecelerateInterpolator()
        item21.duration = 400
        item21.start()
        val item22 = ObjectAnimator.ofFloat(binding.item22, "translationX", 0f)
        item22.interpolator = AccelerateDecelerateInterpolator()
        item22.duration = 400
        item22.startDelay = 200
        item22.start()
        val item23 = ObjectAnimator.ofFloat(binding.item23, "translationX", 0f)
        item23.interpolator = AccelerateDecelerateInterpolator()
        item23.duration = 400
        item23.startDelay = 600
        item23.start()
        val item24 = ObjectAnimator.ofFloat(binding.item24, "translationX", 0f)
        item24.interpolator = AccelerateDecelerateInterpolator()
        item24.duration = 400
        item24.startDelay = 1000
        item24.start()
        val item25 = ObjectAnimator.ofFloat(binding.item25, "translationX", 0f)
        item25.interpolator = AccelerateDecelerateInterpolator()
        item25.duration = 400
        item25.startDelay = 1400
        item25.start()
        val item26 = ObjectAnimator.ofFloat(binding.item26, "translationX", 0f)
        item26.interpolator = AccelerateDecelerateInterpolator()
        item26.duration = 400
        item26.startDelay = 1800
        item26.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                binding.btnNext.isEnabled = true
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        item26.start()
    }

    /**
     * Guide Pager 3
     */
    private fun startPage3() {
        FlowUtils.logAnalyticsEvent("FirstOpenGuidePage3_View")
        val screenWidth = AndroidUtils.getScreenWidth()*1.0f
        // All three page 3 items start one width to the right.
        binding.item31.translationX = screenWidth
        binding.item32.translationX = screenWidth
        binding.item33.translationX = screenWidth

        binding.btnNext.isEnabled = false
        // Same pattern as page 2: the button is disabled and rebound, this time to startPage4.
        binding.btnNext.setOnClickListener {
            FlowUtils.logAnalyticsEvent("FirstOpenGuidePage3Continue_Click")
            startPage4()
        }

        binding.page3.visibility = View.VISIBLE

        // The six page 2 rows all leave to the left together, with no delays, within 400 ms.
        val item21 = ObjectAnimator.ofFloat(binding.item21, "translationX", -screenWidth)
        item21.interpolator = AccelerateDecelerateInterpolator()
        item21.duration = 400
        item21.start()
        val item22 = ObjectAnimator.ofFloat(binding.item22, "translationX", -screenWidth)
        item22.interpolator = AccelerateDecelerateInterpolator()
        item22.duration = 400
        item22.start()
        val item23 = ObjectAnimator.ofFloat(binding.item23, "translationX", -screenWidth)
        item23.interpolator = AccelerateDecelerateInterpolator()
        item23.duration = 400
        item23.start()
        val item24 = ObjectAnimator.ofFloat(binding.item24, "translationX", -screenWidth)
        item24.interpolator = AccelerateDecelerateInterpolator()
        item24.duration = 400
        item24.start()
        val item25 = ObjectAnimator.ofFloat(binding.item25, "translationX", -screenWidth)
        item25.interpolator = AccelerateDecelerateInterpolator()
        item25.duration = 400
        item25.start()
        val item26 = ObjectAnimator.ofFloat(binding.item26, "translationX", -screenWidth)
        item26.interpolator = AccelerateDecelerateInterpolator()
        item26.duration = 400
        // The new header text appears when the last outgoing row ends at 400 ms, while the page 3
        // items are still arriving.
        item26.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                binding.tvBtn.setText("Next")

                binding.tvTitle.setText("Get Instant Answer to any question")
                binding.tvSubTitle.setText("Get answer to open-ended questions, feel free to ask me anything!")
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        item26.start()


        // Page 3 items arrive with delays of 0, 200 and 400 ms; item33 ends at 800 ms, the latest
        // animation on this page, so its listener re-enables Continue.
        val item31 = ObjectAnimator.ofFloat(binding.item31, "translationX", 0f)
        item31.interpolator = AccelerateDecelerateInterpolator()
        item31.duration = 400
        item31.start()
        val item32 = ObjectAnimator.ofFloat(binding.item32, "translationX", 0f)
        item32.interpolator = AccelerateDecelerateInterpolator()
        item32.duration = 400
        item32.startDelay = 200
        item32.start()
        val item33 = ObjectAnimator.ofFloat(binding.item33, "translationX", 0f)
        item33.interpolator = AccelerateDecelerateInterpolator()
        item33.duration = 400
        item33.startDelay = 400
        item33.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                binding.btnNext.isEnabled = true
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        item33.start()
    }

    /**
     * Guide Pager 4
     */
    private fun startPage4() {
        FlowUtils.logAnalyticsEvent("FirstOpenGuidePage4_View")
        val screenWidth = AndroidUtils.getScreenWidth()*1.0f
        // The five options start one width to the right. Continue is disabled and, unlike earlier
        // pages, is neither re-enabled nor rebound here, because progress comes only from tapping
        // an option.
        binding.page4Select1.translationX = screenWidth
        binding.page4Select2.translationX = screenWidth
        binding.page4Select3.translationX = screenWidth
        binding.page4Select4.translationX = screenWidth
        binding.page4Select5.translationX = screenWidth
        binding.btnNext.isEnabled = false

        binding.page4.visibility = View.VISIBLE
        val item31 = ObjectAnimator.ofFloat(binding.item31, "translationX", -screenWidth)
        item31.interpolator = AccelerateDecelerateInterpolator()
        item31.duration = 400
        item31.start()
        val item32 = ObjectAnimator.ofFloat(binding.item32, "translationX", -screenWidth)
        item32.interpolator = AccelerateDecelerateInterpolator()
        item32.duration = 400
        item32.start()
        val item33 = ObjectAnimator.ofFloat(binding.item33, "translationX", -screenWidth)
        item33.interpolator = AccelerateDecelerateInterpolator()
        item33.duration = 400
        // When the page 3 items finish leaving, Continue is hidden and given the color_BD
        // background, and the header switches to the question for this page.
        item33.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                binding.btnNext.visibility = View.INVISIBLE
                binding.btnNext.setCardBackgroundColor(ContextCompat.getColor(this@GuideActivity, R.color.color_BD))

                binding.tvBtn.setText("Next")

                binding.tvTitle.setText("What brings you to Ask ChatAI")
                binding.tvSubTitle.setText("What problems do you hope Ask ChatAI can help you solve?")
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        item33.start()


        // Options arrive with delays from 0 to 800 ms in 200 ms steps; page4Select5 ends at 1200
        // ms, and only then are click listeners attached.
        val page4Select1 = ObjectAnimator.ofFloat(binding.page4Select1, "translationX", 0f)
        page4Select1.interpolator = AccelerateDecelerateInterpolator()
        page4Select1.duration = 400
        page4Select1.start()
        val page4Select2 = ObjectAnimator.ofFloat(binding.page4Select2, "translationX", 0f)
        page4Select2.interpolator = AccelerateDecelerateInterpolator()
        page4Select2.duration = 400
        page4Select2.startDelay = 200
        page4Select2.start()
        val page4Select3 = ObjectAnimator.ofFloat(binding.page4Select3, "translationX", 0f)
        page4Select3.interpolator = AccelerateDecelerateInterpolator()
        page4Select3.duration = 400
        page4Select3.startDelay = 400
        page4Select3.start()
        val page4Select4 = ObjectAnimator.ofFloat(binding.page4Select4, "translationX", 0f)
        page4Select4.interpolator = AccelerateDecelerateInterpolator()
        page4Select4.duration = 400
        page4Select4.startDelay = 600
        page4Select4.start()
        val page4Select5 = ObjectAnimator.ofFloat(binding.page4Select5, "translationX", 0f)
        page4Select5.interpolator = AccelerateDecelerateInterpolator()
        page4Select5.duration = 400
        page4Select5.startDelay = 800
        page4Select5.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                initOptionList()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        page4Select5.start()
    }

    companion object {
    }

    /**
     * Supplies the view binding that every method here reaches through binding.
     */
    override fun initViewBinding(): GuideActivity2Binding {
        return GuideActivity2Binding.inflate(layoutInflater)
    }

    /**
     * With isBaseOnWidth false, AutoSize treats the screen height as 750 dp of design size, so
     * layouts scale with height rather than width.
     */
    override fun getSizeInDp(): Float {
        return 750f
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }
}
