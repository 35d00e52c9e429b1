/*
 * Ignores all touch because both handlers return false, so it never consumes or intercepts events
 * and they pass on to other views. Scrolling done from code still works.
 */
package com.torvavel.browser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class NoTouchHorizontalScrollView extends HorizontalScrollView {
	
	public NoTouchHorizontalScrollView(Context context) {
		super(context);
	}
	
	public NoTouchHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public NoTouchHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
	
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}
}
