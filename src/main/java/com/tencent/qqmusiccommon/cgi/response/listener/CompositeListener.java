/*
 * Fans one module response out to several TypedListeners in the order they were added. On success
 * each listener pulls its own item from the response by key, and on error every listener receives
 * the same code.
 */
package com.tencent.qqmusiccommon.cgi.response.listener;

import com.tencent.qqmusiccommon.cgi.response.ModuleResp;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeListener extends BaseListener {
    private final ArrayList<TypedListener<Object>> listeners = new ArrayList<TypedListener<Object>>();

    protected void onSuccess(ModuleResp moduleResp) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((TypedListener) it.next()).extractResult(moduleResp);
        }
    }

    protected void onError(int errorCode) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((TypedListener) it.next()).onFailure(errorCode);
        }
    }

    /**
     * Each listener needs its key set with setKey before a response arrives, or extractResult
     * cannot find its item.
     */
    public final void addListener(TypedListener<Object> typedListener) {
        this.listeners.add(typedListener);
    }
}
