/*
 * A Glide target that sets each loaded drawable as the view's background. There is no tag check,
 * so a late result still replaces the background.
 */
package com.torvavel.browser.widget.shadow;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class BackgroundTarget extends CustomTarget<Drawable> {
    public final View view;

    public BackgroundTarget(View view) {
        this.view = view;
    }

    @RequiresApi(16)
    @Override
    public final void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
        view.setBackground(drawable);
    }

    /**
     * Nothing is released: a cleared request leaves the background in place.
     */
    @Override
    public final void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
