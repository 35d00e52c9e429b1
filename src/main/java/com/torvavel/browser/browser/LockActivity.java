package com.torvavel.browser.browser;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Open only briefly: onCreate adds FLAG_SECURE and every onResume finishes the activity, so
 * it never stays on screen.
 */
public final class LockActivity extends AppCompatActivity {
    public static final LockCompanion Companion = new LockCompanion();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.finish();
    }

    public static final class LockCompanion {
    }
}
