/*
 * Declares the typed handle for the home date cell, holding a HomeDateItem whose binding logic
 * lives in a concrete subclass. The static inflate and bind overloads pair up so that each variant
 * lacking a component adds DataBindingUtil's default. Each variant then goes to DataBindingUtil or
 * ViewDataBinding.bind with the date-cell layout resource.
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
import com.tencent.blackkey.frontend.usecases.home.common.HomeDateItem;

public abstract class HomeContentListCellDateBinding extends ViewDataBinding {

  /**
   * Null until setItem is called, and getItem returns it without any rebind.
   */
  @Bindable
  protected HomeDateItem item;

  protected HomeContentListCellDateBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    // One observed slot, used by the subclass as slot 0 for the item; the count argument is not
    // forwarded.
    super(_bindingComponent, _root, 1);
  }

  /**
   * The subclass stores, observes and rebinds on each call.
   */
  public abstract void setItem(@Nullable HomeDateItem item);

  @Nullable
  public HomeDateItem getItem() {
    return item;
  }

  @NonNull
  private static HomeContentListCellDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static HomeContentListCellDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<HomeContentListCellDateBinding>inflate(inflater, R.layout.home_content_list_cell_date, root, attachToRoot, bindingComponent);
  }

  @NonNull
  private static HomeContentListCellDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static HomeContentListCellDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates detached, with no parent layout params, leaving attachment to the caller.
    return DataBindingUtil.<HomeContentListCellDateBinding>inflate(inflater, R.layout.home_content_list_cell_date, null, false, bindingComponent);
  }

  private static HomeContentListCellDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static HomeContentListCellDateBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Builds the binding for a view already inflated from this layout and casts it back to this
    // type.
    return (HomeContentListCellDateBinding)bind(bindingComponent, view, R.layout.home_content_list_cell_date);
  }
}
