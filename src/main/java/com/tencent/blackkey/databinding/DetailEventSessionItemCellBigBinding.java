/*
 * Declares the thumbnail and title views and the observable SessionItemCell for the big session
 * item layout, and leaves setItem to the implementing binding. The constructor keeps the views
 * passed by the subclass in public final fields. item holds the cell last set and is returned by
 * getItem. The static helpers create the binding through DataBindingUtil, either by inflating
 * R.layout.detail_event_session_item_cell_big or by wrapping an existing view, using the library's
 * default component when none is given.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.event.cell.SessionItemCell;

public abstract class DetailEventSessionItemCellBigBinding extends ViewDataBinding {
  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView titleView;

  /**
   * Protected so that the implementing binding can write it in setItem, and marked bindable for
   * the library.
   */
  @Bindable
  protected SessionItemCell item;

  protected DetailEventSessionItemCellBigBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView thumbnail, TextView titleView) {
    // Tells the library there is one observed slot, which the cell uses.
    super(_bindingComponent, _root, 1);
    this.thumbnail = thumbnail;
    this.titleView = titleView;
  }

  public abstract void setItem(@Nullable SessionItemCell item);

  @Nullable
  public SessionItemCell getItem() {
    // Null until a cell is set, and null again after setItem(null).
    return item;
  }

  @NonNull
  private static DetailEventSessionItemCellBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailEventSessionItemCellBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil picks the binding class for this layout, and the cast requires it to be this
    // class.
    return (DetailEventSessionItemCellBigBinding)DataBindingUtil.inflate(inflater, R.layout.detail_event_session_item_cell_big, root, attachToRoot, bindingComponent);
  }

  @NonNull
  private static DetailEventSessionItemCellBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailEventSessionItemCellBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the root is not added to any view group.
    return (DetailEventSessionItemCellBigBinding)DataBindingUtil.inflate(inflater, R.layout.detail_event_session_item_cell_big, null, false, bindingComponent);
  }

  private static DetailEventSessionItemCellBigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static DetailEventSessionItemCellBigBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (DetailEventSessionItemCellBigBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.detail_event_session_item_cell_big);
  }
}
