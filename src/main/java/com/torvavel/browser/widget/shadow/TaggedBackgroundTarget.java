/*
 * A Glide target that sets the loaded drawable as the view's background only while the view's
 * R.id.btnAction tag still equals tag. A result that arrives after the view was given another tag
 * is dropped.
 */
package com.torvavel.browser.widget.shadow;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.torvavel.browser.R;

public final class TaggedBackgroundTarget extends CustomTarget<Drawable> {
    public final View view;
    public final String tag;

    public TaggedBackgroundTarget(View view, @NonNull String tag) {
        this.view = view;
        this.tag = tag;
    }

    @RequiresApi(16)
    @Override
    public final void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
        if (((String) (view.getTag(R.id.btnAction))).equals(tag)) {
            view.setBackground(drawable);
        }
    }

    /**
     * No cleanup: a cleared request leaves the current background.
     */
    @Override
    public final void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
