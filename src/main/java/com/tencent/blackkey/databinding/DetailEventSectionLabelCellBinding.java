/*
 * Declares the typed view holder for the detail_event_section_label_cell layout, carrying one
 * bindable SectionHeaderItem and no public view fields. A subclass implements setItem. The static
 * inflate and bind helpers all target the same layout resource, filling in DataBindingUtil's
 * default component when none is passed.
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
import com.tencent.blackkey.frontend.usecases.detail.event.cell.SectionHeaderItem;

public abstract class DetailEventSectionLabelCellBinding extends ViewDataBinding {
  /**
   * Item last passed to setItem; null until then.
   */
  @Bindable
  protected SectionHeaderItem mItem;

  /**
   * Reserves 3 local observable slots in the superclass regardless of _localFieldCount. The
   * subclass registers the item in slot 0 and its subtitle and title fields in slots 1 and 2.
   */
  protected DetailEventSectionLabelCellBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, 3);
  }

  public abstract void setItem(@Nullable SectionHeaderItem item);

  @Nullable
  public SectionHeaderItem getItem() {
    return mItem;
  }

  @NonNull
  private static DetailEventSectionLabelCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates into root only when attachToRoot is true; otherwise root only supplies layout
   * parameters.
   */
  @NonNull
  private static DetailEventSectionLabelCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<DetailEventSectionLabelCellBinding>inflate(inflater, R.layout.detail_event_section_label_cell, root, attachToRoot, component);
  }

  @NonNull
  private static DetailEventSectionLabelCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailEventSectionLabelCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Without a parent, the view comes back detached.
    return DataBindingUtil.<DetailEventSectionLabelCellBinding>inflate(inflater, R.layout.detail_event_section_label_cell, null, false, component);
  }

  private static DetailEventSectionLabelCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Reuses a view already inflated from this layout and casts the binding ViewDataBinding.bind
   * yields for it.
   */
  private static DetailEventSectionLabelCellBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (DetailEventSectionLabelCellBinding)bind(component, view, R.layout.detail_event_section_label_cell);
  }
}
