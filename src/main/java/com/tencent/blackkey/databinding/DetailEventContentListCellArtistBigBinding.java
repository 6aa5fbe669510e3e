/*
 * Declares the view handles and the bound artist cell for the large artist cell layout. The
 * constructor receives the award title text, cell container, round avatar and title views from the
 * concrete binding, and registers one observable slot. setItem is left to the subclass, which
 * stores the cell in mItem, and getItem reads that field back. Private static helpers inflate this
 * layout or bind an existing view of it, using the default binding component when none is
 * supplied.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.event.cell.ArtistCell;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class DetailEventContentListCellArtistBigBinding extends ViewDataBinding {

    /**
     * Every view handle is final, so they cannot be swapped after construction.
     */
    @NonNull
    public final TextView awardTitleText;
    @NonNull
    public final ConstraintLayout cellContainer;
    /**
     * Uses the circle image view library type, so the avatar is drawn clipped to a circle.
     */
    @NonNull
    public final CircleImageView avatarImage;
    @NonNull
    public final TextView title;

    /**
     * Holds the last cell given to setItem and may be null, in which case texts are cleared and
     * the award text is passed false for visibility.
     */
    @Bindable
    protected ArtistCell mItem;

    protected DetailEventContentListCellArtistBigBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView awardTitleText
        , ConstraintLayout cellContainer
        , CircleImageView avatarImage
        , TextView title
        ) {
        // One observable slot is passed to the base class, matching the single slot 0 used for the
        // item.
        super(_bindingComponent, _root, 1);
        this.awardTitleText = awardTitleText;
        this.cellContainer = cellContainer;
        this.avatarImage = avatarImage;
        this.title = title;
    }
    public abstract void setItem(@Nullable ArtistCell item);
    @Nullable
    public ArtistCell getItem() {
        return mItem;
    }

    @NonNull
    private static DetailEventContentListCellArtistBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (DetailEventContentListCellArtistBigBinding)DataBindingUtil.inflate(inflater, R.layout.detail_event_content_list_cell_artist_big, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailEventContentListCellArtistBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DetailEventContentListCellArtistBigBinding)DataBindingUtil.inflate(inflater, R.layout.detail_event_content_list_cell_artist_big, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static DetailEventContentListCellArtistBigBinding inflate(@NonNull LayoutInflater inflater) {
        return (DetailEventContentListCellArtistBigBinding)DataBindingUtil.inflate(inflater, R.layout.detail_event_content_list_cell_artist_big, null, false, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailEventContentListCellArtistBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (DetailEventContentListCellArtistBigBinding)DataBindingUtil.inflate(inflater, R.layout.detail_event_content_list_cell_artist_big, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from this layout rather than creating one. The view must come
     * from this layout.
     */
    private static DetailEventContentListCellArtistBigBinding bind(@NonNull View view) {
        return (DetailEventContentListCellArtistBigBinding)DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_event_content_list_cell_artist_big);
    }
    private static DetailEventContentListCellArtistBigBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (DetailEventContentListCellArtistBigBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.detail_event_content_list_cell_artist_big);
    }
}
