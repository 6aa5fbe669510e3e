package com.tencent.qqmusicplayerprocess.network.util;

import org.apache.commons.lang3.StringUtils;
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher;
import com.tencent.qqmusicplayerprocess.network.request.NetworkException;
import com.tencent.qqmusicplayerprocess.network.request.NetworkResponse;
import com.tencent.qqmusiccommon.util.parser.GsonHelper;

public class HtmlDetector {
    /**
     * Checks the exception message first, then falls back to the attached response.
     */
    public static boolean isHtml(NetworkException networkException) {
        if (networkException == null) {
            return false;
        }
        String str = networkException.message;
        boolean z = str != null && StringUtils.contains((CharSequence) str, (CharSequence) "!DOCTYPE html");
        return !z ? isHtml(networkException.networkResponse) : z;
    }

    public static boolean isHtml(NetworkResponse networkResponse) {
        boolean z = false;
        if (networkResponse == null) {
            return false;
        }
        int i = networkResponse.statusCode;
        // Only status -1 or a status for which RequestDispatcher.hasSession returns true is
        // inspected; any other status returns false.
        if (networkResponse.statusCode != -1 && !RequestDispatcher.hasSession(i)) {
            return false;
        }
        if (networkResponse.headers != null && networkResponse.headers.get("Content-Type") != null) {
            z = StringUtils.contains((CharSequence) networkResponse.headers.get("Content-Type"), "text/html");
        }
        // The body is decoded and scanned only when Content-Type does not already show html and
        // the body is non-empty.
        return (z || networkResponse.data == null || networkResponse.data.length <= 0) ? z : containsHtml(GsonHelper.bytesToString(networkResponse.data));
    }

    public static boolean containsHtml(String str) {
        return StringUtils.contains((CharSequence) str, (CharSequence) "<html") || StringUtils.contains((CharSequence) str, (CharSequence) "!DOCTYPE html");
    }
}
