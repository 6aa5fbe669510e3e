/*
 * Decides whether a failed request got back an HTML page instead of the expected data. For an
 * exception, it checks the message for a doctype marker and otherwise falls back to the attached
 * response. For a response, it checks the Content-Type header first and then the body text.
 */
package com.tencent.qqmusicplayerprocess.network.util;

import org.apache.commons.lang3.StringUtils;
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher;
import com.tencent.qqmusicplayerprocess.network.request.NetworkException;
import com.tencent.qqmusicplayerprocess.network.request.NetworkResponse;
import com.tencent.qqmusiccommon.util.parser.GsonHelper;

public class HtmlDetector {
    public static boolean isHtml(NetworkException networkException) {
        if (networkException == null) {
            return false;
        }
        String message = networkException.message;
        boolean html = message != null && StringUtils.contains(message, "!DOCTYPE html");
        // When the message has no marker, the result comes from the response check, which also
        // handles a null response.
        return !html ? isHtml(networkException.networkResponse) : html;
    }

    public static boolean isHtml(NetworkResponse networkResponse) {
        boolean html = false;
        if (networkResponse == null) {
            return false;
        }
        int statusCode = networkResponse.statusCode;
        // Only status -1, or a code for which RequestDispatcher.hasSession returns true, goes on
        // to the header and body checks.
        if (networkResponse.statusCode != -1 && !RequestDispatcher.hasSession(statusCode)) {
            return false;
        }
        if (networkResponse.headers != null && networkResponse.headers.get("Content-Type") != null) {
            html = StringUtils.contains(networkResponse.headers.get("Content-Type"), "text/html");
        }
        // The body is decoded only when the header did not say HTML and data is non-empty.
        // Example: "text/html; charset=utf-8" returns true without reading the body.
        return (html || networkResponse.data == null || networkResponse.data.length <= 0) ? html : containsHtml(GsonHelper.bytesToString(networkResponse.data));
    }

    public static boolean containsHtml(String text) {
        // Matching is case-sensitive, so "<HTML" is not found; a null text gives false.
        return StringUtils.contains(text, "<html") || StringUtils.contains(text, "!DOCTYPE html");
    }
}
