package com.torvavel.browser.browser.tab;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class TabWebHolder$7 implements SwipeRefreshLayout.OnChildScrollUpCallback {
   public final TabWebHolder outer;

   public TabWebHolder$7(TabWebHolder holder) {
      this.outer = holder;
   }

   // Pull-to-refresh is only allowed while the page is scrolled to the top
   public boolean canChildScrollUp(SwipeRefreshLayout layout, @Nullable View child) {
      // Any positive vertical offset counts as scrollable up. The layout then leaves the drag to
      // the child instead of starting a refresh.
      return this.outer.webView.getScrollY() > 0;
   }
}
