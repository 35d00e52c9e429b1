package com.torvavel.browser.widget.shadow;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * Applies every delivered drawable as the background, with no R.id.btnAction tag check.
 */
public final class BackgroundTarget extends com.bumptech.glide.request.target.c<Drawable> {
    public final View view;

    public BackgroundTarget(View view) {
        this.view = view;
    }

    /**
     * View.setBackground needs API 16.
     */
    @RequiresApi(16)
    @Override
    public final void b(@NonNull Object resource) {
        Drawable drawable = (Drawable) resource;
        view.setBackground(drawable);
    }

    @Override
    public final void e(@Nullable Drawable placeholder) {
    }
}
