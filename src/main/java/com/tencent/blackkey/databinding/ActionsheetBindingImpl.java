/*
 * Fills the action sheet's list from an ActionSheetCells value. Whenever the item is set, reports
 * a whole-object change, or the binding is invalidated, executeBindings caps the list height with
 * the item's maxHeight and passes list and item to BindingAdapters.bindCells. Pending work is kept
 * as bits in mDirtyFlags, 0x1 for the item and 0x2 for a full invalidation. The bits are taken and
 * cleared under the instance lock before any view is touched.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.R;

public class ActionsheetBindingImpl extends ActionsheetBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The close button is found by its view id and placed in slot 2 with no binding tag, which
        // is why the constructor clears tags only on the container and the list.
        sViewsWithIds.put(R.id.actionsheet_close, 2);
    }

    public ActionsheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActionsheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0 and 1 hold the tagged container and list; a local field count of 1 gives setItem
        // its single observation slot, index 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (com.tencent.blackkey.frontend.widget.MaxHeightRecyclerView) bindings[1]
            );
        this.container.setTag(null);
        this.list.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25: id of the item variable
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.widget.actionsheet.ActionSheetCells) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.widget.actionsheet.ActionSheetCells Item) {
        // Observation follows the new item, so a whole-object change notification from it rebinds
        // the list.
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
    private boolean onChangeItem(int fieldId) {
        // 0: any property of the item changed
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
        long dirtyFlags;
        synchronized(this) {
            // Taking and zeroing the bits together keeps any change that arrives during the update
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemMaxHeight = 0;
        com.tencent.blackkey.frontend.widget.actionsheet.ActionSheetCells item = mItem;

        // Either bit runs this block, so the constructor's invalidateAll already calls bindCells
        // once, with a null item and a max height of 0.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.maxHeight
                    itemMaxHeight = item.maxHeight;
                }


            // The height limit is set before bindCells runs, so it is already in place when the
            // cells are bound.
            this.list.setMaxHeight(itemMaxHeight);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindCells(this.list, item, false, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
