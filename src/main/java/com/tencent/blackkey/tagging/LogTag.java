/*
 * Builds log tags as prefix, a dot, then the tag, from one static prefix shared by every caller.
 * setPrefix changes all later results, e.g. prefix "app" and tag "net" give "app.net".
 */
package com.tencent.blackkey.tagging;

public final class LogTag {

    private static String prefix = "";

    public static final LogTag INSTANCE = new LogTag();

    private LogTag() {
    }

    public final String withPrefix(String tag) {
        return prefix + '.' + tag;
    }

    public final void setPrefix(String prefix) {
        LogTag.prefix = prefix;
    }
}
