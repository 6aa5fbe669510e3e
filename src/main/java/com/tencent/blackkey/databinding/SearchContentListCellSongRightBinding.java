/*
 * Declares the typed binding for the right-hand song cell. It has no child views, only the root
 * and the observable item, and the Impl subclass supplies setItem. The static helpers inflate this
 * layout, optionally into a parent, or bind an existing view through DataBindingUtil, using the
 * default component when none is given.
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

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.search.viewmodel.SongRightItemViewModel;

public abstract class SearchContentListCellSongRightBinding extends ViewDataBinding {
    /**
     * Holds whatever setItem stores; getItem returns it unchanged, or null before any item is set.
     */
    @Bindable
    protected SongRightItemViewModel item;

    protected SearchContentListCellSongRightBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        // One observed field is declared to the base class even though no view here reads from the
        // item.
        super(bindingComponent, root, 1);
    }

    public abstract void setItem(@Nullable SongRightItemViewModel Item);

    @Nullable
    public SongRightItemViewModel getItem() {
        return item;
    }

    @NonNull
    private static SearchContentListCellSongRightBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the globally installed default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static SearchContentListCellSongRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the cell is returned detached.
        return DataBindingUtil.inflate(inflater, R.layout.search_content_list_cell_song_right, null, false, bindingComponent);
    }

    @NonNull
    private static SearchContentListCellSongRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static SearchContentListCellSongRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot true adds the cell to root while it is inflated.
        return DataBindingUtil.inflate(inflater, R.layout.search_content_list_cell_song_right, root, attachToRoot, bindingComponent);
    }

    private static SearchContentListCellSongRightBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static SearchContentListCellSongRightBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from the right-hand song cell layout.
        return (SearchContentListCellSongRightBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.search_content_list_cell_song_right);
    }
}
