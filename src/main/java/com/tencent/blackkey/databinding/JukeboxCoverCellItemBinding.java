/*
 * Declares the typed binding for the jukebox_cover_cell_item layout, holding its cover ImageView
 * and two bindable variables: a song item cell and an item click listener. Subclasses implement
 * both setters and store into the protected fields that the getters return. Every static inflate
 * and bind helper is private and goes through DataBindingUtil with
 * R.layout.jukebox_cover_cell_item, using the default binding component when none is passed.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel.JukeboxSongItemCell;
import com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel.JukeboxSongContainerCell;

/**
 * Base for the jukebox_cover_cell_item layout: one cover image, with a JukeboxSongItemCell and a
 * click listener as bindable variables.
 */
public abstract class JukeboxCoverCellItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coverImage;

  /**
   * Set through setItemClickListener and may be null.
   */
  @Bindable
  protected JukeboxSongContainerCell.OnItemClickListener onItemClickListener;

  /**
   * Stored by the subclass's setItem and returned by getItem; it stays null until set.
   */
  @Bindable
  protected JukeboxSongItemCell coverCellItem;

  /**
   * The cover view arrives already resolved from the layout, and the superclass is given one
   * observable slot.
   */
  protected JukeboxCoverCellItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView cover) {
    super(_bindingComponent, _root, 1);
    this.coverImage = cover;
  }

  public abstract void setItemClickListener(@Nullable JukeboxSongContainerCell.OnItemClickListener onItemClickListener);

  /**
   * Private accessor for the listener; subclasses read the protected field directly.
   */
  @Nullable
  private JukeboxSongContainerCell.OnItemClickListener getOnItemClickListener() {
    return onItemClickListener;
  }

  public abstract void setItem(@Nullable JukeboxSongItemCell item);

  @Nullable
  public JukeboxSongItemCell getItem() {
    return coverCellItem;
  }

  @NonNull
  private static JukeboxCoverCellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Root and attachToRoot pass through unchanged; only the component is filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static JukeboxCoverCellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<JukeboxCoverCellItemBinding>inflate(inflater, R.layout.jukebox_cover_cell_item, root, attachToRoot, component);
  }

  @NonNull
  private static JukeboxCoverCellItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static JukeboxCoverCellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflated without a parent and left detached, so the caller must attach the returned view.
    return DataBindingUtil.<JukeboxCoverCellItemBinding>inflate(inflater, R.layout.jukebox_cover_cell_item, null, false, component);
  }

  private static JukeboxCoverCellItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static JukeboxCoverCellItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must come from jukebox_cover_cell_item for the cast to hold.
    return (JukeboxCoverCellItemBinding)bind(component, view, R.layout.jukebox_cover_cell_item);
  }
}
