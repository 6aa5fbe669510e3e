/*
 * Gives typed access to the album info cell layout and the AlbumInfoItem it shows. The layout
 * holds title, detail and date text views, left and right icons, a divider, a barrier, the
 * constraint layout and a more button. setItem and the binding logic come from a concrete
 * subclass. The static helpers inflate the layout, attached to a parent or detached and with the
 * caller's or the default component, or bind a view already inflated from it.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.AlbumInfoItem;

public abstract class DetailContentListCellAlbumInfoBinding extends ViewDataBinding {

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView title;
  /**
   * Null until a subclass's setItem runs; getItem returns it unchanged.
   */
  @Bindable
  protected AlbumInfoItem mItem;

  /**
   * Views must be passed in parameter order, which differs from the field order: date, left icon,
   * right icon, divider, barrier, root layout, more button, detail, title. The base gets two
   * observed local field slots.
   */
  protected DetailContentListCellAlbumInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
      , TextView dateView, ImageView leftIcon, ImageView rightIcon, View divider
      , Barrier barrier, ConstraintLayout rootLayout, ImageButton moreButton, TextView detailView
      , TextView title) {
    super(_bindingComponent, _root, 2);
    this.dateView = dateView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.divider = divider;
    this.barrier = barrier;
    this.rootLayout = rootLayout;
    this.moreButton = moreButton;
    this.detailView = detailView;
    this.title = title;
  }

  @Nullable
  public AlbumInfoItem getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable AlbumInfoItem item);

  @NonNull
  private static DetailContentListCellAlbumInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellAlbumInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated view is added to root; with false, root only lends
    // layout parameters.
    return (DetailContentListCellAlbumInfoBinding)DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_album_info, root, attachToRoot, component);
  }

  @NonNull
  private static DetailContentListCellAlbumInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellAlbumInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the caller must add the returned root to a view tree.
    return (DetailContentListCellAlbumInfoBinding)DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_album_info, null, false, component);
  }

  private static DetailContentListCellAlbumInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static DetailContentListCellAlbumInfoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Reuses a view already inflated from this layout instead of creating one; the cast assumes
    // the layout maps to this class.
    return (DetailContentListCellAlbumInfoBinding)bind(component, view, R.layout.detail_content_list_cell_album_info);
  }
}
