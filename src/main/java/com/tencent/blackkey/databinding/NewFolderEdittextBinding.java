/*
 * Abstract base for the new_folder_edittext layout, exposing a custom InputEditText, a title
 * TextView and a bindable NewFolderEditItem variable. The constructor stores the views a subclass
 * has cast from the mapped layout and reserves five observed-field slots in the base binding.
 * getItem returns mItem, which the subclass fills through the abstract setItem. The static inflate
 * and bind overloads all delegate to DataBindingUtil with this layout id.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class NewFolderEdittextBinding extends androidx.databinding.ViewDataBinding {
  // variables
  @Bindable
  protected  com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.NewFolderEditItem mItem;

  /**
   * Set from the inputEditText constructor argument.
   */
  @NonNull
  public final com.tencent.blackkey.frontend.widget.InputEditText mInputEditText;

  @NonNull
  public final android.widget.TextView titleText;

  protected NewFolderEdittextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
    , com.tencent.blackkey.frontend.widget.InputEditText inputEditText
    , android.widget.TextView titleText
  ) {
    // Reserves five observed-field slots in the base binding.
    super(bindingComponent, root, 5);
    this.mInputEditText = inputEditText;
    this.titleText = titleText;
  }
  /**
   * The concrete binding decides how the item is stored and observed; getItem reads mItem.
   */
  public abstract void setItem(@Nullable  com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.NewFolderEditItem item);
  @Nullable
  public  com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.NewFolderEditItem getItem() {
    // Null until setItem has stored an item.
    return mItem;
  }
  /**
   * Inflates new_folder_edittext with the default component, attaching it to the given parent if
   * asked.
   */
  @NonNull
  private static NewFolderEdittextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (NewFolderEdittextBinding)androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.new_folder_edittext, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant taking an explicit component, through which the layout's binding adapters are looked
   * up.
   */
  @NonNull
  private static NewFolderEdittextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
    return (NewFolderEdittextBinding)androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.new_folder_edittext, root, attachToRoot, bindingComponent);
  }

  /**
   * Detached inflation with a null parent and no attach, leaving placement to the caller.
   */
  @NonNull
  private static NewFolderEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return (NewFolderEdittextBinding)androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.new_folder_edittext, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static NewFolderEdittextBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
    return (NewFolderEdittextBinding)androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.new_folder_edittext, null, false, bindingComponent);
  }

  /**
   * Wraps an already inflated new_folder_edittext view instead of inflating a new one.
   */
  private static NewFolderEdittextBinding bind(@NonNull android.view.View view) {
    return (NewFolderEdittextBinding)androidx.databinding.DataBindingUtil.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.tencent.blackkey.R.layout.new_folder_edittext);
  }

  /**
   * Same, with a caller-chosen component instead of the default one.
   */
  private static NewFolderEdittextBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
    return (NewFolderEdittextBinding)androidx.databinding.DataBindingUtil.bind(bindingComponent, view, com.tencent.blackkey.R.layout.new_folder_edittext);
  }
}
