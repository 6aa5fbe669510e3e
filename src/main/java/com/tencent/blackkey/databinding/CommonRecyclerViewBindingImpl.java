/*
 * Binds a single RecyclerView, which is also the layout root, to the IListViewModel held in item.
 * Two things set a dirty bit and schedule a rebind: setItem, and a whole-object change
 * notification from the registered item. executeBindings then takes and clears the bits and hands
 * the view and model to BindingAdapters.bindList. Bit 0x1 means item changed and bit 0x2 means
 * everything was invalidated. mDirtyFlags is read and written only inside the instance lock.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CommonRecyclerViewBindingImpl extends CommonRecyclerViewBinding {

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
    private final androidx.recyclerview.widget.RecyclerView recyclerView;

    public CommonRecyclerViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a one-slot array. Slot 0 is the root RecyclerView, since this layout
        // gives no ids to look up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CommonRecyclerViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[0];
        // Clears the tag that mapBindings used to find the view, now that the reference is held in
        // a field.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs. The call made by the constructor therefore turns the
                // all-ones starting value into the invalidate bit alone.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only this variable id is accepted. Any other id returns false, so the caller can
            // tell the variable does not belong to this layout.
            if (25 == variableId) {
                setItem((com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel) variable);
            }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel Item) {
        // Registers item as observable slot 0 so its change callbacks reach onFieldChange. Passing
        // null drops the old registration.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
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
        switch (fieldId) {
            // 0：整个 item 发生变化
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshots and clears the flags under the lock, then binds outside it. Changes that
            // arrive mid-bind set fresh bits and trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel Item = this.item;
        // Example: after construction and setItem the flags are 0x2 | 0x1 = 0x3, so this branch
        // runs. A later item change alone gives 0x1 and also passes. item may be null here and is
        // passed on as is.
        if ((dirtyFlags & 0x3L) != 0) {
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindList(this.recyclerView, Item, true, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
