/*
 * Declares the song cell binding, with a bindable SongCell item and no public view fields. Its
 * inflate and bind helpers fill in the default binding component. They pass the
 * detail_event_content_list_cell_song layout id to DataBindingUtil and cast the result to this
 * type.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class DetailEventContentListCellSongBinding extends ViewDataBinding {

    @Bindable
    protected com.tencent.blackkey.frontend.usecases.detail.event.cell.SongCell mItem;

    protected DetailEventContentListCellSongBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    ) {
        // Two observed slots: the implementation registers the item in slot 0 and the item's
        // itemCell in slot 1.
        super(_bindingComponent, _root, 2);
    }
    /**
     * Implementations must register the observer and request a rebind. Storing the field alone
     * would not refresh the nested song cell.
     */
    public abstract void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.event.cell.SongCell Item);

    @Nullable
    public com.tencent.blackkey.frontend.usecases.detail.event.cell.SongCell getItem() {
        return mItem;
    }

    @NonNull
    private static DetailEventContentListCellSongBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailEventContentListCellSongBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<DetailEventContentListCellSongBinding>inflate(inflater, com.tencent.blackkey.R.layout.detail_event_content_list_cell_song, root, attachToRoot, bindingComponent);
    }

    @NonNull
    private static DetailEventContentListCellSongBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailEventContentListCellSongBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false yields a detached view tree.
        return androidx.databinding.DataBindingUtil.<DetailEventContentListCellSongBinding>inflate(inflater, com.tencent.blackkey.R.layout.detail_event_content_list_cell_song, null, false, bindingComponent);
    }
    private static DetailEventContentListCellSongBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static DetailEventContentListCellSongBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Binds the existing view using this layout id and casts the result to this type.
        return (DetailEventContentListCellSongBinding)bind(bindingComponent, view, com.tencent.blackkey.R.layout.detail_event_content_list_cell_song);
    }
}
