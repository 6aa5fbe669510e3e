/*
 * Declares the typed binding for the common_video_display_small layout, exposing its picture
 * ImageView and a bindable PlayableVideoCell item. The private inflate and bind helpers call
 * DataBindingUtil with this layout id, supplying the default binding component when the caller
 * gives none. A subclass stores the item and loads the picture.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.frameworks.cell.PlayableVideoCell;

public abstract class CommonVideoDisplaySmallBinding extends ViewDataBinding {
  protected CommonVideoDisplaySmallBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, ImageView pictureView) {
    // Passes 0 observable slots, so the item is held as a plain reference; changes inside it are
    // not observed, and only a new setItem triggers a rebind.
    super(bindingComponent, root, 0);
    this.pictureView = pictureView;
  }

  @Nullable
  public PlayableVideoCell getItem() {
    return item;
  }

  public abstract void setItem(@Nullable PlayableVideoCell item);

  @Bindable
  protected PlayableVideoCell item;

  @NonNull
  public final ImageView pictureView;

  @NonNull
  private static CommonVideoDisplaySmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent) {
    // Fills in the default binding component for callers without a custom one.
    return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CommonVideoDisplaySmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<CommonVideoDisplaySmallBinding>inflate(inflater, R.layout.common_video_display_small, container, attachToParent, bindingComponent);
  }

  @NonNull
  private static CommonVideoDisplaySmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CommonVideoDisplaySmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with false leaves the root detached and without parent layout params.
    return DataBindingUtil.<CommonVideoDisplaySmallBinding>inflate(inflater, R.layout.common_video_display_small, null, false, bindingComponent);
  }

  private static CommonVideoDisplaySmallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static CommonVideoDisplaySmallBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only for a view inflated from common_video_display_small.
    return (CommonVideoDisplaySmallBinding)bind(bindingComponent, view, R.layout.common_video_display_small);
  }
}
