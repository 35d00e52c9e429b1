package com.torvavel.browser.browser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.torvavel.browser.R;

import me.jessyan.autosize.internal.CustomAdapt;

import x0.e_2;
import x0.f_2;
import x0.m_2;

/**
 * First-run guide offering to make this app the default browser. Layout is scaled by
 * AndroidAutoSize.
 */
public class GuideActivity extends FragmentActivity implements CustomAdapt {

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so the context should be an Activity.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, GuideActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.guide_activity);
        m_2.j(this, true, 0, 0);

        findViewById(R.id.btnSetDefault).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                e_2.b(GuideActivity.this);

                y0.a_2.w("FirstOpenSetDefaultBrowser_Click");
            }
        });
        findViewById(R.id.btnLater).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        f_2.a().e("guide_show");
        y0.a_2.w("FirstOpenSetDefaultBrowser_View");
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs again whenever the user comes back to this screen, so the default-browser
        // check repeats after the button's action.
        e_2.a(this);
        // Leave the guide once this app is the default browser
        if (e_2.a(this).equals(getPackageName())) {
            finish();
        }
    }

    /**
     * Scaling follows screen height against a 700dp design height, not width.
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
