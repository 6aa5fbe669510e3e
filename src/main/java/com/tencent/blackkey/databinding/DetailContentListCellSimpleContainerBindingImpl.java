/*
 * Binds the simple container cell, whose only bound view is the RecyclerView at the root of the
 * layout. The current SimpleContainerViewModel is passed to the app's bindItems adapter whenever
 * the two-bit dirty mask shows pending work. setItem and whole-object change notifications from
 * the item set bit 0, and invalidateAll sets bit 1. Each of these then requests a rebind, and
 * executeBindings reads and clears the mask under this object's lock.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DetailContentListCellSimpleContainerBindingImpl extends DetailContentListCellSimpleContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no include or id tables, the single view is found through its binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public DetailContentListCellSimpleContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 bound view, so the bindings array holds only index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private DetailContentListCellSimpleContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the RecyclerView, the same view that is passed as root.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Queues a first pass so bindItems runs even when no item has been set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Overwrites, rather than merges, any pending bits; the single bit still passes the
            // 0x3 test in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True for any set bit, including the all-ones value the mask starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the variable id of item
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.detail.tag.viewmodel.SimpleContainerViewModel) variable);
        }
        else {
            // Ids other than 25 are reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.tag.viewmodel.SimpleContainerViewModel Item) {
        // Re-points the slot 0 listener from the previous item to the new one.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the item property change to listeners registered on this binding.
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
        // Only whole-object notifications mark the item dirty; single-property ids return false
        // and trigger no rebind.
        if (fieldId == com.tencent.blackkey.BR._all) {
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
            // Taking and zeroing the mask together under the lock keeps bits set by a concurrent
            // setItem for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.usecases.detail.tag.viewmodel.SimpleContainerViewModel item = this.item;

        // Either bit, 0x1 from setItem or 0x2 from invalidateAll, reaches the adapter call; a null
        // item is passed through unchanged.
        if ((dirtyFlags & 0x3L) != 0) {

            // Both boolean arguments to bindItems are fixed at false for this layout.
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
