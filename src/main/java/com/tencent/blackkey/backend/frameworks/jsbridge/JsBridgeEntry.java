/*
 * Binds an action name to the WebViewPlugin subclass that handles it; both values are fixed at
 * construction.
 */
package com.tencent.blackkey.backend.frameworks.jsbridge;

public class JsBridgeEntry {
    public final Class<? extends WebViewPlugin> handlerClass;
    public final String action;

    public JsBridgeEntry(Class<? extends WebViewPlugin> handlerClass, String action) {
        this.handlerClass = handlerClass;
        this.action = action;
    }
}
