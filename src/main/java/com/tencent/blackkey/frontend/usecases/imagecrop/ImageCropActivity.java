/*
 * Hosts an ImageCropFragment full-screen under android.R.id.content and passes it the launching
 * intent's extras as arguments, along with an optional MAX_SIZE_KEY limit. A back press simply
 * finishes the activity.
 */
package com.tencent.blackkey.frontend.usecases.imagecrop;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tencent.blackkey.component.logging.Logger;
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseActivity;

/**
 * use to wrap {@link ImageCropFragment}
 */
public class ImageCropActivity extends BaseActivity {

    private static final String TAG = "ImageCropActivity";

    //输入参数：输出图像最大的SIZE
    public static final String MAX_SIZE_KEY = "KEY_MAX_SIZE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            Intent i = getIntent();
            if (i != null) {
                Bundle bundle = i.getExtras();
                if (bundle != null) {
                    // A missing or non-positive size leaves the fragment's own maxSize in place.
                    int maxSize = bundle.getInt(MAX_SIZE_KEY, 0);

                    ImageCropFragment f = new ImageCropFragment();
                    if (maxSize > 0) {
                        f.maxSize = maxSize;
                    }
                    f.setArguments(bundle);
                    getSupportFragmentManager()
                            .beginTransaction()
                            .add(android.R.id.content, f)
                            .commit();
                } else {
                    // A missing bundle or intent logs an error and closes the activity with no
                    // fragment added.
                    Logger.instance.e(TAG, "bundle == null");
                    finish();
                }
            } else {
                Logger.instance.e(TAG, "i == null");
                finish();
            }
        }
    }

    @Override
    public final boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes directly and consumes the key, so the default handling never runs.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
