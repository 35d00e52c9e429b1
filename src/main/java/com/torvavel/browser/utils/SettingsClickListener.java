package com.torvavel.browser.utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

/**
 * Settings button of the permission dialog: opens this app's details page in the system settings,
 * where denied permissions can be granted.
 */
public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final PermissionRequester requester;

    public SettingsClickListener(PermissionRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int whichButton) {
        FragmentActivity activity = requester.host.getActivity();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
