/*
 * Declares the typed binding for the debug_action0_cell layout, which exposes no view fields and
 * one bindable DebugActionItem variable. The private inflate and bind helpers delegate to
 * DataBindingUtil with this layout id, using the default binding component when none is given. A
 * subclass supplies setItem and the text binding.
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
import com.tencent.blackkey.frontend.usecases.debug.DebugActionItem;

public abstract class DebugAction0CellBinding extends ViewDataBinding {
  protected DebugAction0CellBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount) {
    // Reserves one observable slot, ignoring localFieldCount; the implementation uses slot 0 for
    // the item.
    super(bindingComponent, root, 1);
  }

  @Nullable
  public DebugActionItem getItem() {
    return item;
  }

  public abstract void setItem(@Nullable DebugActionItem item);

  @Bindable
  protected DebugActionItem item;

  @NonNull
  private static DebugAction0CellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent) {
    // Fills in the default binding component for callers without a custom one.
    return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DebugAction0CellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<DebugAction0CellBinding>inflate(inflater, R.layout.debug_action0_cell, container, attachToParent, bindingComponent);
  }

  @NonNull
  private static DebugAction0CellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DebugAction0CellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with false leaves the root detached and without parent layout params.
    return DataBindingUtil.<DebugAction0CellBinding>inflate(inflater, R.layout.debug_action0_cell, null, false, bindingComponent);
  }

  private static DebugAction0CellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static DebugAction0CellBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only for a view inflated from debug_action0_cell.
    return (DebugAction0CellBinding)bind(bindingComponent, view, R.layout.debug_action0_cell);
  }
}
