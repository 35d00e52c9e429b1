/*
 * Shows a PIN keypad with a row of dots and collects up to maxLength digits into password. The key
 * listeners set in onFinishInflate append or trim digits, then refreshDots repaints the dots.
 * Reaching maxLength reports the PIN through SecurityCallback.onComplete. The reset and biometric
 * buttons report straight to the callback. setShowReset and setBioVisible use binding, which is
 * only set once onFinishInflate has run.
 */
package com.torvavel.browser.widget.security;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torvavel.browser.R;
import com.torvavel.browser.click.ClickListener;
import com.torvavel.browser.databinding.SecurityPwdViewBinding;
import com.torvavel.libbio.BiometricPrompt;

import java.util.concurrent.Executor;

public class SecurityPwdView extends RelativeLayout {

    /**
     * Index 0 of each column listener, used by tvNum0, tvNum1 and the delete key.
     */
    public static final int DEFAULT_INDEX = 0;
    // Private, so the binding of a host fragment is the one meant inside Kotlin scope functions
    // on this view.
    private SecurityPwdViewBinding binding;
    /**
     * Stays null until setSecurityCall is called; every use is null-checked, so events with no
     * callback are dropped.
     */
    public SecurityCallback callback;
    public Executor executor;
    public BiometricPrompt biometricPrompt;
    /**
     * Number of digits needed before onComplete fires. With 4, the fourth digit completes the
     * entry and further digits are ignored until one is deleted.
     */
    public int maxLength = 4;
    /**
     * Holds the entered digits. Its length decides how many dots are lit.
     */
    public String password = "";

    public SecurityPwdView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.security_pwd_view, this);
    }

    public SecurityPwdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.security_pwd_view, this);
    }

    public SecurityPwdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.security_pwd_view, this);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The listeners are wired here because the inflated children exist by now.
        binding = SecurityPwdViewBinding.bind(this);
        // A key's digit comes from the listener class plus its index. For example, tvNum3 uses
        // RightColumnKeyListener index 1 and appends "3", while flDelete uses index 0 of that class
        // and removes a digit.
        binding.tvNum0.setOnClickListener(new MiddleColumnKeyListener(this, DEFAULT_INDEX));
        binding.tvNum1.setOnClickListener(new LeftColumnKeyListener(this, DEFAULT_INDEX));
        binding.tvNum2.setOnClickListener(new MiddleColumnKeyListener(this, 1));
        binding.tvNum3.setOnClickListener(new RightColumnKeyListener(this, 1));
        binding.tvNum4.setOnClickListener(new LeftColumnKeyListener(this, 1));
        binding.tvNum5.setOnClickListener(new MiddleColumnKeyListener(this, 2));
        binding.tvNum6.setOnClickListener(new RightColumnKeyListener(this, 2));
        binding.tvNum7.setOnClickListener(new LeftColumnKeyListener(this, 2));
        binding.tvNum8.setOnClickListener(new MiddleColumnKeyListener(this, 3));
        binding.tvNum9.setOnClickListener(new RightColumnKeyListener(this, 3));
        // Biometric taps only reach the callback; no prompt is started here.
        binding.flBio.setOnClickListener(new ClickListener() {
            @Override
            public final void onSingleClick(View v) {
                if (callback != null) {
                    callback.onBioClick();
                }
            }
        });
        binding.flDelete.setOnClickListener(new RightColumnKeyListener(this, DEFAULT_INDEX));
        binding.tvReset.setOnClickListener(new ClickListener() {
            @Override
            public final void onSingleClick(View v) {
                // The entry is cleared before notifying, so the callback sees an empty password
                // and no lit dots.
                password = "";
                refreshDots();
                if (callback != null) {
                    callback.onReset();
                }
            }
        });
    }

    /**
     * Lights the first password.length() dots of llDot and dims the rest. With 2 digits and 4
     * dots, dots 0 and 1 are selected and dots 2 and 3 are plain.
     */
    public final void refreshDots() {
        for (int i = 0; i < binding.llDot.getChildCount(); i++) {
            View v = binding.llDot.getChildAt(i);
            if (i < password.length()) {
                v.setBackgroundResource(R.drawable.bg_set_pwd_dot_select);
            } else {
                v.setBackgroundResource(R.drawable.bg_set_pwd_dot);
            }
        }
    }

    public void setSecurityCall(SecurityCallback callback) {
        this.callback = callback;
    }

    public final void appendDigit(String digit) {
        // Digits beyond maxLength are dropped, but the dots still refresh.
        if (password.length() < maxLength) {
            password += digit;
            // This is checked only right after an append, so onComplete fires each time the length
            // reaches maxLength, including again after a delete and retype.
            if (password.length() == maxLength) {
                if (callback != null) {
                    callback.onComplete(password);
                }
            }
        }
        refreshDots();
    }

    /**
     * INVISIBLE keeps the button's space in the layout, and disabling it stops taps on the hidden
     * button.
     */
    public void setShowReset(boolean isShowReset) {
        if (isShowReset) {
            binding.tvReset.setVisibility(VISIBLE);
            binding.tvReset.setEnabled(true);
        } else {
            binding.tvReset.setVisibility(INVISIBLE);
            binding.tvReset.setEnabled(false);
        }
    }

    /**
     * Only the icon ivBio is hidden, but its container flBio, which holds the click listener, is
     * the view that gets disabled.
     */
    public final void setBioVisible(boolean isBioVisible) {
        if (isBioVisible) {
            binding.ivBio.setVisibility(VISIBLE);
            binding.flBio.setEnabled(true);
        } else {
            binding.ivBio.setVisibility(INVISIBLE);
            binding.flBio.setEnabled(false);
        }
    }

    public interface SecurityCallback {
        void onComplete(String password);

        void onReset();

        void onBioClick();
    }

}
