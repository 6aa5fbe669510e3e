/*
 * Declares the binding for a search history cell: one title TextView and a bindable HistoryItem. A
 * subclass passes the TextView into the constructor and implements setItem to store the item in
 * mItem, which getItem returns. Static helpers inflate or bind the
 * search_content_list_cell_history layout through DataBindingUtil, with either the default binding
 * component or one the caller gives.
 */
package com.tencent.blackkey.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SearchContentListCellHistoryBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;

    protected SearchContentListCellHistoryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView title
    ) {
        // The superclass always receives a local field count of 1 for the observed item, not
        // _localFieldCount.
        super(_bindingComponent, _root, 1);
        this.title = title;
    }
    // variables
    @Bindable
    protected com.tencent.blackkey.frontend.usecases.search.viewmodel.HistoryItem mItem;

    /**
     * Implementations store the item and may schedule a rebind of the title.
     */
    public abstract void setItem(@Nullable com.tencent.blackkey.frontend.usecases.search.viewmodel.HistoryItem Item);

    @Nullable
    public com.tencent.blackkey.frontend.usecases.search.viewmodel.HistoryItem getItem() {
        // Null until setItem has stored an item.
        return mItem;
    }

    // static  methods
    @NonNull
    private static SearchContentListCellHistoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates into root with the default component, and attaches only when attachToRoot is
        // true.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.search_content_list_cell_history, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static SearchContentListCellHistoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.search_content_list_cell_history, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static SearchContentListCellHistoryBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // No parent is given and nothing is attached, so the caller has to place the returned root
        // view.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.search_content_list_cell_history, null, false, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static SearchContentListCellHistoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.search_content_list_cell_history, null, false, bindingComponent);
    }
    private static SearchContentListCellHistoryBinding bind(@NonNull android.view.View view) {
        // Wraps a view already inflated from this layout, using the default component.
        return (SearchContentListCellHistoryBinding)bind(DataBindingUtil.getDefaultComponent(), view, com.tencent.blackkey.R.layout.search_content_list_cell_history);
    }
    private static SearchContentListCellHistoryBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Same as the method above, but with a component the caller chooses.
        return (SearchContentListCellHistoryBinding)bind(bindingComponent, view, com.tencent.blackkey.R.layout.search_content_list_cell_history);
    }
}
