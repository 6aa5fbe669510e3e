/*
 * Binds one action-sheet row: a LinearLayout holding an ImageView and a TextView is filled from an
 * ActionsheetAction1Item, and clicks on the row go back to that item. setItem and whole-object
 * change notifications set bit 0x1 of mDirtyFlags, invalidateAll sets bit 0x2, and each asks for a
 * rebind. executeBindings then takes and clears the bits under the instance lock. It refreshes the
 * image and title for either bit and attaches the click listener only for 0x2.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActionsheetAction1CellUriBindingImpl extends ActionsheetAction1CellUriBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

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
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ActionsheetAction1CellUriBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array from the view tree by binding tag; with no includes
        // and no id-only views, every slot comes from a tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActionsheetAction1CellUriBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting flags with 0x2, so the first executeBindings attaches the
        // listener and, with no item yet, sets image resource 0 and a null title.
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
            setItem((com.tencent.blackkey.frontend.widget.actionsheet.ActionsheetAction1Item) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.widget.actionsheet.ActionsheetAction1Item Item) {
        // Moves observation in slot 0 to the new item, so change notifications from it, if it
        // sends any, reach onFieldChange.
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
     * Returns true, which makes the base class schedule a rebind, only for field id 0; a
     * notification for any single property id returns false and leaves the views as they are.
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
            // Reading and zeroing the flags in one locked step means a change arriving while views
            // update sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemResId = 0;
        java.lang.String itemTitle = null;
        com.tencent.blackkey.frontend.widget.actionsheet.ActionsheetAction1Item item = mItem;

        // Example: after setItem alone the flags are 0x1; 0x1 & 0x3 is nonzero, so title and resId
        // are read, but 0x1 & 0x2 is zero, so the listener is not set again.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.resId
                    itemResId = item.getResId();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setImageResource(this.mboundView1, itemResId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.tencent.blackkey.frontend.widget.actionsheet.ActionsheetAction1Item item = mItem;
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
