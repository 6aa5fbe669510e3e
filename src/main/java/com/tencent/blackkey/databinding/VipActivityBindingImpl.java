/*
 * Binds a VipActivityItem to a screen made of a RecyclerView and a toolbar. The RecyclerView is
 * set up only on a full refresh (flag 0x2). Its items are bound again whenever the item is
 * replaced or reports a change (flag 0x1). setItem and onChangeItem only mark flags and request a
 * rebind, and executeBindings takes and clears them under the lock.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.vip.VipActivityItem;

public class VipActivityBindingImpl extends VipActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The toolbar is found by id at slot 2. The root CoordinatorLayout (slot 0) and the
        // RecyclerView (slot 1) are found by tags, which the constructor clears.
        sViewsWithIds.put(R.id.toolbar, 2);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

    public VipActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array. One observed slot is passed to the parent for the
        // item.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private VipActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Only 0x2 is set, yet it passes both the 0x2 and 0x3 tests, so setup and item
                // binding both run.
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
        // 25 is the property id also sent by notifyPropertyChanged in setItem. Any other id
        // returns false.
        if (25 == variableId) {
            setItem((VipActivityItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable VipActivityItem Item) {
        // Moves slot 0's observation to the new item so that its whole-object changes reach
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
        // Only fieldId 0, a whole-object change, causes a rebind. Other property ids return false.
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
            // Copying and clearing together under the lock means a change during binding sets a
            // new bit and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VipActivityItem item = this.item;

        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only on a full refresh. A new item alone gives 0x1 & 0x2 == 0, so the
            // RecyclerView is not set up again.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setupRecyclerView(this.recyclerView, 20, 1);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: setItem leaves dirtyFlags at 0x1. Then 0x1 & 0x3 is not 0, so bindItems
            // gets the new item, which may be null.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindItems(this.recyclerView, item, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
