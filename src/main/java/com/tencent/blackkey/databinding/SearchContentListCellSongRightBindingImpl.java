/*
 * Keeps the right-hand song cell's binding bookkeeping without binding any data: the cell maps
 * only its root layout, and setItem just stores the view model. The dirty-flag word still follows
 * the usual pattern. invalidateAll sets 0x2 and requests a rebind, and executeBindings clears the
 * word, after which hasPendingBindings turns false. No click listener is created.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.usecases.search.viewmodel.SongRightItemViewModel;

public class SearchContentListCellSongRightBindingImpl extends SearchContentListCellSongRightBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // 0x1: item changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout layoutRoot;

    public SearchContentListCellSongRightBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a single slot, the root ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SearchContentListCellSongRightBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.layoutRoot = (ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // The full-rebind bit only causes a pass that clears the word, because executeBindings
            // reads no flags.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Check if mDirtyFlags is nonzero
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemChanged(fieldId);
        }
        return false;
    }

    /**
     * Would set 0x1 for a change notification, but executeBindings ignores which bits are set.
     */
    private boolean onItemChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int localFieldId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 is the only accepted id; other ids report false.
        if (25 == localFieldId) {
            setItem((SongRightItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable SongRightItemViewModel Item) {
        // Only stores the reference. There is no registration, flag update or rebind request,
        // since no view reads the item.
        this.item = Item;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // nothing is bound; only clear the dirty flag
            mDirtyFlags = 0;
        }
    }
}
