/*
 * Declares the five views of the cine_pip layout (an overlay, play/pause and close buttons, a
 * controls container and a TextureView for video) and a bindable CinePipViewModel, and leaves
 * applying the view model to a subclass. The static helpers inflate or bind that layout through
 * DataBindingUtil and cast the result to this type.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CinePipViewModel;

public abstract class CinePipBinding extends ViewDataBinding {
  @NonNull
  public final View overlay;

  @NonNull
  public final ImageButton playPauseButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ConstraintLayout controlsLayout;

  @NonNull
  public final TextureView videoView;

  @Bindable
  protected CinePipViewModel viewModel;

  /**
   * Two local fields are always passed up, whatever _localFieldCount holds, so registrations can
   * use slots 0 and 1.
   */
  protected CinePipBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      View overlay, ImageButton playPauseButton, ImageButton closeButton,
      ConstraintLayout controlsLayout, TextureView videoView) {
    super(_bindingComponent, _root, 2);
    this.overlay = overlay;
    this.playPauseButton = playPauseButton;
    this.closeButton = closeButton;
    this.controlsLayout = controlsLayout;
    this.videoView = videoView;
  }

  /**
   * Subclasses decide how the view model is stored and applied; getViewModel only returns the
   * field.
   */
  public abstract void setViewModel(@Nullable CinePipViewModel viewModel);

  @Nullable
  private CinePipViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Passing attachToRoot as true adds the inflated root to the given parent; overloads without a
   * component use the default one.
   */
  @NonNull
  private static CinePipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return (CinePipBinding) DataBindingUtil.inflate(inflater, R.layout.cine_pip, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CinePipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (CinePipBinding) DataBindingUtil.inflate(inflater, R.layout.cine_pip, root, attachToRoot, component);
  }

  /**
   * With no parent, the layout root gets no parent layout params.
   */
  @NonNull
  private static CinePipBinding inflate(@NonNull LayoutInflater inflater) {
    return (CinePipBinding) DataBindingUtil.inflate(inflater, R.layout.cine_pip, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CinePipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (CinePipBinding) DataBindingUtil.inflate(inflater, R.layout.cine_pip, null, false, component);
  }

  /**
   * bind wraps a view of this layout that is already inflated, instead of inflating a new one.
   */
  private static CinePipBinding bind(@NonNull View view) {
    return (CinePipBinding) DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.cine_pip);
  }

  private static CinePipBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (CinePipBinding) DataBindingUtil.bind(component, view, R.layout.cine_pip);
  }
}
