/*
 * Declares the pair row: two included collection cells and the pair view model that feeds them.
 * The constructor stores both cell bindings and marks each one as contained in this binding, so
 * the concrete subclass can push items into them and run their bindings from its own pass. getItem
 * returns the stored pairItem, possibly null. The private helpers inflate or bind the layout
 * detail_content_list_cell_collection_pair through DataBindingUtil and cast the result to this
 * type.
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
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.CollectionPairViewModel;

public abstract class DetailContentListCellCollectionPairBinding extends ViewDataBinding {
  /**
   * Binding of the left included cell; the subclass passes pairItem.first into it.
   */
  @NonNull
  public final DetailContentListCellCollectionBinding leftCell;

  /**
   * Binding of the right included cell; the subclass passes pairItem.second into it and sets its
   * visibility.
   */
  @NonNull
  public final DetailContentListCellCollectionBinding rightCell;

  /**
   * Exposed through setItem and getItem; the subclass's setVariable routes variable 25 here.
   */
  @Bindable
  protected CollectionPairViewModel pairItem;

  protected DetailContentListCellCollectionPairBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, DetailContentListCellCollectionBinding leftCell,
      DetailContentListCellCollectionBinding rightCell) {
    // Reserves 5 observed slots regardless of _localFieldCount.
    super(_bindingComponent, _root, 5);
    this.leftCell = leftCell;
    // Containment links the child binding to this one, so its updates can be driven from here.
    setContainedBinding(this.leftCell);
    this.rightCell = rightCell;
    setContainedBinding(this.rightCell);
  }

  /**
   * Implementations store the pair, observe it and schedule a rebind.
   */
  public abstract void setItem(@Nullable CollectionPairViewModel pairItem);

  @Nullable
  public CollectionPairViewModel getItem() {
    return pairItem;
  }

  @NonNull
  private static DetailContentListCellCollectionPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return (DetailContentListCellCollectionPairBinding)DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_collection_pair, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellCollectionPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (DetailContentListCellCollectionPairBinding)DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_collection_pair, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and without attaching, so the caller adds the row to a parent.
   */
  @NonNull
  private static DetailContentListCellCollectionPairBinding inflate(@NonNull LayoutInflater inflater) {
    return (DetailContentListCellCollectionPairBinding)DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_collection_pair, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellCollectionPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (DetailContentListCellCollectionPairBinding)DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_collection_pair, null, false, bindingComponent);
  }

  /**
   * Binds a view already inflated from this layout instead of inflating a new one.
   */
  private static DetailContentListCellCollectionPairBinding bind(@NonNull View view) {
    return (DetailContentListCellCollectionPairBinding)DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_content_list_cell_collection_pair);
  }

  private static DetailContentListCellCollectionPairBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (DetailContentListCellCollectionPairBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.detail_content_list_cell_collection_pair);
  }
}
