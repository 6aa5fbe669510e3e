/*
 * Binds a HomeLoadingItem's observable load state to the single LoadStateView in this cell's
 * layout. setItem and the two change callbacks set bits in a shared dirty mask under a lock, then
 * request a rebind. executeBindings later takes and clears that mask, reads item.loadState,
 * re-points observation slot 1 at it and passes its current value to BindingAdapters.setLoadState.
 * Bit 0x1 marks a new or changed item, 0x2 a change inside loadState and 0x4 a call to
 * invalidateAll.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView;
import com.tencent.blackkey.frontend.usecases.home.common.HomeLoadingItem;

public class HomeContentListCellLoadingBindingImpl extends HomeContentListCellLoadingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LoadStateView loadStateView;
    // 保存dirty flags
    private long mDirtyFlags = -1;

    public HomeContentListCellLoadingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // The layout maps exactly one bound view, found at index 0 of the bindings array.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    private HomeContentListCellLoadingBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Two observation slots are reserved: slot 0 watches the item itself and slot 1 watches
        // its loadState field.
        super(bindingComponent, view, 2);
        this.loadStateView = (LoadStateView)bindings[0];
        this.loadStateView.setTag(null);
        setRootTag(view);
        // 执行绑定
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // 设置dirty flags
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // 刷新data binding
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Only variable id 25 is handled; any other id returns false so the caller knows this
            // binding does not own it.
            if (25 == variableId) {
                setItem((HomeLoadingItem) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable HomeLoadingItem Item) {
        // Registering first moves slot 0's listener from the old item to the new one, or drops it
        // when Item is null.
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
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
            case 1 :
                return onChangeItemLoadState(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemLoadState(int fieldId) {
        // Only fieldId 0 marks loadState dirty; any other id returns false and triggers no rebind.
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
            // Taking and zeroing the mask in one locked step means a change arriving mid-pass sets
            // a fresh bit and is picked up on the next rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeLoadingItem item = this.item;
        ObservableField<com.tencent.blackkey.frontend.frameworks.cell.LoadState> itemLoadState = null;
        com.tencent.blackkey.frontend.frameworks.cell.LoadState itemLoadStateGet = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (item != null) {
                    // read item.loadState
                    itemLoadState = item.loadState;
                }
                // Re-pointing slot 1 on each pass keeps the listener on the current item's
                // loadState; with a null item the slot is released and setLoadState receives null.
                updateRegistration(1, itemLoadState);


                if (itemLoadState != null) {
                    // read item.loadState.get()
                    itemLoadStateGet = itemLoadState.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            BindingAdapters.setLoadState(this.loadStateView, itemLoadStateGet);
        }
    }

}
