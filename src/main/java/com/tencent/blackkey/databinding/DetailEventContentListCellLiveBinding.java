/*
 * Declares the abstract binding for a live cell: a cover frame, a title text and a bindable
 * LiveCellItem. The subclass implements setItem() and the binding pass, and this class only keeps
 * the views and the item it reads. The static inflate and bind helpers resolve the live layout
 * through DataBindingUtil and cast to this type, using the default component unless one is passed.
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
import com.tencent.blackkey.frontend.usecases.detail.event.cell.LiveCellItem;

public abstract class DetailEventContentListCellLiveBinding extends ViewDataBinding {
  /**
   * Frame that holds the included video display; the subclass rounds its corners on full rebinds.
   */
  @NonNull
  public final FrameLayout cover;

  @NonNull
  public final TextView title;

  @Bindable
  protected LiveCellItem item;

  protected DetailEventContentListCellLiveBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout cover, TextView title) {
    // One observable slot is reserved whatever _localFieldCount holds; slot 0 watches item.
    super(_bindingComponent, _root, 1);
    this.cover = cover;
    this.title = title;
  }

  /**
   * The subclass stores and observes the item, then requests a rebind.
   */
  public abstract void setItem(@Nullable LiveCellItem item);

  @Nullable
  public LiveCellItem getItem() {
    return item;
  }

  @NonNull
  private static DetailEventContentListCellLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The cast holds only while this layout maps to this binding type. The overloads without a
    // component use DataBindingUtil.getDefaultComponent().
    return (DetailEventContentListCellLiveBinding) DataBindingUtil.inflate(inflater, R.layout.detail_event_content_list_cell_live, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument overload, but with the caller's component.
   */
  @NonNull
  private static DetailEventContentListCellLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (DetailEventContentListCellLiveBinding) DataBindingUtil.inflate(inflater, R.layout.detail_event_content_list_cell_live, root, attachToRoot, bindingComponent);
  }

  /**
   * Nothing is attached, so the caller must add the returned root view itself.
   */
  @NonNull
  private static DetailEventContentListCellLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return (DetailEventContentListCellLiveBinding) DataBindingUtil.inflate(inflater, R.layout.detail_event_content_list_cell_live, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailEventContentListCellLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (DetailEventContentListCellLiveBinding) DataBindingUtil.inflate(inflater, R.layout.detail_event_content_list_cell_live, null, false, bindingComponent);
  }

  /**
   * The view must already be inflated from the live layout, or the cast fails.
   */
  private static DetailEventContentListCellLiveBinding bind(@NonNull View view) {
    return (DetailEventContentListCellLiveBinding) DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_event_content_list_cell_live);
  }

  private static DetailEventContentListCellLiveBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (DetailEventContentListCellLiveBinding) DataBindingUtil.bind(bindingComponent, view, R.layout.detail_event_content_list_cell_live);
  }
}
