/*
 * Abstract binding for the common_list_operation_cell layout. It exposes four image buttons and a
 * bindable ListCell item. The constructor takes the buttons in first, second, third, fourth order
 * and stores each in its matching field. Subclasses implement setItem, while getItem returns the
 * stored item, which may be null. Static inflate and bind overloads route through DataBindingUtil
 * with this layout's id, filling in the default DataBindingComponent when none is passed.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.frameworks.listview.cell.ListCell;

public abstract class CommonListOperationCellBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton firstButton;

  @NonNull
  public final ImageButton fourthButton;

  @NonNull
  public final ImageButton secondButton;

  @NonNull
  public final ImageButton thirdButton;

  @Bindable
  protected ListCell item;

  protected CommonListOperationCellBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageButton firstButton, ImageButton secondButton,
      ImageButton thirdButton, ImageButton fourthButton) {
    // Reserves 2 observable slots for the subclass's change listeners; _localFieldCount is not
    // forwarded to the base class.
    super(_bindingComponent, _root, 2);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
  }

  /**
   * Implementations register the item for observation and schedule a rebind, not only store it.
   */
  public abstract void setItem(@Nullable ListCell item);

  @Nullable
  public ListCell getItem() {
    return item;
  }

  @NonNull
  private static CommonListOperationCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CommonListOperationCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout params and the caller attaches the
    // returned view.
    return (CommonListOperationCellBinding)DataBindingUtil.inflate(inflater, R.layout.common_list_operation_cell, root, attachToRoot, component);
  }

  @NonNull
  private static CommonListOperationCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CommonListOperationCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the returned root view is unattached.
    return (CommonListOperationCellBinding)DataBindingUtil.inflate(inflater, R.layout.common_list_operation_cell, null, false, component);
  }

  private static CommonListOperationCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static CommonListOperationCellBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from this layout; a view from another layout fails the cast.
    return (CommonListOperationCellBinding)DataBindingUtil.bind(component, view, R.layout.common_list_operation_cell);
  }
}
