/*
 * Gives typed access to the annotation cell layout, which exposes no views by name, only the
 * AnnotationItem it shows. A concrete subclass supplies setItem and the binding logic. The static
 * helpers inflate the layout with or without a parent and component, or bind a view already
 * inflated from it.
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
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.AnnotationItem;

public abstract class DetailContentListCellAnnotationBinding extends ViewDataBinding {

  /**
   * Unlike the other cells, this field is named item rather than mItem. getItem returns it, and it
   * stays null until setItem runs.
   */
  @Bindable
  protected AnnotationItem item;

  protected DetailContentListCellAnnotationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
      ) {
    // The base gets one observed local field slot.
    super(_bindingComponent, _root, 1);
  }

  @Nullable
  public AnnotationItem getItem() {
    return item;
  }

  public abstract void setItem(@Nullable AnnotationItem item);

  @NonNull
  private static DetailContentListCellAnnotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellAnnotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot decides whether the inflated view is added to root or only takes layout
    // parameters from it.
    return (DetailContentListCellAnnotationBinding)DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_annotation, root, attachToRoot, component);
  }

  @NonNull
  private static DetailContentListCellAnnotationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellAnnotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the caller must add the returned root to a view tree.
    return (DetailContentListCellAnnotationBinding)DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_annotation, null, false, component);
  }

  private static DetailContentListCellAnnotationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static DetailContentListCellAnnotationBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps an existing view of this layout; the cast assumes the layout maps to this class.
    return (DetailContentListCellAnnotationBinding)bind(component, view, R.layout.detail_content_list_cell_annotation);
  }
}
