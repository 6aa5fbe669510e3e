/*
 * Holds the video cell's image and title views plus the VideoCellViewModel shown in them. A
 * layout-specific subclass passes the views to the constructor and implements setItem, and getItem
 * returns the stored model. The inflate and bind overloads pass the video layout id to
 * DataBindingUtil with either the default component or the caller's.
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
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoCellViewModel;

public abstract class DetailContentListCellVideoBinding extends ViewDataBinding {
  /**
   * Receives the constructor's cover argument and is final, so it refers to the same view for the
   * binding's life.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @Bindable
  protected VideoCellViewModel item;

  protected DetailContentListCellVideoBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, ImageView cover, TextView title) {
    // Reserves one observable slot, for the model registered by setItem.
    super(bindingComponent, root, 1);
    this.image = cover;
    this.title = title;
  }

  /**
   * Implementations must store the model in item and mark it dirty before rebinding, because
   * getItem reads only the field.
   */
  public abstract void setItem(@Nullable VideoCellViewModel item);

  @Nullable
  public VideoCellViewModel getItem() {
    return item;
  }

  @NonNull
  private static DetailContentListCellVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil.getDefaultComponent() as the component; the overloads with a bindingComponent pass the
    // caller's instead.
    return DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_video, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_video, root, attachToRoot, bindingComponent);
  }

  /**
   * Returns a detached binding (null parent, no attach); the caller adds getRoot() to a parent.
   */
  @NonNull
  private static DetailContentListCellVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_video, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_video, null, false, bindingComponent);
  }

  private static DetailContentListCellVideoBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_content_list_cell_video);
  }

  /**
   * Binds an already-inflated view of this layout with the given component instead of the default.
   */
  private static DetailContentListCellVideoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.bind(bindingComponent, view, R.layout.detail_content_list_cell_video);
  }
}
