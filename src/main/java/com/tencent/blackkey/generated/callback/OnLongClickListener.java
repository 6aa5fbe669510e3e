/*
 * Forwards each long press on a view to one shared Listener, adding the fixed callbackId so a
 * single Listener can serve many views.
 */
package com.tencent.blackkey.generated.callback;

public final class OnLongClickListener implements android.view.View.OnLongClickListener {
    public interface Listener {
        boolean _internalCallbackOnLongClick(int sourceId, android.view.View callbackArg_0);
    }
    final Listener listener;
    final int callbackId;

    public OnLongClickListener(Listener listener, int callbackId) {
            this.listener = listener;
            this.callbackId = callbackId;
        }

    @Override
    public final boolean onLongClick(android.view.View callbackArg_0) {
            // The Listener's boolean is returned unchanged, so it decides whether Android treats
            // the long press as consumed.
            return listener._internalCallbackOnLongClick(callbackId, callbackArg_0);
        }
}
