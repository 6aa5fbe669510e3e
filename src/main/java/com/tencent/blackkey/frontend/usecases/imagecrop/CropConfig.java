package com.tencent.blackkey.frontend.usecases.imagecrop;

/**
 * Shape codes read by ImageCropMask.setCropType; any other value draws only the dimmed background.
 */
public interface CropConfig {
    // 1:圆形  2:矩形
    int CROP_TYPE_CIRCLE = 1;
    int CROP_TYPE_SQUARE = 2;
    // crop size default 480
    int CROP_SIZE_DEFAULT = 480;
}
