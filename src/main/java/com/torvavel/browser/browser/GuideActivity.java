/*
 * Prompts the user to make this app the default browser. In onCreate, the set-default button asks
 * DefaultBrowserHelper for the system request and logs a click event, and the later button just
 * finishes. The screen also stores guide_show and logs a view event as soon as it is created.
 * onResume compares the default browser package with this app's package, so the screen closes
 * itself after the user grants the role elsewhere and comes back.
 */
package com.torvavel.browser.browser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.torvavel.browser.R;
import com.torvavel.browser.utils.AndroidUtils;
import com.torvavel.browser.utils.DefaultBrowserHelper;
import com.torvavel.browser.utils.PrefsHelper;
import com.torvavel.linearflow.gson.FlowUtils;

import me.jessyan.autosize.internal.CustomAdapt;

public class GuideActivity extends FragmentActivity implements CustomAdapt {

    public static void show(Context context) {
        context.startActivity(new Intent(context, GuideActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.guide_activity);
        AndroidUtils.setStatusBarMode(this, true);

        findViewById(R.id.btnSetDefault).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DefaultBrowserHelper.requestDefaultBrowser(GuideActivity.this);

                FlowUtils.logAnalyticsEvent("FirstOpenSetDefaultBrowser_Click");
            }
        });
        findViewById(R.id.btnLater).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Written on every creation, before any button press, so the flag records that the guide
        // was seen rather than what the user chose.
        PrefsHelper.getInstance().putBoolean("guide_show", true);
        FlowUtils.logAnalyticsEvent("FirstOpenSetDefaultBrowser_View");
    }

    /**
     * onResume runs again when the user returns from the system default-app prompt, so this is
     * where a successful choice is detected.
     */
    @Override
    public void onResume() {
        super.onResume();
        DefaultBrowserHelper.getDefaultBrowserPackage(this);
        // Leave the guide once this app is the default browser
        if (DefaultBrowserHelper.getDefaultBrowserPackage(this).equals(getPackageName())) {
            finish();
        }
    }

    /**
     * With AutoSize, false means the screen scales by its height, which is treated as 700 dp by
     * getSizeInDp.
     */
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 700f;
    }
}
