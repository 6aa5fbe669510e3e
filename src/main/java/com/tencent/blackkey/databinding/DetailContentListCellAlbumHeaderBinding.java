/*
 * Gives typed access to the album header cell layout. It holds the cover and vinyl image views and
 * the AlbumHeaderItem the cell shows. A concrete subclass supplies setItem and the binding logic.
 * The static inflate helpers build the layout through DataBindingUtil with the caller's component
 * or the default one, and bind wraps a view already inflated from the same layout.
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
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.AlbumHeaderItem;

public abstract class DetailContentListCellAlbumHeaderBinding extends ViewDataBinding {

  @NonNull
  public final ImageView albumCover;

  @NonNull
  public final ImageView albumVinyl;
  /**
   * Null until a subclass's setItem runs, and getItem returns it unchanged.
   */
  @Bindable
  protected AlbumHeaderItem mItem;

  /**
   * Views arrive as vinyl then cover, so a subclass must pass them in that order; the base is set
   * up with one observed local field slot.
   */
  protected DetailContentListCellAlbumHeaderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
      , ImageView albumVinyl, ImageView albumCover
  ) {
    super(_bindingComponent, _root, 1);
    this.albumVinyl = albumVinyl;
    this.albumCover = albumCover;
  }

  @Nullable
  public AlbumHeaderItem getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable AlbumHeaderItem item);

  @NonNull
  private static DetailContentListCellAlbumHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellAlbumHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast assumes the layout resolves to this binding type; with attachToRoot false, root
    // only lends layout parameters.
    return (DetailContentListCellAlbumHeaderBinding)DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_album_header, root, attachToRoot, component);
  }

  @NonNull
  private static DetailContentListCellAlbumHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellAlbumHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the returned root is detached and the caller must add it to a view
    // tree.
    return (DetailContentListCellAlbumHeaderBinding)DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_album_header, null, false, component);
  }

  private static DetailContentListCellAlbumHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static DetailContentListCellAlbumHeaderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from this layout instead of creating a new one.
    return (DetailContentListCellAlbumHeaderBinding)bind(component, view, R.layout.detail_content_list_cell_album_header);
  }
}
