/*
 * Watches touches on their way to its children and locks each gesture to one axis once it moves
 * past a slop distance. Only horizontal gestures and their release are fed to a gesture detector,
 * whose listener is a GestureGroupListener built with this view. The screen-based thresholds, the
 * running horizontal distance and the back/forward listener are public fields that this class
 * never reads. Every path returns the FrameLayout result, so this view observes events rather than
 * claiming them.
 */
package com.torvavel.browser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;

import com.torvavel.browser.utils.AndroidUtils;

public class GestureGroupView extends FrameLayout {
	public final int edgeThreshold;
	public final int scrollRange;
	public int touchSlop;
	public GestureDetectorCompat gestureDetector;
	public float downX, downY;
	public boolean horizontalScrolling = false;

	public boolean verticalScrolling = false;

	public float horizontalDistance;
	public BackForwardListener backForwardListener;

	public GestureGroupView(@NonNull Context context) {
		super(context);
		if (!isInEditMode()){
			edgeThreshold = AndroidUtils.getOrientedScreenWidth() / 5;
			// A 1080-pixel width gives edgeThreshold 216 and scrollRange 1080/1440*3500 = 2625,
			// and a 1440 width gives exactly 3500.
			scrollRange = (int) (AndroidUtils.getOrientedScreenWidth() / 1440f * 3500);
		}else {
			edgeThreshold = 100;
			scrollRange = 1000;
		}
		// Ten pixels above the platform slop (a slop of 24 gives 34), so small wobbles do not lock
		// an axis.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() + 10;
		gestureDetector = new GestureDetectorCompat(context, new GestureGroupListener(this));
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getActionMasked();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (horizontalScrolling || verticalScrolling) {
					if (verticalScrolling)
						return super.onInterceptTouchEvent(ev);
					gestureDetector.onTouchEvent(ev);
					horizontalDistance = Math.abs(ev.getX() - downX);
					return super.onInterceptTouchEvent(ev);
				} else {
					float dx = Math.abs(ev.getX() - downX);
					float dy = Math.abs(ev.getY() - downY);
					// Horizontal is tested first, so when dx and dy both pass the slop on the same
					// move, the gesture locks horizontal.
					if (dx > touchSlop) {
						horizontalScrolling = true;
						return super.onInterceptTouchEvent(ev);
					}
					if (dy > touchSlop) {
						verticalScrolling = true;
						return super.onInterceptTouchEvent(ev);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// There is no break here, so ACTION_UP falls through and clears both axis locks,
				// just as a cancel does.
				gestureDetector.onTouchEvent(ev);
			case MotionEvent.ACTION_CANCEL:
				horizontalScrolling = false;
				verticalScrolling = false;
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	public void setBackForward(BackForwardListener listener) {
		this.backForwardListener = listener;
	}

	public GestureGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()){
			edgeThreshold = AndroidUtils.getOrientedScreenWidth() / 5;
			scrollRange = (int) (AndroidUtils.getOrientedScreenWidth() / 1440f * 3500);
		}else {
			edgeThreshold = 100;
			scrollRange = 1000;
		}
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() + 10;
		gestureDetector = new GestureDetectorCompat(context, new GestureGroupListener(this));
	}

	public interface BackForwardListener {
		void onBack();

		void onForward();
	}
}
