/*
 * Declares the typed binding for the actionsheet_action1_cell_uri layout. It keeps the bound
 * ActionsheetAction1Item in mItem, returns it from getItem, and leaves setItem abstract so the
 * concrete subclass can observe the item and schedule a rebind. The private inflate overloads
 * build the layout through DataBindingUtil, and the bind overloads wrap a view that is already
 * inflated. The shorter form of each substitutes DataBindingUtil's default binding component.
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
import com.tencent.blackkey.frontend.widget.actionsheet.ActionsheetAction1Item;

public abstract class ActionsheetAction1CellUriBinding extends ViewDataBinding {
  @Bindable
  protected ActionsheetAction1Item mItem;

  protected ActionsheetAction1CellUriBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * An implementation must write mItem as well as start observing the item, since getItem reads
   * only that field.
   */
  public abstract void setItem(@Nullable ActionsheetAction1Item Item);

  @Nullable
  public ActionsheetAction1Item getItem() {
    return mItem;
  }

  @NonNull
  private static ActionsheetAction1CellUriBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static ActionsheetAction1CellUriBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActionsheetAction1CellUriBinding>inflate(inflater, R.layout.actionsheet_action1_cell_uri, parent, attachToParent, bindingComponent);
  }

  @NonNull
  private static ActionsheetAction1CellUriBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static ActionsheetAction1CellUriBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given and nothing is attached, so the caller must add the returned root view to
    // a parent itself.
    return DataBindingUtil.<ActionsheetAction1CellUriBinding>inflate(inflater, R.layout.actionsheet_action1_cell_uri, null, false, bindingComponent);
  }

  private static ActionsheetAction1CellUriBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static ActionsheetAction1CellUriBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id decides which binding class the library builds for the view, so the cast
    // matches only views inflated from actionsheet_action1_cell_uri.
    return (ActionsheetAction1CellUriBinding)bind(bindingComponent, view, R.layout.actionsheet_action1_cell_uri);
  }
}
