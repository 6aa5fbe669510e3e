/*
 * Base binding for the failed-songs import dialog. It holds the confirm button, the swipeable song
 * list and the title view from the layout, plus the bound ImportFailedSongsViewModel, whose
 * abstract setter is left to a subclass. Its static helpers inflate or bind the
 * import_failed_songs_dialog layout through DataBindingUtil, using the default binding component
 * when none is given.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.ImportFailedSongsViewModel;
import com.tubb.smrv.SwipeMenuRecyclerView;

public abstract class ImportFailedSongsDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final SwipeMenuRecyclerView songList;

  @NonNull
  public final TextView title;

  /**
   * Written through setViewModel. The Bindable mark lets its change be announced as a property
   * change.
   */
  @Bindable
  protected ImportFailedSongsViewModel viewModel;

  protected ImportFailedSongsDialogBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button confirmButton, SwipeMenuRecyclerView songList, TextView title) {
    // Reserves two observable slots, which the implementation uses for the model's title and its
    // song list.
    super(_bindingComponent, _root, 2);
    this.confirmButton = confirmButton;
    this.songList = songList;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable ImportFailedSongsViewModel viewModel);

  @Nullable
  private ImportFailedSongsViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  private static ImportFailedSongsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static ImportFailedSongsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static ImportFailedSongsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return DataBindingUtil.inflate(inflater, R.layout.import_failed_songs_dialog, null, false, component);
  }

  @NonNull
  private static ImportFailedSongsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.inflate(inflater, R.layout.import_failed_songs_dialog, root, attachToRoot, component);
  }

  private static ImportFailedSongsDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static ImportFailedSongsDialogBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Reuses or creates the binding for a view inflated from this layout and narrows it to this
    // type.
    return (ImportFailedSongsDialogBinding)bind(component, view, R.layout.import_failed_songs_dialog);
  }
}
