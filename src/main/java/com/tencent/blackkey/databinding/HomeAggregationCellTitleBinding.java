/*
 * Declares the binding for the home_aggregation_cell_title layout, exposing a background view,
 * title and subtitle TextViews, and the bound AggregationTimelineItem. The concrete subclass
 * implements setItem so that storing an item also observes it and schedules a rebind. getItem
 * returns the stored value, which is null until an item is set. The static helpers inflate the
 * layout or bind an existing view, using the default DataBindingComponent when none is given.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.cell.item.AggregationTimelineItem;

public abstract class HomeAggregationCellTitleBinding extends ViewDataBinding {

    /**
     * Set through setItem rather than directly, so that the item is observed and the views
     * rebound.
     */
    @Bindable
    protected AggregationTimelineItem mItem;
    @NonNull
    public final View background;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;

    protected HomeAggregationCellTitleBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , View background
        , TextView subtitle
        , TextView title
    ) {
        // Reserves one registration slot, which the subclass uses to observe the item.
        super(bindingComponent, root, 1
        );
        this.background = background;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Nullable
    public AggregationTimelineItem getItem() {
        return mItem;
    }

    public abstract void setItem(@Nullable AggregationTimelineItem Item);


    @NonNull
    private static HomeAggregationCellTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeAggregationCellTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        // bindingComponent supplies any instance binding adapters the layout needs and may be
        // null; attachToParent decides whether the root is added to parent.
        return DataBindingUtil.inflate(inflater, R.layout.home_aggregation_cell_title, parent, attachToParent, bindingComponent);
    }
    @NonNull
    private static HomeAggregationCellTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeAggregationCellTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and no attachment, the inflated root is detached, and the caller must
        // add it to a hierarchy.
        return DataBindingUtil.inflate(inflater, R.layout.home_aggregation_cell_title, null, false, bindingComponent);
    }
    private static HomeAggregationCellTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static HomeAggregationCellTitleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view that has already been inflated; the layout id tells the base class which
        // binding to build for it.
        return (HomeAggregationCellTitleBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.home_aggregation_cell_title);
    }

}
