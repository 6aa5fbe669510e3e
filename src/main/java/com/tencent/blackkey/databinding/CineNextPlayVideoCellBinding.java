/*
 * Declares the three views and the two bindable values, an MvDetailInfo and a CineItemViewModel,
 * for a next-play video cell built from R.layout.cine_next_play_video_cell, and leaves how the
 * values are applied to a subclass. The static helpers inflate or bind that layout through
 * DataBindingUtil and cast the result to this type.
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
import com.tencent.blackkey.backend.frameworks.media.video.MvDetailInfo;
import com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineItemViewModel;

public abstract class CineNextPlayVideoCellBinding extends ViewDataBinding {
  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView singers;

  @NonNull
  public final TextView title;

  @Bindable
  protected MvDetailInfo mMvDetail;

  @Bindable
  protected CineItemViewModel mItem;

  /**
   * A count of one local field is always passed up, whatever _localFieldCount holds.
   */
  protected CineNextPlayVideoCellBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView thumbnail, TextView singers, TextView title) {
    super(_bindingComponent, _root, 1);
    this.thumbnail = thumbnail;
    this.singers = singers;
    this.title = title;
  }

  /**
   * CineNextPlayVideoCellBindingImpl stores this value and schedules a rebind without observing it
   * for changes.
   */
  public abstract void setMvDetail(@Nullable MvDetailInfo mvDetail);

  @Nullable
  private MvDetailInfo getMvDetail() {
    return mMvDetail;
  }

  /**
   * CineNextPlayVideoCellBindingImpl also registers the item for change callbacks, unlike the MV
   * detail.
   */
  public abstract void setItem(@Nullable CineItemViewModel item);

  @Nullable
  public CineItemViewModel getItem() {
    return mItem;
  }

  /**
   * Overloads without a component use the default DataBindingComponent; the cast holds only when
   * the layout's binding class is this type.
   */
  @NonNull
  private static CineNextPlayVideoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return (CineNextPlayVideoCellBinding) DataBindingUtil.inflate(inflater, R.layout.cine_next_play_video_cell, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CineNextPlayVideoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (CineNextPlayVideoCellBinding) DataBindingUtil.inflate(inflater, R.layout.cine_next_play_video_cell, root, attachToRoot, component);
  }

  /**
   * With no parent, attachToRoot is false and the root gets no parent layout params.
   */
  @NonNull
  private static CineNextPlayVideoCellBinding inflate(@NonNull LayoutInflater inflater) {
    return (CineNextPlayVideoCellBinding) DataBindingUtil.inflate(inflater, R.layout.cine_next_play_video_cell, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CineNextPlayVideoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (CineNextPlayVideoCellBinding) DataBindingUtil.inflate(inflater, R.layout.cine_next_play_video_cell, null, false, component);
  }

  /**
   * bind wraps a view of this layout that is already inflated, instead of inflating a new one.
   */
  private static CineNextPlayVideoCellBinding bind(@NonNull View view) {
    return (CineNextPlayVideoCellBinding) DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.cine_next_play_video_cell);
  }

  private static CineNextPlayVideoCellBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (CineNextPlayVideoCellBinding) DataBindingUtil.bind(component, view, R.layout.cine_next_play_video_cell);
  }
}
