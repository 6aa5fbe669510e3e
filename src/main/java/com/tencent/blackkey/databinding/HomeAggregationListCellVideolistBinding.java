/*
 * Declares the typed view holder for a video list cell: it exposes a cover image, a circular
 * avatar image, a title and a subtitle text view, and keeps the bound VideoListItem. The views are
 * fixed once the constructor has stored them; only the item changes over time, through setItem in
 * a subclass. The inflate and bind helpers all resolve to the same layout resource through
 * DataBindingUtil, with the default binding component where none is given.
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
import com.tencent.blackkey.frontend.usecases.home.common.VideoListItem;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class HomeAggregationListCellVideolistBinding extends ViewDataBinding {

    /**
     * Receives the item's picture when the subclass binds.
     */
    @NonNull
    public final ImageView coverPicture;

    /**
     * Circular image view from the hdodenhof library; receives the item's avatar.
     */
    @NonNull
    public final CircleImageView coverAvatar;

    @NonNull
    public final TextView titleSub;

    @NonNull
    public final TextView title;

    /**
     * Written only by setItem in the subclass; null until an item is set.
     */
    @Bindable
    protected VideoListItem mItem;

    protected HomeAggregationListCellVideolistBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView coverPicture
        , CircleImageView coverAvatar
        , TextView titleSub
        , TextView title
        ) {
        // Passes 1 as the number of observed slots, used for the item alone.
        super(bindingComponent, root, 1);
        this.coverPicture = coverPicture;
        this.coverAvatar = coverAvatar;
        this.titleSub = titleSub;
        this.title = title;
    }

    /**
     * Implementations store the item, observe it and schedule a rebind.
     */
    public abstract void setItem(@Nullable VideoListItem item);

    @Nullable
    public VideoListItem getItem() {
        return mItem;
    }

    @NonNull
    private static HomeAggregationListCellVideolistBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeAggregationListCellVideolistBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated view is added to root; otherwise root only supplies
        // layout params.
        return DataBindingUtil.<HomeAggregationListCellVideolistBinding>inflate(inflater, R.layout.home_aggregation_list_cell_videolist, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static HomeAggregationListCellVideolistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeAggregationListCellVideolistBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the caller adds the view to a container.
        return DataBindingUtil.<HomeAggregationListCellVideolistBinding>inflate(inflater, R.layout.home_aggregation_list_cell_videolist, null, false, bindingComponent);
    }
    private static HomeAggregationListCellVideolistBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static HomeAggregationListCellVideolistBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // Wraps an existing view of this layout instead of inflating one.
        return (HomeAggregationListCellVideolistBinding)bind(bindingComponent, view, R.layout.home_aggregation_list_cell_videolist);
    }
}
