/*
 * Holds typed references to the title, subtitle, image frame and central line views of the
 * no_copy_right_recommend_mv_item_cell layout, together with the FavorVideoItem they display. A
 * concrete subclass supplies the views through the protected constructor and implements setItem,
 * which stores into the protected item field that getItem returns. The static helpers inflate or
 * bind that layout through DataBindingUtil, using either the default binding component or a
 * supplied one.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FavorVideoItem;

public abstract class NoCopyRightRecommendMvItemCellBinding extends ViewDataBinding {
  /**
   * The subclass constructor hands this view in, and the binding pass never writes to it; it is
   * exposed only so callers can reach it.
   */
  @NonNull
  public final View favorVideoCentralLine;

  @NonNull
  public final FrameLayout favorVideoImage;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @Bindable
  protected FavorVideoItem item;

  protected NoCopyRightRecommendMvItemCellBinding(DataBindingComponent bindingComponent,
      View root_, int localFieldCount, View favorVideoCentralLine, FrameLayout favorVideoImage,
      TextView subtitle, TextView title) {
    super(bindingComponent, root_, 1);
    this.favorVideoCentralLine = favorVideoCentralLine;
    this.favorVideoImage = favorVideoImage;
    this.subtitle = subtitle;
    this.title = title;
  }

  /**
   * The implementation also marks the item dirty and schedules a rebind, so the views follow the
   * new value.
   */
  public abstract void setItem(@Nullable FavorVideoItem item);

  @Nullable
  public FavorVideoItem getItem() {
    return item;
  }

  @NonNull
  private static NoCopyRightRecommendMvItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.<NoCopyRightRecommendMvItemCellBinding>inflate(inflater, R.layout.no_copy_right_recommend_mv_item_cell, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static NoCopyRightRecommendMvItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<NoCopyRightRecommendMvItemCellBinding>inflate(inflater, R.layout.no_copy_right_recommend_mv_item_cell, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  @NonNull
  private static NoCopyRightRecommendMvItemCellBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.<NoCopyRightRecommendMvItemCellBinding>inflate(inflater, R.layout.no_copy_right_recommend_mv_item_cell, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static NoCopyRightRecommendMvItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<NoCopyRightRecommendMvItemCellBinding>inflate(inflater, R.layout.no_copy_right_recommend_mv_item_cell, null, false, component);
  }

  private static NoCopyRightRecommendMvItemCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when the view was inflated from no_copy_right_recommend_mv_item_cell.
   */
  private static NoCopyRightRecommendMvItemCellBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (NoCopyRightRecommendMvItemCellBinding)bind(component, view, R.layout.no_copy_right_recommend_mv_item_cell);
  }
}
