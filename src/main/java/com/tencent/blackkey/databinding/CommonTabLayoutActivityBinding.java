/*
 * Declares the typed binding for the common_tab_layout_activity layout, exposing the app bar, the
 * scrolling tab strip, the centered-title toolbar and the view pager as final fields with no data
 * variables. The one public inflate overload forwards to the private ones, which call
 * DataBindingUtil with this layout id and the default component when none is supplied. A subclass
 * does the binding work.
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

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.widget.CenteredTitleToolbar;
import com.tencent.blackkey.frontend.widget.ScrollControlViewPager;
import com.tencent.blackkey.frontend.widget.tab.SimpleHorizontalScrollTab;

public abstract class CommonTabLayoutActivityBinding extends ViewDataBinding {
  protected CommonTabLayoutActivityBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, AppBarLayout appBar, SimpleHorizontalScrollTab tabLayout,
      CenteredTitleToolbar toolbar, ScrollControlViewPager viewPager) {
    // Passes 0 observable slots, ignoring localFieldCount, because this layout binds no observable
    // data.
    super(bindingComponent, root, 0);
    this.appBar = appBar;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final SimpleHorizontalScrollTab tabLayout;

  @NonNull
  public final CenteredTitleToolbar toolbar;

  @NonNull
  public final ScrollControlViewPager viewPager;

  // attaches to the container only when asked to
  @NonNull
  public static CommonTabLayoutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent) {
    // When attachToParent is false, the container only supplies layout params for the inflated
    // root.
    return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CommonTabLayoutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent,
      @Nullable DataBindingComponent bindingComponent) {
    // A null bindingComponent is accepted and passed on as given.
    return DataBindingUtil.<CommonTabLayoutActivityBinding>inflate(inflater, R.layout.common_tab_layout_activity, container, attachToParent, bindingComponent);
  }

  @NonNull
  private static CommonTabLayoutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CommonTabLayoutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the root is inflated detached and without parent layout params.
    return DataBindingUtil.<CommonTabLayoutActivityBinding>inflate(inflater, R.layout.common_tab_layout_activity, null, false, bindingComponent);
  }

  private static CommonTabLayoutActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static CommonTabLayoutActivityBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must have been inflated from common_tab_layout_activity for the cast to hold.
    return (CommonTabLayoutActivityBinding)bind(bindingComponent, view, R.layout.common_tab_layout_activity);
  }
}
