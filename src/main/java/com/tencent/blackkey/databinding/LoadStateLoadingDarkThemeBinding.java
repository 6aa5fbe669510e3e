/*
 * Declares the binding for the dark-theme loading layout. It exposes no view fields, only what
 * ViewDataBinding gives for the root. The inflate and bind overloads all go through
 * DataBindingUtil with the load_state_loading_dark_theme layout id, using the default component
 * when none is given.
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

import com.tencent.blackkey.R;

public abstract class LoadStateLoadingDarkThemeBinding extends ViewDataBinding {
  protected LoadStateLoadingDarkThemeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    // Zero observable slots are reserved because nothing in this layout is watched.
    super(_bindingComponent, _root, 0);
  }

  @NonNull
  private static LoadStateLoadingDarkThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and hands off to the overload that takes one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static LoadStateLoadingDarkThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, the parent only lends layout parameters and the inflated root stays
    // detached.
    return DataBindingUtil.inflate(inflater, R.layout.load_state_loading_dark_theme, root, attachToRoot, bindingComponent);
  }

  @NonNull
  private static LoadStateLoadingDarkThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static LoadStateLoadingDarkThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without any parent, so the root is returned on its own.
    return DataBindingUtil.inflate(inflater, R.layout.load_state_loading_dark_theme, null, false, bindingComponent);
  }

  private static LoadStateLoadingDarkThemeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static LoadStateLoadingDarkThemeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view already inflated from this layout and casts the result to this type.
    return (LoadStateLoadingDarkThemeBinding)bind(bindingComponent, view, R.layout.load_state_loading_dark_theme);
  }
}
