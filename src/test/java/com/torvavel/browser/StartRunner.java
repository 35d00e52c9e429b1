package com.torvavel.browser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvavel.browser.browser.LaunchActivity;
import com.torvavel.browser.testsupport.Backend;
import com.torvavel.browser.utils.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app with Robolectric as its host: BrowserApp, then LaunchActivity with the launcher
 * intent (or a VIEW intent for -Durl=...), resumed; prints the texts the screen shows and writes a
 * PNG screenshot to target/screenshot.png. On a launcher start it then opens the Home page, waits for its
 * navigation from the backend stand-in (started here) and prints that page's texts. Run by the README's
 * start command, not by `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class, qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    @Test
    public void start() throws Exception {
        Backend.start();
        String url = System.getProperty("url", "");
        Intent intent = url.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== Main screen texts ==");
        for (String text : texts) {
            System.out.println(text);
        }
        if (url.isEmpty()) {
            // The Home page: its navigation comes from /browser/index (the backend stand-in, see README).
            activity.binding.llTab2.performClick();
            for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end
                    && PrefsHelper.getInstance().getString("home_json").isEmpty(); Thread.sleep(100)) {
                ShadowLooper.idleMainLooper();
            }
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
            texts.clear();
            collectTexts(root, texts);
            System.out.println("== Home page texts ==");
            for (String text : texts) {
                System.out.println(text);
            }
        }
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("screenshot", "target/screenshot.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screenshot: target/screenshot.png ==");
    }

    public static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
