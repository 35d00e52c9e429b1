package com.torvavel.browser.dialog;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Ignores the review flow's success; no follow-up action is taken.
 */
public final class MenuDialog$Holder$h$a$a implements OnSuccessListener {
   public final void onSuccess(Object result) {
      Void unused = (Void)result;
   }
}
