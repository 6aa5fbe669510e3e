/*
 * Base binding for the quality-choose panel layout. It exposes no views of its own, only the
 * bindable CineViewModel, and leaves setViewModel to the generated Impl, which observes the
 * model's quality items and panel visibility. The inflate overloads end in DataBindingUtil.inflate
 * with R.layout.cine_fragment_quality_choose_panel, filling in the default DataBindingComponent
 * when none is passed, and the bind overloads wrap a view that already exists.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineViewModel;

public abstract class CineFragmentQualityChoosePanelBinding extends ViewDataBinding {
  @Bindable
  protected CineViewModel mViewModel;

  protected CineFragmentQualityChoosePanelBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount) {
    // 2 matches the two observer slots the Impl registers: slot 0 for qualityItems and slot 1 for
    // qualityPanelVisible.
    super(_bindingComponent, _root, 2);
  }

  public abstract void setViewModel(@Nullable CineViewModel viewModel);

  @Nullable
  private CineViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  private static CineFragmentQualityChoosePanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CineFragmentQualityChoosePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the inflated panel is returned detached and without parent layout params.
    return (CineFragmentQualityChoosePanelBinding)DataBindingUtil.inflate(inflater, R.layout.cine_fragment_quality_choose_panel, null, false, bindingComponent);
  }

  @NonNull
  private static CineFragmentQualityChoosePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CineFragmentQualityChoosePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (CineFragmentQualityChoosePanelBinding)DataBindingUtil.inflate(inflater, R.layout.cine_fragment_quality_choose_panel, root, attachToRoot, bindingComponent);
  }

  private static CineFragmentQualityChoosePanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static CineFragmentQualityChoosePanelBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps an already inflated view; the cast assumes it came from the quality-choose layout.
    return (CineFragmentQualityChoosePanelBinding)bind(bindingComponent, view, R.layout.cine_fragment_quality_choose_panel);
  }
}
