/*
 * A Glide target that puts every loaded drawable on the view as its background, whatever the view
 * now shows.
 */
package com.torvavel.browser.widget.shadow;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class BackgroundTargetAlt extends CustomTarget<Drawable> {
    public final View view;

    public BackgroundTargetAlt(View view) {
        this.view = view;
    }

    @RequiresApi(16)
    @Override
    public final void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
        view.setBackground(drawable);
    }

    /**
     * The cleared callback does nothing, so the last background set stays on the view.
     */
    @Override
    public final void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
