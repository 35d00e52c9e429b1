/*
 * Extends j so that the request builders it creates are AppRequestBuilder instances and the
 * default options it stores are AppRequestOptions. i(Class) is the only place here that constructs
 * an AppRequestBuilder. j, k, m, n, o and p forward to the superclass and cast its result to
 * AppRequestBuilder, which throws ClassCastException if any other type comes back. s wraps a plain
 * options object before passing it on.
 */
package com.torvavel.browser.utils.okhttp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.j;
import com.bumptech.glide.manager.i;
import com.bumptech.glide.manager.m;
import com.bumptech.glide.request.f;

public final class AppRequestManager extends j {

    public AppRequestManager(@NonNull com.bumptech.glide.c glide, @NonNull i requestTracker, @NonNull m treeNode, @NonNull Context context) {
        super(glide, requestTracker, treeNode, context);
    }

    @CheckResult
    @NonNull
    @Override
    public <ResourceType> com.bumptech.glide.i<ResourceType> i(
            @NonNull Class<ResourceType> resourceClass) {
        // Each call returns a fresh builder for resourceClass. It passes the inherited b and c,
        // with this manager as the owner.
        return new AppRequestBuilder<>(b, this, resourceClass, c);
    }

    @NonNull
    @CheckResult
    @Override
    public com.bumptech.glide.i<Bitmap> j() {
        // The cast assumes super.j returns an AppRequestBuilder; any other type fails at this
        // line.
        return (AppRequestBuilder<Bitmap>) super.j();
    }

    @NonNull
    @CheckResult
    @Override
    public com.bumptech.glide.i<Drawable> k() {
        return (AppRequestBuilder<Drawable>) super.k();
    }

    @NonNull
    @CheckResult
    @Override
    public com.bumptech.glide.i<Drawable> m(@Nullable Bitmap bitmap) {
        return (AppRequestBuilder<Drawable>) super.m((bitmap));
    }

    @NonNull
    @CheckResult
    @Override
    public com.bumptech.glide.i<Drawable> n(@Nullable Drawable drawable) {
        return (AppRequestBuilder<Drawable>) super.n((drawable));
    }

    @NonNull
    @CheckResult
    @Override
    public com.bumptech.glide.i<Drawable> o(
            @DrawableRes @RawRes @Nullable Integer resourceId) {
        return (AppRequestBuilder<Drawable>) super.o((resourceId));
    }

    @CheckResult
    @NonNull
    @Override
    public com.bumptech.glide.i<Drawable> p(@Nullable String string) {
        // The string is forwarded unchanged, null included.
        return (AppRequestBuilder<Drawable>) super.p((string));
    }

    @Override
    public void s(@NonNull f defaultOptions) {
        // Either branch hands super.s an AppRequestOptions: the argument itself, or a new
        // AppRequestOptions filled via a() from the given options.
        if (defaultOptions instanceof AppRequestOptions) {
            super.s((defaultOptions));
        } else {
            // The argument is not changed; a new AppRequestOptions receives its settings through
            // a, which returns the AppRequestOptions type directly.
            super.s(new AppRequestOptions().a(defaultOptions));
        }
    }
}
