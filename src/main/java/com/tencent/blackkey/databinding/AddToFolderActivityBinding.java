/*
 * Declares the views and bindable state of the add-to-folder screen binding: public references to
 * the app bar, list and toolbar, plus an AddToFolderState item whose setter a subclass supplies.
 * Each static inflate and bind overload ends in DataBindingUtil for the add_to_folder_activity
 * layout. Where an argument is left out, the overload fills in the default component, or a null
 * parent without attaching.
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
import com.tencent.blackkey.frontend.usecases.profilemusic.addtomusic.AddToFolderState;
import com.tencent.blackkey.frontend.widget.CenteredTitleToolbar;

public abstract class AddToFolderActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CenteredTitleToolbar toolbar;

  @Bindable
  protected AddToFolderState item;

  /**
   * Receives the views already found by the subclass. The super call reserves one local
   * observation slot, which the subclass uses for item.
   */
  protected AddToFolderActivityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, RecyclerView recyclerView, CenteredTitleToolbar toolbar) {
    super(_bindingComponent, _root, 1);
    this.appBar = appBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public abstract void setItem(@Nullable AddToFolderState item);

  @Nullable
  public AddToFolderState getItem() {
    return item;
  }

  /**
   * Inflates the layout into root, attaching it only when attachToRoot is true, and casts the
   * result to this type.
   */
  @NonNull
  private static AddToFolderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (AddToFolderActivityBinding)DataBindingUtil.inflate(inflater, R.layout.add_to_folder_activity, root, attachToRoot, component);
  }

  @NonNull
  private static AddToFolderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, through the component overload below.
   */
  @NonNull
  private static AddToFolderActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static AddToFolderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (AddToFolderActivityBinding)DataBindingUtil.inflate(inflater, R.layout.add_to_folder_activity, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout, using the default component.
   */
  private static AddToFolderActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static AddToFolderActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (AddToFolderActivityBinding)bind(component, view, R.layout.add_to_folder_activity);
  }
}
