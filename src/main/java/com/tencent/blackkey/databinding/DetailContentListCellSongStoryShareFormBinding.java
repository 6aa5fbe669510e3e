/*
 * Declares the typed binding for the song-story share form layout, holding fourteen view
 * references and a bindable ShareFormItem. The views cover the coordinator, the app bar with
 * toolbar and back button, and a scroll view with the title, avatar, text, cover and QR images. A
 * RecyclerView, a hint text and the share button complete the set. A concrete subclass implements
 * setItem, and construction goes through the inflate or bind overloads, which all resolve to the
 * share-form layout resource.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.songstory.share.ShareFormItem;
import com.tencent.blackkey.frontend.widget.CenteredTitleToolbar;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class DetailContentListCellSongStoryShareFormBinding extends ViewDataBinding {
  @NonNull
  public final TextView shareTitle;

  /**
   * A CircleImageView from the hdodenhof library, which draws the avatar clipped to a circle.
   */
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView content;

  /**
   * A LinearLayout holding part of the form's content; it is exposed so callers can reach it
   * directly.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CenteredTitleToolbar toolbar;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ScrollView scrollView;

  /**
   * The RecyclerView is exposed so the owning code can attach its adapter and layout manager;
   * nothing in this class sets them.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView shareButton;

  /**
   * An ImageView for the QR image. This class only holds the reference, so whatever image it shows
   * is set by other code.
   */
  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final TextView hintText;

  /**
   * Stays null until the subclass's setItem stores a value, and getItem returns it unchanged.
   */
  @Bindable
  protected ShareFormItem item;

  protected DetailContentListCellSongStoryShareFormBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, TextView shareTitle, CircleImageView avatar,
      TextView content, LinearLayout container, ImageView coverImage, AppBarLayout appBar,
      CenteredTitleToolbar toolbar, ImageView backButton, ScrollView scrollView,
      RecyclerView recyclerView, CoordinatorLayout coordinator, TextView shareButton,
      ImageView qrImage, TextView hintText) {
    // Reserves five local-field slots for the subclass to register observables in. Each view is
    // then stored in the same order as the parameter list.
    super(_bindingComponent, _root, 5);
    this.shareTitle = shareTitle;
    this.avatar = avatar;
    this.content = content;
    this.container = container;
    this.coverImage = coverImage;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.backButton = backButton;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.coordinator = coordinator;
    this.shareButton = shareButton;
    this.qrImage = qrImage;
    this.hintText = hintText;
  }

  public abstract void setItem(@Nullable ShareFormItem item);

  /**
   * Final, so every subclass reads the item back the same way.
   */
  @Nullable
  public final ShareFormItem getItem() {
    return item;
  }

  @NonNull
  private static DetailContentListCellSongStoryShareFormBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Defaults the component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellSongStoryShareFormBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // DataBindingUtil inflates the share-form layout and returns the binding registered for it;
    // with attachToRoot true the view is added to root.
    return DataBindingUtil.<DetailContentListCellSongStoryShareFormBinding>inflate(inflater, R.layout.detail_content_list_cell_song_story_share_form, root, attachToRoot, component);
  }

  @NonNull
  private static DetailContentListCellSongStoryShareFormBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses the default component for a parentless inflate.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellSongStoryShareFormBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // The null parent and false attach flag leave the view detached, for the caller to add.
    return DataBindingUtil.<DetailContentListCellSongStoryShareFormBinding>inflate(inflater, R.layout.detail_content_list_cell_song_story_share_form, null, false, component);
  }

  private static DetailContentListCellSongStoryShareFormBinding bind(@NonNull View view) {
    // Supplies the default component when binding an existing view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static DetailContentListCellSongStoryShareFormBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Casts the result of ViewDataBinding.bind, which builds the binding for the share-form layout
    // id on that view.
    return (DetailContentListCellSongStoryShareFormBinding)bind(component, view, R.layout.detail_content_list_cell_song_story_share_form);
  }
}
