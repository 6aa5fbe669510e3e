/*
 * Declares the typed binding for the favor_album_cell layout. It exposes the four bound views and
 * holds the FavorAlbumItem variable. Its inflate and bind helpers delegate to DataBindingUtil and
 * ViewDataBinding and cast the result to this type. The concrete subclass supplies setItem and the
 * rebinding logic, and getItem returns whatever setItem last stored, possibly null.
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
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FavorAlbumItem;

public abstract class FavorAlbumCellBinding extends ViewDataBinding {
    @Bindable
    protected FavorAlbumItem mItem;

    protected FavorAlbumCellBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView title
        , TextView subtitle
        , ImageView toplistHeader
        , ImageView cover) {
        // One observable slot is registered with the base class, which the subclass uses to watch
        // the item.
        super(_bindingComponent, _root, 1);
        this.title = title;
        this.subtitle = subtitle;
        this.toplistHeader = toplistHeader;
        // The constructor's cover argument is stored as coverImage.
        this.coverImage = cover;
    }
    public abstract void setItem(@Nullable FavorAlbumItem item);

    @Nullable
    public FavorAlbumItem getItem() {
        return mItem;
    }

    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final ImageView toplistHeader;
    @NonNull
    public final ImageView coverImage;

    @NonNull
    private static FavorAlbumCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Passes the default binding component when the caller supplies none; the overload below
        // takes an explicit one.
        return (FavorAlbumCellBinding)DataBindingUtil.inflate(inflater, R.layout.favor_album_cell, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static FavorAlbumCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FavorAlbumCellBinding)DataBindingUtil.inflate(inflater, R.layout.favor_album_cell, root, attachToRoot, bindingComponent);
    }

    @NonNull
    private static FavorAlbumCellBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the returned binding's root is
        // detached and no container layout parameters are applied.
        return (FavorAlbumCellBinding)DataBindingUtil.inflate(inflater, R.layout.favor_album_cell, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static FavorAlbumCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return (FavorAlbumCellBinding)DataBindingUtil.inflate(inflater, R.layout.favor_album_cell, null, false, bindingComponent);
    }

    private static FavorAlbumCellBinding bind(@NonNull View view) {
        // Attaches a binding to an already inflated view; the cast holds only for a view inflated
        // from favor_album_cell.
        return (FavorAlbumCellBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.favor_album_cell);
    }

    private static FavorAlbumCellBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (FavorAlbumCellBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.favor_album_cell);
    }

}
