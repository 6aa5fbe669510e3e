/*
 * Abstract binding for the tag cell layout. It holds the bindable TagItemViewModel, exposes a
 * getter, and leaves setItem to the subclass, which stores the value and schedules the rebind. The
 * static helpers inflate or bind the common_content_list_cell_tag layout through DataBindingUtil;
 * the overloads without a DataBindingComponent fall back to the default component.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel;

public abstract class CommonContentListCellTagBinding extends ViewDataBinding {
    @Bindable
    protected TagItemViewModel item;

    protected CommonContentListCellTagBinding(DataBindingComponent bindings, View root, int localFieldCount
        ) {
        // One observable slot, which the subclass uses for the item.
        super(bindings, root, 1);
    }
    public abstract void setItem(@Nullable TagItemViewModel Item);

    @Nullable
    public TagItemViewModel getItem() {
        return item;
    }

    @NonNull
    private static CommonContentListCellTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static CommonContentListCellTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return (CommonContentListCellTagBinding)DataBindingUtil.<CommonContentListCellTagBinding>inflate(inflater, R.layout.common_content_list_cell_tag,root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static CommonContentListCellTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static CommonContentListCellTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the view is created unattached and the caller must add it
        // somewhere.
        return (CommonContentListCellTagBinding)DataBindingUtil.<CommonContentListCellTagBinding>inflate(inflater, R.layout.common_content_list_cell_tag, null, false, bindingComponent);
    }
    private static CommonContentListCellTagBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static CommonContentListCellTagBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Expects a view already inflated from common_content_list_cell_tag and wraps it in its
        // binding.
        return (CommonContentListCellTagBinding)bind(bindingComponent, view, R.layout.common_content_list_cell_tag);
    }
}
