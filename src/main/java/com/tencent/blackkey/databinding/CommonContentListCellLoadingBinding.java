/*
 * Declares the binding for the loading cell layout, whose only bindable state is a
 * CommonLoadingCell item; the implementation below observes the item's load state and shows it in
 * a LoadStateView. Private static inflate and bind overloads build instances from
 * R.layout.common_content_list_cell_loading, using DataBindingUtil's default component when none
 * is given.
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

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.frameworks.cell.common.CommonLoadingCell;

public abstract class CommonContentListCellLoadingBinding extends ViewDataBinding {
    @Bindable
    protected CommonLoadingCell item;

    protected CommonContentListCellLoadingBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount) {
        // Fixes two observable slots regardless of _localFieldCount: slot 0 for the item and slot
        // 1 for its loadState field.
        super(_bindingComponent, _root, 2);
    }

    private static CommonContentListCellLoadingBinding bind(@NonNull View view) {
        // Delegates with the default component, which is null unless one was installed.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static CommonContentListCellLoadingBinding bind(@NonNull View view,
                                                           @Nullable DataBindingComponent bindingComponent) {
        return (CommonContentListCellLoadingBinding) bind(bindingComponent, view, R.layout.common_content_list_cell_loading);
    }

    @NonNull
    private static CommonContentListCellLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static CommonContentListCellLoadingBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, so the caller must add the returned root
        // view.
        return (CommonContentListCellLoadingBinding) DataBindingUtil.inflate(inflater, R.layout.common_content_list_cell_loading, null, false, bindingComponent);
    }

    @NonNull
    private static CommonContentListCellLoadingBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static CommonContentListCellLoadingBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup root, boolean attachToRoot,
                                                              @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true, the inflated view is added to root.
        return (CommonContentListCellLoadingBinding) DataBindingUtil.inflate(inflater, R.layout.common_content_list_cell_loading, root, attachToRoot, bindingComponent);
    }

    /**
     * Implementations register the item for observation, store it and request a rebind.
     */
    public abstract void setItem(@Nullable CommonLoadingCell item);

    @Nullable
    public CommonLoadingCell getItem() {
        // Returns the last item passed to setItem, or null before any call.
        return item;
    }
}
