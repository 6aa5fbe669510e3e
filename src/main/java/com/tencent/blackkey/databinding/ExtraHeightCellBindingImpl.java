/*
 * Binds a CellViewModel's height onto a single view through BindingAdapters.setExtraHeight, so a
 * list cell can take up extra vertical space. Setting the item, or a whole-object change
 * notification from it, sets a dirty bit and calls requestRebind, which schedules executeBindings.
 * executeBindings reads and clears the bits under the instance lock and then reapplies the height.
 * invalidateAll, called once from the constructor, forces the first pass.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.frameworks.viewmodel.CellViewModel;

public class ExtraHeightCellBindingImpl extends ExtraHeightCellBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 0x1 means the item or its properties changed, and bit 0x2 means a full invalidation; the
     * constructor's invalidateAll replaces the starting value with 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.view.View contentView;

    public ExtraHeightCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings maps 1 view under root, with no includes and no id-only views; index 0 is
        // the root itself, which becomes contentView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ExtraHeightCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.contentView = (android.view.View) bindings[0];
        // Clears the tag that was used to find the view during mapping.
        this.contentView.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 25 is the only one this layout accepts; any other id returns false, so the
        // caller can tell the variable does not belong here.
        if (25 == variableId) {
            setItem((CellViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable CellViewModel ViewModel) {
        // Registers the new item in observer slot 0 and replaces any listener on the previous
        // item, so later notifications from it arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.item = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelFlag(fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFlag(int fieldId) {
        // Only fieldId 0 marks the item dirty; a notification for any other property id returns
        // false and causes no rebind here.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step keeps any bit that another thread
            // sets after this point for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            float viewModelHeight = 0.0f;
        // Mask 0x3 covers both the item bit and the invalidate bit; for example, a setItem call
        // leaves flags 0x1, 0x1 & 0x3 = 0x1, so the height is recomputed and applied.
        final long dirtyFlags_0 = dirtyFlags & 0x3L;
        com.tencent.blackkey.frontend.frameworks.viewmodel.CellViewModel viewModel = item;
        if (dirtyFlags_0 != 0) {
            // read viewModel != null ? viewModel.height : 0f
            viewModelHeight = (viewModel) != (null) ? viewModel.height : 0f;
        }
        // A null item yields a height of 0f, which is still passed to the adapter.
        if (dirtyFlags_0 != 0) {
            BindingAdapters.setExtraHeight(this.contentView, null, viewModelHeight);
        }
    }
}
