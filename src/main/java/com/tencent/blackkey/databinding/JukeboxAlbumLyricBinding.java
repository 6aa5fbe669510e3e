/*
 * Declares the typed binding for the jukebox_album_lyric layout. It holds ten final view
 * references: song title, artist, lyric view, gesture and fragment roots, and the seeking-progress
 * widgets. It also holds one bindable NewJukeboxViewModel. A concrete subclass receives the views
 * already looked up from the layout and implements setViewModel, and getViewModel reads back the
 * field it stores. The static inflate and bind helpers all go through DataBindingUtil with
 * R.layout.jukebox_album_lyric, and they use DataBindingUtil's default binding component when none
 * is given.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.usecases.media.jukebox.view.MultiLyricView;
import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxViewModel;
import com.tencent.blackkey.frontend.widget.GestureAwareFrameLayout;

public abstract class JukeboxAlbumLyricBinding extends ViewDataBinding {
  @NonNull
  public final TextView artist;

  @NonNull
  public final GestureAwareFrameLayout lyricGestureRoot;

  @NonNull
  public final ConstraintLayout lyricFragmentRoot;

  @NonNull
  public final MultiLyricView lyricView;

  @NonNull
  public final ConstraintLayout seekingContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressMaxText;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final View seekingDivider;

  @NonNull
  public final TextView title;

  /**
   * Written by the subclass's setViewModel and read by getViewModel; it stays null until a model
   * is set.
   */
  @Bindable
  protected NewJukeboxViewModel viewModel;

  /**
   * Takes views the subclass has already resolved and only stores them. The superclass is given 8
   * observable slots, matching the registration ids 0 through 7 that the implementation watches.
   */
  protected JukeboxAlbumLyricBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView artist, GestureAwareFrameLayout lyricGestureRoot,
      ConstraintLayout lyricFragmentRoot, MultiLyricView lyricView,
      ConstraintLayout seekingContainer, ProgressBar progressBar, TextView progressMaxText,
      TextView progressText, View seekingDivider, TextView title) {
    super(_bindingComponent, _root, 8);
    this.artist = artist;
    this.lyricGestureRoot = lyricGestureRoot;
    this.lyricFragmentRoot = lyricFragmentRoot;
    this.lyricView = lyricView;
    this.seekingContainer = seekingContainer;
    this.progressBar = progressBar;
    this.progressMaxText = progressMaxText;
    this.progressText = progressText;
    this.seekingDivider = seekingDivider;
    this.title = title;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind; null is accepted and
   * leaves every model-backed value unset.
   */
  public abstract void setViewModel(@Nullable NewJukeboxViewModel viewModel);

  @Nullable
  public final NewJukeboxViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  private static JukeboxAlbumLyricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Substitutes whatever default component DataBindingUtil currently holds, then delegates to
    // the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static JukeboxAlbumLyricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<JukeboxAlbumLyricBinding>inflate(inflater, R.layout.jukebox_album_lyric, root, attachToRoot, component);
  }

  @NonNull
  private static JukeboxAlbumLyricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static JukeboxAlbumLyricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return DataBindingUtil.<JukeboxAlbumLyricBinding>inflate(inflater, R.layout.jukebox_album_lyric, null, false, component);
  }

  private static JukeboxAlbumLyricBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static JukeboxAlbumLyricBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds to a view already inflated from jukebox_album_lyric; the cast holds only when the view
    // came from that layout.
    return (JukeboxAlbumLyricBinding)bind(component, view, R.layout.jukebox_album_lyric);
  }
}
