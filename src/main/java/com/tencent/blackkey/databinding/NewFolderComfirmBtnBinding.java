/*
 * Abstract base for the new_folder_comfirm_btn layout, exposing its root FrameLayout and a
 * bindable NewFolderItem variable. getItem reads mItem, which the concrete binding fills through
 * the abstract setItem. The static inflate and bind overloads all go to DataBindingUtil with this
 * layout id, using either a given component or the default one.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class NewFolderComfirmBtnBinding extends androidx.databinding.ViewDataBinding {
  // variables
  @Bindable
  protected  com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.NewFolderItem mItem;

  @NonNull
  public final android.widget.FrameLayout rootFrame;

  protected NewFolderComfirmBtnBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
    , android.widget.FrameLayout rootFrame
  ) {
    // Reserves two observed-field slots: the subclass registers the item in slot 0 and its enabled
    // flag in slot 1.
    super(bindingComponent, root, 2);
    this.rootFrame = rootFrame;
  }
  /**
   * Left abstract; the concrete binding stores the item, watches it and schedules a rebind.
   */
  public abstract void setItem(@Nullable  com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.NewFolderItem item);
  @Nullable
  public  com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.NewFolderItem getItem() {
    return mItem;
  }
  /**
   * Inflates the layout under an optional parent; the cast holds while the layout maps to this
   * binding class.
   */
  @NonNull
  private static NewFolderComfirmBtnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (NewFolderComfirmBtnBinding)androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.new_folder_comfirm_btn, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static NewFolderComfirmBtnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
    return (NewFolderComfirmBtnBinding)androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.new_folder_comfirm_btn, root, attachToRoot, bindingComponent);
  }

  @NonNull
  private static NewFolderComfirmBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return (NewFolderComfirmBtnBinding)androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.new_folder_comfirm_btn, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static NewFolderComfirmBtnBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
    return (NewFolderComfirmBtnBinding)androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.new_folder_comfirm_btn, null, false, bindingComponent);
  }

  /**
   * Attaches a binding to an already inflated root view using the default component.
   */
  private static NewFolderComfirmBtnBinding bind(@NonNull android.view.View view) {
    return (NewFolderComfirmBtnBinding)androidx.databinding.DataBindingUtil.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.tencent.blackkey.R.layout.new_folder_comfirm_btn);
  }

  /**
   * Same, with a caller-chosen component.
   */
  private static NewFolderComfirmBtnBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
    return (NewFolderComfirmBtnBinding)androidx.databinding.DataBindingUtil.bind(bindingComponent, view, com.tencent.blackkey.R.layout.new_folder_comfirm_btn);
  }
}
