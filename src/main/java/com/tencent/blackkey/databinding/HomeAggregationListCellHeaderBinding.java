/*
 * Declares the date text, title text and divider handles plus a bindable HeaderItem slot for a
 * header cell of the aggregation list, with the actual binding done by a concrete subclass. The
 * static inflate and bind helpers create or attach that binding through DataBindingUtil using the
 * home_aggregation_list_cell_header layout.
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
import com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.cell.header.HeaderItem;

public abstract class HomeAggregationListCellHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateText;
  @NonNull
  public final View divider;
  @NonNull
  public final TextView title;
  /**
   * The item last passed to setItem, read by the subclass on each rebind; it may be null.
   */
  @Bindable
  protected HeaderItem mItem;

  /**
   * Views are taken in the order date text, title, divider, which is not the field declaration
   * order, so subclasses must follow this sequence.
   */
  protected HomeAggregationListCellHeaderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    , TextView dateText
    , TextView title
    , View divider
    ) {
    super(bindingComponent, root, localFieldCount);
    this.dateText = dateText;
    this.title = title;
    this.divider = divider;
  }
  public abstract void setItem(@Nullable HeaderItem item);
  @Nullable
  public HeaderItem getItem() {
    return mItem;
  }

  /**
   * Falls back to DataBindingUtil's default component.
   */
  @NonNull
  private static HomeAggregationListCellHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  private static HomeAggregationListCellHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<HomeAggregationListCellHeaderBinding>inflate(inflater, R.layout.home_aggregation_list_cell_header, root, attachToRoot, bindingComponent);
  }
  /**
   * Inflates without a parent and does not attach, so the caller must add the root view.
   */
  @NonNull
  private static HomeAggregationListCellHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  private static HomeAggregationListCellHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<HomeAggregationListCellHeaderBinding>inflate(inflater, R.layout.home_aggregation_list_cell_header, null, false, bindingComponent);
  }
  /**
   * Binds an existing view of this layout instead of inflating one.
   */
  private static HomeAggregationListCellHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  private static HomeAggregationListCellHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<HomeAggregationListCellHeaderBinding>bind(bindingComponent, view, R.layout.home_aggregation_list_cell_header);
  }
}
