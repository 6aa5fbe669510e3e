package com.tencent.blackkey;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * The device's camera under Robolectric (robolectric.properties names this shadow, so every sandbox has it),
 * whose own camera never hands its preview callback a frame. While a camera previews it sees the picture that
 * -Dstart.camera=FILE (a PNG or JPEG) names, fitted into the preview's size and centred on black, and hands the
 * preview callback a frame of it ten times a second, on the looper of the thread that opened the camera, in
 * the camera's preview format (NV21, Robolectric's camera's own). With no picture named it sees nothing: its
 * frames are black.
 */
@Implements(Camera.class)
public class ShadowHostCamera extends ShadowCamera {
    private int previews;

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        int preview = ++previews;
        Camera.Size size = getParameters().getPreviewSize();
        byte[] frame = nv21(System.getProperty("start.camera", ""), size.width, size.height);
        Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (preview == previews && isPreviewing() && !isReleased()) {
                    invokePreviewCallback(frame.clone());
                    handler.postDelayed(this, 100);
                }
            }
        });
    }

    /** The picture (none: black) fitted into a frame of the size, as NV21: the Y plane, then V and U of each 2x2 block. */
    private static byte[] nv21(String picture, int width, int height) {
        int[] rgb = new int[width * height]; // black
        if (!picture.isEmpty()) {
            BufferedImage image;
            try {
                image = ImageIO.read(new File(picture));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            if (image == null) {
                throw new IllegalArgumentException("not a PNG or JPEG picture: " + picture);
            }
            double scale = Math.min((double) width / image.getWidth(), (double) height / image.getHeight());
            int shownWidth = (int) (image.getWidth() * scale);
            int shownHeight = (int) (image.getHeight() * scale);
            int left = (width - shownWidth) / 2;
            int top = (height - shownHeight) / 2;
            for (int y = 0; y < shownHeight; y++) {
                for (int x = 0; x < shownWidth; x++) {
                    rgb[(top + y) * width + left + x] = image.getRGB((int) (x / scale), (int) (y / scale));
                }
            }
        }
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = rgb[y * width + x];
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                frame[y * width + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if (y % 2 == 0 && x % 2 == 0) {
                    int chroma = width * height + (y / 2) * width + x;
                    frame[chroma] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    frame[chroma + 1] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        return frame;
    }
}
