/*
 * Declares the binding for the song list control row of the artist content list. It exposes the
 * layout's root, two image buttons, new and hot buttons and a divider as public fields, and holds
 * a bindable SongListControlItem. The inflate and bind factories all go through DataBindingUtil
 * with the artist_content_list_cell_song_list_control_item layout. setItem is left to
 * ArtistContentListCellSongListControlItemBindingImpl, which observes the item and two of its
 * fields.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.SongListControlItem;

public abstract class ArtistContentListCellSongListControlItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton buttonMore;
    @NonNull
    public final ConstraintLayout layoutRoot;
    @NonNull
    public final ImageButton buttonDownload;
    @NonNull
    public final Button buttonNew;
    @NonNull
    public final Button buttonHot;
    @NonNull
    public final View divider;
    /**
     * Written by the subclass's setItem and read there by executeBindings and the click callbacks.
     */
    @Bindable
    protected SongListControlItem item;

    protected ArtistContentListCellSongListControlItemBinding(DataBindingComponent bindingComponent, View view, int fieldCount, ImageButton buttonMore, ConstraintLayout layoutRoot, ImageButton buttonDownload, Button buttonNew, Button buttonHot, View divider) {
        // Three observed fields: in the subclass these are the item and its title and orderBy
        // fields, at local ids 0, 1 and 2.
        super(bindingComponent, view, 3);
        // Each view field is set once. The subclass passes them from fixed mapBindings slots.
        this.buttonMore = buttonMore;
        this.layoutRoot = layoutRoot;
        this.buttonDownload = buttonDownload;
        this.buttonNew = buttonNew;
        this.buttonHot = buttonHot;
        this.divider = divider;
    }

    @Nullable
    public SongListControlItem getItem() {
        return this.item;
    }

    @NonNull
    private static ArtistContentListCellSongListControlItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.artist_content_list_cell_song_list_control_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static ArtistContentListCellSongListControlItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.artist_content_list_cell_song_list_control_item, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflated with no parent and not attached; the caller adds it to a container.
     */
    @NonNull
    private static ArtistContentListCellSongListControlItemBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.artist_content_list_cell_song_list_control_item, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static ArtistContentListCellSongListControlItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.artist_content_list_cell_song_list_control_item, null, false, bindingComponent);
    }

    /**
     * Attaches a binding to an existing view of this layout. The cast relies on the view coming
     * from that layout.
     */
    private static ArtistContentListCellSongListControlItemBinding bind(@NonNull View view) {
        return (ArtistContentListCellSongListControlItemBinding)DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.artist_content_list_cell_song_list_control_item);
    }

    private static ArtistContentListCellSongListControlItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ArtistContentListCellSongListControlItemBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.artist_content_list_cell_song_list_control_item);
    }

    /**
     * Implementations store the item and request a rebind.
     */
    public abstract void setItem(@Nullable SongListControlItem songListControlItem);
}
