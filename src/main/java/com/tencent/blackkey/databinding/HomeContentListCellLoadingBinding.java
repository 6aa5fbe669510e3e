/*
 * Declares the typed handle for the loading cell, holding a HomeLoadingItem that a concrete
 * subclass binds through setItem. Unlike the other cell handles here, its constructor reserves two
 * observed-field slots instead of one. Each static inflate and bind overload either adds
 * DataBindingUtil's default component or goes to DataBindingUtil or ViewDataBinding.bind with the
 * loading-cell layout resource.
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
import com.tencent.blackkey.frontend.usecases.home.common.HomeLoadingItem;

public abstract class HomeContentListCellLoadingBinding extends ViewDataBinding {

  /**
   * Null until setItem runs; getItem reads it without scheduling a rebind.
   */
  @Bindable
  protected HomeLoadingItem item;

  protected HomeContentListCellLoadingBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    // Reserves two observed-field slots for the subclass to register observables in. The
    // _localFieldCount argument is not forwarded.
    super(_bindingComponent, _root, 2);
  }

  /**
   * Implementations are expected to store the item and schedule a rebind; this class only holds
   * the field.
   */
  public abstract void setItem(@Nullable HomeLoadingItem item);

  @Nullable
  public HomeLoadingItem getItem() {
    return item;
  }

  @NonNull
  private static HomeContentListCellLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds only the default component before delegating to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static HomeContentListCellLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<HomeContentListCellLoadingBinding>inflate(inflater, R.layout.home_content_list_cell_loading, root, attachToRoot, bindingComponent);
  }

  @NonNull
  private static HomeContentListCellLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static HomeContentListCellLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and attachToRoot false, the view is returned unattached and without
    // parent layout params.
    return DataBindingUtil.<HomeContentListCellLoadingBinding>inflate(inflater, R.layout.home_content_list_cell_loading, null, false, bindingComponent);
  }

  private static HomeContentListCellLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static HomeContentListCellLoadingBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id selects the binding built for an existing view, and the result is cast back to
    // this type.
    return (HomeContentListCellLoadingBinding)bind(bindingComponent, view, R.layout.home_content_list_cell_loading);
  }
}
