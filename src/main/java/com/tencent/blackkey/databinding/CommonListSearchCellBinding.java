/*
 * Declares the typed view binding for the search cell layout. It exposes the clear button, the
 * search background view, the cancel button, the text field and its container as final fields, and
 * holds a bindable RecyclerItemAdapter item. The subclass supplies setItem and the concrete views.
 * Only the three-argument inflate is public; the other inflate overloads and both bind helpers are
 * private, so outside code creates instances through that one method or through DataBindingUtil.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.widget.recyclerview.search.RecyclerItemAdapter;

public abstract class CommonListSearchCellBinding extends ViewDataBinding {
  /**
   * Item last passed to setItem; it is null until set.
   */
  @Bindable
  protected RecyclerItemAdapter mItem;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final View searchBackground;

  @NonNull
  public final Button searchCancel;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final FrameLayout searchTextContainer;

  /**
   * The views arrive already looked up by the subclass from its mapBindings result; one observed
   * slot is always reserved, whatever _localFieldCount is.
   */
  protected CommonListSearchCellBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageButton clearButton, View searchBackground, Button searchCancel,
      EditText searchText, FrameLayout searchTextContainer) {
    super(_bindingComponent, _root, 1);
    this.clearButton = clearButton;
    this.searchBackground = searchBackground;
    this.searchCancel = searchCancel;
    this.searchText = searchText;
    this.searchTextContainer = searchTextContainer;
  }

  @Nullable
  public RecyclerItemAdapter getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable RecyclerItemAdapter item);

  /**
   * Public entry point: it inflates common_list_search_cell into root, attaching it only when
   * attachToRoot is true, with the default binding component.
   */
  @NonNull
  public static CommonListSearchCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.common_list_search_cell, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Private variant of the entry point that takes a caller-chosen binding component.
   */
  @NonNull
  private static CommonListSearchCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.inflate(inflater, R.layout.common_list_search_cell, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must place the returned root view
   * itself.
   */
  @NonNull
  private static CommonListSearchCellBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.common_list_search_cell, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CommonListSearchCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.inflate(inflater, R.layout.common_list_search_cell, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from this layout; the cast assumes the view came from
   * common_list_search_cell.
   */
  private static CommonListSearchCellBinding bind(@NonNull View view) {
    return (CommonListSearchCellBinding)DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.common_list_search_cell);
  }

  private static CommonListSearchCellBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (CommonListSearchCellBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.common_list_search_cell);
  }
}
