/*
 * Static registry that maps source IDs to factories building play sources from a Context. The
 * static initializer registers the one built-in source, and addSource can add entries or replace
 * them, since a repeated ID overwrites the earlier factory. Each provide call creates a new
 * instance with no caching.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.providers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tencent.blackkey.media.provider.IPlaySource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SourceProvider {

    @FunctionalInterface
    public interface SourceFactory {
        @NonNull
        IPlaySource create(Context context);
    }

    private static final Map<String, SourceFactory> factoryMap = new HashMap<>();

    static {
        addSource(QQMusicSource.ID, QQMusicSource::new);
    }

    public static void addSource(@NonNull String id, @NonNull SourceFactory factory) {
        factoryMap.put(id, factory);
    }

    @NonNull
    public static IPlaySource provide(@NonNull String id, Context context) {
        SourceFactory factory = factoryMap.get(id);
        if (factory == null) {
            // An unknown ID fails with an unchecked exception, and in providerSources a single
            // unknown ID aborts the whole list.
            throw new RuntimeException("can't find provider factory for id: " + id);
        }

        return factory.create(context);
    }

    @NonNull
    public static List<IPlaySource> providerSources(List<String> ids, Context context) {
        // Output order follows the input IDs, and a repeated ID yields separate instances.
        ArrayList<IPlaySource> result = new ArrayList<>(ids.size());

        for (String id : ids) {
            result.add(provide(id, context));
        }

        return result;
    }
}
