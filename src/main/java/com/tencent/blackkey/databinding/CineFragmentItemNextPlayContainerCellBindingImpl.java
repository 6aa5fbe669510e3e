/*
 * Binds the next-play container cell: the root RecyclerView receives the blur state found on the
 * CineDirectItemCell's view model. setItem and the two change handlers set dirty bits and request
 * a rebind. executeBindings then takes those bits under the lock, re-reads the item, view model
 * and blur state, re-registers the blur state in slot 1 and calls setBlurState.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CineFragmentItemNextPlayContainerCellBindingImpl extends CineFragmentItemNextPlayContainerCellBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id-only views, so mapBindings needs only one slot,
        // the root RecyclerView at index 0.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView0;

    public CineFragmentItemNextPlayContainerCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CineFragmentItemNextPlayContainerCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the item and 1 for its view model's blur state.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (androidx.recyclerview.widget.RecyclerView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-rebind bit; it lies inside the 0x7 mask tested in executeBindings,
            // so on its own it refreshes the view.
            mDirtyFlags = 0x4L;
        }
        super.requestRebind();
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
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 is the id of the "item" variable
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineDirectItemCell) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineDirectItemCell Item) {
        // The slot 0 registration makes the item's own change notices arrive as onFieldChange(0,
        // ...), which sets the same 0x1 bit.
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
        // Slot 1 is the blur state registered in executeBindings; any other slot does not belong
        // to this binding and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
            case 1 :
                return onChangeItemViewModelBlurState(fieldId);
        }
        return false;
    }
    // field id 0 means the whole object changed
    private boolean onChangeItem(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemViewModelBlurState(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear in one locked step, so changes made during this pass schedule
            // another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineBlurState itemViewModelBlurState = null;
        com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineViewModel itemViewModel = null;
        com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineDirectItemCell Item = mItem;

        // 0x7 = item | blur state | full rebind, so every dirty bit leads to a fresh read. A null
        // item or view model leaves the blur state null, and that null is still registered and
        // passed on.
        if ((dirtyFlags & 0x7L) != 0) {



                if (Item != null) {
                    // read item.viewModel
                    itemViewModel = Item.getVm();
                }


                if (itemViewModel != null) {
                    // read item.viewModel.blurState
                    itemViewModelBlurState = itemViewModel.blurState;
                }
                // Registering the freshly read blur state moves the slot 1 observer to the current
                // view model's object whenever the item changes.
                updateRegistration(1, itemViewModelBlurState);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setBlurState(this.mboundView0, itemViewModelBlurState, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
