/*
 * Gates both touch entry points of ViewPager on one flag; with it off, the pager neither takes
 * touches from its pages nor reacts to drags.
 */
package com.torvavel.browser.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off; pages then change only through setCurrentItem.
 */
public class AppViewPager extends ViewPager {

    private boolean canSwipe = true;

    public AppViewPager(@NonNull Context context) {
        super(context);
    }

    public AppViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanSwipe(boolean canSwipe) {
        this.canSwipe = canSwipe;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // False here leaves the gesture with the child views, so their own clicks and scrolls keep
        // working.
        return canSwipe && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The flag is checked first, so ViewPager's drag handling is not called at all while
        // swiping is off.
        return canSwipe && super.onTouchEvent(ev);
    }
}
