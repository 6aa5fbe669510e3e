/*
 * Declares the typed view holder for the main settings screen. It exposes the app bar, a
 * SwipeMenuRecyclerView for the setting rows and the title toolbar, and it keeps the SettingModel
 * variable that fills them. Instances come from DataBindingUtil or ViewDataBinding.bind with the
 * setting_fragment layout id, which yield a concrete subclass that implements setItem and the
 * rebinding work.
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

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.setting.SettingModel;
import com.tencent.blackkey.frontend.widget.CenteredTitleToolbar;
import com.tubb.smrv.SwipeMenuRecyclerView;

public abstract class SettingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final SwipeMenuRecyclerView recyclerView;

  @NonNull
  public final CenteredTitleToolbar toolbar;

  /**
   * Last SettingModel passed to setItem; it may be null, and getItem returns it exactly as stored.
   */
  @Bindable
  protected SettingModel item;

  protected SettingFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, SwipeMenuRecyclerView recyclerView,
      CenteredTitleToolbar toolbar) {
    // The base class reserves two observable slots, in which implementations register the values
    // they watch.
    super(_bindingComponent, _root, 2);
    this.appBar = appBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  /**
   * Implementations store the model in item and schedule a rebind; getItem reads that field back.
   */
  public abstract void setItem(@Nullable SettingModel item);

  @Nullable
  public final SettingModel getItem() {
    return item;
  }

  @NonNull
  private static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with the default binding component; when attachToRoot is true the screen is added
    // to root, otherwise root only supplies layout parameters.
    return DataBindingUtil.<SettingFragmentBinding>inflate(inflater, R.layout.setting_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<SettingFragmentBinding>inflate(inflater, R.layout.setting_fragment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  private static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the screen gets its layout parameters only when it is added to a
    // container.
    return DataBindingUtil.<SettingFragmentBinding>inflate(inflater, R.layout.setting_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<SettingFragmentBinding>inflate(inflater, R.layout.setting_fragment, null, false, bindingComponent);
  }

  private static SettingFragmentBinding bind(@NonNull View view) {
    // Wraps an already inflated view; the cast holds only for a view that came from
    // setting_fragment.
    return (SettingFragmentBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.setting_fragment);
  }

  private static SettingFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (SettingFragmentBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.setting_fragment);
  }
}
