package com.torvavel.browser.widget.shadow;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.torvavel.browser.R;

/**
 * Loads the background through the given RoundedCornersTransformation, waiting for the first
 * layout change so the view has measured dimensions.
 */
public final class TransformedBackgroundLoader implements View.OnLayoutChangeListener {
    public final View view;
    public final Drawable placeholder;
    public final String tag;
    public final RoundedCornersTransformation transformation;

    public TransformedBackgroundLoader(View view, Drawable placeholder, RoundedCornersTransformation transformation,
                                       @NonNull String tag) {
        this.view = view;
        this.placeholder = placeholder;
        this.tag = tag;
        this.transformation = transformation;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removing the listener first makes the request happen only once, even if the view is laid
        // out again.
        view.removeOnLayoutChangeListener(this);
        com.bumptech.glide.i<Drawable> builder = (com.bumptech.glide.i) ((com.bumptech.glide.i) com.bumptech.glide.c.d(view)
                .n(placeholder)
                .u(transformation))
                .n(view.getMeasuredWidth(), view.getMeasuredHeight());
        builder.E(new com.bumptech.glide.request.target.c<Drawable>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public final void b(@NonNull Object obj) {
                Drawable resource = (Drawable) obj;
                // The view must hold a String under R.id.btnAction. The background is applied only
                // if it still equals tag, so results for an earlier binding are discarded.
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
