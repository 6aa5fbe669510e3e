/*
 * Adapts a CompoundButton check-change event into a callback that also receives a fixed position,
 * so one callback can serve several buttons, such as list rows, and tell them apart by index.
 */
package com.tencent.blackkey.ui.listener;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public interface CheckedChangeCallback {
        void onCheckedChange(int position,
                             CompoundButton buttonView,
                             boolean isChecked);
    }

    final CheckedChangeCallback listener;
    final int index;

    public CheckedChangeListener(CheckedChangeCallback listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        listener.onCheckedChange(index, buttonView, isChecked);
    }
}
