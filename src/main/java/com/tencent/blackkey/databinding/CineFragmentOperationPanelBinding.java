/*
 * Base binding for the operation-panel layout. It exposes the back, previous, play, next, repeat
 * and shuffle buttons, a TouchInterceptLayout, an IncrementalSeekView and a title TextView as
 * final fields, plus a bindable CineViewModel. setViewModel is left abstract, so a generated
 * subclass stores the model and schedules the rebind. The inflate overloads end in
 * DataBindingUtil.inflate with R.layout.cine_fragment_operation_panel, supplying the default
 * DataBindingComponent when none is passed, and the bind overloads attach to a view that was
 * already inflated from that layout.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineViewModel;
import com.tencent.blackkey.frontend.usecases.media.cine.widget.TouchInterceptLayout;
import com.tencent.blackkey.frontend.widget.IncrementalSeekView;

public abstract class CineFragmentOperationPanelBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backButton;
  @NonNull
  public final TouchInterceptLayout touchInterceptLayout;
  @NonNull
  public final IncrementalSeekView seekView;
  @NonNull
  public final ImageButton previousButton;
  @NonNull
  public final ImageButton playButton;
  @NonNull
  public final ImageButton nextButton;
  @NonNull
  public final ImageButton repeatButton;
  @NonNull
  public final ImageButton shuffleButton;
  @NonNull
  public final TextView titleText;
  @Bindable
  protected CineViewModel viewModel;

  protected CineFragmentOperationPanelBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageButton backButton, TouchInterceptLayout touchInterceptLayout,
      IncrementalSeekView seekView, ImageButton previousButton, ImageButton playButton,
      ImageButton nextButton, ImageButton repeatButton, ImageButton shuffleButton,
      TextView titleText) {
    // The base class reserves this many observer slots for the fields a subclass registers through
    // updateRegistration.
    super(_bindingComponent, _root, 7);
    this.backButton = backButton;
    this.touchInterceptLayout = touchInterceptLayout;
    this.seekView = seekView;
    this.previousButton = previousButton;
    this.playButton = playButton;
    this.nextButton = nextButton;
    this.repeatButton = repeatButton;
    this.shuffleButton = shuffleButton;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable CineViewModel viewModel);

  @Nullable
  private CineViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  private static CineFragmentOperationPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent supplies layout params, and attachToRoot decides whether the inflated tree is
    // also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CineFragmentOperationPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (CineFragmentOperationPanelBinding)DataBindingUtil.inflate(inflater, R.layout.cine_fragment_operation_panel, root, attachToRoot, bindingComponent);
  }

  @NonNull
  private static CineFragmentOperationPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CineFragmentOperationPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and attachToRoot false, the tree comes back detached.
    return (CineFragmentOperationPanelBinding)DataBindingUtil.inflate(inflater, R.layout.cine_fragment_operation_panel, null, false, bindingComponent);
  }

  private static CineFragmentOperationPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static CineFragmentOperationPanelBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only if the view was inflated from cine_fragment_operation_panel, because
    // bind resolves the binding by that layout id.
    return (CineFragmentOperationPanelBinding)bind(bindingComponent, view, R.layout.cine_fragment_operation_panel);
  }
}
