/*
 * Declares the binding type for a quality option row: it holds the bindable
 * CineQualityItemViewModel in mItem and leaves setItem to the generated subclass. The static
 * inflate and bind helpers all go through DataBindingUtil with the cine_fragment_item_quality
 * layout. The shorter overloads supply the default component and, when there is no parent, a null
 * root with attachToRoot false.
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

import com.tencent.blackkey.R;

public abstract class CineFragmentItemQualityBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Written only through the subclass's setItem; getItem returns the last value set, which may be
   * null.
   */
  @Bindable
  protected com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineQualityItemViewModel mItem;

  // the local field count is always 2 for this layout
  protected CineFragmentItemQualityBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount) {
    super(_bindingComponent, _root, 2);
  }

  @Nullable
  public com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineQualityItemViewModel getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineQualityItemViewModel Item);

  @NonNull
  private static CineFragmentItemQualityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CineFragmentItemQualityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // Overloads with a parent end here, casting DataBindingUtil's result to this type.
    return (CineFragmentItemQualityBinding) DataBindingUtil.inflate(inflater, R.layout.cine_fragment_item_quality, root, attachToRoot, component);
  }

  @NonNull
  private static CineFragmentItemQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CineFragmentItemQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (CineFragmentItemQualityBinding)DataBindingUtil.inflate(inflater, R.layout.cine_fragment_item_quality, null, false, component);
  }

  private static CineFragmentItemQualityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static CineFragmentItemQualityBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // bind attaches to a view already inflated from the quality layout instead of inflating a new
    // one.
    return (CineFragmentItemQualityBinding)DataBindingUtil.bind(component, view, R.layout.cine_fragment_item_quality);
  }
}
