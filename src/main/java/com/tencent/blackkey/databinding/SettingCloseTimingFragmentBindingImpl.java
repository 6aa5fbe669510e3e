/*
 * Binds a CloseTimingModel to the close-timing screen by handing the model's root cell to the
 * recycler view through BindingAdapters.setRootCell. Pending work is kept as a bit mask of dirty
 * flags, read and written only while synchronized on the instance. setCloseTimingModel, observed
 * root-cell changes and invalidateAll each set a bit and request a rebind. executeBindings later
 * takes and clears the mask, reads the root cell, re-registers it as the observable in slot 0 and
 * applies it. Because each of the three bits leads to the same work, any change re-applies the
 * whole root cell.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.setting.SettingCell;
import com.tencent.blackkey.frontend.usecases.setting.close_timing.CloseTimingModel;
import com.tencent.blackkey.frontend.widget.CenteredTitleToolbar;

public class SettingCloseTimingFragmentBindingImpl extends SettingCloseTimingFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to indices in the bindings array for views located by id: the app bar goes to
     * index 2 and the toolbar to index 3. The root layout (0) and the recycler view (1) are found
     * through their binding tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
    }
    // views
    @NonNull
    private final CoordinatorLayout coordinatorLayout;

    public SettingCloseTimingFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects four views into the bindings array; the private constructor then casts them by
        // index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SettingCloseTimingFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (AppBarLayout) bindings[2]
            , (RecyclerView) bindings[1]
            , (CenteredTitleToolbar) bindings[3]
            );
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        // Clears the binding tags that were used to locate the root layout and the recycler view.
        this.coordinatorLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first pass pushes the current model, initially null,
        // into the recycler view.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the mask rather than OR-ing into it, leaving only bit 0x4.
                // executeBindings treats that bit like any other because it tests against 0x7.
                mDirtyFlags = 0x4L;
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
        // Only variable id 37 is accepted, and it is routed to setCloseTimingModel. Any other id
        // returns false, telling the caller the variable does not belong to this layout.
        if (37 == variableId) {
            setCloseTimingModel((CloseTimingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setCloseTimingModel(@Nullable CloseTimingModel CloseTimingModel) {
        this.closeTimingModel = CloseTimingModel;
        synchronized(this) {
            // The model itself is never registered as an observable. Later changes inside the
            // model reach this binding only through its root cell, which executeBindings
            // registers.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the root cell registered in executeBindings, so this branch handles
                // changes reported by that cell.
                return onChangeCloseTimingModel(fieldId);
        }
        return false;
    }
    private boolean onChangeCloseTimingModel(int fieldId) {
        // Only fieldId 0, which data binding uses to mean that all properties changed, marks bit
        // 0x1. Other field ids return false and trigger no rebind.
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
            // Copying and clearing the mask in one locked step means a change arriving during the
            // rest of this method sets fresh bits and schedules another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CloseTimingModel closeTimingModel = this.closeTimingModel;
        SettingCell rootCell = null;

        // Mask 0x7 covers all three flags, so a mask of 0x2 left by setCloseTimingModel passes.
        // With a null model the root cell stays null and slot 0 is registered with null.
        if ((dirtyFlags & 0x7L) != 0) {
            if (closeTimingModel != null) {
                rootCell = (SettingCell) closeTimingModel.getRootCell();
            }
            // Re-registering on every pass moves the listener to the current root cell, so a root
            // cell that has been replaced stops triggering rebinds of this view.
            updateRegistration(0, rootCell);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.setRootCell(this.recyclerView, rootCell, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): closeTimingModel.rootCell
        flag 1 (0x2L): closeTimingModel
        flag 2 (0x4L): null
    flag mapping end*/
}
