/*
 * Declares the right-cell play-list binding's two variables, a PlayListSongViewModel item and an
 * Integer position, and leaves their setters to the implementing class. The static inflate and
 * bind helpers go through DataBindingUtil with the new_jukebox_play_list_song_right_cell layout
 * and use the default DataBindingComponent when none is given.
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
import com.tencent.blackkey.frontend.usecases.media.playlist.viewmodel.PlayListSongViewModel;

public abstract class NewJukeboxPlayListSongRightCellBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected PlayListSongViewModel mItem;
    @Bindable
    protected java.lang.Integer mPosition;

    protected NewJukeboxPlayListSongRightCellBinding(DataBindingComponent bindingComponent, View root, int localFieldCount

    ) {
        super(bindingComponent, root, 1);
    }

    /**
     * Returns the item last passed to setItem, or null if none was set.
     */
    @Nullable
    public PlayListSongViewModel getItem() {
        return mItem;
    }

    public abstract void setItem(@Nullable PlayListSongViewModel Item);

    @Nullable
    private java.lang.Integer getPosition() {
        return mPosition;
    }

    public abstract void setPosition(@Nullable java.lang.Integer Position);

    @NonNull
    private static NewJukeboxPlayListSongRightCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static NewJukeboxPlayListSongRightCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (NewJukeboxPlayListSongRightCellBinding) DataBindingUtil.inflate(inflater, R.layout.new_jukebox_play_list_song_right_cell, root, attachToRoot, bindingComponent);
    }

    @NonNull
    private static NewJukeboxPlayListSongRightCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static NewJukeboxPlayListSongRightCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (NewJukeboxPlayListSongRightCellBinding) DataBindingUtil.inflate(inflater, R.layout.new_jukebox_play_list_song_right_cell, null, false, bindingComponent);
    }

    private static NewJukeboxPlayListSongRightCellBinding bind(@NonNull View view) {
        // Wraps a view that is already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static NewJukeboxPlayListSongRightCellBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (NewJukeboxPlayListSongRightCellBinding) DataBindingUtil.bind(bindingComponent, view, R.layout.new_jukebox_play_list_song_right_cell);
    }
}
