/*
 * Declares the binding type for the event description cell: it holds a bindable
 * DetailEventDescriptionItem in mItem, exposes it through getItem, and leaves setItem to a
 * subclass. No view fields are declared. The static helpers inflate or bind
 * detail_event_description_cell and cast the result to this type.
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
import com.tencent.blackkey.frontend.usecases.detail.event.cell.DetailEventDescriptionItem;

public abstract class DetailEventDescriptionCellBinding extends ViewDataBinding {
  // bindable field
  @Bindable
  protected DetailEventDescriptionItem mItem;

  protected DetailEventDescriptionCellBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
    // The observed-field count passed on is the literal 2; the localFieldCount argument is not
    // forwarded.
    super(bindingComponent, root, 2);
  }
    /**
     * Null is allowed by the annotation.
     */
    public abstract void setItem(@Nullable DetailEventDescriptionItem item);

    @Nullable
    public DetailEventDescriptionItem getItem() {
      return mItem;
    }

  // binding inflate methods
  @NonNull
  private static DetailEventDescriptionCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
      // Inflates with the default binding component; with attachToRoot true the view is also added
      // to root.
      return (DetailEventDescriptionCellBinding)DataBindingUtil.inflate(inflater, R.layout.detail_event_description_cell, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailEventDescriptionCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
      return (DetailEventDescriptionCellBinding)DataBindingUtil.inflate(inflater, R.layout.detail_event_description_cell, root, attachToRoot, bindingComponent);
  }

  @NonNull
  private static DetailEventDescriptionCellBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent, so the view is detached.
      return (DetailEventDescriptionCellBinding)DataBindingUtil.inflate(inflater, R.layout.detail_event_description_cell, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailEventDescriptionCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
      // Same as the detached form, but with a caller-supplied binding component.
      return (DetailEventDescriptionCellBinding)DataBindingUtil.inflate(inflater, R.layout.detail_event_description_cell, null, false, bindingComponent);
  }

  private static DetailEventDescriptionCellBinding bind(@NonNull View view) {
      // Wraps a view already inflated from this layout instead of creating one.
      return (DetailEventDescriptionCellBinding)DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_event_description_cell);
  }

  private static DetailEventDescriptionCellBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return (DetailEventDescriptionCellBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.detail_event_description_cell);
  }

}
