// Stand-in for the code scanner view (the maker's scan library): from onResume on it previews the device's
// camera (android.hardware.Camera) and reads each preview frame (NV21) with zxing; a code it finds is handed
// to the callback once, its text under RESULT_CONTENT. Without the camera permission it asks for it (request
// 1001, whose grant its activity answers with onResume). onPause and onDestroy stop the preview and release
// the camera.
package com.tencent.scanlib.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class ScanCodeView extends FrameLayout {
    /** The key of the scanned text in the result bundle. */
    public static final String RESULT_CONTENT = "result_content";

    private static final int CAMERA_PERMISSION_REQUEST = 1001;

    private final MultiFormatReader reader = new MultiFormatReader();
    private ScanCallBack callBack;
    private Camera camera;
    private boolean permissionAsked;
    private String reported;

    public ScanCodeView(Context context) {
        super(context);
    }

    public ScanCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScanCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScanCallBack(ScanCallBack callBack) {
        this.callBack = callBack;
    }

    public void onCreate() {
    }

    /** Opens the camera and previews, each frame read for a code; asks once for the camera permission. */
    public void onResume() {
        if (camera != null) {
            return;
        }
        if (getContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (!permissionAsked && getContext() instanceof Activity) {
                permissionAsked = true;
                ((Activity) getContext()).requestPermissions(
                        new String[] {Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
            }
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException busy) { // the camera is in use or failed to connect
            return;
        }
        if (camera == null) { // no back-facing camera
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        camera.setPreviewCallback((frame, previewing) -> read(frame, size.width, size.height));
        camera.startPreview();
    }

    private void read(byte[] frame, int width, int height) {
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false))));
        } catch (NotFoundException none) {
            return;
        } finally {
            reader.reset();
        }
        if (result.getText().equals(reported) || callBack == null) {
            return;
        }
        reported = result.getText();
        Bundle bundle = new Bundle();
        bundle.putString(RESULT_CONTENT, reported);
        callBack.onScanResult(bundle);
    }

    public void onPause() {
        releaseCamera();
    }

    public void onStop() {
    }

    public void onDestroy() {
        releaseCamera();
        callBack = null;
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Told of each scanned code, with its text under RESULT_CONTENT. */
    public interface ScanCallBack {
        void onScanResult(Bundle result);
    }
}
