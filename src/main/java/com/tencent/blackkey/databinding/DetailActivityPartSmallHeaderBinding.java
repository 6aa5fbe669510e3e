/*
 * Declares the binding type for the small-header detail layout: it exposes that layout's views as
 * non-null final fields and holds the content item and screen view model that a concrete subclass
 * binds. Subclasses implement setItem and setViewModel, while the static inflate and bind helpers
 * go through DataBindingUtil with the detail_activity_part_small_header layout and fall back to
 * the default binding component when none is given.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.liaoinstan.springview.widget.SpringView;
import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailContentViewModel;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailViewModel;
import com.tencent.blackkey.frontend.widget.CenteredTitleToolbar;
import com.tencent.blackkey.frontend.widget.tab.SimpleHorizontalScrollTab;
import com.tubb.smrv.SwipeMenuRecyclerView;

public abstract class DetailActivityPartSmallHeaderBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ViewPager detailViewPager;

  @NonNull
  public final SwipeMenuRecyclerView list;

  @NonNull
  public final SpringView springView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SimpleHorizontalScrollTab tabLayout;

  @NonNull
  public final CenteredTitleToolbar toolbar;

  /**
   * Set only by the subclass setters and read back unchanged by the getters.
   */
  @Bindable
  protected DetailContentViewModel mItem;

  @Bindable
  protected DetailViewModel mViewModel;

  /**
   * The subclass passes these views from its mapped view array; _localFieldCount goes to
   * ViewDataBinding and sizes its observable slots.
   */
  protected DetailActivityPartSmallHeaderBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, AppBarLayout appBar, ConstraintLayout rootLayout,
      ViewPager detailViewPager, SwipeMenuRecyclerView list, SpringView springView,
      RecyclerView recyclerView, SimpleHorizontalScrollTab tabLayout, CenteredTitleToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.rootLayout = rootLayout;
    this.detailViewPager = detailViewPager;
    this.list = list;
    this.springView = springView;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  public abstract void setItem(@Nullable DetailContentViewModel item);

  @Nullable
  public DetailContentViewModel getItem() {
    return mItem;
  }

  public abstract void setViewModel(@Nullable DetailViewModel viewModel);

  /**
   * Private, so it is reachable only inside this class; subclasses read mViewModel directly.
   */
  @Nullable
  private DetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  private static DetailActivityPartSmallHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailActivityPartSmallHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast depends on the layout producing a binding of this type; with attachToRoot true the
    // view is added to root.
    return (DetailActivityPartSmallHeaderBinding)DataBindingUtil.inflate(inflater, R.layout.detail_activity_part_small_header, root, attachToRoot, bindingComponent);
  }

  @NonNull
  private static DetailActivityPartSmallHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailActivityPartSmallHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent and no attach, so the returned root view stands alone.
    return (DetailActivityPartSmallHeaderBinding)DataBindingUtil.inflate(inflater, R.layout.detail_activity_part_small_header, null, false, bindingComponent);
  }

  private static DetailActivityPartSmallHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static DetailActivityPartSmallHeaderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps an already inflated view of this layout rather than inflating a new one.
    return (DetailActivityPartSmallHeaderBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.detail_activity_part_small_header);
  }
}
