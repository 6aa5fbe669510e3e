/*
 * Builds the crop page in code rather than from a layout: a FrameLayout stacks the ImageCropView,
 * an ImageCropMask over it and a Done label at the bottom end. The picture comes from the path
 * argument. maxSize is read only while the view is built, so it must be set before then. A tap on
 * Done asks the crop view for the cut bitmap, writes it as a PNG into the cache directory, returns
 * its absolute path and finishes the activity.
 */
package com.tencent.blackkey.frontend.usecases.imagecrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.blackkey.R;
import com.tencent.blackkey.component.logging.Logger;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The crop page (in {@link ImageCropActivity}): the picture at {@link #IMAGE_PATH_KEY}, moved and
 * zoomed under a {@link ImageCropMask}; Done cuts the masked part, maxSize square, into a PNG file
 * whose path goes back to the caller as {@link #RESULT_PATH_KEY}.
 */
public class ImageCropFragment extends Fragment {

    private static final String TAG = "ImageCropFragment";

    // 输入参数：要剪裁的图片路径
    public static final String IMAGE_PATH_KEY = "KEY_IMAGE_PATH";
    // 输出参数：剪裁后的图片路径
    public static final String RESULT_PATH_KEY = "KEY_RESULT_PATH";

    // 遮罩默认尺寸
    public static int defaultMaskWidth = CropConfig.CROP_SIZE_DEFAULT;
    public static int defaultMaskHeight = CropConfig.CROP_SIZE_DEFAULT;

    // 输出图像最大的SIZE
    public int maxSize = CropConfig.CROP_SIZE_DEFAULT;

    /**
     * Created in onCreateView and used by crop(); the Done label that calls crop() exists only
     * once this view is built.
     */
    private ImageCropView cropView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        cropView = new ImageCropView(inflater.getContext());
        ImageCropMask mask = new ImageCropMask(inflater.getContext());
        // The crop view and the mask get the same square, maxSize on each side.
        cropView.setMaskSize(maxSize, maxSize);
        mask.setMaskSize(maxSize, maxSize);
        root.addView(cropView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FrameLayout draws its children in the order they are added, so the mask draws over the
        // picture and Done draws over both.
        root.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView done = new TextView(inflater.getContext());
        done.setText(R.string.done);
        done.setOnClickListener(v -> crop());
        root.addView(done, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        // Missing arguments or a missing key give a null path. decodeFile also returns null for an
        // unreadable file. Either way the error is logged and the crop view stays without an
        // image.
        String path = getArguments() == null ? null : getArguments().getString(IMAGE_PATH_KEY);
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            cropView.imageView.setImageBitmap(bitmap);
        } else {
            Logger.instance.e(TAG, "no image at " + path);
        }
        return root;
    }

    private void crop() {
        Activity activity = requireActivity();
        Bitmap cut = cropView.cropPicture();
        // With no cut bitmap, the page stays open and no result is set.
        if (cut == null) {
            Logger.instance.e(TAG, "[crop] nothing cut");
            return;
        }
        // The current time in milliseconds keeps the names of successive crops apart.
        File file = new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            cut.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Logger.instance.e(TAG, "[crop] " + e);
            return;
        }
        // The caller reads the saved file's path under RESULT_PATH_KEY.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra(RESULT_PATH_KEY, file.getAbsolutePath()));
        activity.finish();
    }
}
