package com.torvavel.browser.browser.security;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.torvavel.browser.R;

import me.jessyan.autosize.internal.CustomAdapt;

import x0.f_2;
import x0.m_2;

/**
 * Guide shown before passcode setup. It uses the same height-based 700dp AndroidAutoSize scaling
 * as the browser guide.
 */
public class Guide1Activity extends FragmentActivity implements CustomAdapt {

    public static void show(Context context) {
        context.startActivity(new Intent(context, Guide1Activity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.guide_activity1);

        m_2.j(this, true, 0, 0);

        findViewById(R.id.btnAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing after starting setup keeps the guide off the back stack, so Back from
                // setup does not return here.
                SecuritySetPwdActivity.show(Guide1Activity.this);
                finish();
            }
        });
        f_2.a().e("guide1_show");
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
