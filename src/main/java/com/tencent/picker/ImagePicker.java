package com.tencent.picker;

/**
 * The picker's entry: init sets its configuration (once is enough, a later call replaces it);
 * the picking screen is opened by the route portal://blackkey/picture-selector.
 */
public final class ImagePicker {
    private static final ImagePicker INSTANCE = new ImagePicker();

    private ImagePicker() {
    }

    public static ImagePicker get() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return PickerConfig.getInstance().isConfigured();
    }

    public void init(PickerConfig.Configuration configuration) {
        PickerConfig.getInstance().configure(configuration);
    }
}
