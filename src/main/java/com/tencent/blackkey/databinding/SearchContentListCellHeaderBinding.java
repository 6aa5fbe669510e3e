/*
 * Declares the views and the item variable of the search section header cell: an ImageButton for
 * an action, a TextView for the title and a bindable HeaderItem. A subclass supplies both views to
 * the constructor and implements setItem, which writes mItem for getItem to return. Static helpers
 * inflate or bind the search_content_list_cell_header layout through DataBindingUtil, with either
 * the default binding component or one the caller gives.
 */
package com.tencent.blackkey.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SearchContentListCellHeaderBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton actionButton;
    @NonNull
    public final TextView title;

    protected SearchContentListCellHeaderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageButton actionButton
        , TextView title
    ) {
        // The superclass always receives a count of 1 for the single observed item, regardless of
        // _localFieldCount.
        super(_bindingComponent, _root, 1);
        this.actionButton = actionButton;
        this.title = title;
    }
    // variables
    @Bindable
    protected com.tencent.blackkey.frontend.usecases.search.viewmodel.HeaderItem mItem;

    /**
     * Implementations decide whether storing the item also schedules a rebind of the title and
     * button.
     */
    public abstract void setItem(@Nullable com.tencent.blackkey.frontend.usecases.search.viewmodel.HeaderItem Item);

    @Nullable
    public com.tencent.blackkey.frontend.usecases.search.viewmodel.HeaderItem getItem() {
        // Null until an item has been set.
        return mItem;
    }

    // static  methods
    @NonNull
    private static SearchContentListCellHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates into root with the default binding component, and attaches only when
        // attachToRoot is true.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.search_content_list_cell_header, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static SearchContentListCellHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.search_content_list_cell_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static SearchContentListCellHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // No parent is given, so the root element's layout parameters are not applied and the
        // caller has to attach the view.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.search_content_list_cell_header, null, false, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static SearchContentListCellHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.search_content_list_cell_header, null, false, bindingComponent);
    }
    private static SearchContentListCellHeaderBinding bind(@NonNull android.view.View view) {
        // Wraps a view already inflated from this layout, using the default component.
        return (SearchContentListCellHeaderBinding)bind(DataBindingUtil.getDefaultComponent(), view, com.tencent.blackkey.R.layout.search_content_list_cell_header);
    }
    private static SearchContentListCellHeaderBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Same as the method above, but with a component the caller chooses.
        return (SearchContentListCellHeaderBinding)bind(bindingComponent, view, com.tencent.blackkey.R.layout.search_content_list_cell_header);
    }
}
