/*
 * Shows a header cell's date twice: once formatted with a date pattern into dateText and once
 * through setTime into the title. setItem and change notifications from the observed item set 0x1
 * in mDirtyFlags, and invalidateAll sets 0x2. executeBindings rewrites both texts when either bit
 * is present.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.cell.header.HeaderItem;

public class HomeAggregationListCellHeaderBindingImpl extends HomeAggregationListCellHeaderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Only the divider (view5) is found by id, at slot 3; slots 0–2 hold the root, the title and the
   * date text.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.view5, 3);
  }
  @NonNull
  private final ConstraintLayout mboundView0;
  private long mDirtyFlags = -1L;

  public HomeAggregationListCellHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private HomeAggregationListCellHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[2] becomes dateText and bindings[1] becomes the title, following the base
    // constructor's parameter order.
    super(bindingComponent, root, 1
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        , (View) bindings[3]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.dateText.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x2 falls inside the 0x3 mask, so the first pass after construction writes both texts.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (25 == variableId) {
      setItem((HeaderItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setItem(@Nullable HeaderItem Item) {
    // Observing the item in slot 0 means its own notifications with field id 0 reach onChangeItem
    // and set 0x1.
    updateRegistration(0, Item);
    this.mItem = Item;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId != 0) {
      return false;
    }
    return onChangeItem(fieldId);
  }
  private boolean onChangeItem(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
          return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    long itemDate = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    HeaderItem item = mItem;

    if ((dirtyFlags & 0x3L) != 0) {
                // With no item the date stays 0, and 0 is what both setDate and setTime receive.
                if (item != null) {
                    // read item.date
                    itemDate = item.date;
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // The date is formatted with the literal pattern yyyy.MM.dd, and the false flag is passed
        // to BindingAdapters unchanged.
        BindingAdapters.setDate(this.dateText, itemDate, "yyyy.MM.dd", false);
        BindingAdapters.setTime(this.title, itemDate);
    }
  }
}
