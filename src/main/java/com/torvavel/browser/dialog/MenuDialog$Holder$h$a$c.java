package com.torvavel.browser.dialog;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Ignores review flow completion; nothing waits on this result.
 */
public final class MenuDialog$Holder$h$a$c implements OnCompleteListener<Void> {
   public final void onComplete(@NonNull Task<Void> task) {
   }
}
