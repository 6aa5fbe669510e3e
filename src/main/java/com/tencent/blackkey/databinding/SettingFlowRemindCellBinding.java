/*
 * Declares the typed view holder for the flow-reminder setting row and keeps its FlowRemindItem
 * variable. Unlike the other holders here, it exposes no view fields;
 * SettingFlowRemindCellBindingImpl holds all the views privately. Instances come from
 * DataBindingUtil or ViewDataBinding.bind with the setting_flow_remind_cell layout id. The
 * subclass implements setItem and the two-way binding of the switch.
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
import com.tencent.blackkey.frontend.usecases.setting.FlowRemindItem;

public abstract class SettingFlowRemindCellBinding extends ViewDataBinding {
  /**
   * Last item given to setItem. It may be null; the subclass then writes no title text and
   * forwards no switch changes to the model.
   */
  @Bindable
  protected FlowRemindItem item;

  protected SettingFlowRemindCellBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    // Three observable slots are reserved: slot 0 for the item, slot 1 for its checked field and
    // slot 2 for its hidden field.
    super(_bindingComponent, _root, 3);
  }

  /**
   * The subclass registers the item in slot 0 before storing it, then schedules a rebind.
   */
  public abstract void setItem(@Nullable FlowRemindItem item);

  @Nullable
  public FlowRemindItem getItem() {
    return item;
  }

  @NonNull
  private static SettingFlowRemindCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with the default binding component; when attachToRoot is true the row is added to
    // root, otherwise root only supplies layout parameters.
    return DataBindingUtil.<SettingFlowRemindCellBinding>inflate(inflater, R.layout.setting_flow_remind_cell, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static SettingFlowRemindCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<SettingFlowRemindCellBinding>inflate(inflater, R.layout.setting_flow_remind_cell, root, attachToRoot, bindingComponent);
  }

  @NonNull
  private static SettingFlowRemindCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets its layout parameters only when it is added to a
    // container.
    return DataBindingUtil.<SettingFlowRemindCellBinding>inflate(inflater, R.layout.setting_flow_remind_cell, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static SettingFlowRemindCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<SettingFlowRemindCellBinding>inflate(inflater, R.layout.setting_flow_remind_cell, null, false, bindingComponent);
  }

  private static SettingFlowRemindCellBinding bind(@NonNull View view) {
    // Wraps an existing row view; the cast holds only for a view inflated from
    // setting_flow_remind_cell.
    return (SettingFlowRemindCellBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.setting_flow_remind_cell);
  }

  private static SettingFlowRemindCellBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (SettingFlowRemindCellBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.setting_flow_remind_cell);
  }
}
