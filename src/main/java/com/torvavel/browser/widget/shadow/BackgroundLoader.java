/*
 * Waits for the view's first layout change, then has Glide render the placeholder at the view's
 * measured size and sets it as the background. The result is dropped if the view's R.id.btnAction
 * tag no longer equals tag, for example after the view was rebound to another item.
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
        // Detaching first means the load runs once, not on every later layout pass.
        view.removeOnLayoutChangeListener(this);
        Glide.with(view)
                .load(placeholder)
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
