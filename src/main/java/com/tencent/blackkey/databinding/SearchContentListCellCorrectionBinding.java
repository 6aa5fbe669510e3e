/*
 * Declares the views and the item variable of the search correction cell, and leaves it to a
 * subclass to carry the item into the views. It holds three TextViews passed in by the subclass
 * constructor, the bindable CorrectionItem in mItem, and static helpers that inflate or bind the
 * search_content_list_cell_correction layout through DataBindingUtil. The subclass's setItem
 * writes mItem, and getItem reads it back.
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

public abstract class SearchContentListCellCorrectionBinding extends ViewDataBinding {
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView queryView;
    @NonNull
    public final TextView title;

    protected SearchContentListCellCorrectionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView subtitleView
        , TextView queryView
        , TextView title
    ) {
        // The local field count passed to the superclass is fixed at 1, whatever _localFieldCount
        // holds, and it covers the observed item.
        super(_bindingComponent, _root, 1);
        this.subtitleView = subtitleView;
        this.queryView = queryView;
        this.title = title;
    }
    // variables
    @Bindable
    protected com.tencent.blackkey.frontend.usecases.search.viewmodel.CorrectionItem mItem;

    /**
     * Implementations store the item in mItem and decide what gets rebound.
     */
    public abstract void setItem(@Nullable com.tencent.blackkey.frontend.usecases.search.viewmodel.CorrectionItem Item);

    @Nullable
    public com.tencent.blackkey.frontend.usecases.search.viewmodel.CorrectionItem getItem() {
        // Returns mItem as setItem last wrote it, or null before any item is set.
        return mItem;
    }

    // static  methods
    @NonNull
    private static SearchContentListCellCorrectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component and passes root and attachToRoot straight to
        // DataBindingUtil.inflate.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.search_content_list_cell_correction, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static SearchContentListCellCorrectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.search_content_list_cell_correction, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static SearchContentListCellCorrectionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller has to add the returned
        // root view to a container.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.search_content_list_cell_correction, null, false, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static SearchContentListCellCorrectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.search_content_list_cell_correction, null, false, bindingComponent);
    }
    private static SearchContentListCellCorrectionBinding bind(@NonNull android.view.View view) {
        // Wraps a view already inflated from this layout, using the default component.
        return (SearchContentListCellCorrectionBinding)bind(DataBindingUtil.getDefaultComponent(), view, com.tencent.blackkey.R.layout.search_content_list_cell_correction);
    }
    private static SearchContentListCellCorrectionBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Same as the method above, but with a component the caller chooses.
        return (SearchContentListCellCorrectionBinding)bind(bindingComponent, view, com.tencent.blackkey.R.layout.search_content_list_cell_correction);
    }
}
