/*
 * Produces GsonBuilder instances preset with the project's adapters for booleans, longs, integers,
 * dates and lists, reached through the shared singleton instance. Each createGson call returns a
 * fresh builder, so a caller can add its own settings before building.
 */
package com.tencent.blackkey.backend.adapters.gson;

import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class GsonBuilderFactory {

    public static final GsonBuilderFactory instance = new GsonBuilderFactory();

    private GsonBuilderFactory() {
    }

    public final GsonBuilder createGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Boolean.class, new BooleanTypeAdapter());
        // Boxed and primitive types are registered separately because Gson looks up Boolean.class
        // and boolean.class as distinct types.
        builder.registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter());
        builder.registerTypeAdapter(Long.class, new LongTypeAdapter());
        builder.registerTypeAdapter(Long.TYPE, new LongTypeAdapter());
        builder.registerTypeAdapter(Integer.class, new IntegerTypeAdapter());
        builder.registerTypeAdapter(Integer.TYPE, new IntegerTypeAdapter());
        // Dates use one fixed pattern under the US locale, e.g. "2020-01-31 08:05:00".
        builder.registerTypeAdapter(Date.class, new DateTypeAdapter(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)));
        builder.registerTypeAdapterFactory(NullSafeListAdapter.Companion.getFactory());
        return builder;
    }
}
