/*
 * Composes the operation cell from two included layouts, a music-control view and an edit-cell
 * view, and feeds each the matching part of a MusicListOperationCell. It watches the cell, its
 * musicControlViewModel and its edit cell: bits 0x1, 0x2 and 0x4 mark those objects, 0x8 and 0x10
 * mark property 27 on the two sub-models, and 0x20 marks a full invalidation. executeBindings
 * turns each sub-model's visible flag into VISIBLE or GONE on the included root, hands the
 * sub-model to the child binding and then runs both child bindings in the same pass. Invalidation,
 * pending checks and the lifecycle owner are all passed down to the children.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicControlViewModel;
import com.tencent.blackkey.frontend.usecases.detail.musiclist.MusicListOperationCell;
import com.tencent.blackkey.frontend.widget.recyclerview.edit.EditCell;

public class DetailContentListCellMusicListOperationCompositeCellBindingImpl extends DetailContentListCellMusicListOperationCompositeCellBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root view at index 0 includes two layouts, placed in binding slots 1 and 2, so
        // mapBindings returns child binding objects for those slots instead of plain views.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"detail_content_list_cell_music_control", "common_list_edit_cell"},
            new int[] {1, 2},
            new int[] {R.layout.detail_content_list_cell_music_control, R.layout.common_list_edit_cell});
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final DetailContentListCellMusicControlBinding musicControlBinding;
    /**
     * Both child bindings are kept for the life of this binding; invalidation, pending checks and
     * the lifecycle owner are relayed to them.
     */
    @Nullable
    private final CommonListEditCellBinding editCellBinding;

    public DetailContentListCellMusicListOperationCompositeCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DetailContentListCellMusicListOperationCompositeCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (RelativeLayout) bindings[0]
            );
        this.musicControlBinding = (DetailContentListCellMusicControlBinding) bindings[1];
        setContainedBinding(this.musicControlBinding);
        this.editCellBinding = (CommonListEditCellBinding) bindings[2];
        setContainedBinding(this.editCellBinding);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Must come after both child bindings are assigned, because invalidateAll calls into them.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // Children are invalidated too, so their views are fully rebound when executeBindingsOn
        // runs them.
        musicControlBinding.invalidateAll();
        editCellBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child also counts, since this binding's pass is what runs theirs.
        if (musicControlBinding.hasPendingBindings()) {
            return true;
        }
        if (editCellBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25: the "item" variable
        if (25 == variableId) {
            setItem((MusicListOperationCell) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable MusicListOperationCell Item) {
        // Observing the cell as slot 0 means a change to it sets 0x1, which reaches all four view
        // blocks.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner to both children so their lifecycle-aware bindings follow the same
        // owner.
        super.setLifecycleOwner(lifecycleOwner);
        musicControlBinding.setLifecycleOwner(lifecycleOwner);
        editCellBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 2 come from updateRegistration: the cell, its music-control model and its
        // edit cell.
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
            case 1 :
                return onChangeItemMusicControlViewModel(fieldId);
            case 2 :
                return onChangeItemEditCell(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        if (fieldId == com.tencent.blackkey.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Any change to the control model sets 0x2, which reaches both its visibility and setItem;
     * property 27 only sets 0x8, which refreshes visibility alone.
     */
    private boolean onChangeItemMusicControlViewModel(int fieldId) {
        if (fieldId == com.tencent.blackkey.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same split for the edit cell: 0x4 for a change to all properties, and 0x10 for property 27,
     * which only refreshes visibility.
     */
    private boolean onChangeItemEditCell(int fieldId) {
        if (fieldId == com.tencent.blackkey.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MusicListOperationCell item = this.item;
        EditCell itemEditCell = null;
        int itemEditCellVisibility = 0;
        MusicControlViewModel itemMusicControlViewModel;
        int itemMusicControlViewModelVisibility;

        // 0x3f is any of the six bits. For example, property 27 on the edit cell (0x10) passes
        // only 0x35, so just the edit-cell visibility is recomputed and applied.
        if ((dirtyFlags & 0x3fL) != 0) {
            long musicControlDirtyFlags = dirtyFlags & 0x2bL;
            if (musicControlDirtyFlags != 0) {
                if (item != null) {
                    itemMusicControlViewModel = item.musicControlViewModel;
                } else {
                    itemMusicControlViewModel = null;
                }
                // Observes the current control model as local field 1, replacing whatever that
                // slot watched before.
                updateRegistration(1, itemMusicControlViewModel);
                boolean itemMusicControlViewModelVisible;
                if (itemMusicControlViewModel != null) {
                    itemMusicControlViewModelVisible = itemMusicControlViewModel.getVisible();
                } else {
                    itemMusicControlViewModelVisible = false;
                }
                if (musicControlDirtyFlags != 0) {
                    if (itemMusicControlViewModelVisible) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // true maps to View.VISIBLE; false, including the null-model case, maps to
                // View.GONE.
                itemMusicControlViewModelVisibility = itemMusicControlViewModelVisible ? View.VISIBLE : View.GONE;
            } else {
                // Placeholders only: the masks that apply them, 0x2b and 0x23, are both false on
                // this path, so they never reach the views.
                itemMusicControlViewModel = null;
                itemMusicControlViewModelVisibility = 0;
            }
            long editCellDirtyFlags = dirtyFlags & 0x35L;
            if (editCellDirtyFlags != 0) {
                if (item != null) {
                    // itemEditCell starts null, so with a null cell it stays null and slot 2 then
                    // watches nothing.
                    itemEditCell = item.getEditCell();
                }
                updateRegistration(2, itemEditCell);
                boolean itemEditCellVisible;
                if (itemEditCell != null) {
                    itemEditCellVisible = itemEditCell.getVisible();
                } else {
                    itemEditCellVisible = false;
                }
                if (editCellDirtyFlags != 0) {
                    if (itemEditCellVisible) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // itemEditCellVisibility starts at 0, which is View.VISIBLE, so only the hidden
                // case needs a write.
                if (!itemEditCellVisible) {
                    itemEditCellVisibility = View.GONE;
                }
            }
        } else {
            itemMusicControlViewModel = null;
            itemMusicControlViewModelVisibility = 0;
        }
        if ((dirtyFlags & 0x2bL) != 0) {
                this.musicControlBinding.getRoot().setVisibility(itemMusicControlViewModelVisibility);
        }
        if ((dirtyFlags & 0x23L) != 0) {
                // 0x23 is a subset of 0x2b, so whenever this runs the control model was freshly
                // read above.
                musicControlBinding.setItem(itemMusicControlViewModel);
        }
        if ((dirtyFlags & 0x35L) != 0) {
                this.editCellBinding.getRoot().setVisibility(itemEditCellVisibility);
        }
        if ((dirtyFlags & 0x25L) != 0) {
                // Likewise 0x25 lies inside 0x35, so the edit cell passed here is the one just
                // read.
                editCellBinding.setItem(itemEditCell);
        }
        // Children run after receiving their new items, so their views reflect this pass's
        // sub-models.
        executeBindingsOn(musicControlBinding);
        executeBindingsOn(editCellBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
