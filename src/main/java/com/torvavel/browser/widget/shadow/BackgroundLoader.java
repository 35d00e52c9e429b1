package com.torvavel.browser.widget.shadow;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.torvavel.browser.R;

/**
 * Loads the background with no transformation, but only once the first layout change provides
 * measured dimensions.
 */
public final class BackgroundLoader implements View.OnLayoutChangeListener {
    public final View view;
    public final Drawable placeholder;
    public final String tag;

    public BackgroundLoader(View view, Drawable placeholder, @NonNull String tag) {
        this.view = view;
        this.placeholder = placeholder;
        this.tag = tag;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removing the listener first keeps later layout passes from starting more requests.
        view.removeOnLayoutChangeListener(this);
        com.bumptech.glide.i<Drawable> builder = (com.bumptech.glide.i) com.bumptech.glide.c.d(view)
                .n(placeholder)
                .n(view.getMeasuredWidth(), view.getMeasuredHeight());
        builder.E(new com.bumptech.glide.request.target.c<Drawable>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public final void b(@NonNull Object obj) {
                Drawable resource = (Drawable) obj;
                // The view must hold a String under R.id.btnAction. The background is set only
                // while it still equals tag.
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
