/*
 * Holds final references to the six views of the starting album list cell and the bindable
 * StartingAlbumItem; a subclass supplies setItem and the binding logic. The static inflate and
 * bind overloads tie the class to the detail_content_list_cell_starting_album layout. Overloads
 * without a DataBindingComponent fall back to DataBindingUtil's default component.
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
import com.tencent.blackkey.frontend.usecases.detail.starting.StartingAlbumItem;

public abstract class DetailContentListCellStartingAlbumBinding extends ViewDataBinding {

    @NonNull
    public final TextView mHeadlineView;

    @NonNull
    public final TextView mDescriptionView;

    @NonNull
    public final ImageView mDecorImageView;

    @NonNull
    public final ImageView mPictureView;

    @NonNull
    public final TextView mSubtitleView;

    @NonNull
    public final TextView title;

    /**
     * Set by the subclass's setItem and returned as is by getItem, so it stays null until an item
     * is set.
     */
    @Bindable
    protected StartingAlbumItem mItem;

    /**
     * The superclass always receives 1 observable slot, matching the single item registration,
     * whatever localFieldCount holds.
     */
    protected DetailContentListCellStartingAlbumBinding(DataBindingComponent bindingComponent, View root
    , int localFieldCount
            , TextView headlineView
            , TextView descriptionView
            , ImageView decorImageView
            , ImageView pictureView
            , TextView subtitleView
            , TextView title
    ) {
        super(bindingComponent, root, 1);
        mHeadlineView = headlineView;
        mDescriptionView = descriptionView;
        mDecorImageView = decorImageView;
        mPictureView = pictureView;
        mSubtitleView = subtitleView;
        this.title = title;
    }

    /**
     * Implementations store the item and schedule a rebind; the views change only in a later
     * executeBindings pass.
     */
    public abstract void setItem(@Nullable StartingAlbumItem Item);

    @Nullable
    public StartingAlbumItem getItem() {
        return mItem;
    }

    @NonNull
    private static DetailContentListCellStartingAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot false, root only supplies layout parameters, and the returned binding's
     * root view is not added to it.
     */
    @NonNull
    private static DetailContentListCellStartingAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<DetailContentListCellStartingAlbumBinding>inflate(inflater, R.layout.detail_content_list_cell_starting_album, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static DetailContentListCellStartingAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellStartingAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<DetailContentListCellStartingAlbumBinding>inflate(inflater, R.layout.detail_content_list_cell_starting_album, null, false, bindingComponent);
    }
    private static DetailContentListCellStartingAlbumBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Returns the binding for a view already inflated; the cast assumes that view came from
     * detail_content_list_cell_starting_album.
     */
    private static DetailContentListCellStartingAlbumBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (DetailContentListCellStartingAlbumBinding) DataBindingUtil.bind(bindingComponent, view, R.layout.detail_content_list_cell_starting_album);
    }
}
