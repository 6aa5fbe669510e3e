/*
 * Declares the views of the image_view_fragment layout (app bar, toolbar, title and image) and a
 * bindable ImageViewModel that is set through the abstract setItem. The three-argument inflate is
 * the only public entry point. It and the other static helpers pass the layout id to
 * DataBindingUtil, which returns the binding typed as this class.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.blackkey.frontend.usecases.image.viewmodel.ImageViewModel;
import com.tencent.blackkey.frontend.widget.CenteredTitleToolbar;

public abstract class ImageViewFragmentBinding extends ViewDataBinding {
    // views
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView title;
    /**
     * The toolbar of the app bar, held as a CenteredTitleToolbar.
     */
    @NonNull
    public final CenteredTitleToolbar toolbar;
    // variables
    @Bindable
    protected ImageViewModel item;

    protected ImageViewFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent,
      View root, int localFieldCount,
      AppBarLayout appBar, ImageView image, TextView title, CenteredTitleToolbar toolbar) {

        // Reserves one local field slot for the concrete binding.
        super(bindingComponent, root, 1);
        this.appBar = appBar;
        this.image = image;
        this.title = title;
        this.toolbar = toolbar;
    }

    /**
     * Private, so code outside this class cannot read the model through the binding.
     */
    @Nullable
    private ImageViewModel getItem() {
        return item;
    }

    /**
     * root is still passed, so LayoutInflater can build layout params for the inflated view from
     * it. When attachToRoot is false, the caller must attach the view itself.
     */
    @NonNull
    public static ImageViewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // the view is attached to root only when attachToRoot is set
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static ImageViewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The public inflate reaches this overload with the default component; root and
        // attachToRoot pass through unchanged.
        return androidx.databinding.DataBindingUtil.<ImageViewFragmentBinding>inflate(inflater, com.tencent.blackkey.R.layout.image_view_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static ImageViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static ImageViewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching.
        return androidx.databinding.DataBindingUtil.<ImageViewFragmentBinding>inflate(inflater, com.tencent.blackkey.R.layout.image_view_fragment, null, false, bindingComponent);
    }
    private static ImageViewFragmentBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ImageViewFragmentBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Binds an existing view; the cast holds because the layout id selects this binding type.
        return (ImageViewFragmentBinding)bind(bindingComponent, view, com.tencent.blackkey.R.layout.image_view_fragment);
    }

    /**
     * The only public way to give the binding its ImageViewModel, since the field is protected and
     * getItem is private.
     */
    public abstract void setItem(@Nullable ImageViewModel Item);
}
