/*
 * Declares the binding type for the next-play container cell layout: it holds the bindable
 * CineDirectItemCell in mItem and leaves setItem to the generated subclass. The static inflate and
 * bind helpers all go through DataBindingUtil with the cine_fragment_item_next_play_container_cell
 * layout. The shorter overloads fill in the default component and, for inflate without a parent, a
 * null root with attachToRoot false.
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

import com.tencent.blackkey.R;

public abstract class CineFragmentItemNextPlayContainerCellBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Written only through setItem, which the subclass implements; getItem returns the last value
   * set, which may be null.
   */
  @Bindable
  protected com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineDirectItemCell mItem;

  // the local field count is always 2 for this layout
  protected CineFragmentItemNextPlayContainerCellBinding(DataBindingComponent _bindingComponent,
        View _root,
        int _localFieldCount
        ) {
    super(_bindingComponent, _root, 2);
  }

  @Nullable
  public com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineDirectItemCell getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineDirectItemCell Item);

  @NonNull
  private static CineFragmentItemNextPlayContainerCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CineFragmentItemNextPlayContainerCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // Each overload with a parent ends here, casting DataBindingUtil's result to this type for the
    // next-play container layout.
    return (CineFragmentItemNextPlayContainerCellBinding) DataBindingUtil.inflate(inflater, R.layout.cine_fragment_item_next_play_container_cell, root, attachToRoot, component);
  }

  @NonNull
  private static CineFragmentItemNextPlayContainerCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CineFragmentItemNextPlayContainerCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the root is null and attachToRoot is false, so the caller must add the
    // returned root view itself.
    return (CineFragmentItemNextPlayContainerCellBinding)DataBindingUtil.inflate(inflater, R.layout.cine_fragment_item_next_play_container_cell, null, false, component);
  }

  private static CineFragmentItemNextPlayContainerCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static CineFragmentItemNextPlayContainerCellBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // bind attaches to a view already inflated from this layout instead of inflating a new one.
    return (CineFragmentItemNextPlayContainerCellBinding)DataBindingUtil.bind(component, view, R.layout.cine_fragment_item_next_play_container_cell);
  }
}
