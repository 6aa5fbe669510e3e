/*
 * Declares the typed binding for the debug_fragment layout, exposing a swipe-menu recycler view, a
 * toolbar and a bindable DebugViewModel. The private inflate and bind helpers pass this layout id
 * to DataBindingUtil, with the default binding component when none is supplied. A subclass
 * implements setViewModel.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.debug.DebugViewModel;
import com.tubb.smrv.SwipeMenuRecyclerView;

public abstract class DebugFragmentBinding extends ViewDataBinding {
  protected DebugFragmentBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, SwipeMenuRecyclerView recyclerView, Toolbar toolbar) {
    // Reserves one observable slot, ignoring localFieldCount.
    super(bindingComponent, root, 1);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  /**
   * Private, so the view model can be read only here; subclasses read the protected field
   * directly.
   */
  @Nullable
  private DebugViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable DebugViewModel viewModel);

  @Bindable
  protected DebugViewModel viewModel;

  @NonNull
  public final SwipeMenuRecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  private static DebugFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent) {
    // Fills in the default binding component for callers without a custom one.
    return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DebugFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<DebugFragmentBinding>inflate(inflater, R.layout.debug_fragment, container, attachToParent, bindingComponent);
  }

  @NonNull
  private static DebugFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DebugFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with false leaves the root detached and without parent layout params.
    return DataBindingUtil.<DebugFragmentBinding>inflate(inflater, R.layout.debug_fragment, null, false, bindingComponent);
  }

  private static DebugFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static DebugFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only for a view inflated from debug_fragment.
    return (DebugFragmentBinding)bind(bindingComponent, view, R.layout.debug_fragment);
  }
}
