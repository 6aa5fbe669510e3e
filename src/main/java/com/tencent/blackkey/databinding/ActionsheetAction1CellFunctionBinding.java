/*
 * Declares the binding contract for the function-style action row: the bindable Action1CellItem is
 * held in mItem and setItem is left to the concrete binding. Static helpers inflate or attach the
 * actionsheet_action1_cell_function layout through DataBindingUtil and return the resulting
 * binding.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.R;

public abstract class ActionsheetAction1CellFunctionBinding extends androidx.databinding.ViewDataBinding {
  @androidx.databinding.Bindable
  protected com.tencent.blackkey.frontend.widget.actionsheet.Action1CellItem mItem;

  protected ActionsheetAction1CellFunctionBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
      ) {
    // One observed-field slot is reserved regardless of _localFieldCount; the concrete setItem
    // registers the item at index 0.
    super(_bindingComponent, _root, 1
        );
  }
  /**
   * The implementation stores the item, registers it for change events and requests a rebind.
   */
  public abstract void setItem(@Nullable com.tencent.blackkey.frontend.widget.actionsheet.Action1CellItem Item);
  @Nullable
  public com.tencent.blackkey.frontend.widget.actionsheet.Action1CellItem getItem() {
    // Plain accessor; reading the item has no effect on pending bindings.
    return mItem;
  }
  @NonNull
  private static com.tencent.blackkey.databinding.ActionsheetAction1CellFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, using DataBindingUtil's default component.
    return androidx.databinding.DataBindingUtil.<ActionsheetAction1CellFunctionBinding>inflate(inflater, R.layout.actionsheet_action1_cell_function, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  private static com.tencent.blackkey.databinding.ActionsheetAction1CellFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // root is used for layout parameters, and the row joins root only when attachToRoot is true.
    return androidx.databinding.DataBindingUtil.<ActionsheetAction1CellFunctionBinding>inflate(inflater, R.layout.actionsheet_action1_cell_function, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  private static com.tencent.blackkey.databinding.ActionsheetAction1CellFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent component) {
    // Detached inflation with a component the caller supplies.
    return androidx.databinding.DataBindingUtil.<ActionsheetAction1CellFunctionBinding>inflate(inflater, R.layout.actionsheet_action1_cell_function, null, false, component);
  }
  @NonNull
  private static com.tencent.blackkey.databinding.ActionsheetAction1CellFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
    // Every other inflate overload here calls DataBindingUtil with fixed values for some of these
    // four arguments.
    return androidx.databinding.DataBindingUtil.<ActionsheetAction1CellFunctionBinding>inflate(inflater, R.layout.actionsheet_action1_cell_function, root, attachToRoot, component);
  }
  private static com.tencent.blackkey.databinding.ActionsheetAction1CellFunctionBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout with the default component.
    return androidx.databinding.DataBindingUtil.<ActionsheetAction1CellFunctionBinding>bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.actionsheet_action1_cell_function);
  }
  private static com.tencent.blackkey.databinding.ActionsheetAction1CellFunctionBinding bind(@NonNull View view,
      @Nullable androidx.databinding.DataBindingComponent component) {
    // Same as above with an explicit, possibly null, component.
    return androidx.databinding.DataBindingUtil.<ActionsheetAction1CellFunctionBinding>bind(component, view, R.layout.actionsheet_action1_cell_function);
  }
}
