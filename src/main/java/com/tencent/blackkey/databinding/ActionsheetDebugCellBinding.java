/*
 * Declares the typed binding for the actionsheet_debug_cell layout. It keeps the bound
 * ActionsheetDebugItem in mItem and leaves setItem abstract for the concrete subclass, which
 * observes the item and rebinds. The private inflate overloads build the layout through
 * DataBindingUtil, and the bind overloads wrap an existing view. The shorter forms substitute the
 * default binding component.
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
import com.tencent.blackkey.frontend.widget.actionsheet.ActionsheetDebugItem;

public abstract class ActionsheetDebugCellBinding extends ViewDataBinding {
  @Bindable
  protected ActionsheetDebugItem mItem;

  protected ActionsheetDebugCellBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass must also write mItem, since getItem reads only that field.
   */
  public abstract void setItem(@Nullable ActionsheetDebugItem Item);

  @Nullable
  public ActionsheetDebugItem getItem() {
    return mItem;
  }

  @NonNull
  private static ActionsheetDebugCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static ActionsheetDebugCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActionsheetDebugCellBinding>inflate(inflater, R.layout.actionsheet_debug_cell, parent, attachToParent, bindingComponent);
  }

  @NonNull
  private static ActionsheetDebugCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static ActionsheetDebugCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent and no attaching, so the caller must add the root view to a parent itself.
    return DataBindingUtil.<ActionsheetDebugCellBinding>inflate(inflater, R.layout.actionsheet_debug_cell, null, false, bindingComponent);
  }

  private static ActionsheetDebugCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static ActionsheetDebugCellBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast matches only views inflated from actionsheet_debug_cell, because the layout id
    // selects the binding class.
    return (ActionsheetDebugCellBinding)bind(bindingComponent, view, R.layout.actionsheet_debug_cell);
  }
}
