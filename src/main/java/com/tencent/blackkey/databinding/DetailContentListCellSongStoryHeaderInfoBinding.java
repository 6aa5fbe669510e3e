/*
 * Declares the typed binding for the song-story header cell. It holds five view references and one
 * bindable SongStoryItem2, and a concrete subclass implements setItem to fill those views. Callers
 * get an instance from the inflate or bind overloads, which all end in DataBindingUtil or
 * ViewDataBinding.bind with the header layout resource, and then pass data in through setItem.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.songstory.SongStoryItem2;

public abstract class DetailContentListCellSongStoryHeaderInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView songName;

  @NonNull
  public final TextView artist;

  @NonNull
  public final TextView title;

  /**
   * Stays null until the subclass assigns it in setItem, and getItem returns it unchanged.
   */
  @Bindable
  protected SongStoryItem2 item;

  protected DetailContentListCellSongStoryHeaderInfoBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, ImageView cover, ImageView avatar, TextView songName,
      TextView artist, TextView title) {
    // Reserves one local-field slot in ViewDataBinding, which the subclass uses by registering the
    // item as slot 0.
    super(_bindingComponent, _root, 1);
    this.cover = cover;
    this.avatar = avatar;
    this.songName = songName;
    this.artist = artist;
    this.title = title;
  }

  /**
   * The subclass stores the item, marks it dirty and schedules a rebind. Passing null makes the
   * next bind push null text and image sources to every item-driven view.
   */
  public abstract void setItem(@Nullable SongStoryItem2 item);

  @Nullable
  public SongStoryItem2 getItem() {
    return item;
  }

  /**
   * Picks the default DataBindingComponent. When attachToRoot is true, LayoutInflater adds the
   * inflated view to root.
   */
  @NonNull
  private static DetailContentListCellSongStoryHeaderInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellSongStoryHeaderInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // DataBindingUtil inflates the header layout and builds the binding registered for it, so the
    // generic type must match that layout.
    return DataBindingUtil.<DetailContentListCellSongStoryHeaderInfoBinding>inflate(inflater, R.layout.detail_content_list_cell_song_story_header_info, root, attachToRoot, component);
  }

  @NonNull
  private static DetailContentListCellSongStoryHeaderInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellSongStoryHeaderInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // Inflates with no parent and no attachment, which leaves it to the caller to add the view to
    // a hierarchy.
    return DataBindingUtil.<DetailContentListCellSongStoryHeaderInfoBinding>inflate(inflater, R.layout.detail_content_list_cell_song_story_header_info, null, false, component);
  }

  private static DetailContentListCellSongStoryHeaderInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static DetailContentListCellSongStoryHeaderInfoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Uses ViewDataBinding's static bind with this layout id to attach a binding to a view that is
    // already inflated.
    return (DetailContentListCellSongStoryHeaderInfoBinding)bind(component, view, R.layout.detail_content_list_cell_song_story_header_info);
  }
}
