/*
 * Declares the typed view holder for the aggregation timeline screen: a RecyclerView for the list,
 * an AppBarLayout and a Toolbar, plus the IListViewModel bound as rootCell. A subclass implements
 * setRootCell and pushes the model into the list. This type stores the views and the model field
 * and provides inflate and bind helpers over one layout resource.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel;

public abstract class HomeAggregationTimelineActivityBinding extends ViewDataBinding {

    /**
     * Target of the rootCell model when the subclass binds.
     */
    @NonNull
    public final RecyclerView itemList;

    /**
     * Held for direct access; the subclass's bindings write only to itemList.
     */
    @NonNull
    public final AppBarLayout mainAppbar;

    @NonNull
    public final Toolbar mainToolbar;

    /**
     * Set by setRootCell; null until then.
     */
    @Bindable
    protected IListViewModel mRootCell;

    protected HomeAggregationTimelineActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView itemList
        , AppBarLayout mainAppbar
        , Toolbar mainToolbar
        ) {
        // One observed slot, used for rootCell.
        super(bindingComponent, root, 1);
        this.itemList = itemList;
        this.mainAppbar = mainAppbar;
        this.mainToolbar = mainToolbar;
    }

    /**
     * Implementations store and observe the model and schedule a rebind.
     */
    public abstract void setRootCell(@Nullable IListViewModel rootCell);

    /**
     * Returns the model last stored by setRootCell, or null.
     */
    @Nullable
    private IListViewModel getRootCell() {
        return mRootCell;
    }

    @NonNull
    private static HomeAggregationTimelineActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * attachToRoot true adds the inflated view to root; false uses root only for layout params.
     */
    @NonNull
    private static HomeAggregationTimelineActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<HomeAggregationTimelineActivityBinding>inflate(inflater, R.layout.home_aggregation_timeline_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static HomeAggregationTimelineActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeAggregationTimelineActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        // Parentless inflation; the caller attaches the returned view.
        return DataBindingUtil.<HomeAggregationTimelineActivityBinding>inflate(inflater, R.layout.home_aggregation_timeline_activity, null, false, bindingComponent);
    }
    private static HomeAggregationTimelineActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static HomeAggregationTimelineActivityBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // Wraps an existing view of this layout instead of inflating one.
        return (HomeAggregationTimelineActivityBinding)bind(bindingComponent, view, R.layout.home_aggregation_timeline_activity);
    }
}
