/*
 * Turns horizontal flings into back or forward navigation requests on the owning group view, which
 * supplies the velocity limit, the edge threshold, the tracked horizontal distance and an optional
 * listener. Scrolls are passed through unchanged, and a toast is shown for each navigation that is
 * triggered.
 */
package com.torvavel.browser.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.torvavel.browser.utils.AndroidUtils;

public final class GestureGroupListener extends GestureDetector.SimpleOnGestureListener {

    public final GestureGroupView groupView;

    public GestureGroupListener(final GestureGroupView groupView) {
        super();

        this.groupView = groupView;
    }

    @Override
    public boolean onScroll(
            @NonNull final MotionEvent e1,
            @NonNull final MotionEvent e2,
            final float distanceX,
            final float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onFling(
            @NonNull final MotionEvent e1,
            @NonNull final MotionEvent e2,
            final float velocityX,
            final float velocityY) {
        // A fling must pass both the velocity limit and the distance check. For example, with
        // scrollRange 1000 and a distance beyond edgeThreshold, velocityX 1500 (moving right)
        // means back, and -1500 means forward.
        if (velocityX > this.groupView.scrollRange &&
                Math.abs(this.groupView.horizontalDistance) > this.groupView.edgeThreshold) {
            // 手势滑动后退
            AndroidUtils.showToast("Go backward");
            if (groupView.backForwardListener != null)
                groupView.backForwardListener.onBack();
        } else {
            if (velocityX < -this.groupView.scrollRange &&
                    Math.abs(this.groupView.horizontalDistance) > this.groupView.edgeThreshold) {
                // 手势滑动前进
                AndroidUtils.showToast("Go forward");
                if (groupView.backForwardListener != null)
                    groupView.backForwardListener.onForward();
            }
        }

        // The superclass returns false, so the fling is never reported as consumed, even after
        // navigation.
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
