/*
 * Declares the view references and the observable cell for the session info cell layout, and
 * leaves setItem to the implementing binding. The subclass passes the thumbnail, the root
 * constraint layout and the title and subtitle views to the constructor, which keeps them in
 * public final fields. item holds the SessionHeaderCell last set and is returned by getItem. The
 * static helpers create the binding through DataBindingUtil, either by inflating
 * R.layout.detail_event_session_info_cell or by wrapping an existing view. Overloads without a
 * DataBindingComponent use the library's default component.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.event.cell.SessionHeaderCell;

public abstract class DetailEventSessionInfoCellBinding extends ViewDataBinding {
  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  /**
   * Protected so that the implementing binding can write it in setItem, and marked bindable for
   * the library.
   */
  @Bindable
  protected SessionHeaderCell item;

  protected DetailEventSessionInfoCellBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView thumbnail, ConstraintLayout root, TextView titleView,
      TextView subtitleView) {
    // Tells the library there is one observed slot, which the cell uses.
    super(_bindingComponent, _root, 1);
    this.thumbnail = thumbnail;
    this.root = root;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  /**
   * The implementation stores the cell, observes it and schedules a rebind.
   */
  public abstract void setItem(@Nullable SessionHeaderCell item);

  @Nullable
  public SessionHeaderCell getItem() {
    // Null until a cell is set, and null again after setItem(null).
    return item;
  }

  @NonNull
  private static DetailEventSessionInfoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailEventSessionInfoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil picks the binding class for this layout, and the cast requires it to be this
    // class.
    return (DetailEventSessionInfoCellBinding)DataBindingUtil.inflate(inflater, R.layout.detail_event_session_info_cell, root, attachToRoot, bindingComponent);
  }

  @NonNull
  private static DetailEventSessionInfoCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailEventSessionInfoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the returned root is not added to any
    // view group.
    return (DetailEventSessionInfoCellBinding)DataBindingUtil.inflate(inflater, R.layout.detail_event_session_info_cell, null, false, bindingComponent);
  }

  private static DetailEventSessionInfoCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static DetailEventSessionInfoCellBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (DetailEventSessionInfoCellBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.detail_event_session_info_cell);
  }
}
