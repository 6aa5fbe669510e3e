/*
 * Declares the typed binding for the song-story post screen: an app bar, a centered-title toolbar,
 * a link-aware text editor and a submit button, with one bindable SongStoryPostModel. A concrete
 * subclass implements setItem. Instances are created through the inflate or bind overloads, each
 * ending in DataBindingUtil or ViewDataBinding.bind with the post layout resource.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.songstory.ugc.SongStoryPostModel;
import com.tencent.blackkey.frontend.widget.CenteredTitleToolbar;
import com.tencent.blackkey.frontend.widget.WithLinkSpanEditText;

public abstract class DetailContentListCellSongStoryPostBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  /**
   * Typed as the project's WithLinkSpanEditText, so code holding the binding can use that class's
   * own methods without a cast.
   */
  @NonNull
  public final WithLinkSpanEditText editor;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final CenteredTitleToolbar toolbar;

  /**
   * Null until setItem runs, and getItem returns it as stored.
   */
  @Bindable
  protected SongStoryPostModel item;

  protected DetailContentListCellSongStoryPostBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, AppBarLayout appBar, WithLinkSpanEditText editor,
      TextView submitButton, CenteredTitleToolbar toolbar) {
    // Reserves three local-field slots for the subclass to register observables in.
    super(_bindingComponent, _root, 3);
    this.appBar = appBar;
    this.editor = editor;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
  }

  public abstract void setItem(@Nullable SongStoryPostModel item);

  /**
   * Final, so subclasses cannot change how the bound model is read back.
   */
  @Nullable
  public final SongStoryPostModel getItem() {
    return item;
  }

  @NonNull
  private static DetailContentListCellSongStoryPostBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Chooses the default component and hands off to the full overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellSongStoryPostBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // DataBindingUtil inflates the post layout and returns the binding that matches it;
    // attachToRoot decides whether the view joins root.
    return DataBindingUtil.<DetailContentListCellSongStoryPostBinding>inflate(inflater, R.layout.detail_content_list_cell_song_story_post, root, attachToRoot, component);
  }

  @NonNull
  private static DetailContentListCellSongStoryPostBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Routes through the parentless overload, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellSongStoryPostBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // Inflates with no parent and no attachment, so placing the view is left to the caller.
    return DataBindingUtil.<DetailContentListCellSongStoryPostBinding>inflate(inflater, R.layout.detail_content_list_cell_song_story_post, null, false, component);
  }

  private static DetailContentListCellSongStoryPostBinding bind(@NonNull View view) {
    // Supplies the default component for binding an already inflated view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static DetailContentListCellSongStoryPostBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // ViewDataBinding.bind creates the binding for the post layout id on the given view, and the
    // result is cast to this type.
    return (DetailContentListCellSongStoryPostBinding)bind(component, view, R.layout.detail_content_list_cell_song_story_post);
  }
}
