/*
 * Abstract binding for the common_list_load_state_cell layout. It holds a bindable
 * ListLoadStateViewModel item and has no named child views. The subclass implements setItem and
 * watches both the item and its load-state field, which is why 2 observable slots are reserved.
 * Static inflate and bind overloads fill in the default DataBindingComponent where omitted and
 * cast what DataBindingUtil returns.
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
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.ListLoadStateViewModel;

public abstract class CommonListLoadStateCellBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setItem and read on each rebind; it may be null.
   */
  @Bindable
  protected ListLoadStateViewModel item;

  protected CommonListLoadStateCellBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    // Two slots: slot 0 for the item and slot 1 for its loadState field.
    super(_bindingComponent, _root, 2);
  }

  /**
   * Implementations register the item for observation and schedule a rebind.
   */
  public abstract void setItem(@Nullable ListLoadStateViewModel item);

  @Nullable
  public ListLoadStateViewModel getItem() {
    return item;
  }

  @NonNull
  private static CommonListLoadStateCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CommonListLoadStateCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout params for the returned view.
    return (CommonListLoadStateCellBinding)DataBindingUtil.inflate(inflater, R.layout.common_list_load_state_cell, root, attachToRoot, component);
  }

  @NonNull
  private static CommonListLoadStateCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CommonListLoadStateCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the caller attaches the returned view itself.
    return (CommonListLoadStateCellBinding)DataBindingUtil.inflate(inflater, R.layout.common_list_load_state_cell, null, false, component);
  }

  private static CommonListLoadStateCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static CommonListLoadStateCellBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds a view already inflated from this layout; the cast fails for other layouts.
    return (CommonListLoadStateCellBinding)DataBindingUtil.bind(component, view, R.layout.common_list_load_state_cell);
  }
}
