/*
 * A Glide bitmap transformation that cuts a centered region with the output's aspect ratio from
 * the source. It paints that region through a rounded-rectangle path with a separate radius for
 * each corner. Radii are given in output pixels and scaled to the size of the cropped region.
 * updateDiskCacheKey hashes the class name and all four radii, so different radii give different
 * cache entries.
 */
package com.torvavel.browser.widget.shadow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class RoundedCornersTransformation implements Transformation<Bitmap> {

    public float topLeftRadius;
    public float bottomLeftRadius;
    public float topRightRadius;
    public float bottomRightRadius;

    /**
     * Taken from the Glide instance of the constructor's context. transform draws into bitmaps
     * from this pool and returns the result wrapped for recycling.
     */
    public BitmapPool bitmapPool;

    public RoundedCornersTransformation(Context context, float topLeftRadius, float bottomLeftRadius,
                                        float topRightRadius, float bottomRightRadius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.topLeftRadius = topLeftRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomRightRadius = bottomRightRadius;
    }

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(getClass().getName().getBytes(StandardCharsets.UTF_8));
        // Sixteen bytes hold the four 4-byte floats in a fixed order.
        messageDigest.update(ByteBuffer.allocate(16).putFloat(topLeftRadius).putFloat(bottomLeftRadius)
                .putFloat(topRightRadius).putFloat(bottomRightRadius).array());
    }

    @NonNull
    @Override
    public final Resource<Bitmap> transform(@NonNull Context glideContext,
                     @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap textureBm = resource.get();
        int width, height;
        // Picks the largest region of the source with the output's aspect ratio. For a 400x300
        // source and a 200x100 output, height = 400 * 0.5 = 200 fits, so the region is 400x200.
        if (1.0f * outWidth > 1.0f * outHeight) {
            // 目标的宽大于高
            width = textureBm.getWidth();
            height = (int) (1.0f * textureBm.getWidth() * (1.0f * outHeight / outWidth));
            // The region is too tall for the source, so height is fixed to the source instead. For
            // a 400x150 source and a 200x100 output, this gives a width of 150 * 2 = 300.
            if (height > textureBm.getHeight()) {
                height = textureBm.getHeight();
                width = (int) (1.0f * textureBm.getHeight() * (1.0f * outWidth / outHeight));
            }
        } else if (1.0f * outWidth < 1.0f * outHeight) {
            // 目标的高大于宽
            height = textureBm.getHeight();
            width = (int) (1.0f * textureBm.getHeight() * (1.0f * outWidth / outHeight));
            if (width > textureBm.getWidth()) {
                width = textureBm.getWidth();
                height = (int) (1.0f * textureBm.getWidth() * (1.0f * outHeight / outWidth));
            }
        } else {
            // 目标的宽高相等 直接选择正方形进行变化
            width = Math.min(textureBm.getWidth(), textureBm.getHeight());
            height = width;
        }

        // Scales the radii by the ratio of region height to output height, so they keep their
        // look. A 200-pixel-high region for a 100-pixel output doubles every radius.
        float scalePorition = 1.0f * height / (outHeight * 1.0f);
        float topLeftRadius = this.topLeftRadius * scalePorition;
        float bottomLeftRadius = this.bottomLeftRadius * scalePorition;
        float topRightRadius = this.topRightRadius * scalePorition;
        float bottomRightRadius = this.bottomRightRadius * scalePorition;

        // Reuses a pooled bitmap of this size if the pool has one; otherwise a new one is
        // allocated.
        Bitmap result = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(textureBm, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // For a 400x300 source and a 400x200 region, ttX is 0 and ttY is 50, so source rows 50 to
        // 249 are drawn.
        int ttX = (textureBm.getWidth() - width) / 2;
        int ttY = (textureBm.getHeight() - height) / 2;
        if (ttX != 0 || ttY != 0) {
            // 目标的元素尺寸 宽或者高 如果和输入的底层bitmap长宽不等 那么最终的着色器分享是按照左上角分清的 所遇需要进行一次中心映射
            Matrix matrix = new Matrix();
            matrix.setTranslate(-ttX, -ttY);
            ((BitmapShader) paint.getShader()).setLocalMatrix(matrix);
        }
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        // Path takes an x and a y radius per corner, clockwise from top-left: top-left, top-right,
        // bottom-right, bottom-left.
        float[] rids = new float[8];
        rids[0] = rids[1] = topLeftRadius;
        rids[2] = rids[3] = topRightRadius;
        rids[4] = rids[5] = bottomRightRadius;
        rids[6] = rids[7] = bottomLeftRadius;
        Path path = new Path();
        path.addRoundRect(rectF, rids, Path.Direction.CW);
        canvas.drawPath(path, paint);
        return BitmapResource.obtain(result, bitmapPool);
    }
}
