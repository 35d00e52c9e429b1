package com.torvavel.browser.browser.mark

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.torvavel.browser.R
import com.torvavel.browser.base.BaseActivity
import com.torvavel.browser.databinding.MarkHistoryActivityBinding
import com.torvavel.browser.utils.AndroidUtils

/**
 * History and bookmarks as two tabs over one pager: page 0 History, page 1 Bookmark. A picked
 * entry finishes this screen with RESULT_OK and the "url" extra, as in HistoryActivity.
 */
class MarkHistoryActivity : BaseActivity<MarkHistoryActivityBinding>() {

    override fun initView() {
        super.initView()
        AndroidUtils.setStatusBarColors(this, false, R.color.bg_tab, R.color.bg_tab)
        binding.btnBack.setOnClickListener { finish() }
        val fragments = listOf<Fragment>(HistoryFragment(), MarkFragment())
        binding.viewPager.adapter = object : FragmentPagerAdapter(
            supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getCount(): Int = fragments.size

            override fun getItem(position: Int): Fragment = fragments[position]
        }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })
        binding.tvHistory.setOnClickListener { binding.viewPager.currentItem = 0 }
        binding.tvMark.setOnClickListener { binding.viewPager.currentItem = 1 }
        val page = if (intent.getIntExtra(KEY_TYPE, TYPE_HISTORY) == TYPE_HISTORY) 0 else 1
        binding.viewPager.currentItem = page
        selectTab(page)
    }

    private fun selectTab(position: Int) {
        val tab = if (position == 0) binding.tvHistory else binding.tvMark
        binding.tvHistory.isSelected = position == 0
        binding.tvMark.isSelected = position == 1
        binding.tvHistory.alpha = if (position == 0) 1f else 0.5f
        binding.tvMark.alpha = if (position == 1) 1f else 0.5f
        // The indicator line moves under the selected tab once the tabs are laid out.
        binding.viewLine.post {
            binding.viewLine.x = tab.x + (tab.width - binding.viewLine.width) / 2f
        }
    }

    override fun initViewBinding(): MarkHistoryActivityBinding {
        return MarkHistoryActivityBinding.inflate(layoutInflater)
    }

    companion object {
        private const val KEY_TYPE = "type"
        private const val TYPE_HISTORY = 1

        /**
         * type 1 opens the History tab and 0 the Bookmark tab. The picked URL comes back to
         * activity under requestCode.
         */
        @JvmStatic
        fun show(activity: Activity, type: Int, requestCode: Int) {
            val intent = Intent(activity, MarkHistoryActivity::class.java)
            intent.putExtra(KEY_TYPE, type)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
