/*
 * Declares the views and the bindable item for the collection cell layout; the concrete subclass
 * supplies setItem and the binding logic. The constructor takes views already located by the
 * subclass and keeps them in public final fields, so callers reach them directly. getItem returns
 * whatever setItem last stored, possibly null. Each inflate and bind helper goes through
 * DataBindingUtil with the layout detail_content_list_cell_collection and casts the result to this
 * type.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.CollectionViewModel;

public abstract class DetailContentListCellCollectionBinding extends ViewDataBinding {
  @NonNull
  public final View cellBackground;

  /**
   * View held by reference only; the subclass binds no values to it.
   */
  @NonNull
  public final View anchorView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @Bindable
  protected CollectionViewModel item;

  protected DetailContentListCellCollectionBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View cellBackground, View anchorView, ImageView coverImage,
      ImageView avatarImage, ImageView moreIcon, TextView subtitle, TextView title) {
    // The superclass always gets 1 observed slot, the item; _localFieldCount is not passed on.
    super(_bindingComponent, _root, 1);
    this.cellBackground = cellBackground;
    this.anchorView = anchorView;
    this.coverImage = coverImage;
    this.avatarImage = avatarImage;
    this.moreIcon = moreIcon;
    this.subtitle = subtitle;
    this.title = title;
  }

  /**
   * Implementations store the item, observe it and schedule a rebind.
   */
  public abstract void setItem(@Nullable CollectionViewModel item);

  @Nullable
  public CollectionViewModel getItem() {
    return item;
  }

  /**
   * With attachToRoot true the inflated view is added to root; the default binding component is
   * used.
   */
  @NonNull
  private static DetailContentListCellCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return (DetailContentListCellCollectionBinding)DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_collection, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the overload above, but with a caller-chosen binding component.
   */
  @NonNull
  private static DetailContentListCellCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (DetailContentListCellCollectionBinding)DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_collection, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the view to a parent
   * itself.
   */
  @NonNull
  private static DetailContentListCellCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return (DetailContentListCellCollectionBinding)DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_collection, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (DetailContentListCellCollectionBinding)DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_collection, null, false, bindingComponent);
  }

  /**
   * Binds a view already inflated from this layout instead of inflating a new one.
   */
  private static DetailContentListCellCollectionBinding bind(@NonNull View view) {
    return (DetailContentListCellCollectionBinding)DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_content_list_cell_collection);
  }

  private static DetailContentListCellCollectionBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (DetailContentListCellCollectionBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.detail_content_list_cell_collection);
  }
}
