/*
 * Declares a binding whose layout exposes no view fields and which holds only a bindable
 * ExtraBottomViewModel that a subclass applies. Static helpers inflate the layout or bind an
 * existing view through DataBindingUtil, and each fills in the default component when none is
 * given.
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
import com.tencent.blackkey.frontend.usecases.profilemusic.tagedit.viewmodel.ExtraBottomViewModel;

public abstract class FolderTagEditExtraBottomBinding extends ViewDataBinding {
  /**
   * Current ExtraBottomViewModel, set by the subclass's setItem and read by getItem.
   */
  @Bindable
  protected ExtraBottomViewModel mItem;

  protected FolderTagEditExtraBottomBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    // Reserves one observed slot, matching the single item variable.
    super(_bindingComponent, _root, 1);
  }

  public abstract void setItem(@Nullable ExtraBottomViewModel item);

  @Nullable
  public ExtraBottomViewModel getItem() {
    return mItem;
  }

  @NonNull
  private static FolderTagEditExtraBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Shorthand that fills in DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static FolderTagEditExtraBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With a parent and attachToRoot true, the root is added to that parent during inflation.
    return DataBindingUtil.<FolderTagEditExtraBottomBinding>inflate(inflater, R.layout.folder_tag_edit_extra_bottom, root, attachToRoot, component);
  }

  @NonNull
  private static FolderTagEditExtraBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static FolderTagEditExtraBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Detached inflation: no parent and no attach.
    return DataBindingUtil.<FolderTagEditExtraBottomBinding>inflate(inflater, R.layout.folder_tag_edit_extra_bottom, null, false, component);
  }

  private static FolderTagEditExtraBottomBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static FolderTagEditExtraBottomBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id selects the binding class built for the view, and the cast holds only for
    // views inflated from this layout.
    return (FolderTagEditExtraBottomBinding)bind(component, view, R.layout.folder_tag_edit_extra_bottom);
  }
}
