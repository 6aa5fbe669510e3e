/*
 * Declares the abstract binding for the title description item layout. It keeps the bound
 * DetailDescTitleItemViewModel in a bindable field that getItem returns, and it leaves setItem to
 * the implementing class. The static helpers inflate or bind that single layout resource, with
 * either the default binding component or a supplied one, and cast the result to this type.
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
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailDescTitleItemViewModel;

public abstract class DetailContentListCellComplicateDescItemTitleBinding extends ViewDataBinding {
  /**
   * Inflates with no parent and no attachment. The cast holds only because this layout's binding
   * is this type.
   */
  @NonNull
  private static DetailContentListCellComplicateDescItemTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return (DetailContentListCellComplicateDescItemTitleBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_complicate_desc_item_title, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same inflation, except the caller picks the binding component, which may be null.
   */
  @NonNull
  private static DetailContentListCellComplicateDescItemTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    return (DetailContentListCellComplicateDescItemTitleBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_complicate_desc_item_title, null, false, component);
  }

  /**
   * When attachToRoot is true the new view is added to root. Otherwise root only supplies layout
   * parameters.
   */
  @NonNull
  private static DetailContentListCellComplicateDescItemTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (DetailContentListCellComplicateDescItemTitleBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_complicate_desc_item_title, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellComplicateDescItemTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (DetailContentListCellComplicateDescItemTitleBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_complicate_desc_item_title, root, attachToRoot, component);
  }

  /**
   * Binds an existing view of this layout rather than creating one, using the default component.
   */
  private static DetailContentListCellComplicateDescItemTitleBinding bind(@NonNull View view) {
    return (DetailContentListCellComplicateDescItemTitleBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_content_list_cell_complicate_desc_item_title);
  }

  private static DetailContentListCellComplicateDescItemTitleBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (DetailContentListCellComplicateDescItemTitleBinding)bind(component, view, R.layout.detail_content_list_cell_complicate_desc_item_title);
  }

  /**
   * Holds the last model passed to setItem and stays null before the first call.
   */
  @Bindable
  protected DetailDescTitleItemViewModel item;

  /**
   * The superclass always receives one slot, the one the implementation uses to observe the title
   * model, whatever localFieldCount is passed.
   */
  protected DetailContentListCellComplicateDescItemTitleBinding(DataBindingComponent bindingComponent,
      View root, int localFieldCount) {
    super(bindingComponent, root, 1);
  }

  public abstract void setItem(@Nullable DetailDescTitleItemViewModel item);

  @Nullable
  public DetailDescTitleItemViewModel getItem() {
    return item;
  }
}
