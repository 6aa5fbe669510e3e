/*
 * Binds one DetailComplicateDescViewModel to a cell made of a FrameLayout root, a TextView and a
 * RecyclerView. setItem or setVariable stores the model, observes it and schedules a rebind.
 * executeBindings then reads the model and its listModel, sets the visibility of both child views
 * and hands the list to the RecyclerView. The item and its listModel each hold a registration
 * slot, so a change reported by either one sets its own dirty bit and starts another pass. The
 * dirty bits are shared state guarded by synchronizing on this, and each pass takes and clears all
 * of them at once.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DetailContentListCellComplicateDescBindingImpl extends DetailContentListCellComplicateDescBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView2;

    /**
     * mapBindings collects three views in layout order: root FrameLayout at index 0, TextView at
     * 1, RecyclerView at 2. The private constructor casts them in that same order.
     */
    public DetailContentListCellComplicateDescBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DetailContentListCellComplicateDescBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots are reserved: slot 0 for the item, registered in setItem, and slot
        // 1 for item.listModel, registered in executeBindings.
        super(bindingComponent, root, 2
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with the full-refresh bit alone, so the first
        // pass runs every branch of executeBindings even before any item is set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
        // variable id of item
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailComplicateDescViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailComplicateDescViewModel Item) {
        // Moves slot 0's listener from the previous item to this one. A null item only drops the
        // old listener, while the field and the dirty bit are still updated.
        updateRegistration(0, Item);
        this.descItem = Item;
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
                // Slot 1 is the listModel registered during executeBindings, so its changes set
                // bit 0x2 rather than the item bit.
                return onChangeItemList(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        // Only field id 0 marks the binding dirty. Notifications for any other property id return
        // false and leave the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemList(int fieldId) {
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
            // Copying and clearing the flags under the lock means a change reported while the
            // views are being written sets fresh bits and schedules another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailComplicateDescViewModel item = descItem;
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailComplicateListViewModel itemList = null;
        boolean itemDescListEmpty = false;
        boolean itemDescListNotEmpty = false;

        if ((dirtyFlags & 0x7L) != 0) {


                if (item != null) {
                    // read item.listModel
                    itemList = item.listModel;
                }
                itemDescListNotEmpty = true;
                // Re-registering on every pass keeps slot 1 pointed at the current listModel. When
                // item is null, itemList stays null and the slot's listener is released.
                updateRegistration(1, itemList);

                // Visibility is recomputed only when the item bit or the full-refresh bit is set.
                // Example: dirty 0x1 with an empty descList gives itemDescListEmpty true and
                // itemDescListNotEmpty false. A null item leaves them false and true.
                if ((dirtyFlags & 0x5L) != 0) {
                    if (item != null) {
                        // read item.descList.isEmpty()
                        itemDescListEmpty = item.descList.isEmpty();
                    }
                    if (itemDescListEmpty) {
                        itemDescListNotEmpty = false;
                    }
                }
                else {
                    // Only the listModel changed on this path, and the visibility calls below are
                    // skipped for it.
                    itemDescListNotEmpty = false;
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindVisibility(this.mboundView1, itemDescListEmpty, null, null);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindVisibility(this.mboundView2, itemDescListNotEmpty, null, null);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any dirty bit, so a listModel change alone refreshes the RecyclerView's
            // items without touching visibility.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindItems(this.mboundView2, itemList, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.listModel
        flag 2 (0x4L): null
    flag mapping end*/
}
