/*
 * Binds a SmallTextItem to a layout whose root is itself the single TextView. The item is observed
 * through registration slot 0. A whole-object change notification or a new setItem sets bit 0x1,
 * and invalidateAll sets 0x2. On either bit, executeBindings reads item.title and writes it to the
 * TextView. The title is read as a plain field, so the text refreshes only when the item as a
 * whole reports a change.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.usecases.detail.event.cell.SmallTextItem;

public class DetailEventSectionSmallTextCellBindingImpl extends DetailEventSectionSmallTextCellBinding {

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
  private final android.widget.TextView mboundView0;

  public DetailEventSectionSmallTextCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // Only one view is mapped: slot 0, which is both the root and the text.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private DetailEventSectionSmallTextCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 1
      );
    this.mboundView0 = (android.widget.TextView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
            // Replaces the flags rather than ORing them, clearing the all-ones value set at field
            // initialization.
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
      setItem((SmallTextItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setItem(@Nullable SmallTextItem Item) {
    // The listener moves to the new item first, so notifications from a replaced item stop
    // dirtying this binding.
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
    switch (localFieldId) {
      case 0 :
        return onChangeItem((com.tencent.blackkey.frontend.usecases.detail.event.cell.SmallTextItem) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItem(com.tencent.blackkey.frontend.usecases.detail.event.cell.SmallTextItem Item, int fieldId) {
    // Field id 0 means the whole item changed; other property ids return false and trigger
    // nothing.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Reading and clearing under one lock means a change during the pass sets a bit again and
      // requests another rebind.
      mDirtyFlags = 0;
    }
    java.lang.CharSequence itemTitle = null;
    com.tencent.blackkey.frontend.usecases.detail.event.cell.SmallTextItem item = mItem;

    if ((dirtyFlags & 0x3L) != 0) {



                // Example: setItem(null) sets 0x1, and the pass writes a null title, leaving the
                // TextView empty.
                if (item != null) {
          // read item.title
          itemTitle = item.title;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, itemTitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
    flag mapping end*/
}
