/*
 * Declares the view handles and the bound album cell for the vertical album cell layout, which the
 * pair binding includes twice. The constructor stores the five view references supplied by the
 * concrete binding and registers one observable slot with the base class. setItem is left to the
 * subclass, which stores the cell in mItem, and getItem reads that field back. Private static
 * helpers either inflate this layout or bind an already inflated view of it, using the default
 * binding component when none is given.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;

public abstract class DetailEventContentListCellAlbumVerticalBinding extends ViewDataBinding {

    /**
     * Every view handle is final, so the set of views is fixed once the binding is built.
     */
    @NonNull
    public final ConstraintLayout cellRoot;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView secondaryImage;
    @NonNull
    public final ImageView pictureView;

    /**
     * Holds the last cell passed to setItem and may be null. With a null cell, the implementation
     * clears the texts.
     */
    @Bindable
    protected com.tencent.blackkey.frontend.usecases.detail.event.cell.AlbumCell mItem;

    protected DetailEventContentListCellAlbumVerticalBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout cellRoot
        , TextView subtitleText
        , TextView titleText
        , ImageView secondaryImage
        , ImageView pictureView
        ) {
        // One observable slot is passed to the base class, matching the single slot 0 that the
        // implementation uses for the item.
        super(_bindingComponent, _root, 1);
        this.cellRoot = cellRoot;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.secondaryImage = secondaryImage;
        this.pictureView = pictureView;
    }
    public abstract void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.event.cell.AlbumCell item);
    @Nullable
    public com.tencent.blackkey.frontend.usecases.detail.event.cell.AlbumCell getItem() {
        return mItem;
    }

    @NonNull
    private static DetailEventContentListCellAlbumVerticalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (DetailEventContentListCellAlbumVerticalBinding)DataBindingUtil.inflate(inflater, R.layout.detail_event_content_list_cell_album_vertical, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailEventContentListCellAlbumVerticalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DetailEventContentListCellAlbumVerticalBinding)DataBindingUtil.inflate(inflater, R.layout.detail_event_content_list_cell_album_vertical, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static DetailEventContentListCellAlbumVerticalBinding inflate(@NonNull LayoutInflater inflater) {
        return (DetailEventContentListCellAlbumVerticalBinding)DataBindingUtil.inflate(inflater, R.layout.detail_event_content_list_cell_album_vertical, null, false, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailEventContentListCellAlbumVerticalBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (DetailEventContentListCellAlbumVerticalBinding)DataBindingUtil.inflate(inflater, R.layout.detail_event_content_list_cell_album_vertical, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from this layout instead of creating a new one. The view has
     * to come from this layout.
     */
    private static DetailEventContentListCellAlbumVerticalBinding bind(@NonNull View view) {
        return (DetailEventContentListCellAlbumVerticalBinding)DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_event_content_list_cell_album_vertical);
    }
    private static DetailEventContentListCellAlbumVerticalBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (DetailEventContentListCellAlbumVerticalBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.detail_event_content_list_cell_album_vertical);
    }
}
