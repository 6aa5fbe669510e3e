/*
 * Declares the pair-row binding type: two included small video cell bindings, left and right, plus
 * a bindable DetailEventVideoPairItem that a subclass pushes into them through setItem. The
 * constructor takes both child bindings already built and attaches them as contained bindings. The
 * static helpers inflate or bind the detail_event_content_list_cell_video_pair layout and cast the
 * result to this type.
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
import com.tencent.blackkey.frontend.usecases.detail.event.cell.DetailEventVideoPairItem;

public abstract class DetailEventContentListCellVideoPairBinding extends ViewDataBinding {
  // bindable field
  @Bindable
  protected DetailEventVideoPairItem item;

  // layouts
  @NonNull
  public final DetailEventContentListCellVideoSmallBinding leftCell;
  @NonNull
  public final DetailEventContentListCellVideoSmallBinding rightCell;

  protected DetailEventContentListCellVideoPairBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    , DetailEventContentListCellVideoSmallBinding leftCell
    , DetailEventContentListCellVideoSmallBinding rightCell
    ) {
    // The observed-field count handed to ViewDataBinding is the literal 5, matching local ids 0 to
    // 4 used by the subclass; localFieldCount is not forwarded.
    super(bindingComponent, root, 5);
    this.leftCell = leftCell;
    // Marks each child as contained by this binding before any item is set.
    setContainedBinding(this.leftCell);
    this.rightCell = rightCell;
    setContainedBinding(this.rightCell);
  }
    /**
     * Null is allowed by the annotation.
     */
    public abstract void setItem(@Nullable DetailEventVideoPairItem item);

    @Nullable
    public DetailEventVideoPairItem getItem() {
      // Returns the last item given to setItem, or null before any.
      return item;
    }

  // binding inflate methods
  @NonNull
  private static DetailEventContentListCellVideoPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
      // Uses the default binding component; attachToRoot decides whether the inflated view is
      // added to root.
      return (DetailEventContentListCellVideoPairBinding)DataBindingUtil.inflate(inflater, R.layout.detail_event_content_list_cell_video_pair, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailEventContentListCellVideoPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
      return (DetailEventContentListCellVideoPairBinding)DataBindingUtil.inflate(inflater, R.layout.detail_event_content_list_cell_video_pair, root, attachToRoot, bindingComponent);
  }

  @NonNull
  private static DetailEventContentListCellVideoPairBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent the view is inflated detached.
      return (DetailEventContentListCellVideoPairBinding)DataBindingUtil.inflate(inflater, R.layout.detail_event_content_list_cell_video_pair, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailEventContentListCellVideoPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
      return (DetailEventContentListCellVideoPairBinding)DataBindingUtil.inflate(inflater, R.layout.detail_event_content_list_cell_video_pair, null, false, bindingComponent);
  }

  private static DetailEventContentListCellVideoPairBinding bind(@NonNull View view) {
      // Wraps an existing view of this layout instead of inflating a new one.
      return (DetailEventContentListCellVideoPairBinding)DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_event_content_list_cell_video_pair);
  }

  private static DetailEventContentListCellVideoPairBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return (DetailEventContentListCellVideoPairBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.detail_event_content_list_cell_video_pair);
  }

}
