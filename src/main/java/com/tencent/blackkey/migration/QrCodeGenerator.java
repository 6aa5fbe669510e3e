/*
 * Renders text as a QR code bitmap through ZXing. Each module of the matrix is copied into an ARGB
 * pixel array of the requested size. generateQrCode fixes UTF-8, error correction level H, zero
 * margin and black on white. An empty key, a negative size or an encoding failure gives null.
 */
package com.tencent.blackkey.migration;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeGenerator {

  public static Bitmap generateQrCode(String key, int w, int h) {
    return encodeQrCode(key, w, h, "UTF-8", "H", "0", Color.BLACK, Color.WHITE);
  }

  public static Bitmap encodeQrCode(String key, int w, int h,
      String CHARACTER_SET,
      String ERROR_CORRECTION,
      String MARGIN,
      int BLACK,
      int WHITE) {
    if (TextUtils.isEmpty(key)) {
      return null;
    }
    if (w < 0 || h < 0) {
      return null;
    }

    try {
      Hashtable hst = new Hashtable();
      // Empty hint strings are left out, so ZXing uses its own defaults for those hints.
      if (!TextUtils.isEmpty(CHARACTER_SET)) {
        hst.put(EncodeHintType.CHARACTER_SET, CHARACTER_SET);
      }
      if (!TextUtils.isEmpty(ERROR_CORRECTION)) {
        hst.put(EncodeHintType.ERROR_CORRECTION, ERROR_CORRECTION);
      }
      if (!TextUtils.isEmpty(MARGIN)) {
        hst.put(EncodeHintType.MARGIN, MARGIN);
      }
      BitMatrix matrix =
          new QRCodeWriter().encode(key, BarcodeFormat.QR_CODE, w, h, hst);

      int[] pixels = new int[w * h];
      for (int y = 0; y < h; y++) {
        for (int x = 0; x < w; x++) {
          if (matrix.get(x, y)) {
            // The array is row-major. For example, with w = 200 the module at x = 3, y = 2 goes to
            // index 403.
            pixels[y * w + x] = BLACK;
          } else {
            pixels[y * w + x] = WHITE;
          }
        }
      }

      Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      bm.setPixels(pixels, 0, w, 0, 0, w, h);
      return bm;
    } catch (WriterException e) {
      e.printStackTrace();
    }
    return null;
  }
}
