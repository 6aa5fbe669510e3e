/*
 * Binds an IEventDetailSectionHeaderCell to a ConstraintLayout holding two TextViews and the arrow
 * image. A long of dirty flags records what changed: 0x1 for a new item and 0x2 for a full
 * invalidation. setItem and invalidateAll set bits and request a rebind. executeBindings later
 * clears the flags under the lock and, if either bit was set, reads title, subtitle and showArrow
 * from the item and pushes them to the views. The item is not observed, so changes inside it
 * appear only after another setItem or invalidateAll.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.usecases.detail.event.cell.IEventDetailSectionHeaderCell;

public class DetailEventSectionHeaderCellBindingImpl extends DetailEventSectionHeaderCellBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;

  public DetailEventSectionHeaderCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // mapBindings collects 4 views from the tagged layout: slot 3 is the arrow, and slots 0 to 2
      // are the root and the two texts.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private DetailEventSectionHeaderCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[3]
      );
    // Once each view is captured, the layout tag used to locate it is cleared.
    this.arrow.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // Queues an initial pass, which with no item yet writes null texts and a false arrow flag.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
            // Assigns rather than ORs, so the all-ones start value from the field initializer is
            // replaced by 0x2.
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
    // 25 is the binding id of the item variable
    if (25 == variableId) {
      setItem((IEventDetailSectionHeaderCell) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setItem(@Nullable IEventDetailSectionHeaderCell Item) {
    this.mItem = Item;
    synchronized(this) {
      // Example: after construction the flags are 0x2; setItem makes them 0x3, and executeBindings
      // then sees 0x3 & 0x3 != 0.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false because no observable is registered in any slot for this binding.
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Flags are taken and cleared in one locked step, so a setItem arriving during the pass sets
      // 0x1 again and earns its own rebind instead of being lost.
      mDirtyFlags = 0;
    }
    java.lang.CharSequence itemSubtitle = null;
    boolean itemShowArrow = false;
    java.lang.CharSequence itemTitle = null;
    com.tencent.blackkey.frontend.usecases.detail.event.cell.IEventDetailSectionHeaderCell item = mItem;

    if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves title and subtitle null and showArrow false, and the setters
                // below then apply those values to the cell.
                if (item != null) {
          // read item.subtitle
          itemSubtitle = item.getSubtitle();
          // read item.showArrow
          itemShowArrow = item.getShowArrow();
          // read item.title
          itemTitle = item.getTitle();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // The arrow and both texts are written together because a single bit covers the whole item.
      com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setShowArrow(this.arrow, itemShowArrow, null, null);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemTitle);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemSubtitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
    flag mapping end*/
}
