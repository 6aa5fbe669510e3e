/*
 * Binding contract for the local media list screen. It exposes seven views: the bottom container
 * and operation bar, the primary and secondary SwipeMenuRecyclerViews, the SpringView wrapper, a
 * divider and the content LinearLayout. The bound LocalMediaViewModel is kept in mViewModel.
 * Implementations of setViewModel store it and schedule a rebind, and getViewModel returns the
 * last stored value. The private static inflate and bind helpers all delegate to DataBindingUtil
 * with the local_media_list_fragment layout and cast the result to this type. They use the default
 * binding component unless one is passed.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.liaoinstan.springview.widget.SpringView;
import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.local.viewmodel.LocalMediaViewModel;
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationLayout;
import com.tubb.smrv.SwipeMenuRecyclerView;

public abstract class LocalMediaListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final BottomOperationLayout bottomOperationLayout;

  @NonNull
  public final SwipeMenuRecyclerView recyclerView;

  @NonNull
  public final SwipeMenuRecyclerView secondRecyclerView;

  @NonNull
  public final SpringView springView;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * The single variable of this layout. The subclass reads it during its binding pass to reach
   * both lists, the secondary-list flag and the downloading item.
   */
  @Bindable
  protected LocalMediaViewModel mViewModel;

  /**
   * Each view argument arrives already cast by the subclass from its mapped views array.
   * _localFieldCount is not read.
   */
  protected LocalMediaListFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout bottomContainer, BottomOperationLayout bottomOperationLayout,
      SwipeMenuRecyclerView recyclerView, SwipeMenuRecyclerView secondRecyclerView,
      SpringView springView, View divider, LinearLayout contentLayout) {
    // this layout always observes five local fields
    super(_bindingComponent, _root, 5);
    this.bottomContainer = bottomContainer;
    this.bottomOperationLayout = bottomOperationLayout;
    this.recyclerView = recyclerView;
    this.secondRecyclerView = secondRecyclerView;
    this.springView = springView;
    this.divider = divider;
    this.contentLayout = contentLayout;
  }

  /**
   * Implementations store the model and request a rebind; the views themselves change later, in
   * the binding pass, not during this call.
   */
  public abstract void setViewModel(@Nullable LocalMediaViewModel viewModel);

  /**
   * Returns null until setViewModel has been given a value.
   */
  @Nullable
  public final LocalMediaViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the new view is added to root; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  private static LocalMediaListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return (LocalMediaListFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.local_media_list_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static LocalMediaListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (LocalMediaListFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.local_media_list_fragment, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and no attachment, using the default binding component.
   */
  @NonNull
  private static LocalMediaListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return (LocalMediaListFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.local_media_list_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static LocalMediaListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (LocalMediaListFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.local_media_list_fragment, null, false, bindingComponent);
  }

  /**
   * Expects a view that was already inflated from local_media_list_fragment.
   */
  private static LocalMediaListFragmentBinding bind(@NonNull View view) {
    return (LocalMediaListFragmentBinding) DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.local_media_list_fragment);
  }

  private static LocalMediaListFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (LocalMediaListFragmentBinding) DataBindingUtil.bind(bindingComponent, view, R.layout.local_media_list_fragment);
  }
}
