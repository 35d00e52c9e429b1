/*
 * Room entity for one browser tab. It persists the tag, title, current and origin URLs, icon URL,
 * active flag, last-active time and private flag. The cacheBitmap and urlIcon bitmaps are @Ignore,
 * so they live only in memory and are null after loading. setCacheView hands work to the main
 * thread, where capture() renders the view into a small white-backed thumbnail stored in
 * cacheBitmap before the callback runs. New tabs start at HOME_URL.
 */
package com.torvavel.browser.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.torvavel.browser.utils.AndroidUtils;
import com.torvavel.browser.utils.ThreadUtils;

@Entity
public class Tab {


    @PrimaryKey(autoGenerate = true)
    private long id;

    /**
     * Thumbnail from the last successful setCacheView. It is never written to the database.
     */
    @Ignore
    public Bitmap cacheBitmap;

    @Ignore
    public Bitmap urlIcon;

    @ColumnInfo(name = "tag")
    private String  TAG;
    @ColumnInfo(name = "title")
    private String  name;
    @ColumnInfo(name = "cur_url")
    private String  currentUrl;
    @ColumnInfo(name = "active")
    private boolean isActive;

    @ColumnInfo(name = "origin_url")
    private String originUrl;

    @ColumnInfo(name = "url_icon")
    private String urlIconUrl;

    /**
     * Last-active time stored as a long. Setting it here does not change isActive; the two are
     * updated independently.
     */
    @ColumnInfo(name = "activeTime")
    private long activeTime;

    /**
     * Acts as the origin URL for every constructed tab and as the starting current URL for tabs
     * made with a tag.
     */
    public static final String HOME_URL   = "/home";
    public static final String HOME_TITLE = "Home";

    @ColumnInfo(name = "private")
    private boolean isPrivate = false;

    /**
     * Same effect as setName. changeUrl below likewise matches setCurrentUrl.
     */
    public void changeName(String name) {
        this.name = name;
    }

    public void changeUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public Bitmap getCacheBitmap() {
        return cacheBitmap;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public String getTAG() {
        return TAG;
    }

    public Bitmap getUrlIcon() {
        return urlIcon;
    }

    public String getUrlIconUrl() {
        return urlIconUrl;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isPrivate(){
        return isPrivate;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    /**
     * Captures a 125×158 dp thumbnail on the main thread, where the view is drawn, then runs
     * runnable there. runnable never runs if it or view is null or the capture throws.
     */
    public void setCacheView(final View view, final Runnable runnable) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Any exception during capture is printed and swallowed. In that case cacheBitmap
                // keeps its previous value and the runnable does not run.
                try {
                    if (view != null) {
                        cacheBitmap = capture(view, AndroidUtils.dpToPx(125.0F), AndroidUtils
                                .dpToPx(158.0F), false, Bitmap.Config.RGB_565);
                        if (runnable != null) {
                            ThreadUtils.runOnMainThread(runnable);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Needs a laid-out view with non-zero width, because the scale divides by getWidth(). The
     * output size is scaledWidth × scaledHeight truncated to whole pixels.
     */
    public static Bitmap capture(View view, float scaledWidth, float scaledHeight,
                                 boolean usePositionInParent, Bitmap.Config config) {
        if (!view.isDrawingCacheEnabled()) {
            view.setDrawingCacheEnabled(true);
        }
        int width = (int) scaledWidth;
        int height = (int) scaledHeight;
        // Bitmap.createBitmap throws when either truncated size is 0 or less.
        Bitmap returnValue = Bitmap.createBitmap(width, height, config);
        // Pre-fills the bitmap with white so that any area the scaled view does not cover stays
        // white instead of transparent or black.
        returnValue.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(returnValue);
        // By default the offset is the view's position in its parent. With usePositionInParent
        // set, the scroll offsets are used instead.
        int offsetX = view.getLeft();
        int offsetY = view.getTop();

        if (usePositionInParent) {
            offsetX = view.getScrollX();
            offsetY = view.getScrollY();
        }

        int count = canvas.save();
        // Translating by the negative offset and then scaling around that same offset combine so
        // that a point p lands at scalingRate × (p − offset).
        canvas.translate(-offsetX, -offsetY);

        // The scale factor comes from width only, and height uses the same factor. For example, a
        // 1080-px-wide view captured 375 px wide scales by about 0.347, so a 450-px-tall thumbnail
        // shows the top 1296 px of the view.
        float scalingRate = scaledWidth / (float) view.getWidth();
        canvas.scale(scalingRate, scalingRate, offsetX, offsetY);

        view.draw(canvas);
        // Restores the canvas to its state before the translate and scale, so the rectangles below
        // use unscaled thumbnail coordinates.
        canvas.restoreToCount(count);

        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);

        canvas.drawRect(0.0F, 0.0F, 1.0F, scaledHeight, paint);
        canvas.drawRect(scaledWidth - 1.0F, 0.0F, scaledWidth, scaledHeight, paint);
        canvas.drawRect(0.0F, 0.0F, scaledWidth, 1.0F, paint);
        canvas.drawRect(0.0F, scaledHeight - 1.0F, scaledWidth, scaledHeight, paint);

        // Detaches the bitmap from the canvas, so the returned bitmap is no longer its drawing
        // target.
        canvas.setBitmap((Bitmap) null);

        return returnValue;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public void setTAG(String TAG) {
        this.TAG = TAG;
    }

    public void setUrlIcon(Bitmap urlIcon) {
        this.urlIcon = urlIcon;
    }

    public void setUrlIconUrl(String urlIconUrl) {
        this.urlIconUrl = urlIconUrl;
    }

    /**
     * Leaves name and currentUrl null for Room to fill from the stored columns.
     */
    public Tab() {
        originUrl = HOME_URL;
        isPrivate = false;
    }

    /**
     * A new tab opens at the home page with the "Home" title, and both URLs start at HOME_URL.
     */
    public Tab(String TAG, boolean isPrivate) {
        this.TAG = TAG;
        originUrl = HOME_URL;
        currentUrl = HOME_URL;
        name = HOME_TITLE;
        this.isPrivate = isPrivate;
    }





}
