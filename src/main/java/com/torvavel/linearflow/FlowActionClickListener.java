package com.torvavel.linearflow;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app named by dialog.data.packageName when installed, otherwise views
 * dialog.data.actionUrl. Either way the dialog is dismissed afterwards.
 */
public final class FlowActionClickListener implements View.OnClickListener {

    public final FlowDialog dialog;
    public final boolean installed;

    public FlowActionClickListener(FlowDialog dialog, boolean installed) {
        this.dialog = dialog;
        this.installed = installed;
    }

    @Override
    public void onClick(View v) {
        if (installed) {
            Intent launchIntent = dialog.getContext().getPackageManager().getLaunchIntentForPackage(dialog.data.packageName);
            // Starts the target app in its own task, or brings that task forward, rather than
            // stacking on this one. A package with no launchable activity gives null: nothing starts.
            if (launchIntent != null) {
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                dialog.getContext().startActivity(launchIntent);
            }
            dialog.dismiss();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(dialog.data.actionUrl));
            dialog.getContext().startActivity(intent);
            dialog.dismiss();
        }
    }
}
