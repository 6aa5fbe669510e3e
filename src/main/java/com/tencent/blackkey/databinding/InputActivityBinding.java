/*
 * Base binding for the input_activity layout. It exposes an image button, an action button, the
 * keyboard-switch root and its panel frame, the input edit text, a container and a text view,
 * together with the bound InputViewModel. The setter is abstract so an implementation can record
 * the model and rebind, while getViewModel returns whatever was stored. Its static helpers inflate
 * or bind input_activity through DataBindingUtil, using the default binding component when none is
 * given.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelFrameLayout;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootFrameLayout;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.input.viewmodel.InputViewModel;
import com.tencent.blackkey.frontend.widget.InputEditText;

public abstract class InputActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final KPSwitchRootFrameLayout panelRoot;

  @NonNull
  public final InputEditText editText;

  @NonNull
  public final KPSwitchFSPanelFrameLayout panelFrame;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView text;

  /**
   * Written through setViewModel. The Bindable mark lets its change be announced as a property
   * change.
   */
  @Bindable
  protected InputViewModel viewModel;

  protected InputActivityBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageButton imageButton, Button actionButton,
      KPSwitchRootFrameLayout panelRoot, InputEditText editText,
      KPSwitchFSPanelFrameLayout panelFrame, ConstraintLayout container, TextView text) {
    // Reserves four observable slots for values this binding watches.
    super(_bindingComponent, _root, 4);
    this.imageButton = imageButton;
    this.actionButton = actionButton;
    this.panelRoot = panelRoot;
    this.editText = editText;
    this.panelFrame = panelFrame;
    this.container = container;
    this.text = text;
  }

  public abstract void setViewModel(@Nullable InputViewModel viewModel);

  @Nullable
  public final InputViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  private static InputActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static InputActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static InputActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add the root view.
    return DataBindingUtil.inflate(inflater, R.layout.input_activity, null, false, component);
  }

  @NonNull
  private static InputActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.inflate(inflater, R.layout.input_activity, root, attachToRoot, component);
  }

  private static InputActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static InputActivityBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Reuses or creates the binding for a view inflated from input_activity and narrows it to this
    // type.
    return (InputActivityBinding)bind(component, view, R.layout.input_activity);
  }
}
