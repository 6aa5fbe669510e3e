/*
 * Abstract binding for the vinyl_fragment layout. It exposes a NewVinyl widget and two
 * FrameLayouts as public final fields that its subclass finds and passes to the constructor. The
 * static inflate and bind helpers go through DataBindingUtil, which builds the concrete binding
 * for this layout id and is cast here to this type. The helpers that take no DataBindingComponent
 * use DataBindingUtil's default component.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.tencent.blackkey.R;

public abstract class VinylFragmentBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.tencent.blackkey.frontend.widget.vinyl.NewVinyl vinyl;
    @NonNull
    public final android.widget.FrameLayout vinylContainer;
    @NonNull
    public final android.widget.FrameLayout guideContainer;


    protected VinylFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.tencent.blackkey.frontend.widget.vinyl.NewVinyl vinyl
        , android.widget.FrameLayout vinylContainer
        , android.widget.FrameLayout guideContainer
    ) {
        // The observed-slot count passed up is fixed at 0, whatever _localFieldCount holds, so
        // this binding watches no objects.
        super(_bindingComponent, _root, 0);
        this.vinyl = vinyl;
        this.vinylContainer = vinylContainer;
        this.guideContainer = guideContainer;
    }

    @NonNull
    private static VinylFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil.getDefaultComponent() and hands off to the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static VinylFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
            // With attachToRoot true, the inflated root is added to root. With false, root only
            // supplies layout parameters.
            return (VinylFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.vinyl_fragment, root, attachToRoot, bindingComponent);
        }

    @NonNull
    private static VinylFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static VinylFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment. The caller must place the root view itself.
        return (VinylFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.vinyl_fragment, null, false, bindingComponent);
    }

    private static VinylFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static VinylFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from vinyl_fragment instead of inflating a new one.
        return (VinylFragmentBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.vinyl_fragment);
    }
}
