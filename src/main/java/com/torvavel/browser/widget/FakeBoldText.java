/*
 * A TextView that sets its paint to fake bold in each of its three constructors. Its text is drawn
 * with synthetic bold strokes on top of whatever typeface it has.
 */
package com.torvavel.browser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class FakeBoldText extends TextView {

    public FakeBoldText(Context context) {
        super(context);
        getPaint().setFakeBoldText(true);
    }

    public FakeBoldText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        getPaint().setFakeBoldText(true);
    }

    public FakeBoldText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getPaint().setFakeBoldText(true);
    }
}
