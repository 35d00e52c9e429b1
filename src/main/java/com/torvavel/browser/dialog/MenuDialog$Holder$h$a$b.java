package com.torvavel.browser.dialog;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Ignores review flow failures; the menu behaves the same afterwards.
 */
public final class MenuDialog$Holder$h$a$b implements OnFailureListener {
   public final void onFailure(@NonNull Exception e) {
   }
}
