/*
 * Binds a debug action-sheet row: a LinearLayout whose TextView shows the msg field of an
 * ActionsheetDebugItem, with clicks on the row passed to that item's onOperation. setItem and
 * whole-object change notifications set bit 0x1 of mDirtyFlags, and invalidateAll sets bit 0x2.
 * executeBindings takes and clears the bits under the instance lock. It then writes the text for
 * either bit and attaches the click listener only for 0x2.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActionsheetDebugCellBindingImpl extends ActionsheetDebugCellBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ActionsheetDebugCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are gathered by binding tag; no includes or id-only views are involved.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActionsheetDebugCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A single observation slot, index 0, used by setItem.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 1);
        // Sets the flags to 0x2, so the first pass attaches the listener and, with no item yet,
        // sets null text.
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
            setItem((com.tencent.blackkey.frontend.widget.actionsheet.ActionsheetDebugItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.widget.actionsheet.ActionsheetDebugItem Item) {
        // Switches observation to the new item so its change notifications, if any, reach
        // onFieldChange.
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
     * Returns true, and so causes a rebind, only for field id 0; every other property id is
     * ignored.
     */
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
            // Reading and zeroing in one locked step keeps bits set during the update for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemMsg = null;
        com.tencent.blackkey.frontend.widget.actionsheet.ActionsheetDebugItem item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.msg
                    itemMsg = item.msg;
                }
        }
        // Example: setItem alone gives 0x1, which refreshes the text but skips this block, leaving
        // the listener already attached in place.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemMsg);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.tencent.blackkey.frontend.widget.actionsheet.ActionsheetDebugItem item = mItem;
        // item != null
        boolean itemJavaLangObjectNull;



        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {




            // A click while no item is bound does nothing.
            item.onOperation(callbackArg_0, 99);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
