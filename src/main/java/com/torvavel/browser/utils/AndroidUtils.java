/*
 * Static helpers for unit conversion, screen metrics, colors, clipboard reads, file URIs, date and
 * month strings, toasts and system bar styling. Several methods reach resources or system services
 * through the shared BrowserApp.instance, so that instance must be set before they run. Status bar
 * styling goes through ImmersionBar, while setLightSystemBars sets the platform flags and
 * appearance bits directly.
 */
package com.torvavel.browser.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.torvavel.browser.BrowserApp;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class AndroidUtils {
    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast truncates: at density 2.625,
     * 10 dp gives 26.25 + 0.5 = 26.75, so 26. For negative dp the cast truncates toward zero, so
     * -10 dp at that density gives -25.
     */
    public static int dpToPx(float dp) {
        return (int) ((BrowserApp.instance.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    /**
     * Reads the default display's metrics and picks one side by the configuration orientation;
     * portrait and undefined orientations return widthPixels. For example, metrics of 1080 x 2400
     * return 2400 in landscape and 1080 otherwise.
     */
    public static int getOrientedScreenWidth() {
        WindowManager windowManager = (WindowManager) BrowserApp.instance.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // In landscape orientation, the height is returned in place of the width.
        return BrowserApp.instance.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? height : width;
    }

    /**
     * Looks the color up through the application context rather than an activity, so callers need
     * no activity of their own.
     */
    public static int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(BrowserApp.instance, colorRes);
    }

    /**
     * Returns the text of the first clip item and then overwrites the clipboard with an empty
     * plain-text clip, so the same text is handed out only once. It returns an empty string when
     * there is no clip, the clip has no items, the first item has no text, or the text is empty.
     */
    public static String getClipboardText() {
        ClipboardManager clipboardManager = (ClipboardManager) BrowserApp.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
            ClipData primaryClip = clipboardManager.getPrimaryClip();
            if (primaryClip != null && primaryClip.getItemCount() > 0) {
                ClipData.Item itemAt = primaryClip.getItemAt(0);
                if (itemAt.getText() != null) {
                    String text = itemAt.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        // The clearing step does its own service lookup; any exception while
                        // clearing is printed and the text is still returned.
                        ClipboardManager clipboardManager2 = (ClipboardManager) BrowserApp.instance.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clipboardManager2 != null) {
                            try {
                                clipboardManager2.setPrimaryClip(ClipData.newPlainText(null, null));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return text;
                    }
                }
            }
        }
        return "";
    }

    /**
     * From API 29, first looks for a Downloads media-store row whose display name equals the file
     * name and builds a content URI from its id; when several rows share the name, the first row
     * the query returns wins. If nothing is found, or the API is below 29, it falls through to
     * FileProvider and then to a file URI.
     */
    public static Uri getFileUri(Context context, File file) {
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= 29) {
            Uri contentUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
            Cursor query = context.getContentResolver().query(contentUri, new String[]{"_id", "title", "_display_name"}, "_display_name=?", new String[]{file.getName()}, null);
            if (query.moveToFirst()) {
                uri = ContentUris.withAppendedId(contentUri, query.getLong(query.getColumnIndexOrThrow("_id")));
            }
            query.close();
        }
        // Reached only when the media-store lookup found no row or was skipped. The authority is
        // the package name plus ".provider", so package com.example.app uses
        // com.example.app.provider. FileProvider throws IllegalArgumentException for a file
        // outside its configured paths.
        if (uri == null && Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        }
        return uri == null ? Uri.fromFile(file) : uri;
    }

    /**
     * month is 1-based: 1 gives "Jan", 12 gives "Dec", and 0 or 13 throw
     * ArrayIndexOutOfBoundsException. September is spelled "Sept".
     */
    public static String getMonthName(int month) {
        return new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sept", "Oct", "Nov", "Dec"}[month - 1];
    }

    /**
     * Unlike getOrientedScreenWidth, returns widthPixels whatever the orientation.
     */
    public static int getScreenWidth() {
        WindowManager windowManager = (WindowManager) BrowserApp.instance.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Formats today's date in the default locale and time zone as year, month and day joined by
     * hyphens. A new formatter per call means no formatter state is shared between threads.
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static void setStatusBarMode(Activity activity, boolean darkFont) {
        // Transparent status bar; dark icons when darkFont. Where the system cannot draw dark icons
        // the bar is dimmed by 0.2 instead.
        ImmersionBar.with(activity).statusBarColorInt(Color.TRANSPARENT).statusBarDarkFont(darkFont, 0.2f).init();
    }

    /**
     * Both color arguments are color resource ids, not color ints, unlike setStatusBarMode, which
     * passes a transparent color int. The dark-font fallback uses the same 0.2 alpha.
     */
    public static void setStatusBarColors(Activity activity, boolean darkFont, int statusBarColorRes, int navigationBarColorRes) {
        ImmersionBar.with(activity).statusBarColor(statusBarColorRes).navigationBarColor(navigationBarColorRes).statusBarDarkFont(darkFont, 0.2f).init();
    }

    /**
     * Null or empty text shows nothing. The toast is built in a Runnable handed to
     * ThreadUtils.runOnMainThread and uses the application context, not an activity.
     */
    public static void showToast(final String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                Toast.makeText(BrowserApp.instance, str, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Adds light-bar flags to the decor view's existing legacy flags: the status bar from API 23
     * and the navigation bar from API 26. From API 30 it also sets or clears the matching
     * appearance bits through the content view's WindowInsetsController. With light false, the
     * legacy flags are left as they were, so a dark request takes effect only through the API 30
     * path.
     */
    public static void setLightSystemBars(FragmentActivity fragmentActivity, boolean light) {
        ViewGroup viewGroup = (ViewGroup) fragmentActivity.getWindow().getDecorView();
        ViewGroup viewGroup2 = viewGroup.findViewById(android.R.id.content);
        int systemUiVisibility = viewGroup.getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= 23 && light) {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (Build.VERSION.SDK_INT >= 26 && light) {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController windowInsetsController = viewGroup2.getWindowInsetsController();
            if (light) {
                // setSystemBarsAppearance(appearance, mask) changes only the bits in the mask.
                // Passing the bit as both arguments sets it; passing 0 with the bit as mask clears
                // it. Other appearance bits are left alone.
                windowInsetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            } else {
                windowInsetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            }
            WindowInsetsController windowInsetsController2 = viewGroup2.getWindowInsetsController();
            if (light) {
                windowInsetsController2.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
            } else {
                windowInsetsController2.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
            }
        }
        viewGroup.setSystemUiVisibility(systemUiVisibility);
    }
}
