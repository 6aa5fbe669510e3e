/*
 * Declares the typed binding for a single button cell. It exposes the button and holds the
 * bindable TagItemViewModel that a concrete subclass pushes into that button. Static helpers
 * inflate the layout, or attach to an existing view, through DataBindingUtil. Callers set the item
 * with setItem, and the subclass turns that into a deferred rebind.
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

public abstract class FolderEditTagCellTagItemCellBinding extends ViewDataBinding {
  /**
   * Current item, written by the subclass's setItem and read back by getItem and during the
   * subclass's binding pass.
   */
  @Bindable
  protected TagItemViewModel mItem;

  @NonNull
  public final Button tagButton;

  protected FolderEditTagCellTagItemCellBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button tagButton) {
    // Reserves one observed field slot, which the subclass uses for the item.
    super(_bindingComponent, _root, 1);
    this.tagButton = tagButton;
  }

  public abstract void setItem(@Nullable TagItemViewModel item);

  @Nullable
  public TagItemViewModel getItem() {
    return mItem;
  }

  @NonNull
  private static FolderEditTagCellTagItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Shorthand that fills in DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static FolderEditTagCellTagItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FolderEditTagCellTagItemCellBinding>inflate(inflater, R.layout.folder_edit_tag_cell_tag_item_cell, root, attachToRoot, component);
  }

  @NonNull
  private static FolderEditTagCellTagItemCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static FolderEditTagCellTagItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and does not attach, so a parent's layout params are not applied to
    // the root.
    return DataBindingUtil.<FolderEditTagCellTagItemCellBinding>inflate(inflater, R.layout.folder_edit_tag_cell_tag_item_cell, null, false, component);
  }

  private static FolderEditTagCellTagItemCellBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static FolderEditTagCellTagItemCellBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id selects the binding class built for the view, and the cast holds only for
    // views from this layout.
    return (FolderEditTagCellTagItemCellBinding)bind(component, view, R.layout.folder_edit_tag_cell_tag_item_cell);
  }
}
