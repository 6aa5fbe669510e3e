package com.tencent.blackkey.backend.adapters.gson;

import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class GsonBuilderFactory {

    public static final GsonBuilderFactory instance = new GsonBuilderFactory();

    private GsonBuilderFactory() {
    }

    /**
     * Returns a new builder per call, so one caller's extra settings do not reach others.
     */
    public final GsonBuilder createGson() {
        GsonBuilder builder = new GsonBuilder();
        // Each adapter is given for both the boxed and the primitive type.
        builder.a(Boolean.class, new BooleanTypeAdapter());
        builder.a(Boolean.TYPE, new BooleanTypeAdapter());
        builder.a(Long.class, new LongTypeAdapter());
        builder.a(Long.TYPE, new LongTypeAdapter());
        builder.a(Integer.class, new IntegerTypeAdapter());
        builder.a(Integer.TYPE, new IntegerTypeAdapter());
        // Dates use a fixed pattern with Locale.US, independent of device locale.
        builder.a(Date.class, new DateTypeAdapter(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)));
        builder.a(NullSafeListAdapter.Companion.getFactory());
        return builder;
    }
}
