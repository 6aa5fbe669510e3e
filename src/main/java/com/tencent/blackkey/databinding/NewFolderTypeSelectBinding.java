/*
 * Declares the data-binding contract for the new_folder_type_select layout, holding one bindable
 * NewFolderTypeItem that a concrete subclass pushes into the layout's radio buttons; no view is
 * exposed as a field. The static helpers inflate the layout or bind an existing view through
 * DataBindingUtil, using the default component when none is given.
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
import com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.NewFolderTypeItem;

public abstract class NewFolderTypeSelectBinding extends ViewDataBinding {
  @Bindable
  protected NewFolderTypeItem item;

  protected NewFolderTypeSelectBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    // Two observable slots are reserved: the implementation watches the item at slot 0 and its
    // selected flag at slot 1.
    super(_bindingComponent, _root, 2);
  }

  /**
   * Implementations register the item for change notifications before storing it, then mark it
   * dirty and request a rebind.
   */
  public abstract void setItem(@Nullable NewFolderTypeItem item);

  @Nullable
  public NewFolderTypeItem getItem() {
    return item;
  }

  @NonNull
  private static NewFolderTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static NewFolderTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.inflate(inflater, R.layout.new_folder_type_select, root, attachToRoot, component);
  }

  @NonNull
  private static NewFolderTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static NewFolderTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.inflate(inflater, R.layout.new_folder_type_select, null, false, component);
  }

  private static NewFolderTypeSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static NewFolderTypeSelectBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (NewFolderTypeSelectBinding)bind(component, view, R.layout.new_folder_type_select);
  }
}
