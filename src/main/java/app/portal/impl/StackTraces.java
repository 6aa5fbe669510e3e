/*
 * Renders a throwable's full stack trace, causes included, as text for logging. A null throwable
 * yields an empty string.
 */
package app.portal.impl;

import java.io.PrintWriter;
import java.io.StringWriter;

/*
 * Turns a throwable's stack trace into a string.
 */
public final class StackTraces {

    public static String stackTraceString(Throwable throwable) {
        if (null == throwable) {
            return "";
        }
        String detailString;
        try {
            StringWriter errors = new StringWriter();
            throwable.printStackTrace(new PrintWriter(errors));
            detailString = errors.toString();
        } catch (Throwable e) {
            detailString = "error while get detail stack: " + throwable;
        }
        return detailString;
    }

}
