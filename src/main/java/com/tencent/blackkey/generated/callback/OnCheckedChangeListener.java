/*
 * Adapts a CompoundButton check-state callback into a call on a shared Listener, tagging each
 * event with the sourceId given at construction so one listener can tell its buttons apart.
 */
package com.tencent.blackkey.generated.callback;

public final class OnCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final Listener mListener;
    final int mSourceId;
    public OnCheckedChangeListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onCheckedChanged(android.widget.CompoundButton button, boolean isChecked) {
        mListener._internalCallbackOnCheckedChanged(mSourceId, button, isChecked);
    }
    public interface Listener {
        void _internalCallbackOnCheckedChanged(int sourceId ,android.widget.CompoundButton button, boolean isChecked);
    }
}
