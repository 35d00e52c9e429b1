/*
 * Keeps one on/off flag that clicks and the two setters change, and redraws it each time as a
 * pill-shaped track with a white knob at one end.
 */
package com.torvavel.browser.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch. A tap flips it and tells the listener; setToggleOn() and setToggleOff()
 * switch it on and off from code without telling the listener.
 */
public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private static final int ON_COLOR = Color.parseColor("#4EBB7F");
    private static final int OFF_COLOR = Color.parseColor("#DADBDA");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean toggleOn = false;
    private OnToggleChanged listener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The state flips before the listener runs, so onToggle receives the new value.
        setOnClickListener(v -> {
            setToggle(!toggleOn);
            if (listener != null) {
                listener.onToggle(toggleOn);
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    /**
     * Switches on without calling the listener.
     */
    public void setToggleOn() {
        setToggle(true);
    }

    /**
     * Switches off without calling the listener.
     */
    public void setToggleOff() {
        setToggle(false);
    }

    private void setToggle(boolean on) {
        toggleOn = on;
        // invalidate schedules onDraw, which reads toggleOn for the colour and knob position.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // A radius of half the height gives the track round ends and a knob as tall as the track.
        float radius = height / 2f;
        paint.setColor(toggleOn ? ON_COLOR : OFF_COLOR);
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The knob is inset by a twelfth of the height: at 24 px high the radius is 12, the knob
        // radius 10, and its centre sits at x 12 when off or width minus 12 when on.
        float border = height / 12f;
        paint.setColor(Color.WHITE);
        float cx = toggleOn ? width - radius : radius;
        canvas.drawCircle(cx, radius, radius - border, paint);
    }
}
