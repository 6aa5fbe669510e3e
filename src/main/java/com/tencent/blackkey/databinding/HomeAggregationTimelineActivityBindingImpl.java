/*
 * Pushes the bound IListViewModel into the timeline's RecyclerView through
 * BindingAdapters.setViewModel. setRootCell, and whole-object changes on the observed model, set
 * bit 0x1 in mDirtyFlags and request a rebind; invalidateAll sets bit 0x2. executeBindings reads
 * and clears these bits under the lock and calls the adapter whenever either bit is set. The app
 * bar and toolbar are only located and stored; no binding writes to them.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;

public class HomeAggregationTimelineActivityBindingImpl extends HomeAggregationTimelineActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The app bar and toolbar are found by their view ids and placed in slots 2 and 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_appbar, 2);
        sViewsWithIds.put(R.id.main_toolbar, 3);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    public HomeAggregationTimelineActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 the coordinator root, 1 the list, 2 the app bar, 3 the toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HomeAggregationTimelineActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        // Only the list and root have their tags cleared; the app bar and toolbar, found by id,
        // are left alone.
        this.itemList.setTag(null);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces any bits with 0x2, which mask 0x3 in executeBindings accepts, so the
                // next pass reapplies the model.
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
        // 58 is the id of the rootCell variable
        if (58 == variableId) {
            setRootCell((com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setRootCell(@Nullable com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel RootCell) {
        // Slot 0 observes the new model and drops the old one; its notifications come back as
        // local field 0.
        updateRegistration(0, RootCell);
        this.mRootCell = RootCell;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRootCell((com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change is handled; any other property id returns false and the list is
     * not refreshed.
     */
    private boolean onChangeRootCell(com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel RootCell, int fieldId) {
        // 0 means all properties changed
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
        // Take-and-clear under the lock keeps changes that arrive during binding for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel rootCell = mRootCell;

        if ((dirtyFlags & 0x3L) != 0) {
            // Runs on a new model, a whole-object change or a full refresh; a null rootCell is
            // passed through as null, with both boolean arguments fixed to false.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setViewModel(this.itemList, rootCell, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rootCell
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
