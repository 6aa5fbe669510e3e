/*
 * Builds a two-color scheme from one or more bitmaps and applies it to images. getPalate shrinks
 * each bitmap to a 4×4 grid and joins the 16-pixel samples. It converts them to HSV and keeps only
 * the colors in the most crowded of seven equal hue sections. From those it picks and adjusts a
 * background, then derives a contrasting text color. The background's brightness is capped at the
 * darken argument, the getMagicColor overloads return just that background, the two create methods
 * fill or tint an output bitmap with it, and saveBitmapToFile writes a bitmap out as JPEG.
 */
package com.tencent.blackkey.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Android 位图获取和处理工具类
 */
public class BitmapUtils {

    // 默认变暗程度
    public static final float DEFAULT_DARKEN = 0.75f;


    /**
     * Paints every pixel of outputBitmap with the magic color at full opacity, so the input
     * matters only for its size and, through getMagicColor, its colors; cutoff is passed on as the
     * darken cap. outputBitmap must be mutable and at least as wide and tall as inputBitmap, or
     * setPixels throws.
     */
    public static void createMagicColorBitmap(@NonNull Bitmap inputBitmap, @NonNull Bitmap outputBitmap, float cutoff) {
        int magicColor = BitmapUtils.getMagicColor(cutoff, inputBitmap);
        int[] pixels = new int[inputBitmap.getWidth() * inputBitmap.getHeight()];
        inputBitmap.getPixels(pixels, 0, inputBitmap.getWidth(), 0, 0, inputBitmap.getWidth(), inputBitmap.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = Color.rgb(Color.red(magicColor), Color.green(magicColor), Color.blue(magicColor));
        }
        outputBitmap.setPixels(pixels, 0, inputBitmap.getWidth(), 0, 0, inputBitmap.getWidth(), inputBitmap.getHeight());
    }

