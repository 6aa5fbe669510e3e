/*
 * Abstract binding for the horizontal album cell layout. It exposes the cover, frame, title and
 * subtitle views and holds the AlbumCell whose values fill them. The concrete subclass implements
 * setItem and applies the values. Each static inflate and bind overload ends in DataBindingUtil
 * with this horizontal layout, using the default binding component when none is given.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.event.cell.AlbumCell;

public abstract class DetailEventContentListCellAlbumHorizontalBinding extends ViewDataBinding {
    /**
     * Shows the item's picture. The subclass also rounds its corners with the common item radius.
     */
    @NonNull
    public final ImageView coverImage;
    /**
     * The subclass passes in the view it finds by the imageView2 id. No text or image is bound to
     * it.
     */
    @NonNull
    public final ImageView frameImage;
    /**
     * The subclass fills it from the item's subtitle field. The text is cleared when the item is
     * null.
     */
    @NonNull
    public final TextView subtitleView;
    /**
     * The subclass fills it from the item's getTitle. The text is cleared when the item is null.
     */
    @NonNull
    public final TextView titleView;
    /**
     * Current cell, set through setItem and read back by getItem. It is null until the first
     * setItem call.
     */
    @Bindable
    protected AlbumCell mItem;

    /**
     * The views arrive as subtitle, title, frame, cover. Each pair shares a type, so the compiler
     * cannot catch a swap within a pair.
     */
    protected DetailEventContentListCellAlbumHorizontalBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView subtitleView, TextView titleView, ImageView frameImage, ImageView coverImage) {
        super(_bindingComponent, _root, 1);
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.frameImage = frameImage;
        this.coverImage = coverImage;
    }

    @androidx.annotation.NonNull
    private static DetailEventContentListCellAlbumHorizontalBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    private static DetailEventContentListCellAlbumHorizontalBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is false, root only supplies layout parameters and the inflated view
        // is not added to it.
        return (DetailEventContentListCellAlbumHorizontalBinding)androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.detail_event_content_list_cell_album_horizontal, root, attachToRoot, bindingComponent);
    }
    @androidx.annotation.NonNull
    private static DetailEventContentListCellAlbumHorizontalBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    private static DetailEventContentListCellAlbumHorizontalBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable DataBindingComponent bindingComponent) {
        // A null parent and false are passed, so the view gets no parent layout parameters and
        // stays detached.
        return (DetailEventContentListCellAlbumHorizontalBinding)androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.detail_event_content_list_cell_album_horizontal, null, false, bindingComponent);
    }
    private static DetailEventContentListCellAlbumHorizontalBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static DetailEventContentListCellAlbumHorizontalBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable DataBindingComponent bindingComponent) {
        // Wraps an already inflated view of this layout instead of inflating a new one.
        return (DetailEventContentListCellAlbumHorizontalBinding)androidx.databinding.DataBindingUtil.bind(bindingComponent, view, R.layout.detail_event_content_list_cell_album_horizontal);
    }

    /**
     * Implementations store the cell, flag it dirty and request a rebind. Null is allowed.
     */
    public abstract void setItem(@androidx.annotation.Nullable AlbumCell Item);
    @androidx.annotation.Nullable
    public AlbumCell getItem() {
        return mItem;
    }
}
