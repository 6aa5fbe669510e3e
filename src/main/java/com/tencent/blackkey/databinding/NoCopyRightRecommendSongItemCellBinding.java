/*
 * Exposes the container frame, title and subtitle views of the
 * no_copy_right_recommend_song_item_cell layout, along with the SongItemCell shown in them. The
 * concrete subclass passes the views into the protected constructor and implements setItem, which
 * fills the protected item field read by getItem. Static helpers inflate or bind the layout
 * through DataBindingUtil with either the default or a given binding component.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.song.SongItemCell;

public abstract class NoCopyRightRecommendSongItemCellBinding extends ViewDataBinding {
  /**
   * Comes from bindings slot 4 of the subclass, the view found by the imageView id; the binding
   * pass never writes to it.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * Written by the subclass's setItem, which then raises a property change for it so observers of
   * getItem are told.
   */
  @Bindable
  protected SongItemCell item;

  protected NoCopyRightRecommendSongItemCellBinding(DataBindingComponent bindingComponent,
      View root_, int localFieldCount, FrameLayout container, TextView title, TextView subtitle) {
    super(bindingComponent, root_, 1);
    this.container = container;
    this.title = title;
    this.subtitle = subtitle;
  }

  /**
   * The implementation also observes the new item, so later property changes on it can refresh
   * individual views.
   */
  public abstract void setItem(@Nullable SongItemCell item);

  @Nullable
  public SongItemCell getItem() {
    return item;
  }

  @NonNull
  private static NoCopyRightRecommendSongItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.<NoCopyRightRecommendSongItemCellBinding>inflate(inflater, R.layout.no_copy_right_recommend_song_item_cell, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static NoCopyRightRecommendSongItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<NoCopyRightRecommendSongItemCellBinding>inflate(inflater, R.layout.no_copy_right_recommend_song_item_cell, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller adds the returned root view itself.
   */
  @NonNull
  private static NoCopyRightRecommendSongItemCellBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.<NoCopyRightRecommendSongItemCellBinding>inflate(inflater, R.layout.no_copy_right_recommend_song_item_cell, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static NoCopyRightRecommendSongItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<NoCopyRightRecommendSongItemCellBinding>inflate(inflater, R.layout.no_copy_right_recommend_song_item_cell, null, false, component);
  }

  private static NoCopyRightRecommendSongItemCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when the view was inflated from the song item cell layout.
   */
  private static NoCopyRightRecommendSongItemCellBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (NoCopyRightRecommendSongItemCellBinding)bind(component, view, R.layout.no_copy_right_recommend_song_item_cell);
  }
}
