/*
 * Declares the check-box variant of the swipe container binding: a bindable item plus the check
 * box that the concrete binding drives. This class only stores the view and returns item; setItem
 * and the two-way checked binding live in the subclass. The private inflate and bind helpers all
 * route through DataBindingUtil with the common_swipe_container_horizontal_check layout. They
 * differ in parent, attach flag and DataBindingComponent, and fall back to the default component
 * when none is passed.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel;

// 由 common_swipe_container_horizontal_check 布局生成的数据绑定类。
public abstract class CommonSwipeContainerHorizontalCheckBinding extends androidx.databinding.ViewDataBinding {
    // variables
    @Bindable
    protected IItemViewModel item;
    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox checkBox;
    // methods
    public abstract void setItem(@Nullable IItemViewModel Item);
    /**
     * Returns the value setItem last stored, or null if it has never been called.
     */
    @Nullable
    public IItemViewModel getItem() {
        return item;
    }

    protected CommonSwipeContainerHorizontalCheckBinding(androidx.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , androidx.appcompat.widget.AppCompatCheckBox checkBox
    ) {
        // One observable slot is always requested, for item; localFieldCount is not consulted.
        super(bindingComponent, root_, 1);
        // The box is set once here and never replaced, so references to it stay valid for the
        // binding's lifetime.
        this.checkBox = checkBox;
    }
    //static methods
    @NonNull
    private static CommonSwipeContainerHorizontalCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // Uses the default component. Following LayoutInflater, attachToParent matters only when
        // container is non-null.
        return androidx.databinding.DataBindingUtil.<CommonSwipeContainerHorizontalCheckBinding>inflate(inflater, com.tencent.blackkey.R.layout.common_swipe_container_horizontal_check, container, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static CommonSwipeContainerHorizontalCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Like the form above, but instance binding adapters are looked up on the supplied
        // component.
        return androidx.databinding.DataBindingUtil.<CommonSwipeContainerHorizontalCheckBinding>inflate(inflater, com.tencent.blackkey.R.layout.common_swipe_container_horizontal_check, container, attachToParent, bindingComponent);
    }
    @NonNull
    private static CommonSwipeContainerHorizontalCheckBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root stays detached and its layout params are not resolved against any
        // container.
        return androidx.databinding.DataBindingUtil.<CommonSwipeContainerHorizontalCheckBinding>inflate(inflater, com.tencent.blackkey.R.layout.common_swipe_container_horizontal_check, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static CommonSwipeContainerHorizontalCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Parentless inflation with a caller-chosen component.
        return androidx.databinding.DataBindingUtil.<CommonSwipeContainerHorizontalCheckBinding>inflate(inflater, com.tencent.blackkey.R.layout.common_swipe_container_horizontal_check, null, false, bindingComponent);
    }
    private static CommonSwipeContainerHorizontalCheckBinding bind(@NonNull View view) {
        // Builds a binding over a view already inflated from this layout, using the default
        // component. The cast assumes the layout id matches.
        return (CommonSwipeContainerHorizontalCheckBinding)androidx.databinding.DataBindingUtil.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.tencent.blackkey.R.layout.common_swipe_container_horizontal_check);
    }
    private static CommonSwipeContainerHorizontalCheckBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Same as above, with an explicit component.
        return (CommonSwipeContainerHorizontalCheckBinding)androidx.databinding.DataBindingUtil.bind(bindingComponent, view, com.tencent.blackkey.R.layout.common_swipe_container_horizontal_check);
    }
}
