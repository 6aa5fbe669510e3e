package com.tencent.picker;

/**
 * Builds the picker's configuration: the image loader (which also says where video covers go);
 * selections are marked in the default theme color.
 */
public final class PickerConfigBuilder {
    private ImageLoader imageLoader;

    private PickerConfigBuilder() {
    }

    public static PickerConfigBuilder builder() {
        return new PickerConfigBuilder();
    }

    public PickerConfigBuilder imageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** Throws without an image loader. */
    public PickerConfig.Configuration build() {
        if (imageLoader == null) {
            throw new IllegalStateException("an image loader is required");
        }
        return new PickerConfig.Configuration(imageLoader, new PickerConfig.Options(imageLoader),
                new PickerConfig.Style(PickerConfig.Style.DEFAULT_THEME_COLOR));
    }
}
