/*
 * A WebView listener that offers each non-null URL about to load to the AiseeApiManager taken from
 * the app's BaseContext. When that manager handles the scheme, it returns true so the WebView does
 * not load the URL.
 */
package com.tencent.blackkey.frontend.usecase.webview.callbacks;

import com.tencent.blackkey.backend.frameworks.aisee.AiseeApiManager;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.smtt.sdk.WebView;

public final class AiseeSchemeListener extends WebViewListener {
    public AiseeSchemeListener(WebView webView) {
        super(webView);
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A null URL returns false without looking up the manager.
        if (url != null) {
            AiseeApiManager apiManager = BaseContext.Companion.getInstance().loadManager(AiseeApiManager.class);
            if (apiManager.tryHandleScheme(url)) return true;
            else return false;
        } else {
            return false;
        }

    }
}
