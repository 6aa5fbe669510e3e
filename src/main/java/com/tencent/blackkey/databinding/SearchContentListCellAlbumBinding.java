/*
 * Base binding for the album row in search results. It holds the row's five views as final fields
 * and the album item as a bindable property, and leaves setItem to a subclass that stores the item
 * and schedules the rebind. The static helpers create an instance in one of two ways: by inflating
 * the album cell layout, or by binding a view that already exists. Each way comes with and without
 * an explicit DataBindingComponent.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;

public abstract class SearchContentListCellAlbumBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton moreButton;
    @NonNull
    public final ImageView overlayImage;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    /**
     * Written by the subclass's setItem. It stays null until an item is set, and getItem returns
     * it as it is.
     */
    @Bindable
    protected com.tencent.blackkey.frontend.usecases.search.viewmodel.AlbumItemViewModel mItem;

    /**
     * localFieldCount is how many observer slots the subclass uses. The views arrive already cast
     * from the subclass's bindings array.
     */
    protected SearchContentListCellAlbumBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageButton moreButton
        , ImageView overlayImage
        , ImageView coverImage
        , TextView titleText
        , TextView subtitleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.moreButton = moreButton;
        this.overlayImage = overlayImage;
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    /**
     * Implementations must store the item, mark it dirty and request a rebind. The views change
     * only when the bindings next execute.
     */
    public abstract void setItem(@Nullable com.tencent.blackkey.frontend.usecases.search.viewmodel.AlbumItemViewModel Item);

    @Nullable
    public com.tencent.blackkey.frontend.usecases.search.viewmodel.AlbumItemViewModel getItem() {
        return mItem;
    }

    /**
     * The overloads without a component use DataBindingUtil's default component.
     */
    @NonNull
    private static SearchContentListCellAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static SearchContentListCellAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // root supplies the layout parameters, and with attachToRoot true the new row is also
        // added to it.
        return DataBindingUtil.<SearchContentListCellAlbumBinding>inflate(inflater, R.layout.search_content_list_cell_album, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static SearchContentListCellAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static SearchContentListCellAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The parent is null and attachToRoot is false, so the returned row is not attached to any
        // parent.
        return DataBindingUtil.<SearchContentListCellAlbumBinding>inflate(inflater, R.layout.search_content_list_cell_album, null, false, bindingComponent);
    }
    private static SearchContentListCellAlbumBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds an album row view that is already inflated instead of creating a new one.
     */
    private static SearchContentListCellAlbumBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (SearchContentListCellAlbumBinding) DataBindingUtil.bind(bindingComponent, view, R.layout.search_content_list_cell_album);
    }
}
