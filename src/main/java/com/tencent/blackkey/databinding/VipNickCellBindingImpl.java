/*
 * Shows a VipNickItem's nick in a single TextView. setItem and whole-object changes on the item
 * set flag 0x1, and invalidateAll sets 0x2. Either flag passes the 0x3 test in executeBindings,
 * which copies item.nick into the text, or null when there is no item.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.frontend.usecases.vip.VipNickItem;

public class VipNickCellBindingImpl extends VipNickCellBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, both views are found by their layout tags: the root LinearLayout at slot
        // 0 and the TextView at slot 1. The constructor clears those tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView nickText;

    public VipNickCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and nickText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private VipNickCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nickText = (android.widget.TextView) bindings[1];
        this.nickText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 is the refresh flag, and it falls inside the 0x3 mask, so the first pass
                // sets the text even without an item.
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
        // 25 matches the id sent by notifyPropertyChanged in setItem. Any other id returns false.
        if (25 == variableId) {
            setItem((VipNickItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable VipNickItem Item) {
        // Observes the new item in slot 0 so that a whole-object change on it reaches
        // onChangeItem.
        updateRegistration(0, Item);
        this.item = Item;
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
        // Only fieldId 0, a whole-object change, marks the cell dirty. Other property ids return
        // false.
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
            // Taking and clearing the flags in one locked step keeps changes made during binding
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemNick = null;
        VipNickItem item = this.item;

        // Example: setItem with a new item leaves dirtyFlags at 0x1. Then 0x1 & 0x3 is not 0, so
        // nick is read here. A null item leaves itemNick null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.nick
                    itemNick = item.nick;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null itemNick is passed straight to setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickText, itemNick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
