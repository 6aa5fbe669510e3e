/*
 * Dismisses a dialog, logging any throwable instead of rethrowing, including the one raised by a
 * null dialog.
 */
package com.tencent.blackkey.migration;

import android.app.Dialog;

import com.tencent.blackkey.component.logger.L;

public final class DialogUtils {

  public static final void dismissSafely(Dialog dialog) {
    try {
      dialog.dismiss();
    } catch (Throwable e) {
      L.Companion.error("Dialog", "Dismiss failed. dialog: " + dialog, e);
    }
  }
}
