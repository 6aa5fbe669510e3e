/*
 * Declares the binding for the artist content loading-more cell: a bindable ArtistContentItem plus
 * inflate and bind factories that all use the artist_content_list_cell_loading_more layout through
 * DataBindingUtil. setItem is left abstract; ArtistContentListCellLoadingMoreBindingImpl stores
 * the item, requests a rebind and wires the click.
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
import com.tencent.blackkey.frontend.usecases.detail.list.artist.cell.ArtistContentItem;

public abstract class ArtistContentListCellLoadingMoreBinding extends ViewDataBinding {
    /**
     * Written by the subclass's setItem, which then notifies property id 25.
     */
    @Bindable
    protected ArtistContentItem mItem;

    protected ArtistContentListCellLoadingMoreBinding(DataBindingComponent bindingComponent, View view, int fieldCount) {
        // Passes 1 as the observed-field count whatever fieldCount holds. The subclass uses local
        // field 0 for the item.
        super(bindingComponent, view, 1);
    }

    @Nullable
    public ArtistContentItem getItem() {
        return this.mItem;
    }

    @NonNull
    private static ArtistContentListCellLoadingMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Every factory inflates the same layout. Variants without a component pass
        // DataBindingUtil.getDefaultComponent() instead.
        return DataBindingUtil.inflate(inflater, R.layout.artist_content_list_cell_loading_more, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The caller chooses which DataBindingComponent supplies the binding adapters.
     */
    @NonNull
    private static ArtistContentListCellLoadingMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.artist_content_list_cell_loading_more, root, attachToRoot, bindingComponent);
    }

    /**
     * The view is inflated with no parent and not attached, so the caller must add it to a
     * container.
     */
    @NonNull
    private static ArtistContentListCellLoadingMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.artist_content_list_cell_loading_more, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static ArtistContentListCellLoadingMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.artist_content_list_cell_loading_more, null, false, bindingComponent);
    }

    /**
     * Attaches a binding to a view already inflated from this layout. The cast relies on the view
     * coming from that layout.
     */
    private static ArtistContentListCellLoadingMoreBinding bind(@NonNull View view) {
        return (ArtistContentListCellLoadingMoreBinding)DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.artist_content_list_cell_loading_more);
    }

    private static ArtistContentListCellLoadingMoreBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ArtistContentListCellLoadingMoreBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.artist_content_list_cell_loading_more);
    }

    /**
     * Implementations store the item and request a rebind.
     */
    public abstract void setItem(@Nullable ArtistContentItem artistContentItem);
}
