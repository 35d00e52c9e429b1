package com.torvavel.browser.widget.shadow;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.resource.bitmap.y;
import com.torvavel.browser.R;

/**
 * Same layout-gated load as CenterCropBackgroundLoader, plus a uniform corner radius.
 */
public final class RoundedBackgroundLoader implements View.OnLayoutChangeListener {
    public final Drawable placeholder;
    public final View view;
    public final float radius;
    public final String tag;

    public RoundedBackgroundLoader(View view, Drawable placeholder, float radius, @NonNull String tag) {
        this.view = view;
        this.placeholder = placeholder;
        // radius is cut to int when the request is built, so 7.9 becomes 7.
        this.radius = radius;
        this.tag = tag;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removing the listener first makes the request happen only once, after the view is
        // measured.
        view.removeOnLayoutChangeListener(this);
        com.bumptech.glide.i<Drawable> builder = (com.bumptech.glide.i) ((com.bumptech.glide.i) com.bumptech.glide.c.d(view)
                .n(placeholder)
                .x(new com.bumptech.glide.load.resource.bitmap.i(), new y((int) radius)))
                .n(view.getMeasuredWidth(), view.getMeasuredHeight());
        builder.E(new com.bumptech.glide.request.target.c<Drawable>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public final void b(@NonNull Object obj) {
                Drawable resource = (Drawable) obj;
                // The view must hold a String under R.id.btnAction. A mismatch means the view now
                // belongs to another item, and the result is ignored.
                if (((String) (view.getTag(R.id.btnAction))).equals(tag)) {
                    view.setBackground(resource);
                }
            }

            @Override
            public final void e(@Nullable Drawable placeholder) {
            }
        }, builder);

    }
}
