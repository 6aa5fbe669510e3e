/*
 * Declares the single avatar view and the bound artist cell for the small artist cell layout. The
 * constructor stores the round avatar image supplied by the concrete binding and registers one
 * observable slot with the base class. setItem is left to a subclass, and getItem returns whatever
 * that subclass stored in the protected item field. Private static helpers inflate the layout or
 * bind an existing view of it, falling back to the default binding component.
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
import com.tencent.blackkey.frontend.usecases.detail.event.cell.ArtistCell;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class DetailEventContentListCellArtistBinding extends ViewDataBinding {

    /**
     * The only view handle; it uses the circle image view library type, so the image is clipped to
     * a circle.
     */
    @NonNull
    public final CircleImageView avatarImage;

    /**
     * Unlike the other bindings, the field here is named item rather than mItem. It holds a value
     * only after a subclass assigns it, and stays null until then.
     */
    @Bindable
    protected ArtistCell item;

    protected DetailEventContentListCellArtistBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , CircleImageView avatarImage
        ) {
        // One observable slot is passed to the base class, sized for a single bound item.
        super(_bindingComponent, _root, 1);
        this.avatarImage = avatarImage;
    }
    public abstract void setItem(@Nullable ArtistCell item);
    @Nullable
    public ArtistCell getItem() {
        return item;
    }

    @NonNull
    private static DetailEventContentListCellArtistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (DetailEventContentListCellArtistBinding)DataBindingUtil.inflate(inflater, R.layout.detail_event_content_list_cell_artist, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailEventContentListCellArtistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DetailEventContentListCellArtistBinding)DataBindingUtil.inflate(inflater, R.layout.detail_event_content_list_cell_artist, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static DetailEventContentListCellArtistBinding inflate(@NonNull LayoutInflater inflater) {
        return (DetailEventContentListCellArtistBinding)DataBindingUtil.inflate(inflater, R.layout.detail_event_content_list_cell_artist, null, false, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailEventContentListCellArtistBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (DetailEventContentListCellArtistBinding)DataBindingUtil.inflate(inflater, R.layout.detail_event_content_list_cell_artist, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from this layout instead of inflating a new one. The view has
     * to come from this layout.
     */
    private static DetailEventContentListCellArtistBinding bind(@NonNull View view) {
        return (DetailEventContentListCellArtistBinding)DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_event_content_list_cell_artist);
    }
    private static DetailEventContentListCellArtistBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (DetailEventContentListCellArtistBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.detail_event_content_list_cell_artist);
    }
}
