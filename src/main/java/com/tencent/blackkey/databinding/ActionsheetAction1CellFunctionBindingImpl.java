/*
 * Keeps the function-style action row's icon and title in step with an Action1CellItem and
 * forwards taps on the row to that item. setItem registers the item as observed field 0, stores
 * it, sets bit 0x1 and requests a rebind; an all-properties change from the item sets the same
 * bit. Construction and invalidateAll set bit 0x2, which alone attaches the click listener.
 * executeBindings snapshots the bits and refreshes the icon and title whenever either is set.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActionsheetAction1CellFunctionBindingImpl extends ActionsheetAction1CellFunctionBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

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
    private final android.widget.ImageView iconView;
    @NonNull
    private final android.widget.TextView titleView;
    @Nullable
    private final android.view.View.OnClickListener callback;

    public ActionsheetAction1CellFunctionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are mapped: row, icon and title at indexes 0, 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActionsheetAction1CellFunctionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        callback = new com.tencent.blackkey.generated.callback.OnClickListener(this, 1);
        // Must follow the view and listener assignments: it replaces the all-ones starting flags
        // with 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Setting only 0x2 still triggers a full refresh: the item blocks test 0x3, and
                // 0x2 & 0x3 = 0x2, while the listener block tests 0x2 directly.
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
                setItem((com.tencent.blackkey.frontend.widget.actionsheet.Action1CellItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.widget.actionsheet.Action1CellItem Item) {
        // Moving the registration first means a later change event from the previous item no
        // longer marks this row dirty.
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
            // Snapshot and reset together under the lock so a concurrent setItem is either in this
            // pass or flagged for the next.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        com.tencent.blackkey.frontend.widget.actionsheet.Action1CellItem item = mItem;
        int itemResId = 0;

        if ((dirtyFlags & 0x3L) != 0) {


                // read item != null
                boolean itemJavaLangObjectNull = false;



                itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {




                // A null item leaves the title null and the resource id 0, and both are still
                // applied below.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.resId
                    itemResId = item.getResId();
                }
            }
        }
        // After setItem alone the flags are 0x1, and 0x1 & 0x2 = 0, so the listener is set only on
        // the first pass or after invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            this.rootLayout.setOnClickListener(callback);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setImageResource(this.iconView, itemResId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemTitle);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        com.tencent.blackkey.frontend.widget.actionsheet.Action1CellItem item = mItem;



        itemJavaLangObjectNull = (item) != (null);
        // The item is read at tap time; a tap with no item bound does nothing.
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
