/*
 * Declares the binding type for the full-header detail layout: it exposes that layout's views as
 * non-null final fields and holds the content item and screen view model that a concrete subclass
 * binds. Subclasses implement setItem and setViewModel, while the static inflate and bind helpers
 * all go through DataBindingUtil with the detail_activity_part_full_header layout and fall back to
 * the default binding component when none is passed.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailContentViewModel;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailViewModel;
import com.tencent.blackkey.frontend.widget.CenteredTitleToolbar;
import com.tencent.blackkey.frontend.widget.tab.SimpleHorizontalScrollTab;
import com.tubb.smrv.SwipeMenuRecyclerView;

/**
 * The views are handed in by the subclass constructor, which picks them out of its mapped view
 * array by slot index.
 */
public abstract class DetailActivityPartFullHeaderBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ViewPager detailViewPager;

  @NonNull
  public final FrameLayout guideView;

  @NonNull
  public final SwipeMenuRecyclerView list;

  @NonNull
  public final SimpleHorizontalScrollTab tabLayout;

  @NonNull
  public final CenteredTitleToolbar toolbar;

  /**
   * Written only by the subclass setters; the getters return whatever was last set, null included.
   */
  @Bindable
  protected DetailContentViewModel item;

  @Bindable
  protected DetailViewModel viewModel;

  /**
   * _localFieldCount is passed straight to ViewDataBinding and sets how many observable slots the
   * subclass may register.
   */
  protected DetailActivityPartFullHeaderBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, AppBarLayout appBar, ConstraintLayout rootLayout,
      ViewPager detailViewPager, FrameLayout guideView, SwipeMenuRecyclerView list,
      SimpleHorizontalScrollTab tabLayout, CenteredTitleToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.rootLayout = rootLayout;
    this.detailViewPager = detailViewPager;
    this.guideView = guideView;
    this.list = list;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  /**
   * In the implementation shown, this stores the value, registers it in observable slot 0 and
   * schedules a rebind.
   */
  public abstract void setItem(@Nullable DetailContentViewModel item);

  @Nullable
  public DetailContentViewModel getItem() {
    return item;
  }

  public abstract void setViewModel(@Nullable DetailViewModel viewModel);

  @Nullable
  public final DetailViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  private static DetailActivityPartFullHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set as default on DataBindingUtil, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailActivityPartFullHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only if this layout's generated binding extends this type; with attachToRoot
    // true the inflated view is added to root.
    return (DetailActivityPartFullHeaderBinding)DataBindingUtil.inflate(inflater, R.layout.detail_activity_part_full_header, root, attachToRoot, bindingComponent);
  }

  @NonNull
  private static DetailActivityPartFullHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailActivityPartFullHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the returned root view is detached and gets no layout params
    // from a parent.
    return (DetailActivityPartFullHeaderBinding)DataBindingUtil.inflate(inflater, R.layout.detail_activity_part_full_header, null, false, bindingComponent);
  }

  private static DetailActivityPartFullHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static DetailActivityPartFullHeaderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps an already inflated view of this layout instead of creating a new one.
    return (DetailActivityPartFullHeaderBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.detail_activity_part_full_header);
  }
}
