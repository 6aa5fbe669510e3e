/*
 * Declares the music-list cell binding: a public cover ImageView and a bindable
 * MusicListBigCellItem that the implementation reads. The static inflate and bind helpers fill in
 * the default binding component when none is given. They pass the
 * detail_event_content_list_cell_music_list layout id to DataBindingUtil and return the result
 * typed as this class.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class DetailEventContentListCellMusicListBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView cover;

    @Bindable
    protected com.tencent.blackkey.frontend.usecases.detail.event.cell.MusicListBigCellItem mItem;

    protected DetailEventContentListCellMusicListBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView cover
    ) {
        // Reserves one observed-field slot, the one setItem registers the item in.
        super(_bindingComponent, _root, 1);
        this.cover = cover;
    }
    /**
     * Implementations must register the item for change events and schedule a rebind, not just
     * store it.
     */
    public abstract void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.event.cell.MusicListBigCellItem Item);

    @Nullable
    public com.tencent.blackkey.frontend.usecases.detail.event.cell.MusicListBigCellItem getItem() {
        return mItem;
    }

    @NonNull
    private static DetailEventContentListCellMusicListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component so callers need not supply one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailEventContentListCellMusicListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<DetailEventContentListCellMusicListBinding>inflate(inflater, com.tencent.blackkey.R.layout.detail_event_content_list_cell_music_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    private static DetailEventContentListCellMusicListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailEventContentListCellMusicListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false gives a detached view that is not added to any
        // ViewGroup.
        return androidx.databinding.DataBindingUtil.<DetailEventContentListCellMusicListBinding>inflate(inflater, com.tencent.blackkey.R.layout.detail_event_content_list_cell_music_list, null, false, bindingComponent);
    }
    private static DetailEventContentListCellMusicListBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static DetailEventContentListCellMusicListBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The layout id selects the binding for this layout, and the result is cast to this type.
        return (DetailEventContentListCellMusicListBinding)bind(bindingComponent, view, com.tencent.blackkey.R.layout.detail_event_content_list_cell_music_list);
    }
}
