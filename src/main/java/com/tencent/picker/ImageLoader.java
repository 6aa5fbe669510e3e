package com.tencent.picker;

import android.content.Context;
import android.widget.ImageView;

/**
 * What the host app gives the picker: how a thumbnail or preview is loaded into a view, and where
 * the cover picked for a video is saved.
 */
public interface ImageLoader extends PickerConfig.CoverPathProvider {
    void load(Context context, ImageView imageView, int width, int height, String url);
}
