/*
 * Declares the binding type for the artist-pick avatar cell layout. It holds the circular avatar
 * view and the ArtistAvatarCell item shown in it, and leaves setItem to a subclass that copies the
 * item into the views. Private static helpers either inflate the artist_pick_avatar_cell layout or
 * wrap an existing view, and each overload falls back to DataBindingUtil's default component when
 * none is given.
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
import com.tencent.blackkey.frontend.usecases.detail.artistpick.cell.ArtistAvatarCell;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ArtistPickAvatarCellBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView avatar;

    @Bindable
    protected ArtistAvatarCell item;

    protected ArtistPickAvatarCellBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , CircleImageView avatar) {
        // Reserves one observable slot, which the subclass uses to watch the item.
        super(_bindingComponent, _root, 1);
        this.avatar = avatar;
    }

    public abstract void setItem(@Nullable ArtistAvatarCell item);

    @Nullable
    public ArtistAvatarCell getItem() {
        return item;
    }

    @NonNull
    private static ArtistPickAvatarCellBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static ArtistPickAvatarCellBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (ArtistPickAvatarCellBinding)DataBindingUtil.<ArtistPickAvatarCellBinding>inflate(inflater, R.layout.artist_pick_avatar_cell, root, attachToRoot, component);
    }
    @NonNull
    private static ArtistPickAvatarCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static ArtistPickAvatarCellBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent component) {
        // With a null parent and no attach, the returned root view is detached and gets no layout
        // parameters from a container.
        return (ArtistPickAvatarCellBinding)DataBindingUtil.<ArtistPickAvatarCellBinding>inflate(inflater, R.layout.artist_pick_avatar_cell, null, false, component);
    }
    private static ArtistPickAvatarCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static ArtistPickAvatarCellBinding bind(@NonNull View view,
        @Nullable DataBindingComponent component) {
        // Wraps a view already inflated from this layout; the layout id tells the data binding
        // library which binding class to build for it.
        return (ArtistPickAvatarCellBinding)bind(component, view, R.layout.artist_pick_avatar_cell);
    }
}
