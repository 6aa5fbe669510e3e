/*
 * Declares the binding for the text description cell. It exposes no views publicly and carries
 * only the DetailTextDescViewModel. The subclass implements setItem to store the model and
 * schedule a rebind, and getItem returns it. The inflate and bind overloads hand the text
 * description layout id to DataBindingUtil with either the default component or a supplied one.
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
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailTextDescViewModel;

public abstract class DetailContentListCellTextDescBinding extends ViewDataBinding {
  /**
   * Read by getItem and by the subclass's binding pass; written only through setItem.
   */
  @Bindable
  protected DetailTextDescViewModel item;

  protected DetailContentListCellTextDescBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount) {
    // Two observable slots are reserved: slot 0 for the model and slot 1 for its desc field, which
    // the subclass re-registers on each pass.
    super(bindingComponent, root, 2);
  }

  /**
   * Implementations must register the model in slot 0, store it and raise its dirty bit before
   * rebinding.
   */
  public abstract void setItem(@Nullable DetailTextDescViewModel item);

  @Nullable
  public DetailTextDescViewModel getItem() {
    return item;
  }

  @NonNull
  private static DetailContentListCellTextDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil.getDefaultComponent() as the component; the overloads with a bindingComponent pass the
    // caller's instead.
    return DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_text_desc, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellTextDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_text_desc, root, attachToRoot, bindingComponent);
  }

  /**
   * Returns a detached binding (null parent, no attach), leaving placement of getRoot() to the
   * caller.
   */
  @NonNull
  private static DetailContentListCellTextDescBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_text_desc, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellTextDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_text_desc, null, false, bindingComponent);
  }

  private static DetailContentListCellTextDescBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_content_list_cell_text_desc);
  }

  /**
   * Binds an already-inflated view of this layout with the given component.
   */
  private static DetailContentListCellTextDescBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.bind(bindingComponent, view, R.layout.detail_content_list_cell_text_desc);
  }
}
