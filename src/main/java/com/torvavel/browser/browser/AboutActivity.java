/*
 * About screen showing a back button, the app version and two policy links. show starts it from
 * any Context, and onCreate inflates the layout before initView wires the views. Implementing
 * AutoSize's CancelAdapt marker turns off that library's screen-size adaptation for this activity.
 * The version comes from the package manager through BrowserApp.instance, so it depends on the
 * Application having already run onCreate.
 */
package com.torvavel.browser.browser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.R;
import com.torvavel.browser.click.ClickListener;
import com.torvavel.browser.utils.AndroidUtils;

import me.jessyan.autosize.internal.CancelAdapt;

public class AboutActivity
        extends FragmentActivity
        implements CancelAdapt {

    /**
     * Must run after setContentView, because every findViewById here needs the inflated
     * about_activity layout.
     */
    private void initView() {
        findViewById(R.id.btnBack).setOnClickListener(new ClickListener() {
            @Override
            public final void onSingleClick(View view) {
                AboutActivity.this.finish();
            }
        });
        AndroidUtils.setStatusBarColors(this, false, R.color.transparent, R.color.bg_theme);
        TextView versionView = findViewById(R.id.tvVersion);
        // Starts with the "v" prefix, so a versionName of 2.3.1 is displayed as v2.3.1.
        StringBuilder versionText = new StringBuilder("v");
        String versionName;
        // Looks up this app's own package with flags 0. Any exception is caught and versionName
        // falls back to 1.0.0, which then displays as v1.0.0.
        try {
            versionName = BrowserApp.instance.getApplicationContext().getPackageManager()
                    .getPackageInfo(BrowserApp.instance.getApplicationContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "1.0.0";
        }
        versionView.setText(versionText.append(versionName).toString());
        // Both links go through LaunchActivity.start with a fixed URL; only the address differs.
        findViewById(R.id.tvPrivacy).setOnClickListener(new ClickListener() {
            @Override
            public final void onSingleClick(View view) {
                LaunchActivity.start(AboutActivity.this, "https://legal.example/browser/GPT_Browser_Privacy.html");
            }
        });
        findViewById(R.id.tvTerms).setOnClickListener(new ClickListener() {
            @Override
            public final void onSingleClick(View view) {
                LaunchActivity.start(AboutActivity.this, "https://legal.example/browser/GPT_Browser_License.html");
            }
        });
    }

    /**
     * Starts the activity with a plain explicit Intent that carries no extras or flags.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        // Called only after setContentView, so the view lookups in initView can find their
        // targets.
        initView();
    }

}
