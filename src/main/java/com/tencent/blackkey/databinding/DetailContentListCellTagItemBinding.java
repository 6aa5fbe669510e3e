/*
 * Holds the tag item cell's single Button and the TagItemViewModel it displays. A layout-specific
 * subclass passes the button to the constructor and implements setItem. getItem returns whatever
 * setItem last stored. Each inflate and bind overload forwards to DataBindingUtil with the tag
 * item layout id and either the default component or the one it was given.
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
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel;

public abstract class DetailContentListCellTagItemBinding extends ViewDataBinding {
  /**
   * Final and assigned once, from the mapped view array the subclass supplies.
   */
  @NonNull
  public final Button button;

  /**
   * Read by getItem and, in the subclass, by both the binding pass and the click callback.
   */
  @Bindable
  protected TagItemViewModel item;

  protected DetailContentListCellTagItemBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, Button button) {
    // Reserves one observable slot, slot 0, which setItem uses for the model.
    super(bindingComponent, root, 1);
    this.button = button;
  }

  /**
   * Implementations must store the model in item and raise its dirty bit before rebinding, because
   * the click handler reads that field.
   */
  public abstract void setItem(@Nullable TagItemViewModel item);

  @Nullable
  public TagItemViewModel getItem() {
    return item;
  }

  @NonNull
  private static DetailContentListCellTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil.getDefaultComponent() as the component; the overloads with a bindingComponent pass the
    // caller's instead.
    return DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_tag_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_tag_item, root, attachToRoot, bindingComponent);
  }

  /**
   * Returns a detached binding (null parent, no attach); the caller must add getRoot() to a layout
   * itself.
   */
  @NonNull
  private static DetailContentListCellTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_tag_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_tag_item, null, false, bindingComponent);
  }

  private static DetailContentListCellTagItemBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_content_list_cell_tag_item);
  }

  /**
   * Binds an existing view of this layout using the given component instead of the default one.
   */
  private static DetailContentListCellTagItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.bind(bindingComponent, view, R.layout.detail_content_list_cell_tag_item);
  }
}
