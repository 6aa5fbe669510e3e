/*
 * Declares the abstract binding for the description snapshot cell layout. It stores a
 * DetailDescViewModel in a bindable field that getItem returns, and it leaves setItem to a
 * subclass. The static helpers inflate or bind that single layout resource and cast the result to
 * this type.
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
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailDescViewModel;

public abstract class DetailContentListCellDescSnapShotBinding extends ViewDataBinding {
  /**
   * Inflates with no parent, no attachment and the default component. The cast relies on this
   * layout's binding being this type.
   */
  @NonNull
  private static DetailContentListCellDescSnapShotBinding inflate(
      @NonNull LayoutInflater inflater) {
    return (DetailContentListCellDescSnapShotBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_desc_snap_shot, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same inflation, with a caller-supplied component that may be null.
   */
  @NonNull
  private static DetailContentListCellDescSnapShotBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    return (DetailContentListCellDescSnapShotBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_desc_snap_shot, null, false, component);
  }

  /**
   * When attachToRoot is true the view is added to root. Otherwise root only shapes the layout
   * parameters.
   */
  @NonNull
  private static DetailContentListCellDescSnapShotBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (DetailContentListCellDescSnapShotBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_desc_snap_shot, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellDescSnapShotBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (DetailContentListCellDescSnapShotBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_desc_snap_shot, root, attachToRoot, component);
  }

  /**
   * Binds a view that already has this layout instead of creating a new one.
   */
  private static DetailContentListCellDescSnapShotBinding bind(@NonNull View view) {
    return (DetailContentListCellDescSnapShotBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_content_list_cell_desc_snap_shot);
  }

  private static DetailContentListCellDescSnapShotBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (DetailContentListCellDescSnapShotBinding)bind(component, view, R.layout.detail_content_list_cell_desc_snap_shot);
  }

  /**
   * Holds the model from the latest setItem call. It is null before any call.
   */
  @Bindable
  protected DetailDescViewModel item;

  /**
   * localFieldCount is not forwarded. The superclass always reserves one slot for observing the
   * model.
   */
  protected DetailContentListCellDescSnapShotBinding(DataBindingComponent bindingComponent,
      View root, int localFieldCount) {
    super(bindingComponent, root, 1);
  }

  public abstract void setItem(@Nullable DetailDescViewModel item);

  @Nullable
  public DetailDescViewModel getItem() {
    return item;
  }
}
