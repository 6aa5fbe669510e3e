/*
 * Declares the abstract binding for the album list cell. It holds cover and picture image views,
 * title and subtitle text views and a bindable AlbumItem, and leaves setItem to a subclass. The
 * static inflate and bind helpers all pass the detail_content_list_cell_album layout to
 * DataBindingUtil, using the default component when none is given, and cast the result.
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
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.AlbumItem;

public abstract class DetailContentListCellAlbumBinding extends ViewDataBinding {
    @NonNull
    public final ImageView coverView;

    @NonNull
    public final ImageView pictureView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    /**
     * Null until setItem runs. getItem returns the last value set, null included.
     */
    @Bindable
    protected AlbumItem item;

    protected DetailContentListCellAlbumBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, ImageView coverView, ImageView pictureView, TextView titleView,
        TextView subtitleView) {
        // One observable slot, which the subclass uses for the item itself.
        super(_bindingComponent, _root, 1);
        this.coverView = coverView;
        this.pictureView = pictureView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * An implementation registers the item in slot 0, stores it and schedules a rebind.
     */
    public abstract void setItem(@Nullable AlbumItem item);

    @Nullable
    public AlbumItem getItem() {
        return item;
    }

    @NonNull
    private static DetailContentListCellAlbumBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Takes the four-argument path with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailContentListCellAlbumBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false the view gets root's layout params but is not added to root.
        return (DetailContentListCellAlbumBinding)DataBindingUtil.<DetailContentListCellAlbumBinding>inflate(inflater, R.layout.detail_content_list_cell_album, root, attachToRoot, bindingComponent);
    }

    @NonNull
    private static DetailContentListCellAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailContentListCellAlbumBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        // No parent and no attachment, so no container layout params are applied.
        return (DetailContentListCellAlbumBinding)DataBindingUtil.<DetailContentListCellAlbumBinding>inflate(inflater, R.layout.detail_content_list_cell_album, null, false, bindingComponent);
    }

    private static DetailContentListCellAlbumBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static DetailContentListCellAlbumBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of the album cell layout for the lookup and the cast to
        // succeed.
        return (DetailContentListCellAlbumBinding)bind(bindingComponent, view, R.layout.detail_content_list_cell_album);
    }
}
