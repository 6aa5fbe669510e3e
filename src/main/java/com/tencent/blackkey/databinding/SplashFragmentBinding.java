/*
 * Declares the splash screen's six views as final public fields. It also provides factories that
 * inflate R.layout.splash_fragment, or bind an existing view, through DataBindingUtil. A concrete
 * subclass fills the fields through the protected constructor once it has located the views. The
 * inflate and bind helpers only choose the parent, the attach flag and the DataBindingComponent,
 * then cast the result.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;

public abstract class SplashFragmentBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout bottomViewsContainer;
    @NonNull
    public final TextView splashTitle;
    @NonNull
    public final TextView reverseCount;
    @NonNull
    public final LinearLayout bottomInfo;
    @NonNull
    public final ImageView splashImage;
    @NonNull
    public final ConstraintLayout topViewsContainer;

    /**
     * Stores the views it is handed and tells the base class there are no observable local fields,
     * so nothing in this layout is watched for changes.
     */
    protected SplashFragmentBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , FrameLayout bottomViewsContainer
        , TextView splashTitle
        , TextView reverseCount
        , LinearLayout bottomInfo
        , ImageView splashImage
        , ConstraintLayout topViewsContainer
    ) {
        super(_bindingComponent, _root, 0);
        this.bottomViewsContainer = bottomViewsContainer;
        this.splashTitle = splashTitle;
        this.reverseCount = reverseCount;
        this.bottomInfo = bottomInfo;
        this.splashImage = splashImage;
        this.topViewsContainer = topViewsContainer;
    }
    /**
     * Inflates under the given parent with the default component. attachToRoot decides whether the
     * new view is added to root or only takes its layout parameters.
     */
    @NonNull
    private static SplashFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.<SplashFragmentBinding>inflate(inflater, R.layout.splash_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Same as the overload above, but the caller's component is passed to DataBindingUtil
     * unchanged.
     */
    @NonNull
    private static SplashFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<SplashFragmentBinding>inflate(inflater, R.layout.splash_fragment, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and without attaching, so the root view gets no layout parameters
     * from a container.
     */
    @NonNull
    private static SplashFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.<SplashFragmentBinding>inflate(inflater, R.layout.splash_fragment, null, false, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static SplashFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<SplashFragmentBinding>inflate(inflater, R.layout.splash_fragment, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from splash_fragment; the cast assumes the view came from that
     * layout.
     */
    private static SplashFragmentBinding bind(@NonNull android.view.View view) {
        return (SplashFragmentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.splash_fragment);
    }
    private static SplashFragmentBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return (SplashFragmentBinding)bind(bindingComponent, view, R.layout.splash_fragment);
    }
}
