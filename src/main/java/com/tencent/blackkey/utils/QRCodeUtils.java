/*
 * Renders text as a QR code bitmap with ZXing. The short overload fills in UTF-8, error correction
 * level H, a margin of 0 and black on white, then calls the full overload. The full overload
 * builds encode hints from the non-empty strings, encodes to a BitMatrix and copies each cell into
 * an ARGB_8888 bitmap as one of the two colors. Empty content, a negative size or a
 * WriterException all yield null.
 */
package com.tencent.blackkey.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtils {

    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int width, int height) {
        // H is ZXing's highest error correction level, and a margin of 0 leaves no quiet zone
        // around the code.
        return createQRCodeBitmap(content, width, height, "UTF-8", "H", "0",
                Color.BLACK, Color.WHITE);
    }

    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int width, int height,
                                            @Nullable String characterSet,
                                            @Nullable String errorCorrectionLevel, @Nullable String margin,
                                            @ColorInt int colorBlack, @ColorInt int colorWhite) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // 宽和高>=0
        if (width >= 0 && height >= 0) {
            try {
                /** 1.设置二维码相关配置,生成BitMatrix(位矩阵)对象 */
                Hashtable<EncodeHintType, String> hints = new Hashtable<>();
                // 字符转码格式设置
                if (!TextUtils.isEmpty(characterSet)) {
                    // A null or empty hint string leaves that setting to ZXing's default.
                    hints.put(EncodeHintType.CHARACTER_SET, characterSet);
                }
                // 容错级别设置
                if (!TextUtils.isEmpty(errorCorrectionLevel)) {
                    hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);
                }
                // 空白边距设置
                if (!TextUtils.isEmpty(margin)) {
                    hints.put(EncodeHintType.MARGIN, margin);
                }
                // 生成二维码
                BitMatrix bitMatrix = new QRCodeWriter().encode(content,
                        BarcodeFormat.QR_CODE, width, height, hints);

                /** 2.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
                int[] pixels = new int[width * height];
                // Only the requested width by height cells are read, row by row.
                for (int row = 0; row < height; row++) {
                    for (int column = 0; column < width; column++) {
                        // BitMatrix.get takes the column first, while pixels is row-major; row 2,
                        // column 5 at width 100 lands at index 205.
                        if (bitMatrix.get(column, row)) {
                            pixels[row * width + column] = colorBlack; // 黑色色块像素设置
                        } else {
                            pixels[row * width + column] = colorWhite;  // 白色色块像素设置
                        }
                    }
                }

                /** 3.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,并返回Bitmap对象 */
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // The stride equals width because the array holds rows back to back with no
                // padding.
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                return bitmap;
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
