package com.tencent.picker;

import android.graphics.Color;
import android.util.Log;

/**
 * The picker's configuration, set once by ImagePicker.init and read by its screens; until then it
 * is not configured and the picker's activity closes at once.
 */
public final class PickerConfig {
    private static final PickerConfig INSTANCE = new PickerConfig();
    private static final String TAG = "Picker";

    private volatile Configuration configuration;

    private PickerConfig() {
    }

    public static PickerConfig getInstance() {
        return INSTANCE;
    }

    public static void log(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }

    void configure(Configuration configuration) {
        this.configuration = configuration;
    }

    public boolean isConfigured() {
        return configuration != null;
    }

    /** Throws until the picker is configured. */
    public ImageLoader getImageLoader() {
        return require().imageLoader;
    }

    public Options getOptions() {
        return require().options;
    }

    public Style getStyle() {
        Configuration c = configuration;
        return c != null ? c.style : new Style(Style.DEFAULT_THEME_COLOR);
    }

    private Configuration require() {
        Configuration c = configuration;
        if (c == null) {
            throw new IllegalStateException("the picker is not configured: call ImagePicker.get().init(..)");
        }
        return c;
    }

    /** Where the cover frame picked for a video is written. */
    public interface CoverPathProvider {
        String createCoverCachePath(String originVideoPath);
    }

    public static final class Options {
        public final CoverPathProvider coverPathProvider;

        public Options(CoverPathProvider coverPathProvider) {
            this.coverPathProvider = coverPathProvider;
        }
    }

    public static final class Style {
        static final int DEFAULT_THEME_COLOR = Color.parseColor("#FF31C27C");

        /** The color of a selection mark. */
        public final int themeColor;

        public Style(int themeColor) {
            this.themeColor = themeColor;
        }
    }

    /** What PickerConfigBuilder builds and ImagePicker.init takes. */
    public static final class Configuration {
        final ImageLoader imageLoader;
        final Options options;
        final Style style;

        Configuration(ImageLoader imageLoader, Options options, Style style) {
            this.imageLoader = imageLoader;
            this.options = options;
            this.style = style;
        }
    }
}
