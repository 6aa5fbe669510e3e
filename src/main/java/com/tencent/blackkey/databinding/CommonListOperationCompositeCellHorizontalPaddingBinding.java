/*
 * Declares the typed view binding for the composite list cell layout with horizontal padding. It
 * exposes the layout's root RelativeLayout and a bindable CommonDetailViewModel item, and leaves
 * setItem to a concrete subclass that pushes the item into the views. The static inflate and bind
 * helpers all go through DataBindingUtil against the single layout resource
 * common_list_operation_composite_cell_horizontal_padding, using either the default binding
 * component or one passed in. getItem only returns what the last setItem call stored, so it is
 * null until an item has been set.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.CommonDetailViewModel;

public abstract class CommonListOperationCompositeCellHorizontalPaddingBinding extends ViewDataBinding {
  @Bindable
  protected CommonDetailViewModel mItem;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * The superclass is always given 3 observed slots, which the subclass fills with registrations
   * for the item, its operation cell and its edit cell.
   */
  protected CommonListOperationCompositeCellHorizontalPaddingBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, 3);
    this.rootLayout = rootLayout;
  }

  @Nullable
  public CommonDetailViewModel getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable CommonDetailViewModel item);

  /**
   * Inflates the layout into the given parent, attaching it only when attachToRoot is true, and
   * wires it up with the default binding component.
   */
  @NonNull
  private static CommonListOperationCompositeCellHorizontalPaddingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.common_list_operation_composite_cell_horizontal_padding, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the overload above, but takes an explicit binding component, which may be null.
   */
  @NonNull
  private static CommonListOperationCompositeCellHorizontalPaddingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.inflate(inflater, R.layout.common_list_operation_composite_cell_horizontal_padding, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the returned root view to a
   * parent itself.
   */
  @NonNull
  private static CommonListOperationCompositeCellHorizontalPaddingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.common_list_operation_composite_cell_horizontal_padding, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CommonListOperationCompositeCellHorizontalPaddingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.inflate(inflater, R.layout.common_list_operation_composite_cell_horizontal_padding, null, false, bindingComponent);
  }

  /**
   * Wraps a view that was already inflated from this layout instead of inflating a new one; the
   * cast relies on that view coming from this layout resource.
   */
  private static CommonListOperationCompositeCellHorizontalPaddingBinding bind(@NonNull View view) {
    return (CommonListOperationCompositeCellHorizontalPaddingBinding)DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.common_list_operation_composite_cell_horizontal_padding);
  }

  private static CommonListOperationCompositeCellHorizontalPaddingBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (CommonListOperationCompositeCellHorizontalPaddingBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.common_list_operation_composite_cell_horizontal_padding);
  }
}
