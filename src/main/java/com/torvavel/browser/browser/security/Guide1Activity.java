/*
 * Single-screen prompt that leads into passcode setup. Its one button opens SecuritySetPwdActivity
 * with argument 0 and then finishes. The guide1_show flag is stored on creation, whether or not
 * the button is pressed. Like the default-browser guide, it scales by height, treating the screen
 * height as 700 dp.
 */
package com.torvavel.browser.browser.security;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.torvavel.browser.R;
import com.torvavel.browser.utils.AndroidUtils;
import com.torvavel.browser.utils.PrefsHelper;

import me.jessyan.autosize.internal.CustomAdapt;

public class Guide1Activity extends FragmentActivity implements CustomAdapt {

    public static void show(Context context) {
        context.startActivity(new Intent(context, Guide1Activity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.guide_activity1);

        AndroidUtils.setStatusBarMode(this, true);

        findViewById(R.id.btnAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing after starting setup keeps the guide off the back stack, so Back from
                // setup does not return here, and nothing here waits for its result.
                SecuritySetPwdActivity.show(Guide1Activity.this, 0);
                finish();
            }
        });
        // Marked as shown even if the user leaves with Back and never starts setup.
        PrefsHelper.getInstance().putBoolean("guide1_show", true);
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 700f;
    }
}
