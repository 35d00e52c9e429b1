package com.torvavel.browser.widget.shadow;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.torvavel.browser.R;

/**
 * Sets the background only while the view's R.id.btnAction tag still equals tag, so a result meant
 * for an earlier binding is ignored.
 */
public final class TaggedBackgroundTarget extends com.bumptech.glide.request.target.c<Drawable> {
    public final View view;
    public final String tag;

    public TaggedBackgroundTarget(View view, @NonNull String tag) {
        this.view = view;
        this.tag = tag;
    }

    @RequiresApi(16)
    @Override
    public final void b(@NonNull Object resource) {
        Drawable drawable = (Drawable) resource;
        // The view must carry a String under R.id.btnAction when this runs.
        if (((String) (view.getTag(R.id.btnAction))).equals(tag)) {
            view.setBackground(drawable);
        }
    }

    @Override
    public final void e(@Nullable Drawable placeholder) {
    }
}
