/*
 * Helpers for the JS bridge. toJsString escapes any Java string into a quoted JSON string literal.
 * callJs sends a function name and its parameters to a WebView through the WebViewBridgeHost
 * config of the view's modular context, running on the main thread.
 */
package com.tencent.blackkey.backend.frameworks.jsbridge;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.tencent.blackkey.common.frameworks.runtime.ModularContextKt;
import com.tencent.blackkey.component.logger.L;

import java.lang.reflect.Constructor;

import org.json.JSONObject;

public class Util {

    /**
     * 输入任何字符，若不是合法的json，输出合法的json（字符串）。
     */
    public static String toJsString(String src) {
        // A null input gives the unquoted literal null, which is valid JSON.
        if (src == null) {
            return "null";
        }

        StringBuilder sb = new StringBuilder(1024);
        sb.append("\"");

        String replaceV = "";
        int len = src.length();
        for (int i = 0; i < len; i++) {
            char c = src.charAt(i);
            // Backslash, double quote and slash get a backslash in front, so "a/b" becomes "a\/b".
            // The five named control characters get their short escapes.
            switch (c) {
                case '\\':
                case '"':
                case '/':
                    replaceV = "" + '\\' + c;
                    break;
                case '\b':
                    replaceV = "\\b";
                    break;
                case '\t':
                    replaceV = "\\t";
                    break;
                case '\n':
                    replaceV = "\\n";
                    break;
                case '\f':
                    replaceV = "\\f";
                    break;
                case '\r':
                    replaceV = "\\r";
                    break;
                default:
                    if (c <= 0x1f) {
                        replaceV = String.format("\\u%04x", (int) c);
                    } else {
                        replaceV = "" + c;
                    }
                    break;
            }
            sb.append(replaceV);
        }
        sb.append("\"");

        return sb.toString();
    }

    /**
     * Class.getConstructor finds only public constructors. It throws NoSuchMethodException when no
     * parameter list matches.
     */
    public static Constructor<?> findConstructor(Class<?> clazz, Class<?>... paramClass) throws NoSuchMethodException {
        return clazz.getConstructor(paramClass);
    }

    public static void callJs(final View view, final String function, JSONObject obj) {
        callJs(view, function, obj.toString());
    }

    public static void callJs(final View view, final String function, final String params) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Only WebView instances can run the call; any other view is logged as an
                    // error.
                    if (view instanceof WebView) {
                        L.i("Util", "[callJs] func: " + function + ", params: " + params);

                        ModularContextKt.findModularContext(view.getContext())
                                .getConfig(WebViewBridgeHost.class)
                                .invokeJs((WebView) view, function, params);
                    } else {
                        L.e("Util", "[callJs] unsupported webview: " + view.getClass());
                    }
                } catch (Exception e) {
                    // Failures are logged and swallowed, so a failing callback never propagates to
                    // the caller.
                    L.e("Util", "[callJs] failed to callback", e);
                }
            }
        };

        // On the main thread the call runs at once. From any other thread it is posted to the
        // view's queue, because WebView must be used on the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        view.post(runnable);
    }
}
