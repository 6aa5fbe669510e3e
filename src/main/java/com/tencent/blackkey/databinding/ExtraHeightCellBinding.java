/*
 * Declares the binding type for R.layout.extra_height_cell, holding a bindable CellViewModel item
 * whose setter the generated implementation supplies. One observed-field slot is reserved
 * regardless of the _localFieldCount argument. The private static helpers either inflate the
 * layout or bind an existing view, and cast the result to this type. They inflate with or without
 * a parent, and with either a given or the default DataBindingComponent.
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
import com.tencent.blackkey.frontend.frameworks.viewmodel.CellViewModel;

public abstract class ExtraHeightCellBinding extends ViewDataBinding {

    /**
     * Written by the implementation's setItem(). getItem() hands back the same reference, or null.
     */
    @Bindable
    protected CellViewModel item;

    /**
     * The count passed up is fixed at 1, no matter what _localFieldCount holds.
     */
    protected ExtraHeightCellBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, 1);
    }

    public abstract void setItem(@Nullable CellViewModel item);

    @Nullable
    public CellViewModel getItem() {
        return item;
    }

    /**
     * Default-component variant. LayoutInflater uses attachToRoot only when root is non-null.
     */
    @NonNull
    private static ExtraHeightCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (ExtraHeightCellBinding) DataBindingUtil.inflate(inflater, R.layout.extra_height_cell,
                root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static ExtraHeightCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent _bindingComponent) {
        return (ExtraHeightCellBinding) DataBindingUtil.inflate(inflater, R.layout.extra_height_cell,
                root, attachToRoot, _bindingComponent);
    }

    /**
     * Inflates detached, with a null parent and attachToRoot false.
     */
    @NonNull
    private static ExtraHeightCellBinding inflate(@NonNull LayoutInflater inflater) {
        return (ExtraHeightCellBinding) DataBindingUtil.inflate(inflater, R.layout.extra_height_cell,
                null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static ExtraHeightCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent _bindingComponent) {
        return (ExtraHeightCellBinding) DataBindingUtil.inflate(inflater, R.layout.extra_height_cell,
                null, false, _bindingComponent);
    }

    /**
     * Binds a view already inflated from this layout, using the default component.
     */
    private static ExtraHeightCellBinding bind(@NonNull View view) {
        return (ExtraHeightCellBinding) DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.extra_height_cell);
    }

    private static ExtraHeightCellBinding bind(@NonNull View view, @Nullable DataBindingComponent _bindingComponent) {
        return (ExtraHeightCellBinding) DataBindingUtil.bind(_bindingComponent, view, R.layout.extra_height_cell);
    }
}
