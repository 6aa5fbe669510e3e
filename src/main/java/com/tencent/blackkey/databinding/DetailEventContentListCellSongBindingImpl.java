/*
 * Shows a SongCell by forwarding its itemCell into an included song_item_cell binding inside a
 * FrameLayout container. Two objects are observed: the SongCell in slot 0, which sets bit 0x1, and
 * its current itemCell in slot 1, which sets bit 0x2. invalidateAll sets 0x4 and also invalidates
 * the child. executeBindings reads item.itemCell on any bit, re-registers slot 1 on it and hands
 * it to the child. It sets up the container only on 0x4, then runs the child's pending bindings at
 * once.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

public class DetailEventContentListCellSongBindingImpl extends DetailEventContentListCellSongBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Two slots, matching the mapBindings count below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        // The view at index 0, the container, includes song_item_cell, and that layout's binding
        // is stored at index 1 of the bindings array.
        sIncludes.setIncludes(0, 
            new String[] {"song_item_cell"},
            new int[] {1},
            new int[] {com.tencent.blackkey.R.layout.song_item_cell});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout container;
    @Nullable
    private final com.tencent.blackkey.databinding.SongItemCellBinding songItemCell;

    public DetailEventContentListCellSongBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 receives the root FrameLayout and slot 1 receives the included
        // SongItemCellBinding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DetailEventContentListCellSongBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            );
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        this.songItemCell = (com.tencent.blackkey.databinding.SongItemCellBinding) bindings[1];
        // Links the included binding as a child of this one.
        setContainedBinding(this.songItemCell);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 is the container-setup bit in the flag mapping.
                mDirtyFlags = 0x4L;
        }
        // The child is fully refreshed too, so one invalidateAll rebinds the whole cell tree.
        this.songItemCell.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings are pending if either this binding or the nested cell still has work.
        if (this.songItemCell.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the id of the item variable
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.detail.event.cell.SongCell) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.event.cell.SongCell Item) {
        // Moves the slot-0 listener to the new SongCell, so its whole-object changes reach
        // onChangeItem.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included cell uses the same lifecycle owner as this binding.
        this.songItemCell.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem(object, fieldId);
            // Slot-1 events come from the itemCell registered during executeBindings.
            case 1 :
                return onChangeCell(object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(Object Item, int fieldId) {
        // 0 means any property of the object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCell(Object Cell, int fieldId) {
        // As in onChangeItem, only a whole-object change counts. It sets 0x2 so the next pass
        // re-reads item.itemCell.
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
            // The bits are taken and cleared under the lock, so changes arriving mid-pass are kept
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.usecases.detail.event.cell.SongCell item = mItem;
        com.tencent.blackkey.frontend.usecases.song.SongItemCell itemCell = null;

        // 0x7 matches any of the three bits. For example, a whole change reported by the nested
        // cell gives 0x2, which re-reads itemCell and sends it to the child again.
        if ((dirtyFlags & 0x7L) != 0) {


                // A null item leaves itemCell null, so the child receives null and slot 1 is
                // registered on null.
                if (item != null) {
                    // read item.itemCell
                    itemCell = item.itemCell;
                }
                // Moves the slot-1 listener to the current itemCell, so a replacement itemCell
                // drives this binding from now on.
                updateRegistration(1, itemCell);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs on the same mask as the read above, so the child always receives the value just
            // read.
            this.songItemCell.setItem(itemCell);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The container setup does not depend on the item, so it runs only on full refreshes.
            com.tencent.blackkey.frontend.usecases.detail.event.view.CellViews.setupContainer(this.container);
        }
        // Runs the child's bindings now, after its item was set above, so the nested views update
        // in this same pass.
        executeBindingsOn(songItemCell);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.itemCell
        flag 2 (0x4L): null
    flag mapping end*/
}
