/*
 * Derives a two-colour palette from bitmaps. Each bitmap is shrunk to 4×4 pixels and the pixels
 * are pooled, converted to HSV and grouped into hue buckets. A representative colour is then
 * picked from the fullest bucket. The secondary colour keeps that hue but shifts brightness by
 * about half the range, and the caller's maxV caps the primary colour's brightness.
 */
package com.tencent.blackkey.migration;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class ColorExtractor {

  public static int dominantColor(float maxV, Bitmap... bitmaps) {
    // Expects at least one bitmap that yields pixels, since an empty pool leaves no hue group to
    // pick from.
    return extractPalette(maxV, bitmaps)[0];
  }

  public static int[] extractPalette(float maxV, Bitmap... bitmaps) {
    List<int[]> colorsList = new ArrayList<>(bitmaps.length);
    int count = 0;
    for (Bitmap bitmap : bitmaps) {
      int[] pixels = downsamplePixels(bitmap);
      if (pixels != null && pixels.length != 0) {
        colorsList.add(pixels);
        count += pixels.length;
      }
    }
    // Pixels from all bitmaps are concatenated, so three bitmaps give 48 samples.
    int[] colors = new int[count];
    int offset = 0;
    for (int[] pixels : colorsList) {
      System.arraycopy(pixels, 0, colors, offset, pixels.length);
      offset += pixels.length;
    }
    int[] pickColors = generatePalette(colors);
    if (pickColors == null || pickColors.length < 2) {
      return new int[2];
    }
    float[] hsv = new float[3];
    Color.colorToHSV(pickColors[0], hsv);
    // Only the primary colour is capped. For example, maxV 0.6 turns a brightness of 0.8 into 0.6.
    if (hsv[2] > maxV) {
      hsv[2] = maxV;
    }
    return new int[]{Color.HSVToColor(hsv), pickColors[1]};
  }

  private static int[] downsamplePixels(Bitmap bitmap) {
    // The filter flag is false, so scaling takes nearest pixels rather than averaging them.
    Bitmap sample = Bitmap.createScaledBitmap(bitmap, 4, 4, false);
    int sHeight = 4;
    int sWidth = 4;
    int[] pixels = new int[sHeight * sWidth];
    sample.getPixels(pixels, 0, 4, 0, 0, 4, 4);
    return pixels;
  }

  // Buckets the colors into 7 hue ranges and returns the most populated bucket.
  private static List<float[]> groupByHue(float[][] colorsArr) {

    int colorArea = 8;
    int minValue = 0;
    int maxIndex = -1;

    int[] counts = new int[colorArea];
    SparseArray<List<float[]>> hAttr = new SparseArray<>();

    for (int i = 0; i < colorsArr.length; i++) {
      for (int j = 1; j < colorArea; j++) {
        // The thresholds are multiples of 360/7 ≈ 51.4. For example, hue 100 fails j=1 (51.4) and
        // lands in bucket 2 (102.9).
        if (colorsArr[i][0] < ((float) j / (colorArea - 1)) * 360) {
          counts[j]++;
          List<float[]> list = hAttr.get(j);
          if (list == null) {
            list = new ArrayList<>();
          }
          list.add(colorsArr[i]);
          hAttr.put(j, list);
          break;
        }
      }
    }

    // The strict comparison keeps the lowest-numbered bucket when two buckets tie.
    for (int i = 1; i < colorArea; i++) {
      if (counts[i] > minValue) {
        minValue = counts[i];
        maxIndex = i;
      }
    }

    List<float[]> part = hAttr.get(maxIndex, new ArrayList<>());
    return part;
  }

  private static float[] selectRepresentative(List<float[]> part) {
    float[] dominant = null;
    // With more than four colours, the darkest one is chosen, the first one on ties. It is then
    // darkened by 0.1, or if already dim, desaturated by 0.1 when saturation exceeds 0.5.
    if (part.size() > 4) {
      float curMinV = Float.MAX_VALUE;
      for (int i = 0; i < part.size(); i++) {
        if (part.get(i)[2] < curMinV) {
          dominant = part.get(i);
          curMinV = dominant[2];
        }
      }

      if (dominant[2] > 0.15) {
        dominant[2] = (dominant[2]) - 0.1f;
      } else if (dominant[1] > 0.5) {
        dominant[1] = (dominant[1]) - 0.1f;
      }
    } else {
      // With four or fewer colours, the first is used with brightness forced to 0.15. This changes
      // the array held in the list.
      dominant = part.get(0);
      dominant[2] = 0.15f;
    }
    return dominant;
  }

  private static float[][] toHsvArray(int[] colors) {
    float[][] hsvColors = new float[colors.length][];
    for (int i = 0; i < colors.length; i++) {
      hsvColors[i] = new float[3];
      Color.colorToHSV(colors[i], hsvColors[i]);
    }
    return hsvColors;
  }

  private static int[] generatePalette(int[] colors) {
    List<float[]> part = groupByHue(toHsvArray(colors));
    float[] primary = selectRepresentative(part);
    // Near-white picks get saturation 0.15, giving them a faint tint of their hue.
    if ((primary[1] < 0.15 && primary[2] > 0.9) || (primary[1] < 0.1 && primary[2] > 0.85)) {
      primary[1] = 0.15f;
    }

    float[] secondary = new float[3];
    // For example, brightness 0.1 gives 0.8. Otherwise 0.6 gives 0.1 (since 1.1 ≥ 1) and 0.3 gives
    // 0.8.
    if (primary[2] <= 0.15) {
      secondary[0] = primary[0];
      secondary[1] = primary[1];
      secondary[2] = primary[2] + 0.7f;
    } else {
      secondary[0] = primary[0];
      secondary[1] = primary[1];
      if (primary[2] + 0.5 >= 1.0) {
        secondary[2] = primary[2] - 0.5f;
      } else {
        secondary[2] = primary[2] + 0.5f;
      }
    }
    // Saturation above 0.5 is reduced by 0.1 for the secondary colour only.
    if (secondary[1] > 0.5f) {
      secondary[1] -= 0.1f;
    }
    return new int[]{Color.HSVToColor(primary), Color.HSVToColor(secondary)};
  }
}
