/*
 * Declares the binding for the search header spacer cell, which has no named views and only a
 * bindable HeaderSpaceItem. A subclass implements setItem to store the item in mItem, which
 * getItem returns. Static helpers inflate or bind the search_content_list_cell_header_space layout
 * through DataBindingUtil, with either the default binding component or one the caller gives.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SearchContentListCellHeaderSpaceBinding extends ViewDataBinding {
    protected SearchContentListCellHeaderSpaceBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    ) {
        // Passes a local field count of 1 to the superclass whatever _localFieldCount says, which
        // keeps one observed slot for the item.
        super(_bindingComponent, _root, 1);
    }
    // variables
    @Bindable
    protected com.tencent.blackkey.frontend.usecases.search.viewmodel.HeaderSpaceItem mItem;

    /**
     * Implementations decide whether setting the item has any effect on the view.
     */
    public abstract void setItem(@Nullable com.tencent.blackkey.frontend.usecases.search.viewmodel.HeaderSpaceItem Item);

    @Nullable
    public com.tencent.blackkey.frontend.usecases.search.viewmodel.HeaderSpaceItem getItem() {
        // Returns mItem, which is null until setItem has stored something.
        return mItem;
    }

    // static  methods
    @NonNull
    private static SearchContentListCellHeaderSpaceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component and honours the given parent and attach flag.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.search_content_list_cell_header_space, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static SearchContentListCellHeaderSpaceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.search_content_list_cell_header_space, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static SearchContentListCellHeaderSpaceBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Creates the cell with no parent and leaves it unattached, so the caller has to add it to
        // a container.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.search_content_list_cell_header_space, null, false, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static SearchContentListCellHeaderSpaceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.search_content_list_cell_header_space, null, false, bindingComponent);
    }
    private static SearchContentListCellHeaderSpaceBinding bind(@NonNull android.view.View view) {
        // Wraps a view already inflated from this layout, using the default component.
        return (SearchContentListCellHeaderSpaceBinding)bind(DataBindingUtil.getDefaultComponent(), view, com.tencent.blackkey.R.layout.search_content_list_cell_header_space);
    }
    private static SearchContentListCellHeaderSpaceBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Same as the method above, but with a component the caller chooses.
        return (SearchContentListCellHeaderSpaceBinding)bind(bindingComponent, view, com.tencent.blackkey.R.layout.search_content_list_cell_header_space);
    }
}
