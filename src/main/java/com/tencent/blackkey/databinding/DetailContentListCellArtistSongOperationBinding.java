/*
 * Base binding for the artist song-operation cell layout: it exposes the root RelativeLayout and
 * holds the bindable item that the subclass renders. The private static helpers inflate the
 * layout, or bind an existing view, through DataBindingUtil and cast the result to this type.
 * Overloads without a component use DataBindingUtil's default component.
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
import com.tencent.blackkey.frontend.usecases.detail.list.artist.cell.ArtistSongOperationItem;

public abstract class DetailContentListCellArtistSongOperationBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout root;

    /**
     * Backing field for getItem, written by the subclass's setItem.
     */
    @Bindable
    protected ArtistSongOperationItem mItem;

    protected DetailContentListCellArtistSongOperationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout root
    ) {
        // Passes 3 to the base, whatever _localFieldCount holds, reserving three observable slots
        // for the subclass.
        super(_bindingComponent, _root, 3);
        this.root = root;
    }
    /**
     * The subclass is responsible for storing, observing and rebinding the item.
     */
    public abstract void setItem(@Nullable ArtistSongOperationItem Item);
    @Nullable
    public ArtistSongOperationItem getItem() {
        return mItem;
    }

    @NonNull
    private static DetailContentListCellArtistSongOperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellArtistSongOperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The cast holds only if this layout id maps to this binding class.
        return (DetailContentListCellArtistSongOperationBinding)DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_artist_song_operation, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static DetailContentListCellArtistSongOperationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellArtistSongOperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // A null parent with attach false returns a detached root without parent layout params.
        return (DetailContentListCellArtistSongOperationBinding)DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_artist_song_operation, null, false, bindingComponent);
    }
    private static DetailContentListCellArtistSongOperationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static DetailContentListCellArtistSongOperationBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from this layout.
        return (DetailContentListCellArtistSongOperationBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.detail_content_list_cell_artist_song_operation);
    }
}
