/*
 * Base binding for the more-panel layout: it holds the layout's two image buttons and text view
 * plus the bindable CineViewModel, and leaves setViewModel to the generated Impl, which observes
 * the model and rebinds. The static inflate overloads all end in DataBindingUtil.inflate with
 * R.layout.cine_fragment_more_panel, filling in the default DataBindingComponent when none is
 * given. The bind overloads wrap a view that was already inflated from that layout.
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

public abstract class CineFragmentMorePanelBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton actionButton;
  @NonNull
  public final ImageButton secondaryButton;
  @NonNull
  public final TextView tagText;
  /**
   * Written by the Impl's setViewModel, which also marks the binding dirty so the next
   * executeBindings reads the new model.
   */
  @Bindable
  protected CineViewModel mViewModel;

  protected CineFragmentMorePanelBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageButton actionButton, ImageButton secondaryButton,
      TextView tagText) {
    // The base class sizes its table of observed fields from this count; 1 matches the single slot
    // (0) the Impl registers for morePanelVisible.
    super(_bindingComponent, _root, 1);
    this.actionButton = actionButton;
    this.secondaryButton = secondaryButton;
    this.tagText = tagText;
  }

  public abstract void setViewModel(@Nullable CineViewModel viewModel);

  @Nullable
  private CineViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  private static CineFragmentMorePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CineFragmentMorePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (CineFragmentMorePanelBinding)DataBindingUtil.inflate(inflater, R.layout.cine_fragment_more_panel, root, attachToRoot, bindingComponent);
  }

  @NonNull
  private static CineFragmentMorePanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CineFragmentMorePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and attachToRoot false, the inflated tree comes back detached and the
    // caller must add it to a container.
    return (CineFragmentMorePanelBinding)DataBindingUtil.inflate(inflater, R.layout.cine_fragment_more_panel, null, false, bindingComponent);
  }

  private static CineFragmentMorePanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static CineFragmentMorePanelBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Goes through the base-class bind, which resolves the binding by the given layout id; the
    // cast assumes the view was inflated from that layout.
    return (CineFragmentMorePanelBinding)bind(bindingComponent, view, R.layout.cine_fragment_more_panel);
  }
}
