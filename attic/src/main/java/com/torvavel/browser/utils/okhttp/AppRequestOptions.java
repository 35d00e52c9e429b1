/*
 * Extends f so that chained option calls keep the AppRequestOptions type. Each override forwards
 * to a superclass method and casts the result, throwing ClassCastException if another type comes
 * back. Two methods differ. i() sets the inherited field v and returns this without a superclass
 * call. u calls v(transformation, true) rather than super.u. c_4 and clone both return super.c_4's
 * result. AppRequestManager.s uses a() on a new instance to turn any other options object into
 * this type.
 */
package com.torvavel.browser.utils.okhttp;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.l;
import com.bumptech.glide.load.n;
import com.bumptech.glide.load.s;
import com.bumptech.glide.request.f;

public final class AppRequestOptions extends f {

    @Override
    @NonNull
    public f b() {
        return (AppRequestOptions) super.b();
    }

    @Override
    @CheckResult
    public f c_4() {
        return (AppRequestOptions) super.c_4();
    }

    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        // Returns the same object as c_4, typed as Object for the clone signature.
        return (AppRequestOptions) super.c_4();
    }

    @Override
    @CheckResult
    @NonNull
    public f d(@NonNull Class<?> resourceClass) {
        return (AppRequestOptions) super.d(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public f e(@NonNull l diskCacheStrategy) {
        return (AppRequestOptions) super.e(diskCacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public f f(@NonNull com.bumptech.glide.load.resource.bitmap.l downsampleStrategy) {
        return (AppRequestOptions) super.f(downsampleStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public f g() {
        return (AppRequestOptions) super.g();
    }

    @NonNull
    @Override
    public f i() {
        // Changes this instance in place and returns it, so every holder of this options object
        // sees v set to true.
        v = true;
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public f j() {
        return (AppRequestOptions) super.j();
    }

    @Override
    @CheckResult
    @NonNull
    public f k() {
        return (AppRequestOptions) super.k();
    }

    @Override
    @CheckResult
    @NonNull
    public f l() {
        return (AppRequestOptions) super.l();
    }

    @Override
    @CheckResult
    @NonNull
    public f n(int width, int height) {
        // Width and height are forwarded without any range check here.
        return (AppRequestOptions) super.n(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public f o() {
        return (AppRequestOptions) super.o();
    }

    @Override
    @CheckResult
    @NonNull
    public f p() {
        return (AppRequestOptions) super.p();
    }

    @Override
    @CheckResult
    @NonNull
    public f r(@NonNull n option,
               @NonNull Object value) {
        // Takes a raw n and an Object, unlike the builder's generic r, so nothing checks at
        // compile time that value fits option.
        return (AppRequestOptions) super.r(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public f s(@NonNull com.bumptech.glide.load.l signature) {
        return (AppRequestOptions) super.s(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public f t() {
        return (AppRequestOptions) super.t();
    }

    @Override
    @CheckResult
    @NonNull
    public f u(@NonNull s<Bitmap> transformation) {
        // Goes through the inherited method v with true as the second argument, not through
        // super.u.
        return (AppRequestOptions) v(transformation, true);
    }

    @Override
    @CheckResult
    @NonNull
    public f y() {
        return (AppRequestOptions) super.y();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions a(@NonNull com.bumptech.glide.request.a<?> options) {
        // Declared to return AppRequestOptions rather than f, so AppRequestManager.s can pass the
        // result on with no cast.
        return (AppRequestOptions) super.a(options);
    }
}
