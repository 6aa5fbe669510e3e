/*
 * Declares the small video cell binding type: a bindable DetailEventVideoItem and five public
 * views, namely an outer ConstraintLayout, a cover frame, and title, subtitle and award text
 * views. A subclass fills these views when setItem triggers a rebind. The pair row includes this
 * layout twice, once per side. The static helpers inflate or bind
 * detail_event_content_list_cell_video_small and cast the result.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.event.cell.DetailEventVideoItem;

public abstract class DetailEventContentListCellVideoSmallBinding extends ViewDataBinding {
  // bindable field
  @Bindable
  protected DetailEventVideoItem item;

  // views
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final FrameLayout coverFrame;
  @NonNull
  public final TextView subtitleView;
  @NonNull
  public final TextView awardView;
  @NonNull
  public final TextView title;

  protected DetailEventContentListCellVideoSmallBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    , ConstraintLayout rootLayout
    , FrameLayout coverFrame
    , TextView subtitleView
    , TextView awardView
    , TextView title
    ) {
    // Passes a literal 1 as the observed-field count, matching the single item the subclass
    // watches; localFieldCount is not forwarded.
    super(bindingComponent, root, 1);
    // Views arrive already located by the subclass's mapBindings pass, in the order root, cover,
    // subtitle, award, title.
    this.rootLayout = rootLayout;
    this.coverFrame = coverFrame;
    this.subtitleView = subtitleView;
    this.awardView = awardView;
    this.title = title;
  }
    /**
     * Null is allowed and leaves all three texts null on the next rebind.
     */
    public abstract void setItem(@Nullable DetailEventVideoItem item);

    @Nullable
    public DetailEventVideoItem getItem() {
      // Returns the last item set, or null before any.
      return item;
    }

  // binding inflate methods
  @NonNull
  private static DetailEventContentListCellVideoSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
      // Uses the default binding component; attachToRoot decides whether the view is added to
      // root.
      return (DetailEventContentListCellVideoSmallBinding)DataBindingUtil.inflate(inflater, R.layout.detail_event_content_list_cell_video_small, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailEventContentListCellVideoSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
      return (DetailEventContentListCellVideoSmallBinding)DataBindingUtil.inflate(inflater, R.layout.detail_event_content_list_cell_video_small, root, attachToRoot, bindingComponent);
  }

  @NonNull
  private static DetailEventContentListCellVideoSmallBinding inflate(@NonNull LayoutInflater inflater) {
      return (DetailEventContentListCellVideoSmallBinding)DataBindingUtil.inflate(inflater, R.layout.detail_event_content_list_cell_video_small, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailEventContentListCellVideoSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
      return (DetailEventContentListCellVideoSmallBinding)DataBindingUtil.inflate(inflater, R.layout.detail_event_content_list_cell_video_small, null, false, bindingComponent);
  }

  private static DetailEventContentListCellVideoSmallBinding bind(@NonNull View view) {
      // Wraps an already inflated view of this layout.
      return (DetailEventContentListCellVideoSmallBinding)DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_event_content_list_cell_video_small);
  }

  private static DetailEventContentListCellVideoSmallBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return (DetailEventContentListCellVideoSmallBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.detail_event_content_list_cell_video_small);
  }

}
