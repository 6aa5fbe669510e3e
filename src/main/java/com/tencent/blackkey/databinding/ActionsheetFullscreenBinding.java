/*
 * Declares the typed binding for the actionsheet_fullscreen layout. Its close ImageView,
 * ConstraintLayout container and RecyclerView list are held as final fields, and the bound
 * ActionSheetCells sits in mItem behind getItem and an abstract setItem. The concrete subclass
 * passes the views in through the constructor and fills the list from the item. The private
 * inflate and bind overloads go through DataBindingUtil with this layout's id, falling back to the
 * default binding component.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.widget.actionsheet.ActionSheetCells;

public abstract class ActionsheetFullscreenBinding extends ViewDataBinding {
  @NonNull
  public final ImageView actionsheetClose;

  @NonNull
  public final ConstraintLayout container;

  /**
   * A plain RecyclerView; unlike the list in the actionsheet layout, the binding applies no height
   * cap to it.
   */
  @NonNull
  public final RecyclerView list;

  /**
   * Null until setItem runs; getItem returns it as stored.
   */
  @Bindable
  protected ActionSheetCells mItem;

  protected ActionsheetFullscreenBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView actionsheetClose, ConstraintLayout container,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionsheetClose = actionsheetClose;
    this.container = container;
    this.list = list;
  }

  public abstract void setItem(@Nullable ActionSheetCells Item);

  @Nullable
  public ActionSheetCells getItem() {
    return mItem;
  }

  @NonNull
  private static ActionsheetFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static ActionsheetFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActionsheetFullscreenBinding>inflate(inflater, R.layout.actionsheet_fullscreen, parent, attachToParent, bindingComponent);
  }

  @NonNull
  private static ActionsheetFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static ActionsheetFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Built without a parent and not attached, so the caller attaches the root view.
    return DataBindingUtil.<ActionsheetFullscreenBinding>inflate(inflater, R.layout.actionsheet_fullscreen, null, false, bindingComponent);
  }

  private static ActionsheetFullscreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static ActionsheetFullscreenBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Only views inflated from actionsheet_fullscreen yield this binding type, since the layout id
    // selects the class.
    return (ActionsheetFullscreenBinding)bind(bindingComponent, view, R.layout.actionsheet_fullscreen);
  }
}
