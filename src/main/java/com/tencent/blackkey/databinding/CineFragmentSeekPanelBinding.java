/*
 * Base binding for the seek-panel layout. It holds the layout's SeekBar, loading and seek
 * ProgressBars, current and total time TextViews and a divider View as final fields, plus the
 * bindable CineViewModel. setViewModel is abstract, so a generated subclass stores the model and
 * schedules the rebind. Every inflate overload ends in DataBindingUtil.inflate with
 * R.layout.cine_fragment_seek_panel, using the default DataBindingComponent when none is passed,
 * and the bind overloads wrap an already inflated view.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineViewModel;

public abstract class CineFragmentSeekPanelBinding extends ViewDataBinding {
  @NonNull
  public final SeekBar seekBar;
  @NonNull
  public final ProgressBar loadingProgress;
  @NonNull
  public final ProgressBar seekProgress;
  @NonNull
  public final TextView currentTimeText;
  @NonNull
  public final TextView totalTimeText;
  @NonNull
  public final View divider;
  /**
   * Set through setViewModel and returned by the private getViewModel.
   */
  @Bindable
  protected CineViewModel mViewModel;

  protected CineFragmentSeekPanelBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, SeekBar seekBar, ProgressBar loadingProgress, ProgressBar seekProgress,
      TextView currentTimeText, TextView totalTimeText, View divider) {
    // The base class reserves 8 observer slots for the fields a subclass registers with
    // updateRegistration.
    super(_bindingComponent, _root, 8);
    this.seekBar = seekBar;
    this.loadingProgress = loadingProgress;
    this.seekProgress = seekProgress;
    this.currentTimeText = currentTimeText;
    this.totalTimeText = totalTimeText;
    this.divider = divider;
  }

  public abstract void setViewModel(@Nullable CineViewModel viewModel);

  @Nullable
  private CineViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  private static CineFragmentSeekPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default DataBindingComponent; attachToRoot decides whether the panel is added
    // to root or only takes its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CineFragmentSeekPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (CineFragmentSeekPanelBinding)DataBindingUtil.inflate(inflater, R.layout.cine_fragment_seek_panel, root, attachToRoot, bindingComponent);
  }

  @NonNull
  private static CineFragmentSeekPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CineFragmentSeekPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and no attaching, the caller must add the returned root view itself.
    return (CineFragmentSeekPanelBinding)DataBindingUtil.inflate(inflater, R.layout.cine_fragment_seek_panel, null, false, bindingComponent);
  }

  private static CineFragmentSeekPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static CineFragmentSeekPanelBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes the view was inflated from cine_fragment_seek_panel, the layout id that
    // bind looks up.
    return (CineFragmentSeekPanelBinding)bind(bindingComponent, view, R.layout.cine_fragment_seek_panel);
  }
}
