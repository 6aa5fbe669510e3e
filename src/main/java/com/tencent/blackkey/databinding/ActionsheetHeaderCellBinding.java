/*
 * Declares the binding for the actionsheet_header_cell layout, which has no public view fields and
 * exposes only a bindable HeaderItem. The subclass writes the item and shows its title. Static
 * helpers inflate the layout or bind an existing view through DataBindingUtil, using the default
 * binding component when none is passed.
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
import com.tencent.blackkey.frontend.widget.actionsheet.HeaderItem;

public abstract class ActionsheetHeaderCellBinding extends ViewDataBinding {
  protected ActionsheetHeaderCellBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount) {
    // One observable slot is reserved, matching the single slot 0 the subclass uses for the item.
    super(bindingComponent, root, 1);
  }

  @Bindable
  protected HeaderItem mItem;

  public abstract void setItem(@Nullable HeaderItem item);

  @Nullable
  public HeaderItem getItem() {
    return mItem;
  }

  @NonNull
  private static ActionsheetHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static ActionsheetHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Casts the DataBindingUtil result to this type, so the layout must map to this binding class
    // or the cast fails.
    return (ActionsheetHeaderCellBinding)DataBindingUtil.<ActionsheetHeaderCellBinding>inflate(inflater, R.layout.actionsheet_header_cell, root, attachToRoot, component);
  }

  @NonNull
  private static ActionsheetHeaderCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static ActionsheetHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ActionsheetHeaderCellBinding)DataBindingUtil.<ActionsheetHeaderCellBinding>inflate(inflater, R.layout.actionsheet_header_cell, null, false, component);
  }

  private static ActionsheetHeaderCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static ActionsheetHeaderCellBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds a view that is already inflated from this layout instead of inflating a new one.
    return (ActionsheetHeaderCellBinding)bind(component, view, R.layout.actionsheet_header_cell);
  }
}
