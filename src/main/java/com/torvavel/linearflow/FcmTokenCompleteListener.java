/*
 * Handles completion of a task that yields a messaging token. A successful result is first saved
 * as "flow_fcm_token" in the private "flow_configs" preferences and then handed to
 * FlowFirebaseService.registerToken.
 */
package com.torvavel.linearflow;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class FcmTokenCompleteListener implements OnCompleteListener<String> {
    @Override
    public void onComplete(@NonNull Task<String> task) {
        // A failed task is ignored, so any previously stored token stays in place.
        if (!task.isSuccessful()) {
            return;
        }
        String token = task.getResult();
        FlowLinear.app.getSharedPreferences("flow_configs",Context.MODE_PRIVATE)
                .edit()
                .putString("flow_fcm_token", token)
                .apply();
        FlowFirebaseService.registerToken(token);
    }
}
