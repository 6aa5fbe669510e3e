/*
 * Declares the binding contract for a music-list operation cell: a root RelativeLayout bound to a
 * MusicListOperationCell held in item. The concrete binding supplies setItem and the included
 * child views, while this class keeps only the root view and the variable. Its static inflate and
 * bind helpers all target the detail_content_list_cell_music_list_operation_composite_cell layout
 * through DataBindingUtil, substituting the default DataBindingComponent when none is given.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.musiclist.MusicListOperationCell;

public abstract class DetailContentListCellMusicListOperationCompositeCellBinding extends ViewDataBinding {
    // views
    @NonNull
    public final RelativeLayout rootLayout;
    // variables
    @Bindable
    protected MusicListOperationCell item;

    protected DetailContentListCellMusicListOperationCompositeCellBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , RelativeLayout rootLayout
        ) {
        // Declares 3 observable local fields: the cell, its music-control model and its edit cell.
        super(bindingComponent, root_, 3);
        this.rootLayout = rootLayout;
    }
    /**
     * Implemented by the concrete binding, which also forwards parts of the cell to its two
     * included bindings.
     */
    public abstract void setItem(@Nullable MusicListOperationCell Item);
    @Nullable
    public MusicListOperationCell getItem() {
        return item;
    }

    @NonNull
    private static DetailContentListCellMusicListOperationCompositeCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellMusicListOperationCompositeCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the new view is added to root; the result is cast, so the layout
        // must map to this binding type.
        return (DetailContentListCellMusicListOperationCompositeCellBinding)DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_music_list_operation_composite_cell, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static DetailContentListCellMusicListOperationCompositeCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellMusicListOperationCompositeCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached and with no parent.
        return (DetailContentListCellMusicListOperationCompositeCellBinding)DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_music_list_operation_composite_cell, null, false, bindingComponent);
    }
    private static DetailContentListCellMusicListOperationCompositeCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static DetailContentListCellMusicListOperationCompositeCellBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds an existing view; the cast assumes it was inflated from this layout.
        return (DetailContentListCellMusicListOperationCompositeCellBinding)bind(bindingComponent, view, R.layout.detail_content_list_cell_music_list_operation_composite_cell);
    }
}
