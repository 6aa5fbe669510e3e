/*
 * Declares the typed view binding for the common_recycler_view layout, which holds a bindable
 * IListViewModel item. The concrete subclass supplies setItem and pushes the item into the
 * layout's views. The inflate and bind helpers are all private and build instances through
 * DataBindingUtil for this one layout resource, using either the default binding component or one
 * passed in.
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

public abstract class CommonRecyclerViewBinding extends ViewDataBinding {
  /**
   * List model last passed to setItem; getItem returns it as it is, null before any set.
   */
  @Bindable
  protected IListViewModel item;
  /**
   * One observed slot is always reserved for the item; _localFieldCount is not passed on.
   */
  protected CommonRecyclerViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, 1);
  }

  @Nullable
  public IListViewModel getItem() {
    return item;
  }

  public abstract void setItem(@Nullable IListViewModel item);

  /**
   * Inflates into root, attaching it only when attachToRoot is true, with the default binding
   * component.
   */
  @NonNull
  private static CommonRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.common_recycler_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CommonRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.inflate(inflater, R.layout.common_recycler_view, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must attach the returned root view.
   */
  @NonNull
  private static CommonRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.common_recycler_view, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CommonRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.inflate(inflater, R.layout.common_recycler_view, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from common_recycler_view; the cast assumes the view came from
   * that layout.
   */
  private static CommonRecyclerViewBinding bind(@NonNull View view) {
    return (CommonRecyclerViewBinding)DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.common_recycler_view);
  }

  private static CommonRecyclerViewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (CommonRecyclerViewBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.common_recycler_view);
  }
}
