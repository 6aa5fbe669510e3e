/*
 * Declares the typed binding for a cell that shows a TagContentListViewModel in a RecyclerView.
 * The model is kept in mItem for subclasses to fill through setItem. The static helpers inflate or
 * bind the detail_content_list_cell_tag_content_list layout through DataBindingUtil, using the
 * default binding component when none is passed. Only the three-argument inflate is public, so
 * outside callers create the cell from a LayoutInflater, an optional parent and the attach flag.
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
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.tag.viewmodel.TagContentListViewModel;

public abstract class DetailContentListCellTagContentListBinding extends ViewDataBinding {
    /**
     * The implementation does not observe this model itself; replacing it through setItem is what
     * triggers a rebind.
     */
    @Bindable
    protected TagContentListViewModel mItem;
    @NonNull
    public final RecyclerView recyclerView;

    protected DetailContentListCellTagContentListBinding(DataBindingComponent bindingComponent,
                                                         View root,
                                                         int localeFieldCount,
                                                         RecyclerView recyclerView) {
        // Two observable slots are reserved because the implementation watches both the root cell
        // and its load-state field.
        super(bindingComponent, root, 2);
        this.recyclerView = recyclerView;
    }

    public abstract void setItem(@Nullable TagContentListViewModel cellModel);

    @Nullable
    public TagContentListViewModel getItem() {
        return mItem;
    }

    @NonNull
    public static DetailContentListCellTagContentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing a parent lets the inflated root pick up that container's layout parameters even
        // when attachToParent is false.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailContentListCellTagContentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent component) {
        return (DetailContentListCellTagContentListBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_tag_content_list, parent, attachToParent, component);
    }

    @NonNull
    private static DetailContentListCellTagContentListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailContentListCellTagContentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (DetailContentListCellTagContentListBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_tag_content_list, null, false, component);
    }

    private static DetailContentListCellTagContentListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static DetailContentListCellTagContentListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (DetailContentListCellTagContentListBinding)bind(bindingComponent, view, R.layout.detail_content_list_cell_tag_content_list);
    }
}
