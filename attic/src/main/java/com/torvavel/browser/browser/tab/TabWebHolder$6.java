/*
 * Links a SwipeRefreshLayout refresh gesture to reloading the page in the enclosing holder's
 * webView.
 */
package com.torvavel.browser.browser.tab;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Each swipe-to-refresh gesture reloads the holder's webView.
 */
class TabWebHolder$6 implements SwipeRefreshLayout.OnRefreshListener {
   /**
    * Kept so that each refresh reads the holder's current webView field rather than one captured
    * at construction.
    */
   public final TabWebHolder outer;

   public TabWebHolder$6(TabWebHolder holder) {
      this.outer = holder;
   }

   public void onRefresh() {
      this.outer.webView.reload();
   }
}
