/*
 * Binds one list view model to the RecyclerView that forms the whole layout. setItem and
 * whole-object change notices set bit 0x1 in a shared dirty mask, and invalidateAll sets bit 0x2.
 * executeBindings takes and clears the mask under the lock, then passes the item to
 * BindingAdapters.setListViewModel if either bit was set. Every change path ends in a rebind
 * request, so the view work happens in executeBindings and not in the setter.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel;

public class DetailEventContainerRecyclerViewBindingImpl extends DetailEventContainerRecyclerViewBinding {

    /**
     * Bit 0x1 means the item changed and bit 0x2 means everything must be rebound. The
     * constructor's invalidateAll replaces the initial all-ones value with 0x2.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no includes and no id-only views, mapBindings collects just the tagged root.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RecyclerView mboundView0;

    public DetailEventContainerRecyclerViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of size 1, and slot 0 holds the root RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private DetailEventContainerRecyclerViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (RecyclerView) bindings[0];
        // Clears the tag that data binding used to locate the view, now that the view is held in a
        // field.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings calls the adapter even while the
        // item is still null.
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
            // Any set bit counts as pending, including a lone 0x2 before the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the same id that setItem passes to notifyPropertyChanged. Any other id returns
        // false, so the caller can tell the variable was not applied.
        if (25 == variableId) {
            setItem((IListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable IListViewModel Item) {
        // Moves change observation to the new item under local field id 0, the id that
        // onFieldChange dispatches on.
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
                // Local field 0, the item, is the only observed field, so other ids report no
                // change.
                return onChangeItem(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        // field id 0: the whole item changed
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
            // The mask is read and reset together under the lock, so a change that arrives while
            // the views update sets new bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IListViewModel item = mItem;

        // 0x3 covers both a new item and a full invalidate. With neither bit set, the adapter is
        // not called.
        if ((dirtyFlags & 0x3L) != 0) {
            // Adapter Bindings
            BindingAdapters.setListViewModel(this.mboundView0, item, false, false);
        }
    }
}
