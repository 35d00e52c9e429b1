/*
 * Runtime-permission helper for an activity or a fragment. The caller sets permissions, and
 * optionally showSettingsDialog, then calls requestPermissions. That call answers at once when
 * everything is already granted, or else asks the system through the host. The host must pass the
 * system's answer on to onRequestPermissionsResult, which reports true only when every listed
 * permission was granted. On a refusal, it can show a dialog leading to settings for a denied
 * permission that the system no longer offers a rationale for.
 */
package com.torvavel.browser.utils;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torvavel.browser.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PermissionRequester {

    public final PermissionHost host;
    public PermissionCallback callback;
    public String[] permissions;
    public boolean showSettingsDialog;

    public PermissionRequester(FragmentActivity activity) {
        this.host = new PermissionHost(activity);
    }

    public PermissionRequester(Fragment fragment) {
        this.host = new PermissionHost(fragment);
    }

    public interface PermissionCallback {
        void onResult(boolean isAllowed);
    }

    // 内部类用于统一权限请求逻辑
    public final class PermissionHost {
        public FragmentActivity activity;
        public Fragment fragment;

        public PermissionHost(FragmentActivity activity) {
            this.activity = activity;
        }

        public PermissionHost(Fragment fragment) {
            this.fragment = fragment;
        }

        /**
         * A fragment host goes through requireActivity, which throws when the fragment is
         * detached. The method returns null only when neither an activity nor a fragment was
         * given.
         */
        public final FragmentActivity getActivity() {
            if (activity != null) {
                return activity;
            }
            if (fragment != null) {
                return fragment.requireActivity();
            }
            return null;
        }
    }

    public final void onRequestPermissionsResult(@NonNull String[] requestedPermissions,
                                                 @NonNull int[] grantResults) {
        // 检查所有权限是否都已授权
        Map<String, Boolean> result = new HashMap<>();
        // Relies on the framework delivering one grant result for each requested permission, in
        // the same order.
        for (int i = 0; i < requestedPermissions.length; i++) {
            result.put(
                    requestedPermissions[i],
                    grantResults[i] == PermissionChecker.PERMISSION_GRANTED
            );
        }
        boolean allGranted = true;
        // When permissions is null the callback is never called.
        if (permissions != null) {
            for (int i = 0; i < permissions.length; i++) {
                Boolean granted = result.get(permissions[i]);
                // A permission missing from the result, for example after a cancelled request with
                // empty arrays, counts as not granted.
                if (granted == null || !granted) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                this.callback.onResult(true);
                return;
            } else {
                // The denied list comes from the current grant state, not from the result map.
                List<String> denied = new ArrayList<>();
                for (int i = 0; i < this.permissions.length; i++) {
                    if (isDenied(permissions[i])) {
                        denied.add(permissions[i]);
                    }
                }
                FragmentActivity context = host.getActivity();
                String tip = host.getActivity().getString(R.string.perm_tip);
                for (String value : denied) {
                    // A permission that still has a rationale can simply be asked for again, so it
                    // is skipped. The first denied permission without a rationale shows the
                    // settings dialog once, and the loop stops there.
                    if (shouldShowRequestPermissionRationale(context, value)) {
                        continue;
                    }
                    if (showSettingsDialog) {
                        new AlertDialog.Builder(host.getActivity())
                                .setMessage(tip)
                                .setPositiveButton(R.string.setting, new SettingsClickListener(this))
                                .setNegativeButton(R.string.cancel, new NoOpClickListener())
                                .create()
                                .show();
                    }
                    break;
                }
            }
            // Also reached after the dialog is shown, so the callback hears false while the dialog
            // is still open.
            this.callback.onResult(false);
        }
    }


    public final void requestPermissions(PermissionCallback callback) {
        this.callback = callback;
        // 检查所有权限是否都已授权
        boolean allGranted = true;
        // Checks every entry without stopping early. permissions must be set before this call.
        for (int i = 0; i < this.permissions.length; i++) {
            if (isDenied(permissions[i])) {
                allGranted = false;
            }
        }
        if (allGranted) {
            callback.onResult(true);
            return;
        }

        // Reads the activity field directly instead of calling getActivity, so a fragment host
        // sends the request through the fragment, and the result arrives in the fragment.
        FragmentActivity activity = host.activity;
        if (activity != null) {
            ActivityCompat.requestPermissions(
                    activity,
                    this.permissions,
                    PERMISSION_REQUEST_CODE
            );
        } else if (host.fragment != null) {
            host.fragment.requestPermissions(
                    this.permissions,
                    PERMISSION_REQUEST_CODE
            );
        }
    }

    /**
     * Accepts an Activity, a support Fragment or a platform Fragment. Any other object reports no
     * rationale. The only caller passes a FragmentActivity.
     */
    private static boolean shouldShowRequestPermissionRationale(Object context, String permission) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    permission);
        } else if (context instanceof Fragment) {
            Fragment fragment = (Fragment) context;
            return fragment.shouldShowRequestPermissionRationale(permission);
        }
        if (context instanceof android.app.Fragment) {
            android.app.Fragment fragment = (android.app.Fragment) context;
            return fragment.shouldShowRequestPermissionRationale(permission);
        }
        return false;
    }

    /**
     * True when every permission of the list is granted now.
     */
    public final boolean hasPermissions() {
        for (String permission : permissions) {
            if (isDenied(permission)) {
                return false;
            }
        }
        return true;
    }

    // 权限被拒绝时返回 true
    private boolean isDenied(String permission) {
        // Resolves through the host's activity, so a fragment host must be attached when this
        // runs.
        return ContextCompat.checkSelfPermission(host.getActivity(), permission)
                == PermissionChecker.PERMISSION_DENIED;
    }

    /**
     * Sent with every request. onRequestPermissionsResult does not check it, so the host must
     * compare the code before forwarding the result.
     */
    private static final int PERMISSION_REQUEST_CODE = 0xC0;
}
