/*
 * Ties a WebView to a SwipeRefreshLayout and to an enclosing GestureGroupView. On each press the
 * page stops that ancestor from intercepting, and lets it intercept again once the page clamps
 * sideways. Overscroll callbacks record whether the page is at its top and being pulled downward.
 * If so, the next move hands the gesture to the refresh layout. setRefreshLayout must be called
 * first, because without a refresh layout the touch handler defers straight to WebView.
 */
package com.torvavel.browser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class NestWebView extends WebView {
	public float downY;
	public ViewGroup gestureGroupParent;
	public SwipeRefreshLayout refreshLayout;
	public boolean refreshEnabled = true;
	public boolean atTop = false;
	public boolean refreshTriggered = false;
	public boolean overScrolledUp = false;

	public NestWebView(@NonNull Context context) {
		super(context);
	}

	public NestWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public NestWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Walks up the ancestors, checking at most recursion+1 of them (11 for the value 10 used
	 * here). Returns null once the depth runs out or a parent is not a ViewGroup.
	 */
	public static ViewGroup findGestureGroupParent(View child, int recursion) {
		if (recursion < 0)
			return null;
		final ViewParent parent = child.getParent();
		if (!(parent instanceof ViewGroup))
			return null;
		if (parent instanceof GestureGroupView)
			return (ViewGroup) parent;
		return findGestureGroupParent((View) parent, recursion - 1);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public final void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		if (clampedY) {
			if (scrollY == 0)
				atTop = true;
		}
		// Sideways scrolling has hit the page edge, so the gesture ancestor is allowed to
		// intercept again.
		if (clampedX) {
			if (gestureGroupParent == null)
				gestureGroupParent = findGestureGroupParent(this, 10);
			if (gestureGroupParent != null) {
				gestureGroupParent.requestDisallowInterceptTouchEvent(false);
			}
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		getParent();
		if (refreshLayout != null && refreshEnabled) {
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				downY = event.getY();
				if (gestureGroupParent == null)
					gestureGroupParent = findGestureGroupParent(this, 10);
				// Keeps the ancestor from taking this gesture until onOverScrolled allows it
				// again.
				if (gestureGroupParent != null)
					gestureGroupParent.requestDisallowInterceptTouchEvent(true);
			} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
				float dy = event.getY() - downY;
				// The finger has moved up from the press point, so the top state is cleared and
				// the refresh layout is kept out of the gesture.
				if (dy < 0) {
					overScrolledUp = false;
					atTop = false;
					refreshTriggered = false;
					refreshLayout.setEnabled(false);
				}
				// Fires once per pull: a copy of this move, relabelled ACTION_DOWN, starts the
				// refresh layout's own drag, and returning false keeps the WebView out of this
				// event.
				if (atTop && !refreshTriggered && overScrolledUp) {
					refreshTriggered = true;
					refreshLayout.setEnabled(true);
					final MotionEvent firstEvent = MotionEvent.obtain(event);
					firstEvent.setAction(MotionEvent.ACTION_DOWN);
					refreshLayout.dispatchTouchEvent(firstEvent);
					return false;
				}
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// A negative deltaY means scrolling toward the top of the page.
		overScrolledUp = deltaY < 0;
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
	}

	public void setEnableRefresh(boolean enable) {
		this.refreshEnabled = enable;
	}

	public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
		this.refreshLayout = refreshLayout;
	}
}
