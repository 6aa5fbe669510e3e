/*
 * Fills the text-only action sheet row from a TextOnlyCell and routes taps on the row back to that
 * cell. setItem registers the cell as observed field 0, stores it, sets dirty bit 0x1 and requests
 * a rebind; a whole-object change event from the cell sets the same bit through onFieldChange.
 * executeBindings then takes the bits, copies the cell's text into the TextView, and attaches the
 * click listener only on the 0x2 pass that construction and invalidateAll start.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActionsheetAction0TextOnlyCellBindingImpl extends ActionsheetAction0TextOnlyCellBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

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
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView textView;
    @Nullable
    private final android.view.View.OnClickListener callback;

    public ActionsheetAction0TextOnlyCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are mapped: the row at index 0 and the text view at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActionsheetAction0TextOnlyCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView = (android.widget.TextView) bindings[1];
        this.textView.setTag(null);
        setRootTag(root);
        // listeners
        callback = new com.tencent.blackkey.generated.callback.OnClickListener(this, 1);
        // Called after both views and the listener are assigned, so the first pass has everything
        // it writes to.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x2 still refreshes the text because that block tests
                // mask 0x3, as 0x2 & 0x3 = 0x2.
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
            // variable id 25 is item
            if (25 == variableId) {
                setItem((com.tencent.blackkey.frontend.widget.actionsheet.TextOnlyCell) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.widget.actionsheet.TextOnlyCell Item) {
        // updateRegistration moves the change listener to the new cell, so the old cell's events
        // stop reaching onChangeItem; a null item leaves nothing watched.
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
        // field id 0 means all properties changed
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
            // Snapshot and clear happen together under the lock, so a change arriving mid-pass
            // leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemText = null;
        com.tencent.blackkey.frontend.widget.actionsheet.TextOnlyCell item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {


                // The text is read straight from the field; a null item leaves itemText null,
                // which is still passed to setText below.
                if (item != null) {
                    // read item.text
                    itemText = item.text;
                }
        }
        // Skipped for item-only changes: with flags 0x1, 0x1 & 0x2 = 0.
        if ((dirtyFlags & 0x2L) != 0) {

            this.rootLayout.setOnClickListener(callback);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, itemText);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        com.tencent.blackkey.frontend.widget.actionsheet.TextOnlyCell item = mItem;



        itemJavaLangObjectNull = (item) != (null);
        // The cell is fetched when the tap happens; with no item bound the tap is dropped.
        if (itemJavaLangObjectNull) {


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
