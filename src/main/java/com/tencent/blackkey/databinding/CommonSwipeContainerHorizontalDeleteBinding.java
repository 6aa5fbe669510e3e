/*
 * Declares the typed binding for the common_swipe_container_horizontal_delete layout, holding its
 * delete button and a bindable item view model, while a subclass supplies setItem and the binding
 * logic. The static inflate and bind helpers all route into DataBindingUtil with this layout id,
 * filling in the default binding component when the caller gives none.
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
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel;

public abstract class CommonSwipeContainerHorizontalDeleteBinding extends ViewDataBinding {
  protected CommonSwipeContainerHorizontalDeleteBinding(DataBindingComponent bindingComponent,
      View root, int localFieldCount, Button deleteButton) {
    // The localFieldCount argument is not forwarded; a fixed count of 1 gives one observable slot,
    // slot 0, which the implementation registers the item in.
    super(bindingComponent, root, 1);
    this.deleteButton = deleteButton;
  }

  @Nullable
  public IItemViewModel getItem() {
    // Only reads the stored field; the value changes only through setItem or setVariable.
    return item;
  }

  public abstract void setItem(@Nullable IItemViewModel item);

  @Bindable
  protected IItemViewModel item;

  @NonNull
  public final Button deleteButton;

  @NonNull
  private static CommonSwipeContainerHorizontalDeleteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
    // Fills in the default binding component, so callers without a custom one get the same layout
    // wiring.
    return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CommonSwipeContainerHorizontalDeleteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<CommonSwipeContainerHorizontalDeleteBinding>inflate(inflater, R.layout.common_swipe_container_horizontal_delete, container, attachToParent, bindingComponent);
  }

  @NonNull
  private static CommonSwipeContainerHorizontalDeleteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CommonSwipeContainerHorizontalDeleteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // A null parent with false leaves the inflated root detached and without parent layout params.
    return DataBindingUtil.<CommonSwipeContainerHorizontalDeleteBinding>inflate(inflater, R.layout.common_swipe_container_horizontal_delete, null, false, bindingComponent);
  }

  private static CommonSwipeContainerHorizontalDeleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static CommonSwipeContainerHorizontalDeleteBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only for a view inflated from this same layout id.
    return (CommonSwipeContainerHorizontalDeleteBinding)bind(bindingComponent, view, R.layout.common_swipe_container_horizontal_delete);
  }
}
