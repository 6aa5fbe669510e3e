/*
 * Binding contract for the downloading cell layout. It exposes the icon ImageView and keeps the
 * bound LocalCellItem in the field item. setItem is left to implementations, and the list screen's
 * binding calls it on its included cell with the view model's downloadingItem. getItem returns the
 * last stored value. The private static helpers inflate or bind local_music_downloading_cell
 * through DataBindingUtil, using the default binding component unless one is passed, and cast the
 * result to this type.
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
import com.tencent.blackkey.frontend.usecases.local.cells.LocalCellItem;

public abstract class LocalMusicDownloadingCellBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  /**
   * Read by getItem and by the implementing class during binding; it is null until setItem stores
   * a value.
   */
  @Bindable
  protected LocalCellItem item;

  /**
   * The icon arrives already resolved from the caller's mapped views. _localFieldCount is not
   * read.
   */
  protected LocalMusicDownloadingCellBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView icon) {
    // this layout always observes a single local field
    super(_bindingComponent, _root, 1);
    this.icon = icon;
  }

  /**
   * The list screen passes its view model's downloadingItem here, and that value may be null.
   */
  public abstract void setItem(@Nullable LocalCellItem item);

  @Nullable
  public LocalCellItem getItem() {
    return item;
  }

  /**
   * With a null root or attachToRoot false, the inflated cell is not added to a parent.
   */
  @NonNull
  private static LocalMusicDownloadingCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return (LocalMusicDownloadingCellBinding) DataBindingUtil.inflate(inflater, R.layout.local_music_downloading_cell, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static LocalMusicDownloadingCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (LocalMusicDownloadingCellBinding) DataBindingUtil.inflate(inflater, R.layout.local_music_downloading_cell, root, attachToRoot, bindingComponent);
  }

  @NonNull
  private static LocalMusicDownloadingCellBinding inflate(@NonNull LayoutInflater inflater) {
    return (LocalMusicDownloadingCellBinding) DataBindingUtil.inflate(inflater, R.layout.local_music_downloading_cell, null, false,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static LocalMusicDownloadingCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (LocalMusicDownloadingCellBinding) DataBindingUtil.inflate(inflater, R.layout.local_music_downloading_cell, null, false, bindingComponent);
  }

  /**
   * Expects a view already inflated from local_music_downloading_cell, such as the copy included
   * in the list screen's layout.
   */
  private static LocalMusicDownloadingCellBinding bind(@NonNull View view) {
    return (LocalMusicDownloadingCellBinding) DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.local_music_downloading_cell);
  }

  private static LocalMusicDownloadingCellBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (LocalMusicDownloadingCellBinding) DataBindingUtil.bind(bindingComponent, view, R.layout.local_music_downloading_cell);
  }
}
