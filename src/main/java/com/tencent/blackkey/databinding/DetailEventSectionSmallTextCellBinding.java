/*
 * Declares the typed view holder for the detail_event_section_small_text_cell layout, with a
 * single bindable SmallTextItem and no exposed views. setItem is left to the subclass. The static
 * inflate and bind helpers all resolve to the same layout resource and use DataBindingUtil's
 * default component when none is given.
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
import com.tencent.blackkey.frontend.usecases.detail.event.cell.SmallTextItem;

public abstract class DetailEventSectionSmallTextCellBinding extends ViewDataBinding {
  /**
   * Holds the item from the latest setItem call, or null before any.
   */
  @Bindable
  protected SmallTextItem mItem;

  /**
   * One local observable slot is passed up regardless of _localFieldCount; the subclass uses it to
   * watch the item.
   */
  protected DetailEventSectionSmallTextCellBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, 1);
  }

  public abstract void setItem(@Nullable SmallTextItem item);

  @Nullable
  public SmallTextItem getItem() {
    return mItem;
  }

  @NonNull
  private static DetailEventSectionSmallTextCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing a root with attachToRoot false lets the root supply layout parameters without the view
   * being added to it.
   */
  @NonNull
  private static DetailEventSectionSmallTextCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<DetailEventSectionSmallTextCellBinding>inflate(inflater, R.layout.detail_event_section_small_text_cell, root, attachToRoot, component);
  }

  @NonNull
  private static DetailEventSectionSmallTextCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailEventSectionSmallTextCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<DetailEventSectionSmallTextCellBinding>inflate(inflater, R.layout.detail_event_section_small_text_cell, null, false, component);
  }

  private static DetailEventSectionSmallTextCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects the root view of this layout and casts the binding that ViewDataBinding.bind returns.
   */
  private static DetailEventSectionSmallTextCellBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (DetailEventSectionSmallTextCellBinding)bind(component, view, R.layout.detail_event_section_small_text_cell);
  }
}
