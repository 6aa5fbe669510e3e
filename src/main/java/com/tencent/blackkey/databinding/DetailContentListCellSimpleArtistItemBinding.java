/*
 * Declares the binding for one artist cell: a round avatar CircleImageView, a title TextView, and
 * the ArtistItemViewModel they show. The model is held in a bindable field that the subclass sets
 * through setItem(). The composite OST artist binding includes three of these cells, and static
 * helpers inflate or bind the cell layout.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.ArtistItemViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class DetailContentListCellSimpleArtistItemBinding extends ViewDataBinding {

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final TextView title;

    /**
     * Keeps the views found in the cell layout in final fields. One observable slot is reserved in
     * the base class.
     */
    protected DetailContentListCellSimpleArtistItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , CircleImageView avatar
        , TextView title
    ) {
        super(_bindingComponent, _root, 1);
        this.avatar = avatar;
        this.title = title;
    }

    /**
     * Implementations observe the model and mark the binding dirty. The composite binding calls
     * this for each cell, passing null when the matching artist is missing.
     */
    public abstract void setItem(@Nullable ArtistItemViewModel Item);

    /**
     * Returns the model from the last setItem() call, or null.
     */
    @Nullable
    public ArtistItemViewModel getItem() {
        return mItem;
    }

    @Bindable
    protected ArtistItemViewModel mItem;
    /**
     * The overloads without a component argument take it from DataBindingUtil.getDefaultComponent().
     */
    @NonNull
    private static DetailContentListCellSimpleArtistItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (DetailContentListCellSimpleArtistItemBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_simple_artist_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellSimpleArtistItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DetailContentListCellSimpleArtistItemBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_simple_artist_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static DetailContentListCellSimpleArtistItemBinding inflate(@NonNull LayoutInflater inflater) {
        return (DetailContentListCellSimpleArtistItemBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_simple_artist_item, null, false, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellSimpleArtistItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (DetailContentListCellSimpleArtistItemBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_simple_artist_item, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from the cell layout. The cast assumes the view came from that
     * layout.
     */
    private static DetailContentListCellSimpleArtistItemBinding bind(@NonNull View view) {
        return (DetailContentListCellSimpleArtistItemBinding) DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_content_list_cell_simple_artist_item);
    }
    private static DetailContentListCellSimpleArtistItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (DetailContentListCellSimpleArtistItemBinding) DataBindingUtil.bind(bindingComponent, view, R.layout.detail_content_list_cell_simple_artist_item);
    }
}
