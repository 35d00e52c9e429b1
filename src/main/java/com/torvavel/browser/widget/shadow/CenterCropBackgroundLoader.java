/*
 * Defers a Glide load of the placeholder until the view's first layout, then center-crops it to
 * the view's measured size. The result becomes the background only if the view's R.id.btnAction
 * tag still equals tag. asDrawable makes the result type match the Drawable target.
 */
package com.torvavel.browser.widget.shadow;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.torvavel.browser.R;

/**
 * 确保背景图加载完成后才设置
 */
public final class CenterCropBackgroundLoader implements View.OnLayoutChangeListener {
    public final View view;
    public final Drawable placeholder;
    public final String tag;

    public CenterCropBackgroundLoader(View view, Drawable placeholder, @NonNull String tag) {
        this.view = view;
        this.placeholder = placeholder;
        this.tag = tag;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The listener is removed before loading, so later layout passes start no new load.
        view.removeOnLayoutChangeListener(this);
        Glide.with(view)
                .asDrawable()
                .load(placeholder)
                .transform(new CenterCrop())
                .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                .into(new CustomTarget<Drawable>() {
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
