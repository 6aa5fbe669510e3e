/*
 * Declares the data-binding contract for the new_folder_sub_fragment layout. It exposes the
 * layout's swipe-menu list and web view as final fields and holds one bindable view model, which a
 * concrete subclass pushes into those views. The static helpers either inflate the layout or wrap
 * an already inflated view. Each goes through DataBindingUtil, using the default component when
 * none is given, so the result is whatever binding class that utility maps the layout to.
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
import com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.NewFolderSubViewModel;
import com.tencent.blackkey.frontend.frameworks.webview.BkWebView;
import com.tubb.smrv.SwipeMenuRecyclerView;

public abstract class NewFolderSubFragmentBinding extends ViewDataBinding {
  @NonNull
  public final SwipeMenuRecyclerView recyclerView;

  @NonNull
  public final BkWebView webView;

  @Bindable
  protected NewFolderSubViewModel model;

  protected NewFolderSubFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, SwipeMenuRecyclerView recyclerView, BkWebView webView) {
    // One observable slot is reserved here; the implementation uses slot 0 to watch the list
    // model.
    super(_bindingComponent, _root, 1);
    this.recyclerView = recyclerView;
    this.webView = webView;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind instead of touching views
   * directly.
   */
  public abstract void setModel(@Nullable NewFolderSubViewModel model);

  @Nullable
  private NewFolderSubViewModel getModel() {
    return model;
  }

  @NonNull
  private static NewFolderSubFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static NewFolderSubFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.inflate(inflater, R.layout.new_folder_sub_fragment, root, attachToRoot, component);
  }

  @NonNull
  private static NewFolderSubFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static NewFolderSubFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.inflate(inflater, R.layout.new_folder_sub_fragment, null, false, component);
  }

  private static NewFolderSubFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static NewFolderSubFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (NewFolderSubFragmentBinding)bind(component, view, R.layout.new_folder_sub_fragment);
  }
}
