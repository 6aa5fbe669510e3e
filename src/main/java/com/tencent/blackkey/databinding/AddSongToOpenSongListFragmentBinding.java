/*
 * Declares the binding for the add_song_to_open_song_list_fragment layout, exposing its toolbar,
 * app bar, search input with clear and back buttons, title, confirm and count texts, a container
 * and a barrier as public fields. A bindable AddSongToOpenSongListViewModel is kept in the
 * presenter field and set through an abstract setter left to a subclass. Of the inflate helpers
 * only the three-argument one is public. It fills in the default binding component and inflates
 * this layout through DataBindingUtil.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.musiclist.open.AddSongToOpenSongListViewModel;
import com.tencent.blackkey.frontend.widget.CenteredTitleToolbar;
import com.tencent.blackkey.frontend.widget.InputEditText;

public abstract class AddSongToOpenSongListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final InputEditText searchInput;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CenteredTitleToolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView countText;

  /**
   * Each view reference is assigned once here and cannot change afterwards, since the fields are
   * final.
   */
  protected AddSongToOpenSongListFragmentBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, FrameLayout container, Barrier barrier, ImageView backButton,
      InputEditText searchInput, ImageView clearButton, AppBarLayout appBarLayout,
      CenteredTitleToolbar toolbar, TextView titleText, TextView confirmText, TextView countText) {
    // Reserves five observable slots for change tracking.
    super(bindingComponent, root, 5);
    this.container = container;
    this.barrier = barrier;
    this.backButton = backButton;
    this.searchInput = searchInput;
    this.clearButton = clearButton;
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.confirmText = confirmText;
    this.countText = countText;
  }

  @Bindable
  protected AddSongToOpenSongListViewModel presenter;

  public abstract void setPresenter(@Nullable AddSongToOpenSongListViewModel Presenter);

  @Nullable
  private AddSongToOpenSongListViewModel getPresenter() {
    return presenter;
  }

  @NonNull
  public static AddSongToOpenSongListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The attachToRoot argument is passed through. When it is false, root only lends layout
    // params and the caller attaches the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static AddSongToOpenSongListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast assumes this layout maps to this binding class.
    return (AddSongToOpenSongListFragmentBinding)DataBindingUtil.<AddSongToOpenSongListFragmentBinding>inflate(inflater, R.layout.add_song_to_open_song_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  private static AddSongToOpenSongListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static AddSongToOpenSongListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (AddSongToOpenSongListFragmentBinding)DataBindingUtil.<AddSongToOpenSongListFragmentBinding>inflate(inflater, R.layout.add_song_to_open_song_list_fragment, null, false, component);
  }

  private static AddSongToOpenSongListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static AddSongToOpenSongListFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Attaches a binding to a view already inflated from this layout.
    return (AddSongToOpenSongListFragmentBinding)bind(component, view, R.layout.add_song_to_open_song_list_fragment);
  }
}
