/*
 * Base binding for the clear-history row in search results. It holds an icon and a title view as
 * final fields and the row's ClearHistoryItem as a bindable property, and leaves setItem to a
 * subclass. The static helpers create an instance either by inflating the clear-history layout or
 * by binding a view that already exists. Each way comes with and without an explicit
 * DataBindingComponent.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;

public abstract class SearchContentListCellClearHistoryBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    /**
     * Written by the subclass's setItem. It stays null until an item is set, and getItem returns
     * it as it is.
     */
    @Bindable
    protected com.tencent.blackkey.frontend.usecases.search.viewmodel.ClearHistoryItem item;

    /**
     * localFieldCount is how many observer slots the subclass uses. The icon and title arrive
     * already cast.
     */
    protected SearchContentListCellClearHistoryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView icon
        , TextView title
    ) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.title = title;
    }
    /**
     * Implementations must store the item, mark it dirty and request a rebind before the views
     * change.
     */
    public abstract void setItem(@Nullable com.tencent.blackkey.frontend.usecases.search.viewmodel.ClearHistoryItem Item);

    @Nullable
    public com.tencent.blackkey.frontend.usecases.search.viewmodel.ClearHistoryItem getItem() {
        return item;
    }

    /**
     * The overloads without a component use DataBindingUtil's default component.
     */
    @NonNull
    private static SearchContentListCellClearHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static SearchContentListCellClearHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // root supplies the layout parameters, and with attachToRoot true the new row is also
        // added to it.
        return DataBindingUtil.<SearchContentListCellClearHistoryBinding>inflate(inflater, R.layout.search_content_list_cell_clear_history, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static SearchContentListCellClearHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static SearchContentListCellClearHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The parent is null and attachToRoot is false, so the returned row is not attached to any
        // parent.
        return DataBindingUtil.<SearchContentListCellClearHistoryBinding>inflate(inflater, R.layout.search_content_list_cell_clear_history, null, false, bindingComponent);
    }
    private static SearchContentListCellClearHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds a clear-history row view that is already inflated instead of creating a new one.
     */
    private static SearchContentListCellClearHistoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (SearchContentListCellClearHistoryBinding) DataBindingUtil.bind(bindingComponent, view, R.layout.search_content_list_cell_clear_history);
    }
}
