/*
 * Declares the binding contract for the large rounded-rectangle action row: the bindable
 * Action1CellItem sits in mItem and the concrete binding implements setItem. Static helpers
 * inflate or attach the actionsheet_action1_cell_big_rounded_rect layout through DataBindingUtil.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.R;

public abstract class ActionsheetAction1CellBigRoundedRectBinding extends androidx.databinding.ViewDataBinding {
  @androidx.databinding.Bindable
  protected com.tencent.blackkey.frontend.widget.actionsheet.Action1CellItem mItem;

  protected ActionsheetAction1CellBigRoundedRectBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
      ) {
    // Always reserves one observed-field slot regardless of _localFieldCount; the concrete binding
    // registers the item in slot 0.
    super(_bindingComponent, _root, 1
        );
  }
  /**
   * The implementation registers the item for change events as well as storing it and scheduling a
   * rebind.
   */
  public abstract void setItem(@Nullable com.tencent.blackkey.frontend.widget.actionsheet.Action1CellItem Item);
  @Nullable
  public com.tencent.blackkey.frontend.widget.actionsheet.Action1CellItem getItem() {
    // Returns the last stored item, possibly null, and starts no binding pass.
    return mItem;
  }
  @NonNull
  private static com.tencent.blackkey.databinding.ActionsheetAction1CellBigRoundedRectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the component comes from DataBindingUtil's current default.
    return androidx.databinding.DataBindingUtil.<ActionsheetAction1CellBigRoundedRectBinding>inflate(inflater, R.layout.actionsheet_action1_cell_big_rounded_rect, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  private static com.tencent.blackkey.databinding.ActionsheetAction1CellBigRoundedRectBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters and the row is returned
    // unattached.
    return androidx.databinding.DataBindingUtil.<ActionsheetAction1CellBigRoundedRectBinding>inflate(inflater, R.layout.actionsheet_action1_cell_big_rounded_rect, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  private static com.tencent.blackkey.databinding.ActionsheetAction1CellBigRoundedRectBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent component) {
    // Parentless inflation with a caller-chosen DataBindingComponent in place of the default.
    return androidx.databinding.DataBindingUtil.<ActionsheetAction1CellBigRoundedRectBinding>inflate(inflater, R.layout.actionsheet_action1_cell_big_rounded_rect, null, false, component);
  }
  @NonNull
  private static com.tencent.blackkey.databinding.ActionsheetAction1CellBigRoundedRectBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
    // Most general form: the other inflate overloads pass fixed values for the parent, attach flag
    // or component.
    return androidx.databinding.DataBindingUtil.<ActionsheetAction1CellBigRoundedRectBinding>inflate(inflater, R.layout.actionsheet_action1_cell_big_rounded_rect, root, attachToRoot, component);
  }
  private static com.tencent.blackkey.databinding.ActionsheetAction1CellBigRoundedRectBinding bind(@NonNull View view) {
    // Wraps an existing view of this layout instead of inflating, using the default component.
    return androidx.databinding.DataBindingUtil.<ActionsheetAction1CellBigRoundedRectBinding>bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.actionsheet_action1_cell_big_rounded_rect);
  }
  private static com.tencent.blackkey.databinding.ActionsheetAction1CellBigRoundedRectBinding bind(@NonNull View view,
      @Nullable androidx.databinding.DataBindingComponent component) {
    // As above but with an explicit component, which may be null.
    return androidx.databinding.DataBindingUtil.<ActionsheetAction1CellBigRoundedRectBinding>bind(component, view, R.layout.actionsheet_action1_cell_big_rounded_rect);
  }
}
