/*
 * Declares the typed handle for the list-cell container layout, whose only bound value is an
 * IListViewModel held in item. The concrete subclass implements setItem and updates the view.
 * Every static inflate and bind overload ends in DataBindingUtil or ViewDataBinding.bind with the
 * container layout resource. When the caller gives no binding component, the default one is used.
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
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel;

public abstract class HomeContentListCellContainerBinding extends ViewDataBinding {

  /**
   * Null until setItem runs; getItem reads it directly and never schedules a rebind.
   */
  @Bindable
  protected IListViewModel item;

  protected HomeContentListCellContainerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    // One observed slot is reserved, matching the subclass registering the item at slot 0. The
    // _localFieldCount argument is not passed on.
    super(_bindingComponent, _root, 1);
  }

  /**
   * Implementations store the item, observe it and request a rebind.
   */
  public abstract void setItem(@Nullable IListViewModel item);

  @Nullable
  public IListViewModel getItem() {
    return item;
  }

  @NonNull
  private static HomeContentListCellContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only fills in the default component before delegating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static HomeContentListCellContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<HomeContentListCellContainerBinding>inflate(inflater, R.layout.home_content_list_cell_container, root, attachToRoot, bindingComponent);
  }

  @NonNull
  private static HomeContentListCellContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static HomeContentListCellContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, no layout params are applied at inflation, and the caller attaches the view
    // itself.
    return DataBindingUtil.<HomeContentListCellContainerBinding>inflate(inflater, R.layout.home_content_list_cell_container, null, false, bindingComponent);
  }

  private static HomeContentListCellContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static HomeContentListCellContainerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id selects the binding built for an existing view; the result is cast back to
    // this type.
    return (HomeContentListCellContainerBinding)bind(bindingComponent, view, R.layout.home_content_list_cell_container);
  }
}
