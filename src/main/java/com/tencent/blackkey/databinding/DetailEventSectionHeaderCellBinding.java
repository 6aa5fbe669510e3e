/*
 * Declares the typed view holder for the detail_event_section_header_cell layout. It exposes the
 * arrow ImageView and one bindable IEventDetailSectionHeaderCell, and leaves setItem to a subclass
 * that schedules the rebind. The static inflate and bind helpers all resolve to the same layout
 * resource. They differ only in whether a parent and attach flag are supplied, and in whether
 * DataBindingUtil's default component stands in for an explicit one.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.event.cell.IEventDetailSectionHeaderCell;

public abstract class DetailEventSectionHeaderCellBinding extends ViewDataBinding {
  /**
   * Item from the latest setItem call; it stays null until then, and getItem returns this
   * reference.
   */
  @Bindable
  protected IEventDetailSectionHeaderCell mItem;

  @NonNull
  public final ImageView arrow;

  /**
   * The superclass always receives 0 local observable slots here, whatever _localFieldCount holds,
   * because the item is read once per rebind rather than observed.
   */
  protected DetailEventSectionHeaderCellBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView arrow) {
    super(_bindingComponent, _root, 0);
    this.arrow = arrow;
  }

  public abstract void setItem(@Nullable IEventDetailSectionHeaderCell item);

  @Nullable
  public IEventDetailSectionHeaderCell getItem() {
    return mItem;
  }

  @NonNull
  private static DetailEventSectionHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates into root only when attachToRoot is true; otherwise root just supplies layout
   * parameters.
   */
  @NonNull
  private static DetailEventSectionHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<DetailEventSectionHeaderCellBinding>inflate(inflater, R.layout.detail_event_section_header_cell, root, attachToRoot, component);
  }

  @NonNull
  private static DetailEventSectionHeaderCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailEventSectionHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null root and attachToRoot false, the view comes back detached.
    return DataBindingUtil.<DetailEventSectionHeaderCellBinding>inflate(inflater, R.layout.detail_event_section_header_cell, null, false, component);
  }

  private static DetailEventSectionHeaderCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the binding that ViewDataBinding.bind builds; the view is expected to be the root of
   * this layout.
   */
  private static DetailEventSectionHeaderCellBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (DetailEventSectionHeaderCellBinding)bind(component, view, R.layout.detail_event_section_header_cell);
  }
}
