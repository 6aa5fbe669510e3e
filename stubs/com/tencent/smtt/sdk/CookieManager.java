// Stand-in for the X5 web view's cookie manager (the maker's web view SDK): hands on to the system
// web view's cookie manager.
package com.tencent.smtt.sdk;

public class CookieManager {
    private static final CookieManager INSTANCE = new CookieManager();

    private CookieManager() {
    }

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    private static android.webkit.CookieManager system() {
        return android.webkit.CookieManager.getInstance();
    }

    public void setAcceptCookie(boolean accept) {
        system().setAcceptCookie(accept);
    }

    public void setCookie(String url, String value) {
        system().setCookie(url, value);
    }

    public void removeAllCookie() {
        system().removeAllCookies(null);
    }

    public void removeSessionCookie() {
        system().removeSessionCookies(null);
    }

    public void flush() {
        system().flush();
    }
}
