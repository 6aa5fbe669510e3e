/*
 * Drives a list cell from a TagContentListViewModel: its root cell feeds the RecyclerView, and the
 * root cell's load state feeds a LoadStateView. Two observer slots follow this chain, slot 1 on
 * the root cell and slot 0 on its loadState field. executeBindings re-registers both whenever any
 * dirty bit is set, so swapping the root cell or its field moves the observation too. Dirty bits
 * are 0x1 for load state, 0x2 for root cell, 0x4 for setItem and 0x8 for invalidateAll.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView;
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel;
import com.tencent.blackkey.frontend.usecases.detail.tag.viewmodel.TagContentListViewModel;

public class DetailContentListCellTagContentListBindingImpl extends DetailContentListCellTagContentListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final LoadStateView mboundView2;

    private long mDirtyFlags = -1L;

    public DetailContentListCellTagContentListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: 0 is the root frame, 1 the RecyclerView and 2 the LoadStateView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DetailContentListCellTagContentListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (RecyclerView) bindings[1]
        );
        this.recyclerView.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (LoadStateView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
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
            setItem((TagContentListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable TagContentListViewModel Item) {
        // Unlike the root cell and load state, the item is not registered for change
        // notifications, so only another setItem call refreshes the cell with a new model.
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeLoadState(fieldId);
            }
            case 1: {
                return onChangeRootCell(fieldId);
            }
        }
        return false;
    }

    private boolean onChangeLoadState(int fieldId) {
        // Only field id 0 counts; other notifications from the load-state field are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRootCell(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TagContentListViewModel item = mItem;
        com.tencent.blackkey.frontend.frameworks.cell.LoadState itemRootCellLoadStateValue = null;
        IListViewModel itemRootCell = null;

        if ((dirtyFlags & 0xfL) != 0) {

                // With a null item the root cell stays null, and registering null in slot 1 drops
                // the previous root cell's observer.
                if (item != null) {
                    // read item.rootCell
                    itemRootCell = item.getRootCell();
                }
                updateRegistration(1, itemRootCell);

                ObservableField itemRootCellLoadState = null;
                if (itemRootCell != null) {
                    // read item.rootCell.loadState
                    itemRootCellLoadState = itemRootCell.getLoadState();
                }
                // Registering the load-state field after the root cell keeps slot 0 pointed at the
                // field of whichever root cell is current.
                updateRegistration(0, itemRootCellLoadState);

                if (itemRootCellLoadState != null) {
                    // read item.rootCell.loadState.get()
                    itemRootCellLoadStateValue = (com.tencent.blackkey.frontend.frameworks.cell.LoadState) itemRootCellLoadState.get();
                }
        }
        // Mask 0xe leaves out bit 0x1. A load-state change alone (flags 0x1, and 0x1 & 0xe = 0)
        // updates only the LoadStateView and does not reset the list.
        if ((dirtyFlags & 0xeL) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setRecyclerItems(this.recyclerView, itemRootCell, false, false);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // The load-state value is null when the item, the root cell or the field is missing,
            // and it is still passed to the view.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setLoadState(this.mboundView2, itemRootCellLoadStateValue);
        }
    }
}
