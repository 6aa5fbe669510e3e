/*
 * Gives typed access to the album song cell layout and the AlbumSongItem the cell shows. The
 * layout holds index, title and subtitle text views, a more button and a VuMeterView. A concrete
 * subclass supplies setItem and the binding logic. The static helpers inflate the layout, attached
 * to a parent or detached and with the caller's or the default component, or bind a view already
 * inflated from it.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.AlbumSongItem;
import com.tencent.blackkey.frontend.widget.vumeterlibrary.VuMeterView;

public abstract class DetailContentListCellAlbumSongBinding extends ViewDataBinding {

  @NonNull
  public final TextView indexView;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final VuMeterView vuMeter;
  /**
   * Null until a subclass's setItem runs; getItem returns it unchanged.
   */
  @Bindable
  protected AlbumSongItem mItem;

  /**
   * Views must be passed in parameter order, which is not the field order: index, meter, more
   * button, title, subtitle. The base gets one observed local field slot.
   */
  protected DetailContentListCellAlbumSongBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
      , TextView indexView, VuMeterView vuMeter, ImageButton moreButton, TextView titleView
      , TextView subtitleView) {
    super(_bindingComponent, _root, 1);
    this.indexView = indexView;
    this.vuMeter = vuMeter;
    this.moreButton = moreButton;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Nullable
  public AlbumSongItem getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable AlbumSongItem item);

  @NonNull
  private static DetailContentListCellAlbumSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellAlbumSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only lends layout parameters and the caller adds the view
    // itself.
    return (DetailContentListCellAlbumSongBinding)DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_album_song, root, attachToRoot, component);
  }

  @NonNull
  private static DetailContentListCellAlbumSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellAlbumSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Detached inflation: the caller must add the returned root to a view tree.
    return (DetailContentListCellAlbumSongBinding)DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_album_song, null, false, component);
  }

  private static DetailContentListCellAlbumSongBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static DetailContentListCellAlbumSongBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps an existing view of this layout rather than inflating a new one; the cast assumes the
    // layout maps to this class.
    return (DetailContentListCellAlbumSongBinding)bind(component, view, R.layout.detail_content_list_cell_album_song);
  }
}
