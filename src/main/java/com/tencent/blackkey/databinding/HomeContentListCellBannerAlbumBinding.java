/*
 * Declares the seven views and the observable item slot of the banner album cell, which
 * HomeContentListCellBannerAlbumBindingImpl binds. The constructor only stores the views that were
 * found in the inflated layout. setItem is abstract and left to the subclass, which registers the
 * item and schedules a rebind, while getItem returns the last value stored in mItem. The static
 * helpers inflate or bind the home_content_list_cell_banner_album layout through DataBindingUtil,
 * and use the default component when none is given.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.usecases.home.common.BannerAlbumItem;

public abstract class HomeContentListCellBannerAlbumBinding extends ViewDataBinding {
    @NonNull
    public final View background;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.TextView tagTitleView;
    @NonNull
    public final android.widget.ImageView pictureView;
    @NonNull
    public final android.widget.FrameLayout ratingContainer;
    @NonNull
    public final android.widget.TextView subtitleView;
    @NonNull
    public final android.widget.TextView title;
    /**
     * Written only through the subclass's setItem. It stays null until the first call.
     */
    @Bindable
    protected BannerAlbumItem mItem;

    protected HomeContentListCellBannerAlbumBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , View background
        , android.widget.ImageView imageView
        , android.widget.TextView tagTitleView
        , android.widget.ImageView pictureView
        , android.widget.FrameLayout ratingContainer
        , android.widget.TextView subtitleView
        , android.widget.TextView title
    ) {
        // Passes 1 as the number of observed local fields, matching the single item slot (field 0)
        // that the subclass registers.
        super(_bindingComponent, _root, 1);
        this.background = background;
        this.imageView = imageView;
        this.tagTitleView = tagTitleView;
        this.pictureView = pictureView;
        this.ratingContainer = ratingContainer;
        this.subtitleView = subtitleView;
        this.title = title;
    }
    public abstract void setItem(@Nullable BannerAlbumItem Item);
    @Nullable
    public BannerAlbumItem getItem() {
        return mItem;
    }

    /**
     * Inflates into root, attaching only when attachToRoot is true, with the default
     * DataBindingComponent.
     */
    @NonNull
    private static HomeContentListCellBannerAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeContentListCellBannerAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil picking this type's implementation for the layout id.
        return (HomeContentListCellBannerAlbumBinding)androidx.databinding.DataBindingUtil.<HomeContentListCellBannerAlbumBinding>inflate(inflater, com.tencent.blackkey.R.layout.home_content_list_cell_banner_album, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent and without attaching, so no parent layout params are applied to
     * the root.
     */
    @NonNull
    private static HomeContentListCellBannerAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeContentListCellBannerAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (HomeContentListCellBannerAlbumBinding)androidx.databinding.DataBindingUtil.<HomeContentListCellBannerAlbumBinding>inflate(inflater, com.tencent.blackkey.R.layout.home_content_list_cell_banner_album, null, false, bindingComponent);
    }
    /**
     * Wraps a view that is already inflated instead of inflating a new one. The cast assumes the
     * view came from home_content_list_cell_banner_album.
     */
    private static HomeContentListCellBannerAlbumBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static HomeContentListCellBannerAlbumBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (HomeContentListCellBannerAlbumBinding)bind(bindingComponent, view, com.tencent.blackkey.R.layout.home_content_list_cell_banner_album);
    }
}
