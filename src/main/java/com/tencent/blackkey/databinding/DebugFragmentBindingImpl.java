/*
 * Binds the debug screen to a DebugViewModel by taking a root LinearLayout, a
 * SwipeMenuRecyclerView and a Toolbar from the inflated view tree and pushing the view model's
 * root cell into the recycler view through BindingAdapters.setCells. Setting the view model, or a
 * change notification from the current cell, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings takes and clears those bits, reads the cell again and registers it as the
 * observed object in slot 0, so changes on a replacement cell are still seen.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecase.setting.debug.DebugRootCell;
import com.tencent.blackkey.frontend.usecases.debug.DebugViewModel;

public class DebugFragmentBindingImpl extends DebugFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // The toolbar is the only view found by id here, and it goes into binding slot 2.
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    public DebugFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root layout, 1 the recycler view and 2 the toolbar, matching the
        // casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DebugFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
                (com.tubb.smrv.SwipeMenuRecyclerView) bindings[1]
                , (androidx.appcompat.widget.Toolbar) bindings[2]
        );
        this.recyclerView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, and 0x4 falls inside the 0x7 mask tested in
            // executeBindings, so the next pass always refreshes the cell.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id of viewModel
        if (37 == variableId) {
            setViewModel((DebugViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DebugViewModel ViewModel) {
        // The view model itself is never registered as an observable; only its root cell is, so a
        // new view model reaches the views only through this setter.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return markCellDirty(fieldId);
        }
        return false;
    }

    private boolean markCellDirty(int fieldId) {
        // Field id 0 means all properties changed and sets the cell bit 0x1; a notice for one
        // specific property returns false, so no rebind is scheduled.
        switch (fieldId) {
            // change of all properties
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a change that arrives while views are being updated
            // sets fresh bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        DebugViewModel viewModel = this.viewModel;
        DebugRootCell cell = null;

        // Example: after the constructor and setViewModel the flags are 0x4 | 0x2 = 0x6, and 0x6 &
        // 0x7 is non-zero, so the cell is read; a null view model leaves cell null, which is still
        // registered and passed to setCells.
        if ((dirtyFlags & 0x7L) != 0) {



            if (viewModel != null) {
                // read viewModel.rootCell
                cell = (DebugRootCell) viewModel.getRootCell();
            }
            updateRegistration(0, cell);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setCells(this.recyclerView, cell, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cell
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
