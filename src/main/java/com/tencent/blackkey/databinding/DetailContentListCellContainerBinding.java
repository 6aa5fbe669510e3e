/*
 * Declares the abstract binding for the container cell layout, whose RecyclerView is exposed as a
 * public field. It holds an ICellContainer in a bindable field and leaves setItem to the
 * implementing class. The static helpers inflate or bind that layout and cast the result to this
 * type.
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
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.frameworks.cell.ICellContainer;

public abstract class DetailContentListCellContainerBinding extends ViewDataBinding {
  /**
   * Inflates with no parent and the default component. The cast depends on the layout mapping to
   * this binding type.
   */
  @NonNull
  private static DetailContentListCellContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return (DetailContentListCellContainerBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_container, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as above, with the caller's component, which may be null.
   */
  @NonNull
  private static DetailContentListCellContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    return (DetailContentListCellContainerBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_container, null, false, component);
  }

  /**
   * root supplies layout parameters and, when attachToRoot is true, receives the inflated view.
   */
  @NonNull
  private static DetailContentListCellContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (DetailContentListCellContainerBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_container, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (DetailContentListCellContainerBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_container, root, attachToRoot, component);
  }

  /**
   * Binds an existing view of this layout with the default component instead of inflating.
   */
  private static DetailContentListCellContainerBinding bind(@NonNull View view) {
    return (DetailContentListCellContainerBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_content_list_cell_container);
  }

  private static DetailContentListCellContainerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (DetailContentListCellContainerBinding)bind(component, view, R.layout.detail_content_list_cell_container);
  }

  /**
   * Set once from the view the implementing class maps. It is the target that the item is bound
   * into.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Last container passed to setItem. It is null until then.
   */
  @Bindable
  protected ICellContainer item;

  /**
   * The superclass gets zero observable slots, whatever localFieldCount is, so the container
   * itself is never observed for changes.
   */
  protected DetailContentListCellContainerBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, RecyclerView recyclerView) {
    super(bindingComponent, root, 0);
    this.recyclerView = recyclerView;
  }

  public abstract void setItem(@Nullable ICellContainer item);

  @Nullable
  public ICellContainer getItem() {
    return item;
  }
}
