/*
 * Concrete binding for the button cell, tracking pending work in a bit mask. On each binding pass
 * it styles the button and pushes the current item into it. setItem and change notifications from
 * the observed item set bits and request a rebind. executeBindings then takes and clears the mask
 * under the object's lock and applies only the adapters whose bits are set.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel;

public class FolderEditTagCellTagItemCellBindingImpl extends FolderEditTagCellTagItemCellBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // No ids or included layouts are needed, because mapBindings finds the only bound view, the
    // button, in slot 0.
    sViewsWithIds = null;
  }

  // bit 0: item, bit 1: initial binding
  private long mDirtyFlags = -1L;

  public FolderEditTagCellTagItemCellBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {

    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private FolderEditTagCellTagItemCellBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {

    super(bindingComponent, root, 1, (Button) bindings[0]);
    this.tagButton.setTag(null);

    setRootTag(root);
    // Sets the initial-binding bit, so the first pass applies the one-time styling as well as the
    // item.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Assignment, not OR: the mask becomes exactly 0x2, and 0x2 & 0x3 is nonzero, so the item
        // is still applied on the next pass.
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
    // Only variable id 25 is accepted; any other id returns false and leaves the binding
    // unchanged.
    if (25 == variableId) {
      setItem((TagItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  @Override
  public final void setItem(@Nullable TagItemViewModel Item) {
    // Registers the new item in slot 0, so its change notifications reach onFieldChange with
    // localFieldId 0.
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
        return onChangeItem(fieldId);
    }
    return false;
  }

  /**
   * Only a whole-object change (field id 0) marks the item dirty; a specific property id returns
   * false and causes no rebind.
   */
  private boolean onChangeItem(int fieldId) {
    // field id 0 stands for a change of all properties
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
      // Snapshot and reset happen in one locked step, so bits set by another thread during the
      // pass are kept for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    TagItemViewModel item = mItem;

    // Bit 1 is set only by invalidateAll, so the styling and accent color run on the first pass or
    // after a full invalidate, never on item changes alone.
    if ((dirtyFlags & 0x2L) != 0) {
        com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setStyled(this.tagButton, true);
        com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setColorAttr(this.tagButton, R.attr.colorAccent, null, null);
    }
    // 0x3 matches the item or initial bit. For example, after setItem the mask is 0x1, and 0x1 &
    // 0x3 = 0x1, so the item is applied; a null item is passed through as is.
    if ((dirtyFlags & 0x3L) != 0) {
        com.tencent.blackkey.frontend.usecases.detail.adapters.DetailBindingAdapters.setTagItem(this.tagButton, item);
    }
  }
}
