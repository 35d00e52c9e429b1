/*
 * Loads the placeholder after the view's first layout, center-cropped to the view's measured size
 * with all four corners rounded by radius. It is set as the background only while the view's
 * R.id.btnAction tag still equals tag.
 */
package com.torvavel.browser.widget.shadow;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.torvavel.browser.R;

public final class RoundedBackgroundLoader implements View.OnLayoutChangeListener {
    public final Drawable placeholder;
    public final View view;
    /**
     * Corner radius in pixels of the output bitmap. It is truncated to int when passed to
     * RoundedCorners, so 7.9 becomes 7.
     */
    public final float radius;
    public final String tag;

    public RoundedBackgroundLoader(View view, Drawable placeholder, float radius, @NonNull String tag) {
        this.view = view;
        this.placeholder = placeholder;
        this.radius = radius;
        this.tag = tag;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Unregistering here means only the first layout change triggers a load.
        view.removeOnLayoutChangeListener(this);
        Glide.with(view)
                .load(placeholder)
                .transform(new CenterCrop(), new RoundedCorners((int) radius))
                .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                .into(new CustomTarget<Drawable>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public final void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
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
