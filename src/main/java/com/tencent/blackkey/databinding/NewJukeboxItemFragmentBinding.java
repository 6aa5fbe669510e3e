/*
 * Declares the view references and the three bindable variables for the jukebox song item layout,
 * leaving the setters and the update logic to a concrete subclass. The constructor receives each
 * view once and stores it in a final field. The static inflate and bind helpers all go through
 * DataBindingUtil, and the overloads without a component use the default one.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxSongItemCell;
import com.tencent.blackkey.frontend.widget.BubbleFlowLayout;
import com.tencent.component.song.SongHandle;

public abstract class NewJukeboxItemFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView playingIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView indexText;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final FrameLayout tagContainer;

  @NonNull
  public final BubbleFlowLayout tagLayout;

  @NonNull
  public final TextView title;

  @Bindable
  protected ObservableBoolean selectedState;

  @Bindable
  protected SongHandle songInfo;

  @Bindable
  protected NewJukeboxSongItemCell songItemCell;

  /**
   * Every view reference is set here and never changed afterwards, so it stays valid for the whole
   * life of the binding.
   */
  protected NewJukeboxItemFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, ImageView coverImage, ImageView playingIcon, View divider,
      Barrier topBarrier, Barrier bottomBarrier, FrameLayout contentContainer,
      ImageButton moreButton, ImageView likeIcon, ConstraintLayout itemLayout, TextView durationText,
      View separatorView, TextView indexText, ImageButton playButton, FrameLayout tagContainer,
      BubbleFlowLayout tagLayout, TextView title) {
    super(_bindingComponent, _root, 9);
    this.nameText = nameText;
    this.coverImage = coverImage;
    this.playingIcon = playingIcon;
    this.divider = divider;
    this.topBarrier = topBarrier;
    this.bottomBarrier = bottomBarrier;
    this.contentContainer = contentContainer;
    this.moreButton = moreButton;
    this.likeIcon = likeIcon;
    this.itemLayout = itemLayout;
    this.durationText = durationText;
    this.separatorView = separatorView;
    this.indexText = indexText;
    this.playButton = playButton;
    this.tagContainer = tagContainer;
    this.tagLayout = tagLayout;
    this.title = title;
  }

  /**
   * The private getters return the stored variables; getItem is the only public reader.
   */
  @Nullable
  private ObservableBoolean getSelectedState() {
    return selectedState;
  }

  @Nullable
  private SongHandle getSongInfo() {
    return songInfo;
  }

  public abstract void setSelectedState(@Nullable ObservableBoolean selectedState);

  public abstract void setSongInfo(@Nullable SongHandle songInfo);

  public abstract void setSongItemCell(@Nullable NewJukeboxSongItemCell songItemCell);

  /**
   * Returns the cell last passed to setSongItemCell, or null if none has been set yet.
   */
  @Nullable
  public NewJukeboxSongItemCell getItem() {
    return songItemCell;
  }

  @NonNull
  private static NewJukeboxItemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component keeps this overload's result the same as the four-argument
    // call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static NewJukeboxItemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true, the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return DataBindingUtil.<NewJukeboxItemFragmentBinding>inflate(inflater, R.layout.new_jukebox_item_fragment, root, attachToRoot, component);
  }

  @NonNull
  private static NewJukeboxItemFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static NewJukeboxItemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and no attachment, the root view's layout parameters are not resolved
    // against any parent.
    return DataBindingUtil.<NewJukeboxItemFragmentBinding>inflate(inflater, R.layout.new_jukebox_item_fragment, null, false, component);
  }

  private static NewJukeboxItemFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static NewJukeboxItemFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds a view that is already inflated from this layout and casts the base result to this
    // type.
    return (NewJukeboxItemFragmentBinding)bind(component, view, R.layout.new_jukebox_item_fragment);
  }
}
