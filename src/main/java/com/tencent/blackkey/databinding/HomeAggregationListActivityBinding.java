/*
 * Declares the view handles and the bindable AggregationListViewModel slot for the aggregation
 * list screen's layout, and leaves the rebinding work to a concrete subclass. The subclass
 * constructor passes in the app bar, toolbar and recycler view it has already located, and the
 * abstract setItem is where a caller supplies the view model that drives the screen. The static
 * inflate and bind helpers all go through DataBindingUtil with the home_aggregation_list_activity
 * layout.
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
import com.tencent.blackkey.frontend.usecases.home.aggregation.list.viewmodel.AggregationListViewModel;

public abstract class HomeAggregationListActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final Toolbar toolbar;
  /**
   * Holds the view model last passed to setItem; subclasses read it on each rebind, and it may be
   * null.
   */
  @Bindable
  protected AggregationListViewModel mItem;

  /**
   * localFieldCount is the number of observer slots the subclass registers; the three views arrive
   * already located by the subclass.
   */
  protected HomeAggregationListActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    , RecyclerView recyclerView
    , AppBarLayout appBar
    , Toolbar toolbar
    ) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
    this.appBar = appBar;
    this.toolbar = toolbar;
  }

  public abstract void setItem(@Nullable AggregationListViewModel item);
  @Nullable
  private AggregationListViewModel getItem() {
    return mItem;
  }

  /**
   * Without a component this falls back to DataBindingUtil's default component, and the
   * four-argument overload does the inflation.
   */
  @NonNull
  private static HomeAggregationListActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  private static HomeAggregationListActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<HomeAggregationListActivityBinding>inflate(inflater, R.layout.home_aggregation_list_activity, root, attachToRoot, bindingComponent);
  }
  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned binding's
   * root view itself.
   */
  @NonNull
  private static HomeAggregationListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  private static HomeAggregationListActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<HomeAggregationListActivityBinding>inflate(inflater, R.layout.home_aggregation_list_activity, null, false, bindingComponent);
  }
  /**
   * Binds to a view already inflated from this same layout instead of inflating a new one.
   */
  private static HomeAggregationListActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  private static HomeAggregationListActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<HomeAggregationListActivityBinding>bind(bindingComponent, view, R.layout.home_aggregation_list_activity);
  }
}
