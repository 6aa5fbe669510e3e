/*
 * Binding contract for the video cell layout. It exposes the thumbnail ImageView and the title
 * TextView, and keeps the bound LocalVideoCellModel in mItem for subclasses. Implementations of
 * setItem store the model and schedule a rebind, and getItem returns whatever was last stored. All
 * the static inflate and bind helpers delegate to DataBindingUtil with the same layout resource
 * and cast the result to this type. They differ only in the parent view, the attach flag and the
 * binding component they pass.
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
import com.tencent.blackkey.frontend.usecases.local.cells.LocalVideoCellModel;

public abstract class LocalMediaContentListCellVideoRawBinding extends ViewDataBinding {
  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  @Bindable
  protected LocalVideoCellModel mItem;

  /**
   * The thumbnail and title views come in already resolved from the caller's mapped views, so this
   * constructor only stores them. _localFieldCount is not read.
   */
  protected LocalMediaContentListCellVideoRawBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, ImageView thumbnail, TextView title) {
    // this layout always observes a single local field
    super(_bindingComponent, _root, 1);
    this.thumbnail = thumbnail;
    this.title = title;
  }

  public abstract void setItem(@Nullable LocalVideoCellModel item);

  @Nullable
  public LocalVideoCellModel getItem() {
    return mItem;
  }

  /**
   * With a null root or attachToRoot false, the inflated view is not added to a parent. The cast
   * expects the layout's binding class to extend this type.
   */
  @NonNull
  private static LocalMediaContentListCellVideoRawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return (LocalMediaContentListCellVideoRawBinding) DataBindingUtil.inflate(inflater,
        R.layout.local_media_content_list_cell_video_raw, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static LocalMediaContentListCellVideoRawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (LocalMediaContentListCellVideoRawBinding) DataBindingUtil.inflate(inflater,
        R.layout.local_media_content_list_cell_video_raw, root, attachToRoot, bindingComponent);
  }

  /**
   * Same as the three-argument form with no parent and no attachment, using the default binding
   * component.
   */
  @NonNull
  private static LocalMediaContentListCellVideoRawBinding inflate(@NonNull LayoutInflater inflater) {
    return (LocalMediaContentListCellVideoRawBinding) DataBindingUtil.inflate(inflater,
        R.layout.local_media_content_list_cell_video_raw, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static LocalMediaContentListCellVideoRawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (LocalMediaContentListCellVideoRawBinding) DataBindingUtil.inflate(inflater,
        R.layout.local_media_content_list_cell_video_raw, null, false, bindingComponent);
  }

  /**
   * Wraps an existing view that was inflated from local_media_content_list_cell_video_raw instead
   * of inflating a new one.
   */
  private static LocalMediaContentListCellVideoRawBinding bind(@NonNull View view) {
    return (LocalMediaContentListCellVideoRawBinding) DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.local_media_content_list_cell_video_raw);
  }

  private static LocalMediaContentListCellVideoRawBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (LocalMediaContentListCellVideoRawBinding) DataBindingUtil.bind(bindingComponent, view, R.layout.local_media_content_list_cell_video_raw);
  }
}
