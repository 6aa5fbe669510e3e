/*
 * Provides the four statistics key strings through one shared INSTANCE; the private constructor
 * blocks other instances, so callers reach the keys only through INSTANCE's getters.
 */
package com.tencent.blackkey.backend.frameworks.statistics.content;

public final class StatisticsKeys {
    public static final StatisticsKeys INSTANCE = new StatisticsKeys();

    private StatisticsKeys() {
    }

    /**
     * These static fields are never reassigned in this class, so each getter keeps returning the
     * same string.
     */
    private static String contentIdKey = "contentid";
    private static String contentSubIdKey = "contentsubid";
    private static String exactIdKey = "content_exactid";
    private static String contentTypeKey = "contenttype";

    public final String getExactIdKey() {
        return exactIdKey;
    }

    public final String getContentIdKey() {
        return contentIdKey;
    }

    public final String getContentSubIdKey() {
        return contentSubIdKey;
    }

    public final String getContentTypeKey() {
        return contentTypeKey;
    }
}
