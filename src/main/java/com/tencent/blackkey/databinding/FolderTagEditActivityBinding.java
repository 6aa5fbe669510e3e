/*
 * Declares the typed binding for a screen layout with an app bar, a toolbar and two recycler
 * views. It also holds the bindable TagEditViewModel, from which the subclass takes the list
 * models and load state. Static helpers inflate the layout or bind an existing view through
 * DataBindingUtil. Setting the view model through the subclass triggers a deferred rebind.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.profilemusic.tagedit.viewmodel.TagEditViewModel;
import com.tencent.blackkey.frontend.widget.CenteredTitleToolbar;

public abstract class FolderTagEditActivityBinding extends ViewDataBinding {
  /**
   * Current view model; the subclass reads both list view models from it on each binding pass.
   */
  @Bindable
  protected TagEditViewModel mViewModel;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView tagRecyclerView;

  @NonNull
  public final CenteredTitleToolbar toolbar;

  protected FolderTagEditActivityBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, RecyclerView recyclerView,
      RecyclerView tagRecyclerView, CenteredTitleToolbar toolbar) {
    // Reserves three observed slots: the load state and the two list view models; the view model
    // itself takes no slot.
    super(_bindingComponent, _root, 3);
    this.appBar = appBar;
    this.recyclerView = recyclerView;
    this.tagRecyclerView = tagRecyclerView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable TagEditViewModel viewModel);

  @Nullable
  public final TagEditViewModel getViewModel() {
    // Returns the last value set, or null before any setViewModel call.
    return mViewModel;
  }

  @NonNull
  private static FolderTagEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Shorthand that fills in DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static FolderTagEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Inflation by layout id yields the concrete subclass instance, returned through this abstract
    // type.
    return DataBindingUtil.<FolderTagEditActivityBinding>inflate(inflater, R.layout.folder_tag_edit_activity, root, attachToRoot, component);
  }

  @NonNull
  private static FolderTagEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static FolderTagEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and does not attach.
    return DataBindingUtil.<FolderTagEditActivityBinding>inflate(inflater, R.layout.folder_tag_edit_activity, null, false, component);
  }

  private static FolderTagEditActivityBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static FolderTagEditActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id selects the binding class built for the view, and the cast holds only for
    // views from this layout.
    return (FolderTagEditActivityBinding)bind(component, view, R.layout.folder_tag_edit_activity);
  }
}
