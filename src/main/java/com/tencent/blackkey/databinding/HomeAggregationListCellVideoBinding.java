/*
 * Declares the typed view holder for a video cell layout: it exposes the title text view and a
 * nested small video display binding, and keeps the bound VideoCellItem. A concrete subclass
 * supplies setItem and copies item values into the views; this base type only stores the views
 * given to its constructor and returns the stored item. The inflate and bind helpers all route to
 * DataBindingUtil with the same layout resource.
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
import com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.list.cell.VideoCellItem;

public abstract class HomeAggregationListCellVideoBinding extends ViewDataBinding {

    /**
     * Nested binding for the included small video layout; it is registered as contained so it is
     * rebound together with this one.
     */
    @NonNull
    public final CommonVideoDisplaySmallBinding videoDisplay;

    @NonNull
    public final TextView title;

    /**
     * Read by getItem and written by the subclass's setItem; null until an item is set.
     */
    @Bindable
    protected VideoCellItem mItem;

    /**
     * Passes 2 to the superclass as the number of observed slots, one for the item and one for the
     * nested display binding.
     */
    protected HomeAggregationListCellVideoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CommonVideoDisplaySmallBinding videoDisplay
        , TextView title
        ) {
        super(bindingComponent, root, 2);
        this.videoDisplay = videoDisplay;
        // Registering the nested binding makes it part of this binding when rebinds are scheduled;
        // without it the included layout would not follow this binding's updates.
        setContainedBinding(this.videoDisplay);
        this.title = title;
    }

    /**
     * Implementations must store the item in mItem, observe it and request a rebind; getItem only
     * returns what was stored.
     */
    public abstract void setItem(@Nullable VideoCellItem item);

    @Nullable
    public VideoCellItem getItem() {
        return mItem;
    }

    /**
     * Uses the default binding component; the four-argument overload does the inflation.
     */
    @NonNull
    private static HomeAggregationListCellVideoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeAggregationListCellVideoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated view is added to root; otherwise root only supplies
        // layout params.
        return DataBindingUtil.<HomeAggregationListCellVideoBinding>inflate(inflater, R.layout.home_aggregation_list_cell_video, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static HomeAggregationListCellVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeAggregationListCellVideoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the caller must add the returned root view to a container
        // itself.
        return DataBindingUtil.<HomeAggregationListCellVideoBinding>inflate(inflater, R.layout.home_aggregation_list_cell_video, null, false, bindingComponent);
    }
    private static HomeAggregationListCellVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static HomeAggregationListCellVideoBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view of this layout that is already inflated instead of inflating a new one.
        return (HomeAggregationListCellVideoBinding)bind(bindingComponent, view, R.layout.home_aggregation_list_cell_video);
    }
}
