package com.torvavel.browser.browser.tab;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Each swipe-to-refresh gesture reloads the holder's f.
 */
class TabWebHolder$6 implements SwipeRefreshLayout.OnRefreshListener {
   public final p_2 outer;

   public TabWebHolder$6(p_2 holder) {
      this.outer = holder;
   }

   public void onRefresh() {
      this.outer.f.reload();
   }
}
