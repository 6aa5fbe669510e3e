/*
 * Converts camera Image frames to 32-bit ARGB pixels, either into a caller's array or into a new
 * Bitmap, and converts ARGB bitmaps back to NV21 bytes. YUV frames go through native image_util
 * routines, chosen by the chroma plane's pixel stride. Each routine writes the full uncropped
 * frame into a direct buffer at width*4 bytes per row. toIntArray then reads that buffer as ints,
 * and cropPixel cuts out the image's crop rectangle.
 */
package com.tencent.blackkey.frontend.utils.recorder;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public class ImageUtil {
    static {
        System.loadLibrary("image_util");
    }

    // NV21 to ARGB
    private static native int nNV21toARGB(ByteBuffer y, int yStride, ByteBuffer vu, int uvStride, ByteBuffer output, int outputStride, int width, int height);

    private static native int nARGBToNV21(ByteBuffer input, int inputStride, ByteBuffer y, int yStride, int height);

    // YUV420P to ARGB
    private static native int nY420PtoARGB(ByteBuffer y, int yStride, ByteBuffer u, int uStride, ByteBuffer v, int vStride, ByteBuffer output, int outputStride, int width, int height);

    private static void readImagePixels(Image image, ByteBuffer buffer, int[] pixels) {
        // The buffer must hold the full uncropped frame at 4 bytes per pixel; for example, 640x480
        // needs 1,228,800 bytes.
        if (buffer.capacity() < image.getWidth() * image.getHeight() * 4) {
            throw new IllegalArgumentException("buffer.capacity must not less than image.width * image.height * 4");
        }

        Rect cropRect = image.getCropRect();
        int width = cropRect == null ? image.getWidth() : cropRect.width();
        int height = cropRect == null ? image.getHeight(): cropRect.height();
        // pixels only has to hold the cropped area.
        if (pixels.length < width * height) {
            throw new IllegalArgumentException("buffer.capacity must not less than image.width * image.height");
        }

        if (image.getFormat() == ImageFormat.FLEX_RGBA_8888) {
            // Read big-endian, each pixel becomes 0xRRGGBBAA, and rotating it right by 8 moves
            // alpha to the top, giving 0xAARRGGBB. For example, 0x11223344 becomes 0x44112233.
            // This path does not apply the crop.
            image.getPlanes()[0].getBuffer().order(ByteOrder.BIG_ENDIAN).asIntBuffer().get(pixels);
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = Integer.rotateRight(pixels[i], 8);
            }
            return;
        }

        if (image.getFormat() != ImageFormat.YUV_420_888) {
            throw new IllegalArgumentException("unsupported image format: " + image.getFormat());
        }

        // A stride of 1 on the U plane means U and V sit in separate planes; a stride of 2 means
        // their samples are interleaved.
        int pixelStride = image.getPlanes()[1].getPixelStride();
        if (pixelStride == 1) {
            // planar chroma
            yuv420pToArgb(image, buffer);
        } else if (pixelStride == 2) {
            // interleaved chroma
            nv21ToArgb(image, buffer);
        } else {
            throw new RuntimeException("unknown yuv format. pixel stride: " + pixelStride);
        }

        // The conversion covered the whole frame, so the crop uses the full image width as the row
        // stride.
        int[] array = toIntArray(buffer);
        if (cropRect != null) {
            array = cropPixel(array, image.getWidth(), cropRect);
        }

        // Only array.length entries are written, so any extra entries in pixels are left
        // unchanged.
        System.arraycopy(array, 0, pixels, 0, array.length);
    }

    @Nullable
    private static Bitmap imageToBitmap(@NonNull Image image) {
        ByteBuffer buffer;

        Rect cropRect = image.getCropRect();
        int width = cropRect == null ? image.getWidth() : cropRect.width();
        int height = cropRect == null ? image.getHeight() : cropRect.height();

        if (image.getFormat() == ImageFormat.FLEX_RGB_888) {
            Image.Plane plane = image.getPlanes()[0];
            ByteBuffer src = plane.getBuffer();
            buffer = ByteBuffer.allocateDirect(image.getWidth() * image.getHeight() * 4);
            for (int row = 0; row < image.getHeight(); row++) {
                for (int col = 0; col < image.getWidth(); col++) {
                    // Using the row stride and pixel stride skips any padding at the end of each
                    // row.
                    int offset = row * plane.getRowStride() + col * plane.getPixelStride();
                    // Bytes go in reversed, followed by 0xff, so the little-endian read yields
                    // 0xff<<24 | src[offset]<<16 | src[offset+1]<<8 | src[offset+2].
                    buffer.put(src.get(offset + 2)).put(src.get(offset + 1)).put(src.get(offset)).put((byte) 0xff);
                }
            }
            // Rewinding makes toIntArray view the buffer from its first byte, not from the end
            // left by the put calls.
            buffer.rewind();
        } else if (image.getFormat() == ImageFormat.YUV_420_888) {
            buffer = ByteBuffer.allocateDirect(image.getWidth() * image.getHeight() * 4);
            int pixelStride = image.getPlanes()[1].getPixelStride();
            if (pixelStride == 1) {
                yuv420pToArgb(image, buffer);
            } else if (pixelStride == 2) {
                nv21ToArgb(image, buffer);
            } else {
                throw new RuntimeException("unknown yuv format. pixel stride: " + pixelStride);
            }
        } else {
            // Any other format returns null.
            return null;
        }

        int[] array = toIntArray(buffer);
        if (cropRect != null) {
            array = cropPixel(array, image.getWidth(), cropRect);
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride is the cropped width, matching the array cropPixel built.
        bitmap.setPixels(array, 0, width, 0, 0, width, height);

        return bitmap;
    }

    private static void yuv420pToArgb(Image image, ByteBuffer buffer) throws IllegalArgumentException {
        Image.Plane imagePlaneY = image.getPlanes()[0];
        Image.Plane imagePlaneU = image.getPlanes()[1];
        Image.Plane imagePlaneV = image.getPlanes()[2];

        try {
            // Any Throwable from the native call is rethrown as an IllegalArgumentException.
            nY420PtoARGB(
                    imagePlaneY.getBuffer(), imagePlaneY.getRowStride(),
                    imagePlaneU.getBuffer(), imagePlaneU.getRowStride(),
                    imagePlaneV.getBuffer(), imagePlaneV.getRowStride(),
                    buffer, image.getWidth() * 4, image.getWidth(), image.getHeight());
        } catch (Throwable e) {
            throw new IllegalArgumentException("failed to YUVtoRBGA", e);
        }
    }

    private static void nv21ToArgb(Image image, ByteBuffer buffer) throws IllegalArgumentException {
        Image.Plane imagePlaneY = image.getPlanes()[0];
        Image.Plane imagePlaneUV = image.getPlanes()[1];
        Image.Plane imagePlaneV = image.getPlanes()[2];

        try {
            // The V plane's buffer and row stride are passed as the interleaved vu input; the U
            // plane is read but never passed.
            nNV21toARGB(
                    imagePlaneY.getBuffer(), imagePlaneY.getRowStride(),
                    imagePlaneV.getBuffer(), imagePlaneV.getRowStride(),
                    buffer, image.getWidth() * 4, image.getWidth(), image.getHeight());
        } catch (Throwable e) {
            throw new IllegalArgumentException("failed to YUVtoRBGA", e);
        }
    }

    private static int[] toIntArray(ByteBuffer byteBuffer) {//参数是整个圖片rgb buffer
        // The array length is the buffer's remaining bytes divided by four.
        IntBuffer intBuffer = byteBuffer.order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();

        int[] array = new int[intBuffer.capacity()];
        intBuffer.get(array);
        return array;//得到圖片的rgb数组
    }

    private static byte[] bitmapToNv21(int width, int height, Bitmap bitmap) {
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);

        // The output is a full-size Y plane followed by one V/U byte pair per 2x2 block; for
        // example, 4x2 needs 8 + 4 = 12 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        argbToNv21Into(nv21, argb, width, height);
        return nv21;
    }

    private static void argbToNv21Into(byte[] output, int[] input, int width, int height) {
        // 平面+交错
        final int frameSize = width * height;

        int y_index = 0; // 首地址
        int uv_index = frameSize; // 直接跳过frameSize个byte

        int index = 0;

        for (int j = 0; j < height; ++j) {
            for (int i = 0; i < width; ++i) {
                int R = (input[index] & 0xff0000) >> 16;
                int G = (input[index] & 0xff00) >> 8;
                int B = (input[index] & 0xff) >> 0;;

                // Integer luma with rounding: white (255,255,255) gives ((220*255 + 128) >> 8) +
                // 16 = 235.
                int y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;

                output[y_index++] = (byte) ((y < 0) ? 0 : ((y > 255) ? 255 : y));

                // index runs across the whole frame, so with an even width, index parity matches
                // column parity and each 2x2 block is sampled at its top-left pixel.
                if (j % 2 == 0 && index % 2 == 0) {
                    // V is written before U in each pair.
                    int v = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;
                    output[uv_index++] = (byte) ((v < 0) ? 0 : ((v > 255) ? 255 : v));

                    int u = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                    output[uv_index++] = (byte) ((u < 0) ? 0 : ((u > 255) ? 255 : u));
                }
                index ++;
            }
        }
    }

    /**
     * stride is the source row width in pixels. For example, with stride 100 and a crop at left
     * 10, top 5, width 20, the first row copies source indices 510 to 529.
     */
    private static int[] cropPixel(int[] from, int stride, Rect crop) {
        int[] to = new int[crop.width() * crop.height()];

        int toIndex = 0;
        for (int row = crop.top; row < crop.top + crop.height(); row++) {
            int from_i = row * stride + crop.left;
            int from_j = from_i + crop.width();

            for (int i = from_i; i < from_j; i ++) {
                to[toIndex] = from[i];
                toIndex += 1;
            }
        }

        return to;
    }
}
