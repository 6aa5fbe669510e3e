/*
 * Maps provider ids to factories that build a MediaSourceFactory for a given Context, and
 * registers one provider when the class loads.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.provider;

import android.content.Context;

import com.tencent.blackkey.media.source2.MediaSourceFactory;

import java.util.HashMap;
import java.util.Map;

public class ProviderRegistry {
    private static final Map<String, ProviderFactory> factories = new HashMap<>();

    public static MediaSourceFactory create(String provider, Context context) {
        ProviderFactory factory = factories.get(provider);
        if (factory == null) {
            // An unknown id is an unchecked error, not a null result.
            throw new RuntimeException("can't find provider factory for id: " + provider);
        } else {
            return factory.createProvider(context);
        }
    }

    public static void register(String provider, ProviderFactory factory) {
        // Registering an id that already exists replaces its earlier factory.
        factories.put(provider, factory);
    }

    static {
        // Runs once, at class initialisation, before create can be called.
        register("QQMusicSource", new ProviderFactory() {
            @Override
            public MediaSourceFactory createProvider(Context context) {
                return new QQMusicSourceProvider(context);
            }
        });
    }

    public interface ProviderFactory {
        MediaSourceFactory createProvider(Context context);
    }
}
