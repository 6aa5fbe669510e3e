/*
 * Base binding for the artist-header cell layout: it exposes the round avatar view and holds the
 * bindable item that the subclass renders. The static helpers inflate the layout, or bind an
 * already inflated view, through DataBindingUtil and cast the result to this type. Overloads
 * without a component fall back to DataBindingUtil's default component. All of these helpers are
 * private.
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
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.ArtistHeaderItem;

public abstract class DetailContentListCellArtistHeaderBinding extends ViewDataBinding {
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatar;

    /**
     * Backing field for getItem; the subclass's setItem stores the item here.
     */
    @Bindable
    protected ArtistHeaderItem mItem;

    protected DetailContentListCellArtistHeaderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , de.hdodenhof.circleimageview.CircleImageView avatar
    ) {
        // Always passes 1 to the base, whatever _localFieldCount holds: one observable slot, which
        // the subclass uses for the item.
        super(_bindingComponent, _root, 1);
        this.avatar = avatar;
    }
    /**
     * The subclass must store the item, observe it and schedule a rebind.
     */
    public abstract void setItem(@Nullable ArtistHeaderItem Item);
    @Nullable
    public ArtistHeaderItem getItem() {
        return mItem;
    }

    @NonNull
    private static DetailContentListCellArtistHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellArtistHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The cast holds only if the layout id is mapped to this binding class.
        return (DetailContentListCellArtistHeaderBinding)DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_artist_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static DetailContentListCellArtistHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellArtistHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // With a null parent and attach false, the view is returned detached and gets no layout
        // params from a parent.
        return (DetailContentListCellArtistHeaderBinding)DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_artist_header, null, false, bindingComponent);
    }
    private static DetailContentListCellArtistHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static DetailContentListCellArtistHeaderBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return (DetailContentListCellArtistHeaderBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.detail_content_list_cell_artist_header);
    }
}
