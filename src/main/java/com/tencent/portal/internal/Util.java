/*
 * Stateless static helpers used across the internal package. The private constructor prevents
 * instances, and because there are no fields the methods share no state.
 */
package com.tencent.portal.internal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.annotation.Nullable;

import com.tencent.portal.Response;

import io.reactivex.Observable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.Locale;

public final class Util {

    private Util() {

    }

    public static String getDetailStack(Throwable t) {

        // A null throwable yields an empty string rather than throwing.
        if (t == null) {
            return "";
        }

        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter writer = new PrintWriter(stringWriter);
            t.printStackTrace(writer);
            return stringWriter.toString();
        } catch (Throwable e) {
            // If printing the trace itself fails, the result falls back to the throwable's
            // toString.
            return "error while get detail stack: " + t;
        }
    }

    public static <T> T checkNotNull(@Nullable T v, String message) {
        if (v == null) throw new NullPointerException(message);
        return v;
    }

    public static Observable<Response> createFailedResponse(Throwable e) {
        return Observable.just(Response.create(Response.Status.FAILED).setMessage(e).build());
    }

    public static boolean equal(Object a, Object b) {
        // The identity check covers two nulls. Otherwise a non-null a decides through equals, and
        // a null a with a non-null b yields false.
        return a == b || (a != null && a.equals(b));
    }

    public static String format(String fmt, Object... args) {
        // Locale.US keeps the output independent of the device locale: %.1f of 1.5 stays "1.5"
        // rather than "1,5".
        return String.format(Locale.US, fmt, args);
    }


    public static boolean isIntentResolved(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        // True only if at least one activity can handle the intent. A null context or intent
        // returns false before the package manager is queried.
        return list != null && list.size() > 0;
    }

    public static String readFromAssets(Context context, String path) {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(path);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips line terminators, so the lines are joined without newlines:
                // "a\nb" reads back as "ab".
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after a caught exception, so callers get null rather than partial text.
        return null;
    }

}
