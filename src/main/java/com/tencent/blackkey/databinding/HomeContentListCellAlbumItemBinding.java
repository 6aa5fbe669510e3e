/*
 * Declares the typed view holder for an album cell. It exposes caption, label, title and subtitle
 * text views, cover and picture image views, and a LinearLayout holding the single title, and it
 * keeps the bound AlbumCellItem. The constructor stores the views once; the item is set through
 * the abstract setItem and read back through getItem. The inflate and bind helpers all resolve to
 * the same layout resource through DataBindingUtil, with the default binding component where none
 * is given.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.tencent.blackkey.frontend.usecases.home.common.AlbumCellItem;

public abstract class HomeContentListCellAlbumItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView caption;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final TextView label;

    @NonNull
    public final ImageView picture;

    /**
     * Layout around the single title line, exposed as a LinearLayout.
     */
    @NonNull
    public final LinearLayout singleTitleContainer;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    /**
     * Unlike the other bindings here, this field is named item without the m prefix; getItem
     * returns it and setItem in a subclass writes it.
     */
    @Bindable
    protected AlbumCellItem item;

    /**
     * The views arrive already looked up, in the order caption, cover, label, picture, container,
     * subtitle, title.
     */
    protected HomeContentListCellAlbumItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView caption
        , ImageView cover
        , TextView label
        , ImageView picture
        , LinearLayout singleTitleContainer
        , TextView subtitle
        , TextView title
        ) {
        // One observed slot, for the item.
        super(bindingComponent, root, 1);
        this.caption = caption;
        this.cover = cover;
        this.label = label;
        this.picture = picture;
        this.singleTitleContainer = singleTitleContainer;
        this.subtitle = subtitle;
        this.title = title;
    }

    /**
     * Implementations store the item, observe it and request a rebind.
     */
    public abstract void setItem(@Nullable AlbumCellItem item);

    @Nullable
    public AlbumCellItem getItem() {
        return item;
    }

    @NonNull
    private static HomeContentListCellAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * attachToRoot true adds the view to root; false uses root only for layout params.
     */
    @NonNull
    private static HomeContentListCellAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<HomeContentListCellAlbumItemBinding>inflate(inflater, R.layout.home_content_list_cell_album_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static HomeContentListCellAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent; the caller must attach the returned root view.
     */
    @NonNull
    private static HomeContentListCellAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<HomeContentListCellAlbumItemBinding>inflate(inflater, R.layout.home_content_list_cell_album_item, null, false, bindingComponent);
    }
    private static HomeContentListCellAlbumItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps an existing view of this layout instead of inflating one.
     */
    private static HomeContentListCellAlbumItemBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        return (HomeContentListCellAlbumItemBinding)bind(bindingComponent, view, R.layout.home_content_list_cell_album_item);
    }
}
