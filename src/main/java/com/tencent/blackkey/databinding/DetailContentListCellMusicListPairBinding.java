/*
 * Declares the typed binding for a row layout that holds two music-list cells side by side. Each
 * cell is an included DetailContentListCellMusicListBinding, exposed as firstCell and secondCell.
 * A PairItemViewModel is kept in the bindable item field: the subclass implements setItem to store
 * it and schedule a rebind, and getItem reads the field back, which is null until an item is set.
 * The private inflate and bind helpers all resolve to the detail_content_list_cell_music_list_pair
 * layout and differ only in parent, attach flag and binding component, with the default component
 * used when none is passed.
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
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.PairItemViewModel;

public abstract class DetailContentListCellMusicListPairBinding extends ViewDataBinding {
    @NonNull
    public final DetailContentListCellMusicListBinding firstCell;
    @NonNull
    public final DetailContentListCellMusicListBinding secondCell;
    @Bindable
    protected PairItemViewModel item;

    protected DetailContentListCellMusicListPairBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                                        DetailContentListCellMusicListBinding firstCell, DetailContentListCellMusicListBinding secondCell) {
        // Five local field slots are reserved, matching the ids 0 to 4 that the implementation's
        // onFieldChange dispatches on.
        super(_bindingComponent, _root, 5);
        this.firstCell = firstCell;
        // Each cell is registered as a contained binding right after it is stored, so both cells
        // become children of this binding.
        this.setContainedBinding(this.firstCell);
        this.secondCell = secondCell;
        this.setContainedBinding(this.secondCell);
    }

    public abstract void setItem(@Nullable PairItemViewModel item);

    @Nullable
    public PairItemViewModel getItem() {
        return this.item;
    }

    @NonNull
    private static DetailContentListCellMusicListPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with the default binding component; root supplies layout parameters, and the
        // row is added to root only when attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_music_list_pair, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailContentListCellMusicListPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Same as the previous overload, but with a caller-chosen binding component that may be
        // null.
        return DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_music_list_pair, root, attachToRoot, bindingComponent);
    }

    @NonNull
    private static DetailContentListCellMusicListPairBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the row is inflated detached and the caller must add the returned
        // root view itself.
        return DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_music_list_pair, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailContentListCellMusicListPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_music_list_pair, null, false, bindingComponent);
    }

    /**
     * Binds to an already inflated view of this layout instead of inflating a new one.
     */
    private static DetailContentListCellMusicListPairBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_content_list_cell_music_list_pair);
    }

    private static DetailContentListCellMusicListPairBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.bind(bindingComponent, view, R.layout.detail_content_list_cell_music_list_pair);
    }
}