    /**
     * 生成一张原图与 magic color 混合后色彩的蒙板图.
     * magicColor is the 1st color in {@link BitmapUtils#getPalate}
     */
    public static void createMagicColorMaskBitmap(@NonNull Bitmap sourceBitmap, @NonNull Bitmap outputBitmap, float cutoff) {
        int magicColor = BitmapUtils.getMagicColor(cutoff, sourceBitmap);
        int[] pixels = new int[sourceBitmap.getWidth() * sourceBitmap.getHeight()];
        sourceBitmap.getPixels(pixels, 0, sourceBitmap.getWidth(), 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        int[] rgb = new int[3];
        for (int i = 0; i < pixels.length; i++) {
            // Each channel keeps 40% of the source and takes 60% of the magic color, truncated to
            // an int; a source channel of 0 against a magic channel of 200 gives 120. Color.rgb
            // makes each result opaque, dropping the source alpha.
            rgb[0] = (int) ((Color.red(pixels[i]) * 0.39999998f) + (Color.red(magicColor) * 0.6f));
            rgb[1] = (int) ((Color.green(pixels[i]) * 0.39999998f) + (Color.green(magicColor) * 0.6f));
            rgb[2] = (int) ((Color.blue(pixels[i]) * 0.39999998f) + (Color.blue(magicColor) * 0.6f));
            int finalColor = Color.rgb(rgb[0], rgb[1], rgb[2]);
            pixels[i] = finalColor;
        }
        // The same size and mutability rule as in createMagicColorBitmap holds for outputBitmap
        // here.
        outputBitmap.setPixels(pixels, 0, sourceBitmap.getWidth(), 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
    }

    /**
     * Picks the background HSV from the winning hue section and changes that array in place, so
     * the entry inside hsvList changes too. hsvList must hold at least one entry, since the short
     * branch reads index 0.
     */
    private static float[] findBgColor(List<float[]> hsvList) {
        float[] bgColor = null;
        if (hsvList.size() > 4) {
            for (int j = 0; j < hsvList.size(); j++) {
                // Value from colorToHSV lies in 0..1, so this test passes for every entry and the
                // loop leaves bgColor at the last entry of the list.
                if (hsvList.get(j)[2] < Float.MAX_VALUE) {
                    bgColor = hsvList.get(j);
                }
            }
            // Bright picks are dimmed by 0.1 in value, so 0.8 becomes 0.7. Dark ones, at value
            // 0.15 or less, instead lose 0.1 of saturation when it is above 0.5, so 0.7 becomes
            // 0.6.
            if (bgColor[2] > 0.15) {
                bgColor[2] -= 0.1f;
            } else {
                if (bgColor[1] > 0.5) {
                    bgColor[1] -= 0.1f;
                }
            }
        } else {
            // With four or fewer colors in the section, the first one is forced to value 0.15,
            // giving a dark background.
            bgColor = hsvList.get(0);
            bgColor[2] = 0.15f;
        }

        return bgColor;
    }

    /**
     * Splits hue 0..360 into seven equal sections numbered 1 to 7, leaving index 0 of hIndexArray
     * unused. It counts the colors in each section and returns the colors of the fullest one. With
     * no colors at all maxH stays -1 and an empty list comes back.
     */
    private static List<float[]> findMaxHSectionList(float[][] hsvColors) {
        int[] hIndexArray = new int[8];
        SparseArray<List<float[]>> floatListSparseArray = new SparseArray<>();
        for (int i = 0; i < hsvColors.length; i++) {
            for (int j = 1; j <= 7; j++) {
                // Each color goes to the first section whose upper bound exceeds its hue. Hue 100
                // fails 51.4 but passes 102.9, so it lands in section 2. Hues are below 360, so
                // section 7 catches every remaining color.
                if (hsvColors[i][0] < (j / 7f) * 360) {
                    hIndexArray[j] += 1;
                    List<float[]> floatArray = floatListSparseArray.get(j);
                    if (floatArray == null) {
                        floatArray = new ArrayList<>();
                    }
                    floatArray.add(hsvColors[i]);
                    floatListSparseArray.put(j, floatArray);
                    break;
                }
            }
        }
        int maxH = -1;
        int maxHCount = 0;
        for (int i = 1; i <= 7; i++) {
            // The strict comparison lets the lower-numbered section win a tie.
            if (hIndexArray[i] > maxHCount) {
                maxHCount = hIndexArray[i];
                maxH = i;
            }
        }
        return floatListSparseArray.get(maxH, new ArrayList<float[]>());
    }

    private static int[] get4_4Pixels(Bitmap srcBitmap) {
        // Scaling without filtering samples single source pixels rather than averaging them,
        // giving a 16-pixel summary of the image.
        Bitmap scaleBitmap = Bitmap.createScaledBitmap(srcBitmap, 4, 4, false);
        int[] pixels = new int[16];

        scaleBitmap.getPixels(pixels, 0, 4, 0, 0, 4, 4);

        return pixels;
    }

    /**
     * Returns {background, text} as opaque colors, both built from the HSV array chosen by
     * findBgColor.
     */
    private static int[] getDominantColor(int[] pixelLists) {
        float[][] hsvColors = getHSVColor(pixelLists);
        List<float[]> hsvList = findMaxHSectionList(hsvColors);
        float[] bgHsv = findBgColor(hsvList);

        // Near-white backgrounds get their saturation raised to 0.15 so they carry a tint;
        // saturation 0.05 at value 0.9 is one such case.
        if (bgHsv[1] < 0.15 && bgHsv[2] > 0.9 || bgHsv[1] < 0.1 && bgHsv[2] > 0.85) {
            bgHsv[1] = 0.15f;
        }

        float[] textHsv = new float[3];
        // Text keeps the background's hue and saturation and moves its value away from the
        // background's. A dark background, at 0.15 or less, gets +0.7. Others get +0.5 unless that
        // reaches 1, in which case they get -0.5, so value 0.3 gives 0.8 and value 0.6 gives 0.1.
        if (bgHsv[2] <= 0.15) {
            textHsv[0] = bgHsv[0];
            textHsv[1] = bgHsv[1];
            textHsv[2] = bgHsv[2] + 0.7f;
        } else {
            textHsv[0] = bgHsv[0];
            textHsv[1] = bgHsv[1];
            if (bgHsv[2] + 0.5 >= 1) {
                textHsv[2] = bgHsv[2] - 0.5f;
            } else {
                textHsv[2] = bgHsv[2] + 0.5f;
            }
        }
        // Strong saturation is toned down by 0.1 for the text only; the background keeps its own.
        if (textHsv[1] > 0.5f) {
            textHsv[1] -= 0.1f;
        }
        int[] dominantColors = {
                Color.HSVToColor(bgHsv),
                Color.HSVToColor(textHsv)
        };
        return dominantColors;
    }

    private static float[][] getHSVColor(int[] pixels) {
        float[][] hsvColors = new float[pixels.length][];
        for (int i = 0; i < pixels.length; i++) {
            float[] hsv = new float[3];
            hsvColors[i] = hsv;
            Color.colorToHSV(pixels[i], hsv);
        }
        return hsvColors;
    }


    /**
     * 封装了{@link BitmapUtils#getPalate(float, Bitmap...)}后对结果进行了简化, 结果为纯黑时返回 defaultColor.
     */
    public static int getMagicColor(int defaultColor, float darken, @NonNull Bitmap... srcBitmaps) {
        // Color.rgb(0,0,0) is opaque black and HSVToColor output is always opaque, so a darken of
        // 0 forces value 0 and always yields defaultColor.
        int magic = getMagicColor(darken, srcBitmaps);
        if (magic == Color.rgb(0, 0, 0)) {
            return defaultColor;
        } else {
            return magic;
        }
    }

    /**
     * 获取 palate 色彩方案.
     * 返回 {背景色(亮度不超过 darken), 文字色}
     */
    public static int[] getPalate(float darken, @NonNull Bitmap... srcBitmaps) {
        // Joins the 4×4 samples of every bitmap into one array, so each bitmap weighs 16 pixels
        // whatever its size. At least one bitmap is needed: with none the array is empty and
        // findBgColor fails reading index 0.
        List<int[]> pixelsArrayList = new ArrayList<>(srcBitmaps.length);
        int length = 0;
        for (Bitmap srcBitmap : srcBitmaps) {
            int[] pixels = get4_4Pixels(srcBitmap);
            if (pixels == null || pixels.length == 0) {
                continue;
            }
            pixelsArrayList.add(pixels);
            length += pixels.length;
        }
        int[] pixels = new int[length];
        int pos = 0;
        for (int[] p : pixelsArrayList) {
            System.arraycopy(p, 0, pixels, pos, p.length);
            pos += p.length;
        }
        int[] dominantColors = getDominantColor(pixels);
        if (dominantColors == null || dominantColors.length < 2) {
            return new int[2];
        }
        float[] hsv = new float[3];
        Color.colorToHSV(dominantColors[0], hsv);
        // Only the background is capped at darken, so with DEFAULT_DARKEN a value of 0.9 becomes
        // 0.75 while hue and saturation stay. The text color is returned as computed.
        if (hsv[2] > darken) {
            hsv[2] = darken;
        }
        return new int[]{Color.HSVToColor(hsv), dominantColors[1]};
    }

    /**
     * 获取 magic color
     *
     * @return {@link BitmapUtils#getPalate(float, Bitmap...)} 的第一个颜色
     */
    public static int getMagicColor(float darken, @NonNull Bitmap... srcBitmaps) {
        int[] colors = getPalate(darken, srcBitmaps);
        return colors[0];
    }


    /**
     * Writes the bitmap as JPEG at quality 100 and recycles it once compression returns, so
     * callers must not use outputBitmap afterwards. Failures are printed and swallowed with no
     * sign to the caller. If a failure happens before recycle, the bitmap stays usable.
     */
    public static void saveBitmapToFile(Bitmap outputBitmap, final String imgPath) {
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(imgPath));
            int quality = 100;
            outputBitmap.compress(Bitmap.CompressFormat.JPEG,
                    quality, bufferedOutputStream);
            outputBitmap.recycle();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // Flush and close each run in their own try, so a failing flush still lets close run.
            if (null != bufferedOutputStream) {
                try {
                    bufferedOutputStream.flush();
                } catch (Exception e) {
                    // do nothing
                }
            }
            if (null != bufferedOutputStream) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception e) {
                    // do nothing
                }
            }
        }
    }
}
