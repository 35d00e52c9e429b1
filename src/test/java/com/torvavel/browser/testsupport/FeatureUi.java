package com.torvavel.browser.testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvavel.browser.R;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowRoleManager;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Small UI steps shared by the tests. */
public final class FeatureUi {
    private static final int[] DIGITS = {R.id.tvNum0, R.id.tvNum1, R.id.tvNum2, R.id.tvNum3, R.id.tvNum4,
            R.id.tvNum5, R.id.tvNum6, R.id.tvNum7, R.id.tvNum8, R.id.tvNum9};

    private FeatureUi() {
    }

    /** Polls (up to ~20 s) while running the main looper, for work done on background threads. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 1000) {
                fail("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** Lets animations and delayed posts of the given length run. */
    public static void pass(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * The newest dialog shown of the given type. A background answer (the promo from /app, say) may show its
     * own dialog at any idle, so a test finds its dialog by type, not as the latest one.
     */
    public static <T extends Dialog> T latestDialog(Class<T> type) {
        return type.cast(latestDialog(type::isInstance));
    }

    /** The newest dialog shown that matches. */
    public static Dialog latestDialog(Predicate<Dialog> matches) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (matches.test(shown.get(i))) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Taps the digits of code on the PIN pad inside root. */
    public static void type(View root, String code) {
        for (char c : code.toCharArray()) {
            root.findViewById(DIGITS[c - '0']).performClick();
        }
    }

    /** Lays the list out and returns the holder of one adapter position. */
    public static RecyclerView.ViewHolder holder(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.scrollToPosition(position);
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position);
    }

    /**
     * The browser role can be asked for, and another browser answers http: this app is not the default.
     * Returns the http intent, so a test can take the other browser away again.
     */
    public static Intent otherBrowserHandlesWeb(Application app) {
        ShadowRoleManager roles = Shadow.extract(app.getSystemService(RoleManager.class));
        roles.addAvailableRole(RoleManager.ROLE_BROWSER);
        Intent http = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "com.other.browser";
        other.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(http, other);
        return http;
    }
}
