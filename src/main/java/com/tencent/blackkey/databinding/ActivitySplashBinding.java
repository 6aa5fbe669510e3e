/*
 * Abstract view holder for the splash screen that exposes its ad label, countdown text, skip
 * control and image as final fields and binds no variables.
 */
package com.tencent.blackkey.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivitySplashBinding extends ViewDataBinding {

    protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView adTextView
            , TextView countdownView
            , LinearLayout skipButton
            , ImageView splashImage
            , androidx.constraintlayout.widget.ConstraintLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Field names differ from parameter names: adTextView is stored as isAdText and
        // countdownView as reverseCount.
        this.isAdText = adTextView;
        this.reverseCount = countdownView;
        this.skipBtn = skipButton;
        this.splashImage = splashImage;
    }

    public final TextView isAdText;
    public final TextView reverseCount;
    public final LinearLayout skipBtn;
    public final ImageView splashImage;
}
