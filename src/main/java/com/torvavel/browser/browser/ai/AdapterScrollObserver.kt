/*
 * Keeps a chat list pinned to its newest item. On a full data change or any insertion, it scrolls
 * manager to the last position of the fragment's adapter.
 */
package com.torvavel.browser.browser.ai

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AdapterScrollObserver(private val manager: LinearLayoutManager, private val fragment: AIFragment) :
    RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        super.onChanged()
        manager.scrollToPosition(fragment.adapter.getItemCount() - 1)
    }

    /**
     * Insertions anywhere in the list scroll to the end, not to positionStart.
     */
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        manager.scrollToPosition(fragment.adapter.getItemCount() - 1)
    }
}
