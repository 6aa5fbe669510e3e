/*
 * Declares the view references and bindable item for a cell laid out by add_to_folder_cell: a
 * divider, title and subtitle texts, an icon, a check icon, and an AddToMusicCellItem that a
 * subclass's setItem assigns. Each static inflate and bind overload resolves to DataBindingUtil
 * with the add_to_folder_cell layout. When an argument is not given, it supplies the default
 * component, or a null parent without attaching.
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
import com.tencent.blackkey.frontend.usecases.profilemusic.addtomusic.AddToMusicCellItem;

public abstract class AddToFolderCellBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView checkIcon;

  /**
   * Held as mItem and returned by getItem; only a subclass's setItem assigns it.
   */
  @Bindable
  protected AddToMusicCellItem mItem;

  /**
   * Takes the views found by the subclass and reserves one local observation slot for the item.
   */
  protected AddToFolderCellBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      View divider, TextView titleText, TextView subtitleText, ImageView icon, ImageView checkIcon) {
    super(_bindingComponent, _root, 1);
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.icon = icon;
    this.checkIcon = checkIcon;
  }

  public abstract void setItem(@Nullable AddToMusicCellItem item);

  @Nullable
  public AddToMusicCellItem getItem() {
    return mItem;
  }

  /**
   * Inflates add_to_folder_cell into root, attaching it only if attachToRoot is true, and casts
   * the result to this type.
   */
  @NonNull
  private static AddToFolderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (AddToFolderCellBinding)DataBindingUtil.inflate(inflater, R.layout.add_to_folder_cell, root, attachToRoot, component);
  }

  @NonNull
  private static AddToFolderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static AddToFolderCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, using the given component.
   */
  @NonNull
  private static AddToFolderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (AddToFolderCellBinding)DataBindingUtil.inflate(inflater, R.layout.add_to_folder_cell, null, false, component);
  }

  /**
   * Binds an existing view of this layout with the default component, through the overload below
   * that casts the result.
   */
  private static AddToFolderCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static AddToFolderCellBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (AddToFolderCellBinding)bind(component, view, R.layout.add_to_folder_cell);
  }
}
