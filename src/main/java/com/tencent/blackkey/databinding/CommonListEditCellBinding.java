/*
 * Abstract binding for the common_list_edit_cell layout. It exposes the layout's two buttons and
 * holds the bindable EditCell item that the subclass reads whenever it rebinds. Storing the item
 * and registering it for change events is left to setItem in the subclass. Static inflate and bind
 * overloads route through DataBindingUtil with this layout's id and cast the result.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.widget.recyclerview.edit.EditCell;

public abstract class CommonListEditCellBinding extends ViewDataBinding {
  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @Bindable
  protected EditCell item;

  protected CommonListEditCellBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button firstButton, Button secondButton) {
    // Reserves 1 observable slot; the subclass uses slot 0 to listen for changes on the item.
    super(_bindingComponent, _root, 1);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  /**
   * Implementations register the new item for observation and schedule a rebind, not only store
   * it.
   */
  public abstract void setItem(@Nullable EditCell item);

  @Nullable
  public EditCell getItem() {
    return item;
  }

  @NonNull
  private static CommonListEditCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, so adapters installed process-wide still apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CommonListEditCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false the row comes back unattached, and root only supplies its layout
    // params.
    return (CommonListEditCellBinding)DataBindingUtil.inflate(inflater, R.layout.common_list_edit_cell, root, attachToRoot, component);
  }

  @NonNull
  private static CommonListEditCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CommonListEditCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return (CommonListEditCellBinding)DataBindingUtil.inflate(inflater, R.layout.common_list_edit_cell, null, false, component);
  }

  private static CommonListEditCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static CommonListEditCellBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds a view inflated earlier from this layout; the cast fails for a view from any other
    // layout.
    return (CommonListEditCellBinding)DataBindingUtil.bind(component, view, R.layout.common_list_edit_cell);
  }
}
