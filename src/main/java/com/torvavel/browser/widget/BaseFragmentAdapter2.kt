/*
 * Serves ViewPager2 pages from datas, building each page with func, and uses each item's hashCode
 * as its item id. setDatas replaces the list and rebuilds keyList together, so getItemId and
 * containsItem answer from the ids the adapter last published.
 */
package com.torvavel.browser.widget

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 多实例 fragment adapter
 */
class BaseFragmentAdapter2<Data>(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val func: (position: Int, data: Data) -> Fragment,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Stays index-aligned with datas only through setDatas; editing datas directly leaves these
     * ids stale.
     */
    private var keyList: List<Long> = ArrayList()

    val datas: MutableList<Data> = ArrayList()


    override fun containsItem(itemId: Long): Boolean {
        return keyList.contains(itemId)
    }


    override fun createFragment(position: Int): Fragment {
        return func.invoke(position, datas[position])
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun getItemId(position: Int): Long {
        return keyList[position].toLong()
    }

    fun setDatas(value: List<Data>) {
        datas.let {
            it.clear()
            it.addAll(value)
            keyList = it.map { data -> data.hashCode().toLong() }.toList()
            notifyDataSetChanged()
        }
    }
}
