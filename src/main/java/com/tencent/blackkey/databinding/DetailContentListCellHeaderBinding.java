/*
 * Declares the binding type for the detail list header cell. It exposes the title TextView and the
 * more ImageButton to callers and holds the header view model as its item. The generated subclass
 * maps the layout's views and hands them to this constructor, then implements setItem to observe
 * the model. Static inflate and bind overloads create or attach the binding through
 * DataBindingUtil using this layout resource. The overloads without a component use the default
 * component.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailHeaderViewModel;

public abstract class DetailContentListCellHeaderBinding extends ViewDataBinding {

    // variables
    @NonNull
    public final ImageButton moreButton;
    /**
     * Its text comes from item.title when bindings run; the more button beside it is shown or
     * hidden from item.moreVisible.
     */
    @NonNull
    public final TextView title;


    @Bindable
    protected DetailHeaderViewModel item;
    /**
     * The two views arrive already cast by the subclass from its mapped bindings array.
     */
    protected DetailContentListCellHeaderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageButton moreButton,
                                                 TextView title) {
        // Passes 1 as the number of observed local fields, the single slot the item is registered
        // under.
        super(bindingComponent, root, 1);
        this.moreButton = moreButton;
        this.title = title;
    }

    @Nullable
    public DetailHeaderViewModel getItem() {
        return item;
    }

    public abstract void setItem(@Nullable DetailHeaderViewModel item);

    @NonNull
    private static DetailContentListCellHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                             boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                             boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The four-argument form is the one the shorter overloads end up calling when a parent is
        // given.
        return (DetailContentListCellHeaderBinding)DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.detail_content_list_cell_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static DetailContentListCellHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent the view is inflated detached, and no parent layout params reach its
        // root.
        return (DetailContentListCellHeaderBinding)DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.detail_content_list_cell_header, null, false, bindingComponent);
    }
    private static DetailContentListCellHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static DetailContentListCellHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must come from this layout for the cast to this binding type to hold.
        return (DetailContentListCellHeaderBinding)DataBindingUtil.bind(bindingComponent, view, com.tencent.blackkey.R.layout.detail_content_list_cell_header);
    }
}
