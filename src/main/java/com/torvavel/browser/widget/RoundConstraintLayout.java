/*
 * ConstraintLayout whose rounded background and shape flags come from a RoundViewDelegate built
 * from the view's attributes. Every constructor chains to the three-argument one, so the delegate
 * is set before any measure or layout.
 */
package com.torvavel.browser.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.flyco.roundview.RoundViewDelegate;

public class RoundConstraintLayout extends ConstraintLayout {

	public RoundConstraintLayout(Context context) {
		this(context, null);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {

		super.onLayout(changed, left, top, right, bottom);
		RoundViewDelegate delegate = getDelegate();
		// A radius of half the height gives a pill shape, so height 80 gives radius 40. Otherwise
		// the background selector is reapplied after each layout.
		if (delegate.isRadiusHalfHeight()) { //圆形
			delegate.setCornerRadius(getHeight() / 2);
		}else {
			delegate.setBgSelector();
		}

	}

	public RoundConstraintLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private final RoundViewDelegate delegate;

	public RoundViewDelegate getDelegate() {
		return delegate;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// This needs an earlier nonzero size, so the first pass measures normally. Later passes
		// force a square on the larger side, so 120x80 becomes 120x120.
		if (delegate.isWidthHeightEqual() && getWidth() > 0 && getHeight() > 0) {

			int newSize = Math.max(getWidth(), getHeight());
			int measuredSpec = MeasureSpec.makeMeasureSpec(newSize, MeasureSpec.EXACTLY);
			super.onMeasure(measuredSpec, measuredSpec);

		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public RoundConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		delegate = new RoundViewDelegate(this, context, attrs);
	}
}
