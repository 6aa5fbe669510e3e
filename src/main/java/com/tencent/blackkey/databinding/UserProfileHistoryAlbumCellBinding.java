/*
 * Declares the binding for the user_profile_history_album_cell layout. It exposes the cover and
 * icon image views and the subtitle and title text views as public fields, and it holds the bound
 * ProfileHistoryAlbumItem. The subclass constructor passes in the views it has already found, and
 * the subclass's setItem stores into item, which getItem returns. The static inflate and bind
 * helpers differ only in parent handling and in whether a given or the default
 * DataBindingComponent is used.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.profile.model.ProfileHistoryAlbumItem;

public abstract class UserProfileHistoryAlbumCellBinding extends ViewDataBinding  {

    /**
     * These final fields are set once in the constructor, so callers reach the cell's views
     * directly without a view lookup.
     */
    @NonNull
    public final ImageView albumCover;
    @NonNull
    public final ImageView albumIcon;
    @NonNull
    public final TextView albumSubtitle;
    @NonNull
    public final TextView title;

    /**
     * Unlike the entrance bindings, this field is named item rather than mItem; the subclass's
     * setItem must write here for getItem to see the value, and it is null until then.
     */
    @Bindable
    protected ProfileHistoryAlbumItem item;


    protected UserProfileHistoryAlbumCellBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView albumCover, ImageView albumIcon, TextView albumSubtitle, TextView title) {
        // Reserves three local observable slots for the implementation's registrations, then
        // stores the four views exactly as passed in.
        super(bindingComponent, root, 3);
        this.albumCover = albumCover;
        this.albumIcon = albumIcon;
        this.albumSubtitle = albumSubtitle;
        this.title = title;
    }
    public abstract void setItem(@Nullable ProfileHistoryAlbumItem item);

    @Nullable
    public ProfileHistoryAlbumItem getItem() {
        return item;
    }

    @NonNull
    private static UserProfileHistoryAlbumCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated cell is added to root; with false, root only
        // supplies layout params.
        return DataBindingUtil.<UserProfileHistoryAlbumCellBinding>inflate(inflater, R.layout.user_profile_history_album_cell, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static UserProfileHistoryAlbumCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<UserProfileHistoryAlbumCellBinding>inflate(inflater, R.layout.user_profile_history_album_cell, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static UserProfileHistoryAlbumCellBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the cell is inflated detached and gets no container layout params.
        return DataBindingUtil.<UserProfileHistoryAlbumCellBinding>inflate(inflater, R.layout.user_profile_history_album_cell, null, false, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static UserProfileHistoryAlbumCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<UserProfileHistoryAlbumCellBinding>inflate(inflater, R.layout.user_profile_history_album_cell, null, false, bindingComponent);
    }
    private static UserProfileHistoryAlbumCellBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout instead of inflating a new one; the cast
        // relies on the view coming from user_profile_history_album_cell.
        return (UserProfileHistoryAlbumCellBinding)DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.user_profile_history_album_cell);
    }
    private static UserProfileHistoryAlbumCellBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (UserProfileHistoryAlbumCellBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.user_profile_history_album_cell);
    }
}
