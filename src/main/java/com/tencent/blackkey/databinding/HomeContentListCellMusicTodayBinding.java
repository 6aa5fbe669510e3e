/*
 * Abstract base binding for the music-today cell. It exposes seven views (picture, icon, tag text,
 * media container, info container, album image and play icon) and holds the bound MusicTodayItem.
 * The subclass supplies `setItem` and the views, which the constructor stores in final fields.
 * Each of the inflate and bind helpers reaches DataBindingUtil with the
 * `home_content_list_cell_music_today` layout.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.home.common.MusicTodayItem;
import com.tencent.blackkey.frontend.usecases.home.widget.HomeMusicListImageView;

public abstract class HomeContentListCellMusicTodayBinding extends ViewDataBinding  {

    /**
     * This field is written by the subclass's `setItem` and read by `getItem`; it is null until an
     * item is set.
     */
    @Bindable
    protected MusicTodayItem mItem;

    // views
    @NonNull
    public final ImageView pictureView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView tagView;
    @NonNull
    public final FrameLayout mediaContainer;
    @NonNull
    public final LinearLayout infoContainer;
    /**
     * The album image uses the project's own HomeMusicListImageView type rather than a plain
     * ImageView.
     */
    @NonNull
    public final HomeMusicListImageView albumImage;
    @NonNull
    public final ImageView playIcon;

    protected HomeContentListCellMusicTodayBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView pictureView
        , ImageView iconView
        , TextView tagView
        , FrameLayout mediaContainer
        , LinearLayout infoContainer
        , HomeMusicListImageView albumImage
        , ImageView playIcon
        ) {
        // The constructor always passes 1, whatever localFieldCount says, giving one observable
        // slot.
        super(bindingComponent, root, 1);
        // Each view is stored once and never reassigned, so callers may cache these references.
        this.pictureView = pictureView;
        this.iconView = iconView;
        this.tagView = tagView;
        this.mediaContainer = mediaContainer;
        this.infoContainer = infoContainer;
        this.albumImage = albumImage;
        this.playIcon = playIcon;
    }

    /**
     * Subclasses implement this to store the item and schedule a rebind.
     */
    public abstract void setItem(@Nullable MusicTodayItem item);

    @Nullable
    public MusicTodayItem getItem() {
        return mItem;
    }

    @NonNull
    private static HomeContentListCellMusicTodayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This overload passes the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeContentListCellMusicTodayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (HomeContentListCellMusicTodayBinding)DataBindingUtil.inflate(inflater, R.layout.home_content_list_cell_music_today, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static HomeContentListCellMusicTodayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeContentListCellMusicTodayBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the view is returned unattached, and the
        // caller adds it to a parent.
        return (HomeContentListCellMusicTodayBinding)DataBindingUtil.inflate(inflater, R.layout.home_content_list_cell_music_today, null, false, bindingComponent);
    }
    private static HomeContentListCellMusicTodayBinding bind(@NonNull View view) {
        // This binds an already inflated view of this layout using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static HomeContentListCellMusicTodayBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning the binding class chosen for this layout
        // resource.
        return (HomeContentListCellMusicTodayBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.home_content_list_cell_music_today);
    }
}
