/*
 * Declares the binding for the loading-state layout and exposes its Lottie animation view. It
 * reserves no observable slots. Every inflate and bind overload is routed through DataBindingUtil
 * with the load_state_loading layout id; the overloads without a component use the default
 * component.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.blackkey.R;

public abstract class LoadStateLoadingBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView loadingView;

  protected LoadStateLoadingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView loadingView) {
    // Zero slots are reserved: no object is observed for changes in this layout.
    super(_bindingComponent, _root, 0);
    this.loadingView = loadingView;
  }

  @NonNull
  private static LoadStateLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component and hands off to the overload that names it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static LoadStateLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The parent supplies layout parameters, and the root joins that parent only when attachToRoot
    // is true.
    return DataBindingUtil.inflate(inflater, R.layout.load_state_loading, root, attachToRoot, bindingComponent);
  }

  @NonNull
  private static LoadStateLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static LoadStateLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent and no attach, so the returned root stands alone.
    return DataBindingUtil.inflate(inflater, R.layout.load_state_loading, null, false, bindingComponent);
  }

  private static LoadStateLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static LoadStateLoadingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Binds an existing view of this layout and casts the result to this type.
    return (LoadStateLoadingBinding)bind(bindingComponent, view, R.layout.load_state_loading);
  }
}
