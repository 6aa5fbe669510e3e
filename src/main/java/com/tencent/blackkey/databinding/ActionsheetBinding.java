/*
 * Declares the typed binding for the actionsheet layout. It exposes the close button, the
 * LinearLayout container and the MaxHeightRecyclerView list as final fields, and holds the bound
 * ActionSheetCells in mItem. setItem is abstract; the concrete subclass passes the views to the
 * constructor and refreshes the list from the item. The private inflate and bind overloads reach
 * DataBindingUtil with the actionsheet layout id, using the default binding component when none is
 * given.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.widget.MaxHeightRecyclerView;
import com.tencent.blackkey.frontend.widget.actionsheet.ActionSheetCells;

public abstract class ActionsheetBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton actionsheetClose;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MaxHeightRecyclerView list;

  /**
   * Null until setItem is called; getItem returns it as stored.
   */
  @Bindable
  protected ActionSheetCells mItem;

  protected ActionsheetBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageButton actionsheetClose, LinearLayout container,
      MaxHeightRecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    // The three views arrive already cast by the subclass from its mapped view array; this class
    // does not check them.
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
  private static ActionsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static ActionsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActionsheetBinding>inflate(inflater, R.layout.actionsheet, parent, attachToParent, bindingComponent);
  }

  @NonNull
  private static ActionsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static ActionsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Built with no parent and not attached, so the caller places the root view.
    return DataBindingUtil.<ActionsheetBinding>inflate(inflater, R.layout.actionsheet, null, false, bindingComponent);
  }

  private static ActionsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static ActionsheetBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id picks the binding class that is built, so the cast holds only for views
    // inflated from actionsheet.
    return (ActionsheetBinding)bind(bindingComponent, view, R.layout.actionsheet);
  }
}
