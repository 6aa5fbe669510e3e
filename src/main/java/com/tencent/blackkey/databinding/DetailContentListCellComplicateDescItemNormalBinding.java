/*
 * Declares the abstract binding for the normal description item layout. It keeps the bound
 * DetailDescNormalItemViewModel in a bindable field and leaves setItem to the implementing class,
 * which stores the model and refreshes the views. The static helpers inflate or bind that one
 * layout resource and cast the resulting binding to this type.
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
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailDescNormalItemViewModel;

public abstract class DetailContentListCellComplicateDescItemNormalBinding extends ViewDataBinding {
  /**
   * Inflates the layout with no parent and the default binding component. The cast relies on this
   * layout producing a binding of this type.
   */
  @NonNull
  private static DetailContentListCellComplicateDescItemNormalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return (DetailContentListCellComplicateDescItemNormalBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_complicate_desc_item_normal, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the one-argument form, except the caller supplies the component, which may be null.
   */
  @NonNull
  private static DetailContentListCellComplicateDescItemNormalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    return (DetailContentListCellComplicateDescItemNormalBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_complicate_desc_item_normal, null, false, component);
  }

  /**
   * root supplies the parent for layout parameters and, when attachToRoot is true, receives the
   * inflated view.
   */
  @NonNull
  private static DetailContentListCellComplicateDescItemNormalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (DetailContentListCellComplicateDescItemNormalBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_complicate_desc_item_normal, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellComplicateDescItemNormalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (DetailContentListCellComplicateDescItemNormalBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_complicate_desc_item_normal, root, attachToRoot, component);
  }

  /**
   * Wraps an already inflated view of this layout instead of inflating a new one, using the
   * default component.
   */
  private static DetailContentListCellComplicateDescItemNormalBinding bind(@NonNull View view) {
    return (DetailContentListCellComplicateDescItemNormalBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_content_list_cell_complicate_desc_item_normal);
  }

  private static DetailContentListCellComplicateDescItemNormalBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (DetailContentListCellComplicateDescItemNormalBinding)bind(component, view, R.layout.detail_content_list_cell_complicate_desc_item_normal);
  }

  /**
   * Written by setItem in the implementing class and read back by getItem. It is null until a
   * model is set.
   */
  @Bindable
  protected DetailDescNormalItemViewModel item;

  /**
   * The localFieldCount argument is not forwarded. The superclass always gets one slot, the one
   * used for observing the item.
   */
  protected DetailContentListCellComplicateDescItemNormalBinding(DataBindingComponent bindingComponent,
      View root, int localFieldCount) {
    super(bindingComponent, root, 1);
  }

  public abstract void setItem(@Nullable DetailDescNormalItemViewModel item);

  @Nullable
  public DetailDescNormalItemViewModel getItem() {
    return item;
  }
}
