/*
 * Starts a Glide load of the placeholder once the view first lays out, applying the given
 * RoundedCornersTransformation at the view's measured size. The result is set as the background if
 * the view's R.id.btnAction tag still equals tag.
 */
package com.torvavel.browser.widget.shadow;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.torvavel.browser.R;

public final class TransformedBackgroundLoader implements View.OnLayoutChangeListener {
    public final View view;
    public final Drawable placeholder;
    public final String tag;
    /**
     * Does the per-corner rounding. Its radii are in output pixels, and the override size passed
     * below becomes the outWidth and outHeight it receives.
     */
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
        // Removing the listener first keeps later layout changes from starting repeat loads.
        view.removeOnLayoutChangeListener(this);
        Glide.with(view)
                .load(placeholder)
                .transform(transformation)
                .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                .into(new CustomTarget<Drawable>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public final void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Compares against the tag captured at construction, since the view's tag may have
                // changed while the load ran.
                if (((String) (view.getTag(R.id.btnAction))).equals(tag)) {
                    view.setBackground(resource);
                }
            }

            @Override
            public final void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
