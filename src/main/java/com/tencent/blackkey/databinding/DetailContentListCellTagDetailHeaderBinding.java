/*
 * Holds the tag detail header cell's image view (picture) and text view (title), together with the
 * DetailHeaderViewModel2 they display. A layout-specific subclass hands both views to the
 * constructor and implements setItem, which stores the model in item and schedules a rebind.
 * getItem only reads that field back. Every inflate and bind overload forwards to DataBindingUtil
 * with the header layout id, so the returned object is whichever binding class the library maps to
 * that layout.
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
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailHeaderViewModel2;

public abstract class DetailContentListCellTagDetailHeaderBinding extends ViewDataBinding {
  /**
   * Taken from the subclass's mapped view array and final, so it points at the same view for the
   * binding's whole life.
   */
  @NonNull
  public final ImageView picture;

  @NonNull
  public final TextView title;

  @Bindable
  protected DetailHeaderViewModel2 item;

  protected DetailContentListCellTagDetailHeaderBinding(DataBindingComponent bindingComponent,
      View root, int localFieldCount, ImageView picture, TextView title) {
    // The base class is given one observable slot, slot 0, which is where setItem registers the
    // model.
    super(bindingComponent, root, 1);
    this.picture = picture;
    this.title = title;
  }

  /**
   * Implementations must register the model, store it in item and raise a dirty flag before
   * requesting a rebind, because getItem and the binding pass read only the field.
   */
  public abstract void setItem(@Nullable DetailHeaderViewModel2 item);

  @Nullable
  public DetailHeaderViewModel2 getItem() {
    return item;
  }

  @NonNull
  private static DetailContentListCellTagDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil.getDefaultComponent() as the component; the overloads that take a bindingComponent
    // pass the caller's instead.
    return DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_tag_detail_header, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellTagDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_tag_detail_header, root, attachToRoot, bindingComponent);
  }

  /**
   * Returns a detached binding (null parent, no attach), so the caller must add getRoot() to a
   * parent itself.
   */
  @NonNull
  private static DetailContentListCellTagDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_tag_detail_header, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailContentListCellTagDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_tag_detail_header, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  private static DetailContentListCellTagDetailHeaderBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_content_list_cell_tag_detail_header);
  }

  private static DetailContentListCellTagDetailHeaderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.bind(bindingComponent, view, R.layout.detail_content_list_cell_tag_detail_header);
  }
}
