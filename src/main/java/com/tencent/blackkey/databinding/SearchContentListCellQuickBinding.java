/*
 * Declares the typed binding for the quick-search cell. It holds a single title view and the
 * observable item, and the Impl subclass provides setItem and the binding work. The static helpers
 * inflate the cell layout, optionally into a parent, or bind an existing view. They use
 * DataBindingUtil's default component when none is passed.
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
import com.tencent.blackkey.frontend.usecases.search.viewmodel.QuickItemViewModel;

public abstract class SearchContentListCellQuickBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;

    /**
     * Written by the Impl's setItem and read through getItem, which returns null until an item is
     * set.
     */
    @Bindable
    protected QuickItemViewModel item;

    protected SearchContentListCellQuickBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView title
    ) {
        // One observed field is always declared to the base class; the Impl uses it as slot 0 for
        // the item.
        super(bindingComponent, root, 1);
        this.title = title;
    }

    public abstract void setItem(@Nullable QuickItemViewModel Item);

    @Nullable
    public QuickItemViewModel getItem() {
        return item;
    }

    @NonNull
    private static SearchContentListCellQuickBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates using the globally installed default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static SearchContentListCellQuickBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the cell is returned detached for the caller
        // to attach.
        return DataBindingUtil.inflate(inflater, R.layout.search_content_list_cell_quick, null, false, bindingComponent);
    }

    @NonNull
    private static SearchContentListCellQuickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static SearchContentListCellQuickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passing attachToRoot true adds the inflated cell to root during inflation.
        return DataBindingUtil.inflate(inflater, R.layout.search_content_list_cell_quick, root, attachToRoot, bindingComponent);
    }

    private static SearchContentListCellQuickBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static SearchContentListCellQuickBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from the quick-search cell layout.
        return (SearchContentListCellQuickBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.search_content_list_cell_quick);
    }
}
