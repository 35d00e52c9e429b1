/*
 * Shows two pages of tabs in a ViewPager: page 0 lists private tabs and page 1 lists normal tabs,
 * with two title labels and an underline that slides between them. onViewCreated runs initView,
 * which applies the top inset and registers the back callback, then initTab, which builds the
 * adapter, sizes and moves the underline, and picks the starting page from the view model. The
 * page-change listener writes mCurrentTab, mPagerState and mCurrentPositionOffset, and changeTheme
 * and the underline margin read them. The back callback is active only between onResume and
 * onPause.
 */
package com.torvavel.browser.browser.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.torvavel.browser.R
import com.torvavel.browser.browser.LaunchActivity
import com.torvavel.browser.click.ClickListener
import com.torvavel.browser.databinding.MultiTabFragmentBinding
import com.torvavel.browser.utils.AndroidUtils
import com.torvavel.browser.utils.InsetsUtils
import me.jessyan.autosize.internal.CancelAdapt

class MultiTabFragment : Fragment(), CancelAdapt {

    /**
     * Because the binding is created lazily, onCreateView returns the same root view every time it
     * is called on this instance.
     */
    val binding by lazy {
        MultiTabFragmentBinding.inflate(layoutInflater)
    }


    val viewModel by lazy {
        // Scoped to the activity, so this instance is shared with any other code that gets
        // TabViewModel from the same activity.
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory()).get(TabViewModel::class.java)
    }
    lateinit var adapter: Adapter

    /**
     * 0 means the private page and 1 the normal page.
     */
    private var mCurrentTab = 0
    /**
     * The last pager scroll state, which onPageSelected reads to decide whether it should move the
     * underline.
     */
    private var mPagerState = 0
    private var mCurrentPositionOffset = 0f

    val backPress = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // The callback is disabled before re-dispatching so the dispatcher skips it and
            // reaches the next handler instead of calling back here. It is enabled again
            // afterwards so later presses are caught.
            if (!shouldInterceptBackPress()) {
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }


    /**
     * The label of the current page gets the main text color and fake bold, and the other label
     * gets the sub color at normal weight.
     */
    private fun changeTheme() {
        if (mCurrentTab == 0) {
            binding.tvPrivate.setTextColor(AndroidUtils.getColor(R.color.app_text_color))
            binding.tvNormal.setTextColor(AndroidUtils.getColor(R.color.app_sub_text_color1))

            binding.tvPrivate.paint.isFakeBoldText = true
            binding.tvNormal.paint.isFakeBoldText = false
        } else {
            binding.tvPrivate.setTextColor(AndroidUtils.getColor(R.color.app_sub_text_color1))
            binding.tvNormal.setTextColor(AndroidUtils.getColor(R.color.app_text_color))

            binding.tvPrivate.paint.isFakeBoldText = false
            binding.tvNormal.paint.isFakeBoldText = true
        }
    }

    private fun initTab() {
        val fragments = arrayListOf<Fragment>()
        fragments.add(MultiTabItemPrivateFragment.newInstance())
        fragments.add(MultiTabItemNormalFragment.newInstance())

        adapter = Adapter(childFragmentManager, fragments)
        binding.viewPager.adapter = adapter
        // Each page gets an equal share of the screen width, so a 1080 px screen with 2 pages
        // gives 540 px.
        val width: Float = AndroidUtils.getScreenWidth() * 1.0f / adapter.count


        binding.viewLine.layoutParams.let {
            (it as RelativeLayout.LayoutParams).width = width.toInt()
            binding.viewLine.layoutParams = it
        }


        binding.tvPrivate.setOnClickListener(object : ClickListener() {
            override fun onSingleClick(v: View) {
                binding.viewPager.setCurrentItem(0, true)
            }
        })
        binding.tvNormal.setOnClickListener(object : ClickListener() {
            override fun onSingleClick(v: View) {
                binding.viewPager.setCurrentItem(1, true)
            }
        })

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                this@MultiTabFragment.mPagerState = state
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                this@MultiTabFragment.mCurrentTab = position
                this@MultiTabFragment.mCurrentPositionOffset = positionOffset
                // The margin follows the drag. For example, position 0 with offset 0.5 and width
                // 540 gives 0*540 + 0.5*540 = 270 px.
                binding.viewLine.updateLayoutParams<RelativeLayout.LayoutParams> {
                    marginStart =
                        (width * mCurrentTab + (mCurrentPositionOffset * width)).toInt()
                }
            }

            override fun onPageSelected(position: Int) {
                mCurrentTab = position
                // During drags and settling, onPageScrolled already moves the underline, so the
                // margin is set here only when the pager is idle.
                if (mPagerState == ViewPager.SCROLL_STATE_IDLE) {
                    binding.viewLine.updateLayoutParams<RelativeLayout.LayoutParams> {
                        marginStart =
                            (width * mCurrentTab + (mCurrentPositionOffset * width)).toInt()
                    }
                }
                changeTheme()
            }

        })

        // A null current tab, or one that is not private, starts on page 1.
        mCurrentTab = if (viewModel.currentTabLiveData.value?.isPrivate == true) 0 else 1

        binding.viewPager.setCurrentItem(mCurrentTab, false)

        // ViewPager fires onPageSelected only when the item changes, and the pager already starts
        // on 0, so page 0 would otherwise stay unthemed.
        if (mCurrentTab == 0) {
            changeTheme()
        }

    }

    private fun initView() {


        InsetsUtils.applyInsets(requireActivity()) {
            binding.rlTab.updateLayoutParams<RelativeLayout.LayoutParams> {
                topMargin = it
            }

        }

        setBackPress()
    }

    private fun setBackPress() {
        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPress)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        backPress.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        // The tab list is reloaded on every resume.
        viewModel.getTabList()
        backPress.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initTab()
        initLife()
    }

    /**
     * Jumps without animation, and the page listener still updates the underline and the labels.
     */
    fun setCurrentItem(item: Int) {
        binding.viewPager.setCurrentItem(item, false)
    }

    private fun initLife() {

    }

    /**
     * Inside LaunchActivity with the user-visible hint set, back switches to the home tab and
     * consumes the press. Otherwise it returns false and the normal back handling runs.
     */
    fun shouldInterceptBackPress(): Boolean {
        return if (userVisibleHint && requireActivity() is LaunchActivity) {
            (requireActivity() as LaunchActivity).selectTab(LaunchActivity.TabPage.TAB_HOME.tag)
            true
        } else false
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the current page's fragment reach RESUMED.
     */
    class Adapter(fm: FragmentManager, list: List<Fragment>) :
        FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        val list = list

        override fun getItem(position: Int): Fragment {
            return list[position]
        }

        override fun getCount(): Int {
            // The count is fixed at 2 whatever the list size, so the list needs at least two
            // fragments.
            return 2
        }

        override fun getPageTitle(position: Int): CharSequence {
            // Position 0 is titled "InPrivate" and every other position "Normal".
            return if (position == 0) "InPrivate" else "Normal"
        }
    }
}
