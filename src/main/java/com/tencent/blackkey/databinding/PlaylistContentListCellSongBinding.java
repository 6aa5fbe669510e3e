/*
 * Abstract base for the playlist song cell binding. It keeps six views from the
 * playlist_content_list_cell_song layout (a VU meter, a cover image, title and subtitle text, and
 * two ConstraintLayouts for content and actions) and three bindable variables: songInfo, position
 * and item. Subclasses supply the setters and all binding logic. This class only stores the views,
 * returns the last values set, and offers static inflate and bind helpers that cast the library's
 * result to this type.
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
import com.tencent.blackkey.frontend.usecases.media.playlist.viewmodel.PlaylistSongItemViewModel;
import com.tencent.component.song.SongHandle;

public abstract class PlaylistContentListCellSongBinding extends ViewDataBinding {
    // views
    @NonNull
    public final com.tencent.blackkey.frontend.widget.vumeterlibrary.VuMeterView vuMeter;
    @NonNull
    public final android.widget.ImageView coverImage;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout actionLayout;
    // variables
    @Bindable
    protected SongHandle songInfo;
    /**
     * A boxed Integer, so position may be null until it is set; like songInfo and item, it is only
     * stored here, and any change tracking is left to the subclass's setters.
     */
    @Bindable
    protected Integer position;
    @Bindable
    protected PlaylistSongItemViewModel item;

    /**
     * localFieldCount goes straight to ViewDataBinding and is the number of observables the
     * subclass tracks.
     */
    protected PlaylistContentListCellSongBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                                 com.tencent.blackkey.frontend.widget.vumeterlibrary.VuMeterView vuMeter, android.widget.ImageView coverImage, androidx.constraintlayout.widget.ConstraintLayout contentLayout, android.widget.TextView titleText, android.widget.TextView subtitleText, androidx.constraintlayout.widget.ConstraintLayout actionLayout) {
        super(bindingComponent, root, localFieldCount);
        this.vuMeter = vuMeter;
        this.coverImage = coverImage;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionLayout = actionLayout;
    }
    public abstract void setSongInfo(@Nullable SongHandle songInfo);

    /**
     * songInfo and position have private getters, so outside code can set them but can read back
     * only item.
     */
    @Nullable
    private SongHandle getSongInfo() {
        return songInfo;
    }
    public abstract void setItem(@Nullable PlaylistSongItemViewModel item);

    @Nullable
    public PlaylistSongItemViewModel getItem() {
        return item;
    }
    public abstract void setPosition(@Nullable Integer position);

    @Nullable
    private Integer getPosition() {
        return position;
    }

    /**
     * The helpers are private, and the overloads without a component use DataBindingUtil's default
     * component.
     */
    @NonNull
    private static PlaylistContentListCellSongBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static PlaylistContentListCellSongBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PlaylistContentListCellSongBinding)DataBindingUtil.inflate(inflater, R.layout.playlist_content_list_cell_song, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static PlaylistContentListCellSongBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static PlaylistContentListCellSongBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent and attachToRoot false, so the root comes back detached with no layout params
        // taken from a container.
        return (PlaylistContentListCellSongBinding)DataBindingUtil.inflate(inflater, R.layout.playlist_content_list_cell_song, null, false, bindingComponent);
    }
    private static PlaylistContentListCellSongBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static PlaylistContentListCellSongBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps an already inflated view; the cast assumes the view was inflated from this layout.
        return (PlaylistContentListCellSongBinding)bind(bindingComponent, view, R.layout.playlist_content_list_cell_song);
    }
}
