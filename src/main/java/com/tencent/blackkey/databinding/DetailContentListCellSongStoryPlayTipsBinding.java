/*
 * Declares the typed binding for the song-story play-tips cell: cover image, play button, song
 * name and artist, plus a bindable PlayTipItem. A concrete subclass implements setItem and fills
 * the views. Instances come from the inflate and bind overloads, each of which resolves to
 * DataBindingUtil or ViewDataBinding.bind with the play-tips layout resource.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.songstory.playtip.PlayTipItem;

public abstract class DetailContentListCellSongStoryPlayTipsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final TextView songName;

  @NonNull
  public final TextView artist;

  /**
   * Held for the subclass, whose click handler reads this field when a click happens rather than
   * when the views are bound.
   */
  @Bindable
  protected PlayTipItem item;

  protected DetailContentListCellSongStoryPlayTipsBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, ImageView cover, ImageButton playButton, TextView songName,
      TextView artist) {
    // Zero local-field slots means nothing inside the item is observed, so changes to it appear
    // only after setItem is called again.
    super(_bindingComponent, _root, 0);
    this.cover = cover;
    this.playButton = playButton;
    this.songName = songName;
    this.artist = artist;
  }

  public abstract void setItem(@Nullable PlayTipItem item);

  /**
   * Private, so code outside this class cannot read the item back through the binding.
   */
  @Nullable
  private PlayTipItem getItem() {
    return item;
  }

  @NonNull
  private static DetailContentListCellSongStoryPlayTipsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellSongStoryPlayTipsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // DataBindingUtil inflates the play-tips layout and returns the binding registered for it,
    // typed to this class.
    return DataBindingUtil.<DetailContentListCellSongStoryPlayTipsBinding>inflate(inflater, R.layout.detail_content_list_cell_song_story_play_tips, root, attachToRoot, component);
  }

  @NonNull
  private static DetailContentListCellSongStoryPlayTipsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellSongStoryPlayTipsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // With a null parent, LayoutInflater has no container to build layout params from, so the
    // caller must attach the view itself.
    return DataBindingUtil.<DetailContentListCellSongStoryPlayTipsBinding>inflate(inflater, R.layout.detail_content_list_cell_song_story_play_tips, null, false, component);
  }

  private static DetailContentListCellSongStoryPlayTipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static DetailContentListCellSongStoryPlayTipsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Casts the result of ViewDataBinding.bind, which is created for the play-tips layout id on an
    // existing view.
    return (DetailContentListCellSongStoryPlayTipsBinding)bind(component, view, R.layout.detail_content_list_cell_song_story_play_tips);
  }
}
