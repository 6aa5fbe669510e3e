/*
 * A DialogInterface that also exposes the Context of its dialog.
 */
package com.tencent.tme.platform.ui_delegation.contracts;

import android.content.Context;
import android.content.DialogInterface;

public interface DialogHost extends DialogInterface {
    Context getContext();
}
