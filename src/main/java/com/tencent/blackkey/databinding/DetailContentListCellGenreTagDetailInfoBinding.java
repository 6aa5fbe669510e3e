/*
 * Declares the binding type for the genre tag detail info cell and holds its item view model.
 * getItem returns the stored field, while setItem is left to the generated subclass, which decides
 * how a new item is tracked. The static inflate overloads build the view and its binding together
 * through DataBindingUtil from this layout resource. The bind overloads attach a binding to a view
 * that was already inflated from it. Overloads without a component fall back to DataBindingUtil's
 * default component.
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

import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.GenreTagDetailViewModel;

public abstract class DetailContentListCellGenreTagDetailInfoBinding extends ViewDataBinding {

    // variables

    @Bindable
    protected GenreTagDetailViewModel item;

    /**
     * Subclasses pass the root view and the component straight through; the item field starts null
     * until setItem runs.
     */
    protected DetailContentListCellGenreTagDetailInfoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        // Passes 1 as the number of observed local fields, which matches the single registration
        // slot 0 the implementation routes through onFieldChange.
        super(bindingComponent, root, 1);
    }

    @Nullable
    public GenreTagDetailViewModel getItem() {
        return item;
    }

    public abstract void setItem(@Nullable GenreTagDetailViewModel item);

    @NonNull
    private static DetailContentListCellGenreTagDetailInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                                         boolean attachToRoot) {
        // The three-argument form only supplies the default component and delegates to the
        // four-argument one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellGenreTagDetailInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                                         boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DetailContentListCellGenreTagDetailInfoBinding)DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.detail_content_list_cell_genre_tag_detail_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static DetailContentListCellGenreTagDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellGenreTagDetailInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent the view is inflated detached, so no parent layout params are applied to
        // its root.
        return (DetailContentListCellGenreTagDetailInfoBinding)DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.detail_content_list_cell_genre_tag_detail_info, null, false, bindingComponent);
    }
    private static DetailContentListCellGenreTagDetailInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static DetailContentListCellGenreTagDetailInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must come from this layout for DataBindingUtil to return a binding of this
        // type; the result is then cast.
        return (DetailContentListCellGenreTagDetailInfoBinding)DataBindingUtil.bind(bindingComponent, view, com.tencent.blackkey.R.layout.detail_content_list_cell_genre_tag_detail_info);
    }
}
