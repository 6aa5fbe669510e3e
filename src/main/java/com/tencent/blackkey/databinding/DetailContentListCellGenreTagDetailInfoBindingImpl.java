/*
 * Backs a cell whose root is a FrameLayout with no bound expressions. The item is stored for
 * getItem, but executeBindings writes nothing to any view and only clears the pending bits. Item
 * notifications routed to local slot 0 mark bit 0x1 and full invalidation uses 0x2; either keeps
 * hasPendingBindings true until the next executeBindings.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DetailContentListCellGenreTagDetailInfoBindingImpl extends DetailContentListCellGenreTagDetailInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final FrameLayout rootLayout;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2.
     */
    private long dirtyFlags = -1;

    public DetailContentListCellGenreTagDetailInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps one view, the root FrameLayout, into bindings[0].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private DetailContentListCellGenreTagDetailInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the tag the layout used to mark the root for mapping.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int localFieldId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 is the binding id of the item variable
        if (25 == localFieldId) {
            setItem((com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.GenreTagDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.GenreTagDetailViewModel item) {
        // Only stores the reference: no observer is registered and no bit is set, so this call on
        // its own schedules no rebind.
        this.item = item;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only local field; any other slot is reported as unchanged.
                return updateDirtyFlags(fieldId);
        }
        return false;
    }

    private boolean updateDirtyFlags(int fieldId) {
        // 0: every property of the item changed
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing under the lock makes hasPendingBindings return false; there are no views to
            // update.
            this.dirtyFlags = 0;
        }
    }
}
