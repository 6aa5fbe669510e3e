/*
 * Forwards each view click to one shared Listener, adding the callbackId fixed at construction, so
 * a single Listener can tell many click sources apart.
 */
package com.tencent.blackkey.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    public interface Listener {
        void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0);
    }
    final Listener listener;
    /**
     * Sent as sourceId on every click and never changed afterwards.
     */
    final int callbackId;

    public OnClickListener(Listener listener, int callbackId) {
            this.listener = listener;
            this.callbackId = callbackId;
        }

    @Override
    public final void onClick(android.view.View callbackArg_0) {
            listener._internalCallbackOnClick(callbackId, callbackArg_0);
        }
}
