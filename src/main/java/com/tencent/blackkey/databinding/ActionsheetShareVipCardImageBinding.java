/*
 * Declares the binding for the actionsheet_share_vip_card_image layout, which exposes a close
 * button, a RecyclerView, the root ConstraintLayout and two LinearLayouts as public fields, plus a
 * bindable ShareVipCardImageActionSheet. The subclass pulls those views from the layout by
 * position or id and writes the item. Static helpers inflate the layout or bind an existing view
 * through DataBindingUtil, using the default binding component when none is given.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.actionsheets.ShareVipCardImageActionSheet;

public abstract class ActionsheetShareVipCardImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout topView;

  @NonNull
  public final LinearLayout actionSheetView;

  /**
   * The subclass passes the views in this parameter order, which differs from the field
   * declaration order, so a change here must match its super call.
   */
  protected ActionsheetShareVipCardImageBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, ImageView closeButton, ConstraintLayout rootLayout,
      RecyclerView recyclerView, LinearLayout topView, LinearLayout actionSheetView) {
    // Three observable slots are reserved: the subclass uses slot 0 for the item, slot 1 for its
    // image field and slot 2 for its title.
    super(bindingComponent, root, 3);
    this.closeButton = closeButton;
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.topView = topView;
    this.actionSheetView = actionSheetView;
  }

  @Bindable
  protected ShareVipCardImageActionSheet mItem;

  public abstract void setItem(@Nullable ShareVipCardImageActionSheet item);

  @Nullable
  public ShareVipCardImageActionSheet getItem() {
    return mItem;
  }

  @NonNull
  private static ActionsheetShareVipCardImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static ActionsheetShareVipCardImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Casts whatever DataBindingUtil returns for this layout to this type.
    return (ActionsheetShareVipCardImageBinding)DataBindingUtil.<ActionsheetShareVipCardImageBinding>inflate(inflater, R.layout.actionsheet_share_vip_card_image, root, attachToRoot, component);
  }

  @NonNull
  private static ActionsheetShareVipCardImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static ActionsheetShareVipCardImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ActionsheetShareVipCardImageBinding)DataBindingUtil.<ActionsheetShareVipCardImageBinding>inflate(inflater, R.layout.actionsheet_share_vip_card_image, null, false, component);
  }

  private static ActionsheetShareVipCardImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static ActionsheetShareVipCardImageBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds a view that already holds this layout without inflating a new one.
    return (ActionsheetShareVipCardImageBinding)bind(component, view, R.layout.actionsheet_share_vip_card_image);
  }
}
