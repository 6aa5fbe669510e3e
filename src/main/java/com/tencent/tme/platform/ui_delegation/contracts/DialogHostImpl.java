/*
 * Dialog host that only carries a context; cancel and dismiss do nothing, so closing through it
 * has no effect.
 */
package com.tencent.tme.platform.ui_delegation.contracts;

import android.content.Context;

public final class DialogHostImpl implements DialogHost {

    private final Context context;

    public DialogHostImpl(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void dismiss() {
    }
}
