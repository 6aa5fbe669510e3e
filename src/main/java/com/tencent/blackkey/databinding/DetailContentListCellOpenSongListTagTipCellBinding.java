/*
 * Declares the typed binding for the open-song-list tag tip cell, which holds one bindable
 * TagTipViewModel and leaves the view updates to its subclass's setItem. getItem returns whatever
 * was last stored, and null before any item is set. The private inflate and bind helpers all
 * target the detail_content_list_cell_open_song_list_tag_tip_cell layout and differ only in
 * parent, attach flag and binding component.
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
import com.tencent.blackkey.frontend.usecases.detail.musiclist.TagTipViewModel;

public abstract class DetailContentListCellOpenSongListTagTipCellBinding extends ViewDataBinding {
    @Bindable
    protected TagTipViewModel item;

    protected DetailContentListCellOpenSongListTagTipCellBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        // One local field slot is reserved, the slot the implementation uses to observe the item.
        super(_bindingComponent, _root, 1);
    }

    public abstract void setItem(@Nullable TagTipViewModel item);

    @Nullable
    public TagTipViewModel getItem() {
        return this.item;
    }

    @NonNull
    private static DetailContentListCellOpenSongListTagTipCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; root supplies layout parameters, and the cell is
        // added to root only when attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_open_song_list_tag_tip_cell, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailContentListCellOpenSongListTagTipCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Same as the previous overload, but with a caller-chosen binding component that may be
        // null.
        return DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_open_song_list_tag_tip_cell, root, attachToRoot, bindingComponent);
    }

    @NonNull
    private static DetailContentListCellOpenSongListTagTipCellBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller adds the returned root view
        // itself.
        return DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_open_song_list_tag_tip_cell, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailContentListCellOpenSongListTagTipCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_open_song_list_tag_tip_cell, null, false, bindingComponent);
    }

    private static DetailContentListCellOpenSongListTagTipCellBinding bind(@NonNull View view) {
        // Wraps an existing view of this layout rather than inflating one.
        return DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_content_list_cell_open_song_list_tag_tip_cell);
    }

    private static DetailContentListCellOpenSongListTagTipCellBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.bind(bindingComponent, view, R.layout.detail_content_list_cell_open_song_list_tag_tip_cell);
    }
}
