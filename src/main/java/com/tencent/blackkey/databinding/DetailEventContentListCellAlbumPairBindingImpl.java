/*
 * Binds one pair item to two album cells that sit side by side under a linear layout root. The
 * constructor maps the root and the two included cells, then calls invalidateAll, which marks a
 * full refresh and also invalidates both child bindings. setItem and the change handlers only set
 * bits in mDirtyFlags under the object lock and ask for a rebind. executeBindings later takes and
 * clears those bits, reads the first and second entries from the pair, and hands each entry to its
 * cell. It then runs the cells' own pending bindings.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.blackkey.R;

public class DetailEventContentListCellAlbumPairBindingImpl extends DetailEventContentListCellAlbumPairBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots are mapped: index 0 is the root, and indices 1 and 2 are the two includes.
        // Both includes use the vertical album cell layout, which is why bindings[1] and
        // bindings[2] are cast to the vertical album cell binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
              new String[] {"detail_event_content_list_cell_album_vertical", "detail_event_content_list_cell_album_vertical"},
              new int[] {1, 2},
              new int[] {R.layout.detail_event_content_list_cell_album_vertical, R.layout.detail_event_content_list_cell_album_vertical});
        sViewsWithIds = null;
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces that with 0x20. Bit
     * 0x1 marks a new or changed pair and 0x2 a changed first entry. Bits 0x4 and 0x8 come from
     * slots 2 and 3, 0x10 marks a changed second entry, and 0x20 requests a full refresh.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout layoutRoot;

    public DetailEventContentListCellAlbumPairBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DetailEventContentListCellAlbumPairBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (com.tencent.blackkey.databinding.DetailEventContentListCellAlbumVerticalBinding) bindings[1]
            , (com.tencent.blackkey.databinding.DetailEventContentListCellAlbumVerticalBinding) bindings[2]
            );
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // Runs last, because invalidateAll touches firstCell and secondCell, and those are only
        // available once the super constructor has stored them.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20L;
        }
        // The children are invalidated as well, so a full refresh redraws every view inside each
        // cell, not only the entry handed to it.
        firstCell.invalidateAll();
        secondCell.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (firstCell.hasPendingBindings()) {
            return true;
        }
        if (secondCell.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 25 is accepted. Any other id returns false and leaves the binding
        // untouched.
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.detail.event.cell.AlbumPairItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.event.cell.AlbumPairItem Item) {
        // Registers the pair in slot 0 so that its change notifications reach onFieldChange, and
        // so they set bit 0x1.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        // Only schedules the work; the views change later, when executeBindings runs.
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwards the owner to both included cells, so that data they observe follows the same
        // lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.firstCell.setLifecycleOwner(lifecycleOwner);
        this.secondCell.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
            case 1 :
                return onChangeFirstItem(fieldId);
            case 2 :
                return onChangeSecondItem(fieldId);
            case 3 :
                return onChangeMainPicture(fieldId);
            case 4 :
                return onChangeDisplayState(fieldId);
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
    private boolean onChangeFirstItem(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondItem(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMainPicture(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDisplayState(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives while the views are
        // being updated starts a new pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.frameworks.viewmodel.PairCell item = this.item;
        com.tencent.blackkey.frontend.usecases.detail.event.cell.AlbumCell secondItem = null;
        com.tencent.blackkey.frontend.usecases.detail.event.cell.AlbumCell firstItem = null;
        boolean displayStateIsEmpty = false;
        int visibility = 0;

        // 0x23 combines the pair bit 0x1, the first-entry bit 0x2 and the refresh bit 0x20. For
        // example, after invalidateAll, 0x20 & 0x23 = 0x20, so the first cell is rebound.
        if ((dirtyFlags & 0x23L) != 0) {

                if (item != null) {
                    // read item.firstItem
                    firstItem = (com.tencent.blackkey.frontend.usecases.detail.event.cell.AlbumCell) item.first;
                }
                // Moves slot 1 onto the current first entry, so that later changes to that entry
                // set 0x2 and refresh only the first cell.
                updateRegistration(1, firstItem);
        }
        // 0x31 combines the pair bit 0x1, the slot 4 bit 0x10 and the refresh bit 0x20. A change
        // in the second entry alone (0x10) therefore skips the first-cell block.
        if ((dirtyFlags & 0x31L) != 0) {

                if (item != null) {
                    // read item.secondItem
                    secondItem = (com.tencent.blackkey.frontend.usecases.detail.event.cell.AlbumCell) item.second;
                }
                // Slot 4 follows the current second entry, so its change notifications land in
                // onChangeDisplayState and set 0x10.
                updateRegistration(4, secondItem);

                // A null pair also leaves secondItem null, so the second cell is hidden in that
                // case too.
                displayStateIsEmpty = secondItem == null;
            if ((dirtyFlags & 0x31L) != 0) {
                if(displayStateIsEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // the second cell keeps its space but is hidden when there is no second item
                visibility = ((displayStateIsEmpty) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x23L) != 0) {
            this.firstCell.setItem(firstItem);
        }
        // Visibility is set before the item, in the same block, so the second cell is never shown
        // with a stale entry when the pair loses its second element.
        if ((dirtyFlags & 0x31L) != 0) {
            this.secondCell.getRoot().setVisibility(visibility);
            this.secondCell.setItem(secondItem);
        }
        // The children run their bindings here, synchronously, so both cells are up to date when
        // this method returns.
        executeBindingsOn(firstCell);
        executeBindingsOn(secondCell);
    }
}
