/*
 * Binds a CommonDetailViewModel to a composite cell that includes two child layouts, an operation
 * cell and an edit cell, each driven by its own child binding. setItem and change callbacks from
 * the observed item, its operationCell and its editCell set bits in mDirtyFlags. executeBindings
 * takes those bits, reads each cell and its visible flag, shows or hides each child root, hands
 * each cell to its child binding and then runs both child bindings. Reads and writes of
 * mDirtyFlags are synchronized on the binding, so a change reported during a pass is kept for the
 * next pass.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.frameworks.listview.cell.ListCell;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.CommonDetailViewModel;
import com.tencent.blackkey.frontend.widget.recyclerview.edit.EditCell;

public class CommonListOperationCompositeCellHorizontalPaddingBindingImpl extends CommonListOperationCompositeCellHorizontalPaddingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0, the root, includes two layouts whose bindings mapBindings puts into slots 1 and 2,
    // matching mboundView1 and mboundView2 below.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, new String[] {"common_list_operation_cell", "common_list_edit_cell"},
        new int[] {1, 2},
        new int[] {R.layout.common_list_operation_cell,
            R.layout.common_list_edit_cell});
    sViewsWithIds = null;
  }
  // views
  @Nullable
  private final CommonListOperationCellBinding mboundView1;
  @Nullable
  private final CommonListEditCellBinding mboundView2;
  /**
   * Dirty bits: 0x1 item, 0x2 operation cell replaced, 0x4 edit cell replaced, 0x8 and 0x10 field
   * 27 of those cells, 0x20 full refresh; the starting value -1 marks everything dirty until the
   * constructor's invalidateAll sets it to 0x20.
   */
  private long mDirtyFlags = -1L;

  public CommonListOperationCompositeCellHorizontalPaddingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private CommonListOperationCompositeCellHorizontalPaddingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3
        , (RelativeLayout) bindings[0]
        );
    // setContainedBinding links each child binding to this one, so the children follow this
    // binding's lifecycle.
    this.mboundView1 = (CommonListOperationCellBinding) bindings[1];
    setContainedBinding(this.mboundView1);
    this.mboundView2 = (CommonListEditCellBinding) bindings[2];
    setContainedBinding(this.mboundView2);
    // Clears the binding tag from the root and stores this binding on the root view, so
    // DataBindingUtil can find this binding from the view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // 0x20 by itself is enough for a full refresh, because every mask tested in executeBindings
      // (0x3f, 0x2b, 0x35, 0x23, 0x25) contains it.
      mDirtyFlags = 0x20L;
    }
    // Child bindings are invalidated too, because their content is not covered by this binding's
    // own flags.
    mboundView1.invalidateAll();
    mboundView2.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // Pending work counts if this binding or either child binding still has dirty flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (mboundView1.hasPendingBindings()) {
      return true;
    }
    if (mboundView2.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable id 25 is the only one accepted; any other id returns false and leaves the binding
    // unchanged.
    if (25 == variableId) {
      setItem((CommonDetailViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setItem(@Nullable CommonDetailViewModel Item) {
    // Slot 0 moves its listener to the new item, replacing the previous registration, before the
    // item is stored and a rebind is requested.
    updateRegistration(0, Item);
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView1.setLifecycleOwner(lifecycleOwner);
    mboundView2.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot that reported the change: 0 item, 1 operation cell, 2 edit cell, as
    // registered in setItem and executeBindings.
    switch (localFieldId) {
      case 0 :
        return onChangeItem(fieldId);
      case 1 :
        return onChangeItemCellOperationCell(fieldId);
      case 2 :
        return onChangeItemEditCellEditCell(fieldId);
    }
    return false;
  }
  private boolean onChangeItem(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * fieldId 0 sets 0x2 and field 27 sets 0x8; both are in mask 0x2b, which recomputes visibility,
   * but only 0x2 is in 0x23, so a field-27 change alone does not hand the cell to the child
   * binding again.
   */
  private boolean onChangeItemCellOperationCell(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 27) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  /**
   * Mirrors the operation-cell handler: fieldId 0 sets 0x4 and field 27 sets 0x10, which map to
   * masks 0x35 (visibility) and 0x25 (set item).
   */
  private boolean onChangeItemEditCellEditCell(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 27) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock, so changes that arrive during this pass
      // set fresh bits rather than being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CommonDetailViewModel item = mItem;
    int itemEditCellVisibility2 = 0;
    ListCell itemCellOperationCell = null;
    boolean itemCellOperationCellVisible = false;
    EditCell itemEditCellEditCell = null;
    int itemCellOperationCellVisibility1 = 0;
    boolean itemEditCellEditCellVisible = false;

    if ((dirtyFlags & 0x3fL) != 0) {


        // 0x2b is 0x20|0x8|0x2|0x1, meaning a full refresh, a new item, a replaced operation cell
        // or a field-27 change on it.
        if ((dirtyFlags & 0x2bL) != 0) {
          if (item != null) {
            // read item.operationCell
            itemCellOperationCell = item.operationCell;
          }
          // The listener in slot 1 is moved on every pass, so after a new item arrives its new
          // operationCell is observed; a null cell clears the slot.
          updateRegistration(1, itemCellOperationCell);

          // A null item or a null cell leaves visible false, so that child ends up GONE; for
          // example, visible true gives VISIBLE.
          if (itemCellOperationCell != null) {
            // read item.cell.visible
            itemCellOperationCellVisible = itemCellOperationCell.getVisible();
          }
          if((dirtyFlags & 0x2bL) != 0) {
            if(itemCellOperationCellVisible) {
                dirtyFlags |= 0x200L;
            }
            else {
                dirtyFlags |= 0x100L;
            }
          }
            // read item.cell.visible ? View.VISIBLE : View.GONE
            itemCellOperationCellVisibility1 = ((itemCellOperationCellVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }


        // 0x35 is 0x20|0x10|0x4|0x1, the edit-cell counterpart of 0x2b.
        if ((dirtyFlags & 0x35L) != 0) {
          if (item != null) {
            // read item.editCell
            itemEditCellEditCell = item.editCell;
          }
          updateRegistration(2, itemEditCellEditCell);

          if (itemEditCellEditCell != null) {
            // read item.editCell.visible
            itemEditCellEditCellVisible = itemEditCellEditCell.getVisible();
          }
          if((dirtyFlags & 0x35L) != 0) {
            if(itemEditCellEditCellVisible) {
                dirtyFlags |= 0x80L;
            }
            else {
                dirtyFlags |= 0x40L;
            }
          }
            // read item.editCell.visible ? View.VISIBLE : View.GONE
            itemEditCellVisibility2 = ((itemEditCellEditCellVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
    }
    // batch finished
    if ((dirtyFlags & 0x2bL) != 0) {

      // The visibility is set on the included layout's root view, which hides the whole operation
      // cell.
      this.mboundView1.getRoot().setVisibility(itemCellOperationCellVisibility1);
    }
    // 0x23 leaves out 0x8, so only a full refresh, a new item or a replaced cell rebinds the
    // child's item.
    if ((dirtyFlags & 0x23L) != 0) {

        this.mboundView1.setItem(itemCellOperationCell);
    }
    if ((dirtyFlags & 0x35L) != 0) {

      this.mboundView2.getRoot().setVisibility(itemEditCellVisibility2);
    }
    if ((dirtyFlags & 0x25L) != 0) {

        this.mboundView2.setItem(itemEditCellEditCell);
    }
    // The children run after their items have been set, so they show the new cells in this same
    // pass.
    executeBindingsOn(mboundView1);
    executeBindingsOn(mboundView2);
  }
}
