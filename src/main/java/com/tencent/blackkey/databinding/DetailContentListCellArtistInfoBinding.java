/*
 * Base binding for the artist-info cell layout: it exposes the root layout, the follow button, the
 * count text and the title, and holds the bindable item that the subclass renders. The private
 * static helpers inflate the layout, or bind an existing view, through DataBindingUtil and cast
 * the result to this type. They use the default component when none is given.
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
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.ArtistInfoItem;

public abstract class DetailContentListCellArtistInfoBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    @NonNull
    public final android.widget.ImageButton followButton;
    @NonNull
    public final android.widget.TextView countText;
    @NonNull
    public final android.widget.TextView title;

    /**
     * Backing field for getItem; written by the subclass's setItem.
     */
    @Bindable
    protected ArtistInfoItem mItem;

    protected DetailContentListCellArtistInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout root, android.widget.ImageButton followButton, android.widget.TextView countText, android.widget.TextView title
    ) {
        // Always passes 1 to the base, ignoring _localFieldCount: a single observed slot for the
        // item.
        super(_bindingComponent, _root, 1);
        this.root = root;
        this.followButton = followButton;
        this.countText = countText;
        this.title = title;
    }
    /**
     * The subclass stores the item, observes it and schedules a rebind.
     */
    public abstract void setItem(@Nullable ArtistInfoItem Item);
    @Nullable
    public ArtistInfoItem getItem() {
        return mItem;
    }

    @NonNull
    private static DetailContentListCellArtistInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellArtistInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The cast depends on this layout id producing this binding class.
        return (DetailContentListCellArtistInfoBinding)DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_artist_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static DetailContentListCellArtistInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellArtistInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root stays detached and has no parent layout params.
        return (DetailContentListCellArtistInfoBinding)DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_artist_info, null, false, bindingComponent);
    }
    private static DetailContentListCellArtistInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static DetailContentListCellArtistInfoBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Binds a view already inflated from this layout.
        return (DetailContentListCellArtistInfoBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.detail_content_list_cell_artist_info);
    }
}
