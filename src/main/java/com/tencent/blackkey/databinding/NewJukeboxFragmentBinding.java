/*
 * Declares the data-binding contract for the new_jukebox_fragment layout. It exposes fifteen
 * layout views as final fields, two of them ViewStubProxy wrappers whose content exists only once
 * the stub is inflated. It holds two bindable models, a NewJukeboxViewModel and an
 * AudioVisualizerViewModel, whose two setters concrete subclasses implement, while the getters
 * return whatever was last stored. A public inflate entry builds the binding from the layout, and
 * the remaining helpers go through DataBindingUtil with the default component when none is given.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView;
import com.tencent.blackkey.frontend.usecases.media.visualizer.viewmodel.AudioVisualizerViewModel;
import com.tencent.blackkey.frontend.usecases.media.newjukebox.view.NewJukeboxConstraintLayout;
import com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxViewModel;
import com.tencent.blackkey.frontend.widget.InfiniteViewPager;
import com.tencent.blackkey.frontend.widget.OverScrollWrapper;

import dordara.wave.visualizer.VisualizerView;

public abstract class NewJukeboxFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final NewJukeboxConstraintLayout constraintLayout;

  @NonNull
  public final InfiniteViewPager viewPager;

  @NonNull
  public final OverScrollWrapper overScrollWrapper;

  @NonNull
  public final LoadStateView loadStateView;

  @NonNull
  public final ImageView coverImage;

  /**
   * The stub's own view and binding are reachable only through this proxy, and only after the stub
   * has been inflated.
   */
  @NonNull
  public final ViewStubProxy titleBinding;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final ViewStubProxy subtitleBinding;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View divider;

  @NonNull
  public final VisualizerView visualizerView;

  @Bindable
  protected NewJukeboxViewModel viewModel;

  @Bindable
  protected AudioVisualizerViewModel dataModel;

  protected NewJukeboxFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageButton backButton, FrameLayout container,
      NewJukeboxConstraintLayout constraintLayout, InfiniteViewPager viewPager,
      OverScrollWrapper overScrollWrapper, LoadStateView loadStateView, ImageView coverImage,
      ViewStubProxy titleBinding, ProgressBar progressBar, ProgressBar loadingProgressBar,
      ViewStubProxy subtitleBinding, TextView titleText, TextView subtitleText, View divider,
      VisualizerView visualizerView) {
    // Reserves sixteen observable slots for change tracking of bound expressions.
    super(_bindingComponent, _root, 16);
    this.backButton = backButton;
    this.container = container;
    this.constraintLayout = constraintLayout;
    this.viewPager = viewPager;
    this.overScrollWrapper = overScrollWrapper;
    this.loadStateView = loadStateView;
    this.coverImage = coverImage;
    this.titleBinding = titleBinding;
    this.progressBar = progressBar;
    this.loadingProgressBar = loadingProgressBar;
    this.subtitleBinding = subtitleBinding;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
    this.visualizerView = visualizerView;
  }

  public abstract void setViewModel(@Nullable NewJukeboxViewModel viewModel);

  public abstract void setDataModel(@Nullable AudioVisualizerViewModel dataModel);

  /**
   * Returns the last stored view model, or null before any has been set.
   */
  @Nullable
  public final NewJukeboxViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Null until a data model has been stored; the getter does no lookup of its own.
   */
  @Nullable
  public final AudioVisualizerViewModel getDataModel() {
    return dataModel;
  }

  @NonNull
  public static NewJukeboxFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Root supplies layout params, and the inflated view is added to root when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static NewJukeboxFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Passing a component lets callers supply custom binding adapters; DataBindingUtil picks the
    // binding class registered for this layout id.
    return DataBindingUtil.inflate(inflater, R.layout.new_jukebox_fragment, root, attachToRoot, component);
  }

  @NonNull
  private static NewJukeboxFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With the default component filled in, this ends in the detached inflate below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static NewJukeboxFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the root view gets no layout params from a container and is not
    // attached; the caller must add it to a hierarchy.
    return DataBindingUtil.inflate(inflater, R.layout.new_jukebox_fragment, null, false, component);
  }

  private static NewJukeboxFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static NewJukeboxFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from new_jukebox_fragment instead of inflating a new one.
    return (NewJukeboxFragmentBinding)bind(component, view, R.layout.new_jukebox_fragment);
  }
}
