/*
 * Concrete binding whose layout root is itself the RecyclerView, so the single mapped view sits at
 * slot 0 and no id table is needed. Setting or replacing the item, or a whole-object change notice
 * from it, sets dirty bit 0x1, while invalidateAll sets 0x2. executeBindings takes and clears the
 * flags under the lock. On either bit, it passes the RecyclerView and the current item to
 * BindingAdapters.bindListViewModel.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class HomeContentListCellContainerBindingImpl extends HomeContentListCellContainerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because no view in this layout is found by id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RecyclerView recyclerView;
    private long mDirtyFlags = -1L;

    public HomeContentListCellContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for a single slot, which holds the root RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private HomeContentListCellContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.recyclerView = (RecyclerView) bindings[0];
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, since 0x2 already covers everything a pending 0x1
                // would rebind.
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
        // 25 is the item's variable id; other ids return false so the caller knows nothing was
        // set.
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
        // Swaps observation in slot 0 to the new item, so notices from a replaced item no longer
        // reach onFieldChange.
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
        if (localFieldId != 0) {
            return false;
        }
        return onChangeItem(fieldId);
    }
    private boolean onChangeItem(int fieldId) {
        // Only fieldId 0 marks the binding dirty; notices for specific property ids are reported
        // as not handled and cause no rebind.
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
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setItem arriving during this pass sets a new bit
            // and triggers another pass.
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel item = this.item;

        if ((dirtyFlags & 0x3L) != 0) {
            // One call serves both the first full bind and later item changes, and it receives
            // null when no item is set.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindListViewModel(this.recyclerView, item, false, false);
        }
    }
}
