/*
 * Declares the binding contract for the text-only action sheet row: it holds the bindable
 * TextOnlyCell in mItem and leaves setItem to the concrete binding. Static helpers inflate or
 * attach the actionsheet_action0_text_only_cell layout through DataBindingUtil and return the
 * binding it builds for that layout.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.R;

public abstract class ActionsheetAction0TextOnlyCellBinding extends androidx.databinding.ViewDataBinding {
  @androidx.databinding.Bindable
  protected com.tencent.blackkey.frontend.widget.actionsheet.TextOnlyCell mItem;

  protected ActionsheetAction0TextOnlyCellBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
      ) {
    // Passes 1 as the observed-field count whatever _localFieldCount holds; the concrete setItem
    // uses that single slot, index 0, to watch the cell.
    super(_bindingComponent, _root, 1
        );
  }
  /**
   * The implementation in this package registers the cell, stores it, marks it dirty and requests
   * a rebind; getItem below only returns the stored field, null included.
   */
  public abstract void setItem(@Nullable com.tencent.blackkey.frontend.widget.actionsheet.TextOnlyCell Item);
  @Nullable
  public com.tencent.blackkey.frontend.widget.actionsheet.TextOnlyCell getItem() {
    return mItem;
  }
  @NonNull
  private static com.tencent.blackkey.databinding.ActionsheetAction0TextOnlyCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, using whatever default component
    // DataBindingUtil currently holds.
    return androidx.databinding.DataBindingUtil.<ActionsheetAction0TextOnlyCellBinding>inflate(inflater, R.layout.actionsheet_action0_text_only_cell, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  private static com.tencent.blackkey.databinding.ActionsheetAction0TextOnlyCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters for the inflated row; the row is added to root only when
    // attachToRoot is true.
    return androidx.databinding.DataBindingUtil.<ActionsheetAction0TextOnlyCellBinding>inflate(inflater, R.layout.actionsheet_action0_text_only_cell, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  private static com.tencent.blackkey.databinding.ActionsheetAction0TextOnlyCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent component) {
    // Same as the parentless overload, but the caller chooses the DataBindingComponent instead of
    // the default one.
    return androidx.databinding.DataBindingUtil.<ActionsheetAction0TextOnlyCellBinding>inflate(inflater, R.layout.actionsheet_action0_text_only_cell, null, false, component);
  }
  @NonNull
  private static com.tencent.blackkey.databinding.ActionsheetAction0TextOnlyCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
    return androidx.databinding.DataBindingUtil.<ActionsheetAction0TextOnlyCellBinding>inflate(inflater, R.layout.actionsheet_action0_text_only_cell, root, attachToRoot, component);
  }
  private static com.tencent.blackkey.databinding.ActionsheetAction0TextOnlyCellBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout rather than inflating a new one; the overload
    // below takes an explicit component.
    return androidx.databinding.DataBindingUtil.<ActionsheetAction0TextOnlyCellBinding>bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.actionsheet_action0_text_only_cell);
  }
  private static com.tencent.blackkey.databinding.ActionsheetAction0TextOnlyCellBinding bind(@NonNull View view,
      @Nullable androidx.databinding.DataBindingComponent component) {
    return androidx.databinding.DataBindingUtil.<ActionsheetAction0TextOnlyCellBinding>bind(component, view, R.layout.actionsheet_action0_text_only_cell);
  }
}
