/*
 * Declares the abstract binding for a large music-list cell, with a cover image, a subtitle, a
 * title and a bindable MusicListBigCellItem kept in mItem. The subclass implements setItem() and
 * decides how the item reaches the three views, while this class only keeps the views and the
 * field they are bound from. getItem() returns whatever was last stored. The static inflate and
 * bind helpers resolve the music-list-big layout through DataBindingUtil and cast the result to
 * this type, using the default component unless one is passed.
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
import com.tencent.blackkey.frontend.usecases.detail.event.cell.MusicListBigCellItem;

public abstract class DetailEventContentListCellMusicListBigBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Unlike the other cell bindings, this one keeps its item in mItem, and getItem() reads that
   * field.
   */
  @Bindable
  protected MusicListBigCellItem mItem;

  protected DetailEventContentListCellMusicListBigBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, ImageView cover, TextView subtitle, TextView title) {
    // One observable slot is reserved whatever _localFieldCount holds.
    super(_bindingComponent, _root, 1);
    this.cover = cover;
    this.subtitle = subtitle;
    this.title = title;
  }

  /**
   * The subclass is expected to store the item in mItem so that getItem() returns it.
   */
  public abstract void setItem(@Nullable MusicListBigCellItem item);

  /**
   * Null until an item is set, or after setItem(null).
   */
  @Nullable
  public MusicListBigCellItem getItem() {
    return mItem;
  }

  @NonNull
  private static DetailEventContentListCellMusicListBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The cast holds only while this layout maps to this binding type. The overloads without a
    // component use DataBindingUtil.getDefaultComponent().
    return (DetailEventContentListCellMusicListBigBinding) DataBindingUtil.inflate(inflater, R.layout.detail_event_content_list_cell_music_list_big, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument overload, but with the caller's component instead of the default
   * one.
   */
  @NonNull
  private static DetailEventContentListCellMusicListBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (DetailEventContentListCellMusicListBigBinding) DataBindingUtil.inflate(inflater, R.layout.detail_event_content_list_cell_music_list_big, root, attachToRoot, bindingComponent);
  }

  /**
   * No parent and no attach, so the caller must place the returned root view in a hierarchy.
   */
  @NonNull
  private static DetailEventContentListCellMusicListBigBinding inflate(@NonNull LayoutInflater inflater) {
    return (DetailEventContentListCellMusicListBigBinding) DataBindingUtil.inflate(inflater, R.layout.detail_event_content_list_cell_music_list_big, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailEventContentListCellMusicListBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (DetailEventContentListCellMusicListBigBinding) DataBindingUtil.inflate(inflater, R.layout.detail_event_content_list_cell_music_list_big, null, false, bindingComponent);
  }

  /**
   * The view must come from the music-list-big layout, or the cast to this type fails.
   */
  private static DetailEventContentListCellMusicListBigBinding bind(@NonNull View view) {
    return (DetailEventContentListCellMusicListBigBinding) DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_event_content_list_cell_music_list_big);
  }

  /**
   * Same as bind(view), but with the caller's component.
   */
  private static DetailEventContentListCellMusicListBigBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (DetailEventContentListCellMusicListBigBinding) DataBindingUtil.bind(bindingComponent, view, R.layout.detail_event_content_list_cell_music_list_big);
  }
}
