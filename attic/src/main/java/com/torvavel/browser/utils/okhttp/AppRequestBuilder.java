/*
 * Extends the library class i so that chained calls keep the AppRequestBuilder type. Every
 * override except i() forwards to a superclass method and casts the result to AppRequestBuilder.
 * Most forward to the method of the same name, but some go to K, A_2, C_2 or v instead. Each cast
 * throws ClassCastException at run time if the returned object is not an AppRequestBuilder.
 * AppRequestManager.i is where instances are built. The class adds no fields; its only write is to
 * the inherited field v in i().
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

import com.bumptech.glide.i;
import com.bumptech.glide.j;
import com.bumptech.glide.load.engine.l;
import com.bumptech.glide.load.n;
import com.bumptech.glide.load.s;
import com.bumptech.glide.request.e;

public final class AppRequestBuilder<TranscodeType> extends i<TranscodeType> {

    /**
     * Passes all four arguments to super unchanged and adds no setup of its own.
     */
    public AppRequestBuilder(@NonNull com.bumptech.glide.c glide,
                             @NonNull j requestManager,
                             @NonNull Class<TranscodeType> transcodeClass,
                             @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @CheckResult
    @NonNull
    public i<TranscodeType> F(@Nullable Bitmap bitmap) {
        // Forwards the bitmap as given, null included, since the parameter is @Nullable.
        return (AppRequestBuilder<TranscodeType>) super.F((bitmap));
    }

    @Override
    @CheckResult
    @NonNull
    public i<TranscodeType> G(@Nullable Drawable drawable) {
        return (AppRequestBuilder<TranscodeType>) super.G((drawable));
    }

    @Override
    @CheckResult
    @NonNull
    public i<TranscodeType> H(@Nullable com.bumptech.glide.gifdecoder.a gifDecoder) {
        // Does not call super.H; the decoder is handed to K, as J does with its String model.
        return (AppRequestBuilder<TranscodeType>) K(gifDecoder);
    }

    @Override
    @CheckResult
    @NonNull
    public i<TranscodeType> I(@DrawableRes @RawRes @Nullable Integer resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.I((resourceId));
    }

    @Override
    @CheckResult
    @NonNull
    public i<TranscodeType> J(@Nullable String model) {
        // Like H, this goes to K rather than super.J.
        return (AppRequestBuilder<TranscodeType>) K(model);
    }

    @Override
    @CheckResult
    @NonNull
    public i<TranscodeType> z(@Nullable e<TranscodeType> requestListener) {
        return (AppRequestBuilder<TranscodeType>) super.z((requestListener));
    }

    @Override
    @CheckResult
    @NonNull
    public i<TranscodeType> A_2(@NonNull com.bumptech.glide.request.a<?> requestOptions) {
        // The options are forwarded unchanged; any cast mismatch surfaces here as a
        // ClassCastException.
        return (AppRequestBuilder<TranscodeType>) super.A_2((requestOptions));
    }

    @Override
    @CheckResult
    @NonNull
    public i<TranscodeType> a(@NonNull com.bumptech.glide.request.a<?> options) {
        // Routes to super.A_2, not super.a, so a and A_2 take the same superclass path and give
        // the same result for the same options.
        return (AppRequestBuilder<TranscodeType>) super.A_2((options));
    }

    @SuppressWarnings("CheckResult")
    @Override
    @CheckResult
    public i<TranscodeType> C_2() {
        // The CheckResult warning is suppressed here because the override's own call result is
        // returned, not dropped.
        return (AppRequestBuilder<TranscodeType>) super.C_2();
    }

    @CheckResult
    @Override
    public i<TranscodeType> c_4() {
        // Also forwards to super.C_2, so C_2, c_4 and clone all return what super.C_2 returns.
        return (AppRequestBuilder<TranscodeType>) super.C_2();
    }

    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        // Returns the same object as C_2 and c_4, typed as Object to match the clone signature.
        return (AppRequestBuilder<TranscodeType>) super.C_2();
    }

    @Override
    @CheckResult
    @NonNull
    public i<TranscodeType> d(
            @NonNull Class<?> resourceClass) {
        return (AppRequestBuilder<TranscodeType>) super.d((resourceClass));
    }

    @Override
    @CheckResult
    @NonNull
    public i<TranscodeType> e(@NonNull l diskCacheStrategy) {
        return (AppRequestBuilder<TranscodeType>) super.e((diskCacheStrategy));
    }

    @Override
    @CheckResult
    @NonNull
    public i<TranscodeType> f(@NonNull com.bumptech.glide.load.resource.bitmap.l downsampleStrategy) {
        return (AppRequestBuilder<TranscodeType>) super.f((downsampleStrategy));
    }

    @Override
    @CheckResult
    @NonNull
    public i<TranscodeType> g() {
        return (AppRequestBuilder<TranscodeType>) super.g();
    }

    @NonNull
    @Override
    public i<TranscodeType> i() {
        // Sets the inherited field v and returns this same instance, not a new one, with no
        // superclass call. The change is therefore seen by anyone else holding this builder.
        v = true;
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public i<TranscodeType> j() {
        return (AppRequestBuilder<TranscodeType>) super.j();
    }

    @Override
    @CheckResult
    @NonNull
    public i<TranscodeType> k() {
        return (AppRequestBuilder<TranscodeType>) super.k();
    }

    @Override
    @CheckResult
    @NonNull
    public i<TranscodeType> l() {
        return (AppRequestBuilder<TranscodeType>) super.l();
    }

    @Override
    @CheckResult
    @NonNull
    public i<TranscodeType> n(int width, int height) {
        // Width and height pass through with no range check in this class.
        return (AppRequestBuilder<TranscodeType>) super.n((width),
                (height));
    }

    @Override
    @CheckResult
    @NonNull
    public i<TranscodeType> o() {
        return (AppRequestBuilder<TranscodeType>) super.o();
    }

    @Override
    @CheckResult
    @NonNull
    public i<TranscodeType> p() {
        return (AppRequestBuilder<TranscodeType>) super.p();
    }

    @Override
    @CheckResult
    @NonNull
    public <T> i<TranscodeType> r(@NonNull n<T> option,
                                  @NonNull T value) {
        // The type parameter T ties the value's type to the option's, so a mismatch fails at
        // compile time.
        return (AppRequestBuilder<TranscodeType>) super.r((option), (value));
    }

    @Override
    @CheckResult
    @NonNull
    public i<TranscodeType> s(@NonNull com.bumptech.glide.load.l signature) {
        return (AppRequestBuilder<TranscodeType>) super.s((signature));
    }

    @Override
    @CheckResult
    @NonNull
    public i<TranscodeType> t() {
        return (AppRequestBuilder<TranscodeType>) super.t();
    }

    @Override
    @CheckResult
    @NonNull
    public i<TranscodeType> u(@NonNull s<Bitmap> transformation) {
        // Calls the inherited method v with the transformation and true, rather than super.u.
        return (AppRequestBuilder<TranscodeType>) v(transformation, true);
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    @Override
    public final i<TranscodeType> x(@NonNull s<Bitmap>[] transformations) {
        // The array reaches super.x as the same reference, without copying.
        return (AppRequestBuilder<TranscodeType>) super.x((transformations));
    }

    @Override
    @CheckResult
    @NonNull
    public i<TranscodeType> y() {
        return (AppRequestBuilder<TranscodeType>) super.y();
    }
}
