/*
 * Declares the base binding for the debug_host_type_cell layout. It holds the bindable
 * DebugHostTypeItem that the implementation reads and leaves setItem abstract, so the subclass can
 * register the item for change tracking. The static helpers inflate or bind that layout through
 * DataBindingUtil, and the overloads that take no component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.usecases.debug.DebugHostTypeItem;

public abstract class DebugHostTypeCellBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected DebugHostTypeItem item;

    protected DebugHostTypeCellBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        // Reserves two observable slots whatever the argument is. The implementation uses slot 0
        // for item and slot 1 for item.name.
        super(_bindingComponent, _root, 2);
    }
    public abstract void setItem(@Nullable DebugHostTypeItem item);

    @Nullable
    public DebugHostTypeItem getItem() {
        return item;
    }

    @NonNull
    private static DebugHostTypeCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DebugHostTypeCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil returns the binding class tied to this layout.
        // When attachToRoot is false, root only supplies layout parameters.
        return (DebugHostTypeCellBinding)DataBindingUtil.<DebugHostTypeCellBinding>inflate(inflater, com.tencent.blackkey.R.layout.debug_host_type_cell, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static DebugHostTypeCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DebugHostTypeCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the returned view is detached and has no parent layout
        // parameters.
        return (DebugHostTypeCellBinding)DataBindingUtil.<DebugHostTypeCellBinding>inflate(inflater, com.tencent.blackkey.R.layout.debug_host_type_cell, null, false, bindingComponent);
    }
    private static DebugHostTypeCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static DebugHostTypeCellBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view already inflated from this layout instead of inflating a new one.
        return (DebugHostTypeCellBinding)bind(bindingComponent, view, com.tencent.blackkey.R.layout.debug_host_type_cell);
    }
}
