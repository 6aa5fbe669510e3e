/*
 * Declares the typed view holder for one row of the close-timing list. It exposes the subtitle
 * text view and the selection icon, and it keeps the SettingItem2 variable that fills the row.
 * Instances come from DataBindingUtil or ViewDataBinding.bind with the
 * setting_close_timing_item_cell layout id. SettingCloseTimingItemCellBindingImpl supplies setItem
 * and the code that copies the item's title, subtitle and selected state into the views.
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
import com.tencent.blackkey.frontend.usecases.setting.SettingItem2;

public abstract class SettingCloseTimingItemCellBinding extends ViewDataBinding {
  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView selectIcon;

  /**
   * Last item given to setItem. It may be null, in which case the subclass writes null title and
   * subtitle text and passes false for the icon's visibility.
   */
  @Bindable
  protected SettingItem2 item;

  protected SettingCloseTimingItemCellBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView subtitle, ImageView selectIcon) {
    // Two observable slots are reserved: slot 0 for the item itself and slot 1 for its subtitle
    // field.
    super(_bindingComponent, _root, 2);
    this.subtitle = subtitle;
    this.selectIcon = selectIcon;
  }

  /**
   * The subclass registers the item as an observable before storing it, so property changes on the
   * item mark this row dirty.
   */
  public abstract void setItem(@Nullable SettingItem2 item);

  @Nullable
  public SettingItem2 getItem() {
    return item;
  }

  @NonNull
  private static SettingCloseTimingItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with the default binding component; when attachToRoot is true the row is added to
    // root, otherwise root only supplies layout parameters.
    return DataBindingUtil.<SettingCloseTimingItemCellBinding>inflate(inflater, R.layout.setting_close_timing_item_cell, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static SettingCloseTimingItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<SettingCloseTimingItemCellBinding>inflate(inflater, R.layout.setting_close_timing_item_cell, root, attachToRoot, bindingComponent);
  }

  @NonNull
  private static SettingCloseTimingItemCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets its layout parameters only when it is added to a
    // container.
    return DataBindingUtil.<SettingCloseTimingItemCellBinding>inflate(inflater, R.layout.setting_close_timing_item_cell, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static SettingCloseTimingItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<SettingCloseTimingItemCellBinding>inflate(inflater, R.layout.setting_close_timing_item_cell, null, false, bindingComponent);
  }

  private static SettingCloseTimingItemCellBinding bind(@NonNull View view) {
    // Wraps an existing row view; the cast holds only for a view inflated from
    // setting_close_timing_item_cell.
    return (SettingCloseTimingItemCellBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.setting_close_timing_item_cell);
  }

  private static SettingCloseTimingItemCellBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (SettingCloseTimingItemCellBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.setting_close_timing_item_cell);
  }
}
