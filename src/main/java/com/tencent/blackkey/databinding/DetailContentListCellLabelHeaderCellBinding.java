/*
 * Declares the binding type for the label header cell. It exposes the icon ImageView to callers
 * and holds a label header view model as its item. getItem returns the stored field, while the
 * subclass implements setItem so it can observe the model and schedule redraws. Static inflate and
 * bind overloads create a new view with its binding, or attach one to an existing view, via
 * DataBindingUtil and this layout resource. Overloads without a component use the default.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.usecases.detail.label.LabelHeaderCellViewModel;

public abstract class DetailContentListCellLabelHeaderCellBinding extends ViewDataBinding {

    // variables
    @NonNull
    public final ImageView iconView;


    @Bindable
    protected LabelHeaderCellViewModel item;
    /**
     * The icon arrives already cast by the subclass from its mapped bindings array.
     */
    protected DetailContentListCellLabelHeaderCellBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView iconView) {
        // Passes 1 as the number of observed local fields, the single slot the item is registered
        // under.
        super(bindingComponent, root, 1);
        this.iconView = iconView;
    }

    @Nullable
    public LabelHeaderCellViewModel getItem() {
        return item;
    }

    public abstract void setItem(@Nullable LabelHeaderCellViewModel item);

    @NonNull
    private static DetailContentListCellLabelHeaderCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                                      boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellLabelHeaderCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                                      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DetailContentListCellLabelHeaderCellBinding)DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.detail_content_list_cell_label_header_cell, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static DetailContentListCellLabelHeaderCellBinding inflate(@NonNull LayoutInflater inflater) {
        // Supplies the default component and delegates to the overload that inflates without a
        // parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellLabelHeaderCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent the view is inflated detached, and no parent layout params reach its
        // root.
        return (DetailContentListCellLabelHeaderCellBinding)DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.detail_content_list_cell_label_header_cell, null, false, bindingComponent);
    }
    private static DetailContentListCellLabelHeaderCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static DetailContentListCellLabelHeaderCellBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must come from this layout for the cast to this binding type to hold.
        return (DetailContentListCellLabelHeaderCellBinding)DataBindingUtil.bind(bindingComponent, view, com.tencent.blackkey.R.layout.detail_content_list_cell_label_header_cell);
    }
}
