/*
 * Holds the single description TextView of the starting header cell and a bindable
 * StartingCellViewModel item, leaving setItem to a subclass that performs the binding. The static
 * inflate and bind overloads resolve the detail_content_list_cell_starting_header_cell layout.
 * When no DataBindingComponent is given, they use DataBindingUtil's default one.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.starting.StartingCellViewModel;

public abstract class DetailContentListCellStartingHeaderCellBinding extends ViewDataBinding {

    @NonNull
    public final TextView mDescriptionView;

    /**
     * Null until setItem runs; getItem returns it as is.
     */
    @Bindable
    protected StartingCellViewModel mItem;

    /**
     * Whatever localFieldCount is passed, the superclass gets 1 observable slot.
     */
    protected DetailContentListCellStartingHeaderCellBinding(DataBindingComponent bindingComponent, View root
    , int localFieldCount
            , TextView descriptionView
    ) {
        super(bindingComponent, root, 1);
        mDescriptionView = descriptionView;
    }

    public abstract void setItem(@Nullable StartingCellViewModel Item);

    @Nullable
    public StartingCellViewModel getItem() {
        return mItem;
    }

    @NonNull
    private static DetailContentListCellStartingHeaderCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellStartingHeaderCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<DetailContentListCellStartingHeaderCellBinding>inflate(inflater, R.layout.detail_content_list_cell_starting_header_cell, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static DetailContentListCellStartingHeaderCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so the root view gets no layout parameters from a container and is
     * not attached to one.
     */
    @NonNull
    private static DetailContentListCellStartingHeaderCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<DetailContentListCellStartingHeaderCellBinding>inflate(inflater, R.layout.detail_content_list_cell_starting_header_cell, null, false, bindingComponent);
    }
    private static DetailContentListCellStartingHeaderCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast assumes the view was inflated from detail_content_list_cell_starting_header_cell.
     */
    private static DetailContentListCellStartingHeaderCellBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (DetailContentListCellStartingHeaderCellBinding) DataBindingUtil.bind(bindingComponent, view, R.layout.detail_content_list_cell_starting_header_cell);
    }
}
