/*
 * Declares the view binding for the actionsheet_gender_cell layout: it holds three TextView cells
 * and a bindable GenderItem, and leaves setting the item to a subclass. Static helpers inflate the
 * layout or bind a view that is already inflated through DataBindingUtil. Each helper falls back
 * to the default binding component when none is given and casts the result to this type.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.widget.actionsheet.GenderItem;

public abstract class ActionsheetGenderCellBinding extends ViewDataBinding {
  protected ActionsheetGenderCellBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, TextView textOne, TextView textTwo, TextView textThree) {
    // Reserves one observable slot; the implementation registers the item in slot 0, so changes to
    // it mark the binding dirty.
    super(bindingComponent, root, 1);
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
  }

  @Bindable
  protected GenderItem mItem;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textTwo;

  /**
   * Implemented by the subclass, which also registers the item for change notices and schedules a
   * rebind.
   */
  public abstract void setItem(@Nullable GenderItem item);

  @Nullable
  public GenderItem getItem() {
    return mItem;
  }

  @NonNull
  private static ActionsheetGenderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static ActionsheetGenderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Casts the DataBindingUtil result to this type, so the layout must map to this binding class
    // or the cast fails.
    return (ActionsheetGenderCellBinding)DataBindingUtil.<ActionsheetGenderCellBinding>inflate(inflater, R.layout.actionsheet_gender_cell, root, attachToRoot, component);
  }

  @NonNull
  private static ActionsheetGenderCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static ActionsheetGenderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ActionsheetGenderCellBinding)DataBindingUtil.<ActionsheetGenderCellBinding>inflate(inflater, R.layout.actionsheet_gender_cell, null, false, component);
  }

  private static ActionsheetGenderCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static ActionsheetGenderCellBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Attaches a binding to a view already inflated from this layout instead of inflating a new
    // one.
    return (ActionsheetGenderCellBinding)bind(component, view, R.layout.actionsheet_gender_cell);
  }
}
