/*
 * Declares the binding base for the complicate description cell layout; it holds no view fields,
 * only the bindable descItem. Subclasses implement setItem, and getItem returns the stored value,
 * possibly null. The helpers inflate or bind detail_content_list_cell_complicate_desc through
 * DataBindingUtil and cast the result to this type.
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
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailComplicateDescViewModel;

public abstract class DetailContentListCellComplicateDescBinding extends ViewDataBinding {
  @Bindable
  protected DetailComplicateDescViewModel descItem;

  protected DetailContentListCellComplicateDescBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    // Two observed slots are reserved; _localFieldCount is not passed on.
    super(_bindingComponent, _root, 2);
  }

  /**
   * Implementations store the description item, observe it and schedule a rebind.
   */
  public abstract void setItem(@Nullable DetailComplicateDescViewModel descItem);

  @Nullable
  public DetailComplicateDescViewModel getItem() {
    return descItem;
  }

  /**
   * With attachToRoot true the inflated view is added to root; the default binding component is
   * used.
   */
  @NonNull
  private static DetailContentListCellComplicateDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return (DetailContentListCellComplicateDescBinding)DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_complicate_desc, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellComplicateDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (DetailContentListCellComplicateDescBinding)DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_complicate_desc, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the view itself.
   */
  @NonNull
  private static DetailContentListCellComplicateDescBinding inflate(@NonNull LayoutInflater inflater) {
    return (DetailContentListCellComplicateDescBinding)DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_complicate_desc, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellComplicateDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (DetailContentListCellComplicateDescBinding)DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_complicate_desc, null, false, bindingComponent);
  }

  /**
   * Binds a view already inflated from this layout instead of inflating a new one.
   */
  private static DetailContentListCellComplicateDescBinding bind(@NonNull View view) {
    return (DetailContentListCellComplicateDescBinding)DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_content_list_cell_complicate_desc);
  }

  private static DetailContentListCellComplicateDescBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (DetailContentListCellComplicateDescBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.detail_content_list_cell_complicate_desc);
  }
}
