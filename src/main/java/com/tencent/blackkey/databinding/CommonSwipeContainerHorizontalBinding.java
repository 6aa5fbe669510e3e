/*
 * Declares the public face of the horizontal swipe container binding: the bindable item, the image
 * view, the swipe menu layout and its start container. All of these are fixed once construction
 * finishes. Subclasses supply setItem and the view lookup; this class only stores the views and
 * returns item. Every static inflate and bind helper goes through DataBindingUtil with the
 * common_swipe_container_horizontal layout. They differ only in parent container, attach flag and
 * which DataBindingComponent is used, taking the default component when none is given. Being
 * private, they can be called only from inside this class.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel;

// 由 common_swipe_container_horizontal 布局生成的数据绑定类。
public abstract class CommonSwipeContainerHorizontalBinding extends androidx.databinding.ViewDataBinding {
    // variables
    @Bindable
    protected IItemViewModel item;
    // views
    @NonNull
    public final ImageView imageView;
    /**
     * Exposed unchanged; no binding expression in this class touches it.
     */
    @NonNull
    public final com.tubb.smrv.SwipeHorizontalMenuLayout swipeMenu;
    @NonNull
    public final android.widget.FrameLayout swipeMenuStartContainer;
    // methods
    public abstract void setItem(@Nullable IItemViewModel Item);
    /**
     * Returns whatever setItem last stored. This is null before the first call or after null is
     * set.
     */
    @Nullable
    public IItemViewModel getItem() {
        return item;
    }

    protected CommonSwipeContainerHorizontalBinding(androidx.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , ImageView imageView
        , com.tubb.smrv.SwipeHorizontalMenuLayout swipeMenu
        , android.widget.FrameLayout swipeMenuStartContainer
    ) {
        // The superclass always receives one observable slot, the one item is registered in,
        // whatever localFieldCount holds.
        super(bindingComponent, root_, 1);
        this.imageView = imageView;
        this.swipeMenu = swipeMenu;
        this.swipeMenuStartContainer = swipeMenuStartContainer;
    }
    //static methods
    @NonNull
    private static CommonSwipeContainerHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // Uses the default component. As with LayoutInflater, attachToParent only has an effect
        // when container is non-null.
        return androidx.databinding.DataBindingUtil.<CommonSwipeContainerHorizontalBinding>inflate(inflater, com.tencent.blackkey.R.layout.common_swipe_container_horizontal, container, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static CommonSwipeContainerHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Same as above, but any binding adapters declared as instance methods come from the given
        // component.
        return androidx.databinding.DataBindingUtil.<CommonSwipeContainerHorizontalBinding>inflate(inflater, com.tencent.blackkey.R.layout.common_swipe_container_horizontal, container, attachToParent, bindingComponent);
    }
    @NonNull
    private static CommonSwipeContainerHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params are not resolved against a container and the
        // view is left unattached.
        return androidx.databinding.DataBindingUtil.<CommonSwipeContainerHorizontalBinding>inflate(inflater, com.tencent.blackkey.R.layout.common_swipe_container_horizontal, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static CommonSwipeContainerHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Parentless inflation, like the one-argument form, but with a caller-chosen component.
        return androidx.databinding.DataBindingUtil.<CommonSwipeContainerHorizontalBinding>inflate(inflater, com.tencent.blackkey.R.layout.common_swipe_container_horizontal, null, false, bindingComponent);
    }
    private static CommonSwipeContainerHorizontalBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout in a new binding that uses the default
        // component. The cast relies on the layout id matching.
        return (CommonSwipeContainerHorizontalBinding)androidx.databinding.DataBindingUtil.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.tencent.blackkey.R.layout.common_swipe_container_horizontal);
    }
    private static CommonSwipeContainerHorizontalBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Same as above, with the caller's component instead of the default.
        return (CommonSwipeContainerHorizontalBinding)androidx.databinding.DataBindingUtil.bind(bindingComponent, view, com.tencent.blackkey.R.layout.common_swipe_container_horizontal);
    }
}
