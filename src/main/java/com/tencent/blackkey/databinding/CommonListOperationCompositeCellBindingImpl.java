/*
 * Binds a CommonDetailViewModel to a composite cell whose root holds two included child bindings,
 * one for an operation cell and one for an edit cell. The item's operationCell and editCell are
 * each handed to their child binding, and each cell's getVisible() decides whether that child's
 * root view is VISIBLE or GONE. Item replacement, whole-object changes and property 27 on either
 * cell set bits in mDirtyFlags. executeBindings applies the matching updates and then flushes both
 * children in the same pass. invalidateAll, hasPendingBindings and setLifecycleOwner all cascade
 * to the two children.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.frameworks.listview.cell.ListCell;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.CommonDetailViewModel;
import com.tencent.blackkey.frontend.widget.recyclerview.edit.EditCell;

public class CommonListOperationCompositeCellBindingImpl extends CommonListOperationCompositeCellBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three binding slots: slot 0, the root, includes the operation cell layout at slot 1 and
        // the edit cell layout at slot 2. mapBindings fills those slots with the child bindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"common_list_operation_cell", "common_list_edit_cell"},
                new int[] {1, 2}, new int[] { R.layout.common_list_operation_cell,
                        R.layout.common_list_edit_cell});
        sViewsWithIds = null;
    }
    // included layouts
    @Nullable
    private final CommonListOperationCellBinding operationCellBinding;
    @Nullable
    private final CommonListEditCellBinding editCellBinding;
    /**
     * Bits are 0x1 for the item, 0x2 for operationCell replaced or wholly changed, 0x4 for the
     * same on editCell, 0x8 for operationCell property 27, 0x10 for editCell property 27, and 0x20
     * for a full refresh.
     */
    private long mDirtyFlags = -1L;

    public CommonListOperationCompositeCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3,
                sIncludes, sViewsWithIds));
    }

    private CommonListOperationCompositeCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
                , (android.widget.RelativeLayout) bindings[0]
        );
        this.operationCellBinding = (CommonListOperationCellBinding) bindings[1];
        // setContainedBinding ties each child to this binding, so a rebind requested by the child
        // is routed through this parent.
        setContainedBinding(this.operationCellBinding);
        this.editCellBinding = (CommonListEditCellBinding) bindings[2];
        setContainedBinding(this.editCellBinding);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        // The children are invalidated too, so a full refresh reaches every view in both included
        // cells.
        operationCellBinding.invalidateAll();
        editCellBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts as pending for the composite.
        if (operationCellBinding.hasPendingBindings()) {
            return true;
        }
        if (editCellBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (25 == variableId) {
            setItem((CommonDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable CommonDetailViewModel Item) {
        // Moves the slot-0 listener to the new item. Bit 0x1 is in all four apply masks, so both
        // children receive new cells and new visibilities.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Each child needs the owner as well, for any LiveData it binds itself.
        super.setLifecycleOwner(lifecycleOwner);
        operationCellBinding.setLifecycleOwner(lifecycleOwner);
        editCellBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemPropertyChanged(fieldId);
            case 1:
                return onOperationPropertyChanged(fieldId);
            case 2:
                return onEditPropertyChanged(fieldId);
        }
        return false;
    }

    private boolean onItemPropertyChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onOperationPropertyChanged(int fieldId) {
        // Id 0 sets 0x2, which both operation masks (0x2b and 0x23) match. Id 27 sets 0x8, which
        // only 0x2b matches. So a property-27 change on the operation cell only recomputes and
        // applies the child root's visibility and does not set the child's item again.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 27: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onEditPropertyChanged(int fieldId) {
        // Mirrors the operation cell: id 0 sets 0x4 (masks 0x35 and 0x25), and id 27 sets 0x10
        // (mask 0x35 only).
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 27: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits under the lock, so changes arriving during the pass are
        // kept for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final CommonDetailViewModel item = this.item;
        EditCell itemEditCell = null;
        int editVisibility = 0;
        ListCell itemOperationCell;
        int operationVisibility;

        if ((dirtyFlags & 0x3fL) != 0) {
            // Re-registers slot 1 on the current operation cell so its property changes keep
            // arriving after the item is replaced. A null item or cell counts as not visible, and
            // the child root goes GONE.
            if ((dirtyFlags & 0x2bL) != 0) {
                // read item.operationCell
                itemOperationCell = (item != null) ? item.operationCell : null;
                updateRegistration(1, itemOperationCell);
                boolean operationVisible = (itemOperationCell != null) ? itemOperationCell.getVisible() : false;

                if ((dirtyFlags & 0x2bL) != 0) {
                    if (operationVisible) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                operationVisibility = (operationVisible) ? android.view.View.VISIBLE : android.view.View.GONE;
            } else {
                // These defaults are never applied, because the apply blocks below test masks
                // contained in the one that failed here.
                itemOperationCell = null;
                operationVisibility = 0;
            }
            if ((dirtyFlags & 0x35L) != 0) {
                if (item != null) {
                    // read item.editCell
                    itemEditCell = item.editCell;
                }
                updateRegistration(2, itemEditCell);
                boolean editVisible = (itemEditCell != null) ? itemEditCell.getVisible() : false;

                if ((dirtyFlags & 0x35L) != 0) {
                    if (editVisible) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // editVisibility stays 0, which is View.VISIBLE, unless the edit cell reports not
                // visible; a null cell also gives GONE.
                if (!editVisible) {
                    editVisibility = android.view.View.GONE;
                }
            }
        } else {
            itemOperationCell = null;
            operationVisibility = 0;
        }
        if ((dirtyFlags & 0x2bL) != 0) {
            this.operationCellBinding.getRoot().setVisibility(operationVisibility);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            this.operationCellBinding.setItem(itemOperationCell);
        }
        if ((dirtyFlags & 0x35L) != 0) {
            this.editCellBinding.getRoot().setVisibility(editVisibility);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            this.editCellBinding.setItem(itemEditCell);
        }
        // Both children are flushed at the end of every pass, even when no bit here matched, so
        // any work they have pending is applied now.
        executeBindingsOn(this.operationCellBinding);
        executeBindingsOn(this.editCellBinding);
    }
}
