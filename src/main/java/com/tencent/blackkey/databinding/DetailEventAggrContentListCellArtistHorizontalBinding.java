/*
 * Declares the binding contract for the horizontal artist cell layout: it holds the award badge,
 * avatar and title views plus the bindable artist item. Static helpers inflate or bind that layout
 * through DataBindingUtil. A subclass implements setItem, and the implementation shown stores the
 * value in mItem, which getItem hands back.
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
import com.tencent.blackkey.frontend.usecases.detail.event.cell.ArtistCell;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class DetailEventAggrContentListCellArtistHorizontalBinding extends ViewDataBinding {


    @NonNull
    public final ImageView awardBadge;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final TextView title;

    /**
     * Null until setItem is first called; protected so the implementation can assign it.
     */
    @Bindable
    protected ArtistCell mItem;
    protected DetailEventAggrContentListCellArtistHorizontalBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
         , ImageView awardBadge, CircleImageView avatar, TextView title
        ) {
        // The superclass always receives 1 as the local field count, the item being the only
        // observed object; _localFieldCount is not used here.
        super(_bindingComponent, _root, 1);
        this.awardBadge = awardBadge;

        this.avatar = avatar;

        this.title = title;

    }
    public abstract void setItem(@Nullable ArtistCell item);

    @Nullable
    public ArtistCell getItem() {
        return mItem;
    }
    @NonNull
    private static DetailEventAggrContentListCellArtistHorizontalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; attachToRoot decides, as in LayoutInflater, whether
        // the new view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailEventAggrContentListCellArtistHorizontalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.detail_event_aggr_content_list_cell_artist_horizontal, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static DetailEventAggrContentListCellArtistHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailEventAggrContentListCellArtistHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent the layout is inflated detached, using a null root and attachToRoot
        // false, so the caller must add the root view itself.
        return DataBindingUtil.inflate(inflater, R.layout.detail_event_aggr_content_list_cell_artist_horizontal, null, false, bindingComponent);
    }
    private static DetailEventAggrContentListCellArtistHorizontalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static DetailEventAggrContentListCellArtistHorizontalBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds to a view already inflated from this layout; the cast relies on that layout
        // producing this binding type.
        return (DetailEventAggrContentListCellArtistHorizontalBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.detail_event_aggr_content_list_cell_artist_horizontal);
    }
}
