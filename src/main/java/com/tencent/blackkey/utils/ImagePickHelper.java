/*
 * Helps handle images picked from the device. computeSampleSize turns an image's decoded bounds
 * and a target size into a power-of-two downsampling factor. The two path methods map a picked Uri
 * back to a file path through the MediaStore DATA column. startPickActivityForResult opens a
 * system chooser for any image type, handing the launch to PermissionUtils.racExtStorage as a
 * callback together with onFailed. The picked Uri comes back in the activity's result for
 * requestCode.
 */
package com.tencent.blackkey.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.backend.permission.dynamic.PermissionUtils;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.frontend.widget.BKToast;

/**
 * 获取和处理拍照或本地图片的工具类
 */
public class ImagePickHelper {

    private static final String TAG = "ImageCaptureHelper";

    /**
     * 返回宽高缩放比中较大的一个, 两者都不超过 1 时返回 1.
     */
    private static double computeInitialSampleSize(BitmapFactory.Options options, int reqHeight,
                                                   int reqWidth) {
        double w = options.outWidth;
        // options must already carry outWidth and outHeight, and reqHeight and reqWidth should be
        // positive.
        double heightRatio = (double) options.outHeight / reqHeight;
        double widthRatio = w / reqWidth;

        if (!(heightRatio - 1.0 > 0.0) && !(widthRatio - 1.0 > 0.0)) {
            return 1;
        }

        // On a tie the width ratio is returned, which equals the height ratio.
        if (heightRatio - widthRatio > 0.0) {
            return heightRatio;
        }
        return widthRatio;
    }

    public static int computeSampleSize(BitmapFactory.Options options, int reqHeight,
                                        int reqWidth) {
        double initialSize = computeInitialSampleSize(options, reqHeight, reqWidth);
        int roundedSize = 1;
        // Doubles from 1 until it reaches the ratio. Bounds of 3000×2000 against 500×500 give a
        // ratio of 6, so the loop goes 1, 2, 4, 8 and returns 8; a ratio of exactly 4 returns 4.
        while ((double) roundedSize - initialSize < 0) {
            roundedSize <<= 1;
        }
        return roundedSize;
    }


    /**
     * 在4.4以上的版本根据选取图片返回处理
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getDocumentFilePath(Uri uri, Context context) {
        String id = DocumentsContract.getDocumentId(uri);
        // Only the second colon-separated part of the document id is used, as the images table row
        // id, whatever the prefix says; image:42 gives 42.
        String[] split = id.split(":");
        if (split.length < 2) {
            return null;
        }

        String filePath = null;
        String where = MediaStore.Images.Media._ID + "=?";
        String[] selectionArgs = {split[1]};
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = null;
        try {
            // Query errors propagate here, unlike in getPhotoFilePath. No matching row yields
            // null, and the cursor is closed either way.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    filePathColumn, where, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if the provider lacks the DATA column.
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                filePath = cursor.getString(columnIndex);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filePath;
    }

    /**
     * 获取 图片路径
     */
    public static String getPhotoFilePath(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // file Uris already carry the path, so no provider query is made.
        if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        Cursor mCursor = null;
        String filePath = null;
        try {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            ContentResolver contentResolver = context.getContentResolver();
            mCursor = contentResolver.query(uri, filePathColumn, null, null, null);
            if (mCursor != null && mCursor.moveToFirst()) {
                int columnIndex = mCursor.getColumnIndex(filePathColumn[0]);
                filePath = mCursor.getString(columnIndex);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (null != mCursor) {
                mCursor.close();
            }
        }
        return filePath;
    }


    public static void startPickActivityForResult(int requestCode, @NonNull Activity activity, @NonNull String title, @Nullable Runnable onSuccess, @Nullable Runnable onFailed) {
        PermissionUtils.racExtStorage(activity, () -> {
            try {
                Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
                getIntent.setType("image/*");

                Intent chooserIntent = Intent.createChooser(getIntent, title);
                activity.startActivityForResult(chooserIntent, requestCode);

                // onSuccess runs right after the chooser is launched, before any image is picked.
                if (onSuccess != null) {
                    onSuccess.run();
                }
            } catch (ActivityNotFoundException e) {
                L.e(TAG, "fail to pick photo");
                BKToast.show("无法启动系统相册");
                if (onFailed != null) {
                    onFailed.run();
                }
            }
        }, onFailed);
    }
}
