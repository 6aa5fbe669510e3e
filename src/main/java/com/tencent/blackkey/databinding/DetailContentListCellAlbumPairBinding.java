/*
 * Gives typed access to a row of two album cells: the bindings of two included album layouts and
 * the AlbumPairItem the row shows. The constructor registers both child bindings as contained in
 * this one. A concrete subclass supplies setItem and the logic that hands each half of the pair to
 * its child. The static helpers inflate the pair layout or bind a view already inflated from it.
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
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.AlbumPairItem;

public abstract class DetailContentListCellAlbumPairBinding extends ViewDataBinding {

  @Bindable
  protected AlbumPairItem mItem;

  @NonNull
  public final DetailContentListCellAlbumBinding firstAlbum;

  @NonNull
  public final DetailContentListCellAlbumBinding secondAlbum;

  protected DetailContentListCellAlbumPairBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
      , DetailContentListCellAlbumBinding firstAlbum, DetailContentListCellAlbumBinding secondAlbum
  ) {
    // Five observed local field slots are reserved; a subclass uses them for the pair and for each
    // child's item.
    super(_bindingComponent, _root, 5);
    this.firstAlbum = firstAlbum;
    setContainedBinding(this.firstAlbum);
    this.secondAlbum = secondAlbum;
    setContainedBinding(this.secondAlbum);
  }

  @Nullable
  public AlbumPairItem getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable AlbumPairItem item);

  @NonNull
  private static DetailContentListCellAlbumPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellAlbumPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only lends layout parameters and the caller adds the view
    // itself.
    return (DetailContentListCellAlbumPairBinding)DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_album_pair, root, attachToRoot, component);
  }

  @NonNull
  private static DetailContentListCellAlbumPairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellAlbumPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Detached inflation: the caller must add the returned root to a view tree.
    return (DetailContentListCellAlbumPairBinding)DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_album_pair, null, false, component);
  }

  private static DetailContentListCellAlbumPairBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static DetailContentListCellAlbumPairBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps an existing view of the pair layout; the cast assumes that layout maps to this class.
    return (DetailContentListCellAlbumPairBinding)bind(component, view, R.layout.detail_content_list_cell_album_pair);
  }
}
