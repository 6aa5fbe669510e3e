/*
 * Binds one song row, laid out by jukebox_album_item_fragment, to three bindable variables: the
 * row cell, the song handle and an observable selection flag. This abstract base keeps those
 * variables in protected fields and holds the row's sixteen views as final fields fixed at
 * construction, while subclasses supply the three setters. Instances come from the static inflate
 * overloads, which inflate the layout through DataBindingUtil, or from bind, which wraps an
 * already inflated view. Overloads that take no component use DataBindingUtil's default component.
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

public abstract class JukeboxAlbumItemFragmentBinding extends ViewDataBinding {
  /**
   * The class never assigns this field itself, so getItem returns null until a subclass's setItem
   * stores a cell.
   */
  @Bindable
  protected NewJukeboxSongItemCell mItem;

  @Bindable
  protected SongHandle mSongInfo;

  /**
   * Being an ObservableBoolean, the flag can change and notify observers without setSelected being
   * called again; setSelected only swaps which flag instance is held.
   */
  @Bindable
  protected ObservableBoolean mSelected;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final FrameLayout coverContainer;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final ImageView playingIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View touchArea;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView artist;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final BubbleFlowLayout tagLayout;

  protected JukeboxAlbumItemFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView artist, ImageView cover, ImageView downloadIcon, View divider, Barrier barrier, View touchArea,
      ImageButton moreButton, ConstraintLayout contentLayout, ImageView favoriteIcon, ConstraintLayout rootLayout,
      TextView duration, ImageView playingIcon, FrameLayout coverContainer, BubbleFlowLayout tagLayout,
      TextView title, TextView subtitle) {
    // the local field count is fixed at 13 regardless of the passed value
    super(_bindingComponent, _root, 13);
    this.artist = artist;
    this.cover = cover;
    this.downloadIcon = downloadIcon;
    this.divider = divider;
    this.barrier = barrier;
    this.touchArea = touchArea;
    this.moreButton = moreButton;
    this.contentLayout = contentLayout;
    this.favoriteIcon = favoriteIcon;
    this.rootLayout = rootLayout;
    this.duration = duration;
    this.playingIcon = playingIcon;
    this.coverContainer = coverContainer;
    this.tagLayout = tagLayout;
    this.title = title;
    this.subtitle = subtitle;
  }

  /**
   * Abstract, so each concrete binding decides how the cell reaches mItem and which bindings it
   * refreshes.
   */
  public abstract void setItem(@Nullable NewJukeboxSongItemCell item);

  @Nullable
  public NewJukeboxSongItemCell getItem() {
    return mItem;
  }

  public abstract void setSongInfo(@Nullable SongHandle songInfo);

  @Nullable
  private SongHandle getSongInfo() {
    return mSongInfo;
  }

  public abstract void setSelected(@Nullable ObservableBoolean selected);

  @Nullable
  private ObservableBoolean getSelected() {
    return mSelected;
  }

  @NonNull
  private static JukeboxAlbumItemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and forwards to the four-argument overload, so all
    // parent-aware inflation takes one path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static JukeboxAlbumItemFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static JukeboxAlbumItemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent and attachToRoot false, LayoutInflater ignores the layout params on the root
    // element of the layout file. The caller must set params when adding the view.
    return DataBindingUtil.<JukeboxAlbumItemFragmentBinding>inflate(inflater, R.layout.jukebox_album_item_fragment, null, false, component);
  }

  @NonNull
  private static JukeboxAlbumItemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true and root is not null, the inflated view is added to root as part
    // of this call.
    return DataBindingUtil.<JukeboxAlbumItemFragmentBinding>inflate(inflater, R.layout.jukebox_album_item_fragment, root, attachToRoot, component);
  }

  private static JukeboxAlbumItemFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static JukeboxAlbumItemFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id tells the component which concrete binding to build for the given view. The
    // result comes back as a ViewDataBinding and is cast to this type.
    return (JukeboxAlbumItemFragmentBinding)bind(component, view, R.layout.jukebox_album_item_fragment);
  }
}
