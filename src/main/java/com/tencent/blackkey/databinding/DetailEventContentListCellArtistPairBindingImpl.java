/*
 * Binds an ArtistPairCellItem, read as a PairCell whose first and second are ArtistCells, to two
 * included big-artist bindings held in a LinearLayout. Dirty bits come from three sources: a new
 * or changed pair sets 0x1, a change in the current left cell sets 0x2, a change in the current
 * right cell sets 0x10, and invalidateAll() sets 0x20. executeBindings() takes and clears the
 * flags under the lock, reads the left and right cells, moves the observers in slots 1 and 4 onto
 * them, and hands each cell to its child binding. The right child is made invisible when there is
 * no right cell. Both children's pending bindings are then run in the same pass. invalidateAll(),
 * hasPendingBindings() and setLifecycleOwner() all forward to both children, so the parent and the
 * children stay in step.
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

import com.tencent.blackkey.frontend.frameworks.viewmodel.PairCell;
import com.tencent.blackkey.frontend.usecases.detail.event.cell.ArtistCell;
import com.tencent.blackkey.frontend.usecases.detail.event.cell.ArtistPairCellItem;

public class DetailEventContentListCellArtistPairBindingImpl extends DetailEventContentListCellArtistPairBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three bound views: the root at index 0 holds two includes of the same big-artist layout,
        // mapped to indices 1 and 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"detail_event_content_list_cell_artist_big", "detail_event_content_list_cell_artist_big"},
            new int[] {1, 2},
            new int[] {com.tencent.blackkey.R.layout.detail_event_content_list_cell_artist_big,
                com.tencent.blackkey.R.layout.detail_event_content_list_cell_artist_big});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout root;

    public DetailEventContentListCellArtistPairBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills index 0 with the root, 1 with the left child binding and 2 with the
        // right child binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DetailEventContentListCellArtistPairBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (com.tencent.blackkey.databinding.DetailEventContentListCellArtistBigBinding) bindings[1]
            , (com.tencent.blackkey.databinding.DetailEventContentListCellArtistBigBinding) bindings[2]
            );
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Besides setting 0x20, this also invalidates both children before the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 falls inside 0x33, 0x23 and 0x31, so a full rebind refreshes both sides and
                // the right side's visibility.
                mDirtyFlags = 0x20L;
        }
        this.leftArtist.invalidateAll();
        this.rightArtist.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        // Each child counts too, so a child with its own stale flags keeps the parent reported as
        // pending.
        if (leftArtist.hasPendingBindings()) {
            return true;
        }
        if (rightArtist.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (25 == variableId) {
            ArtistPairCellItem _item = (ArtistPairCellItem) variable;
            // Slot 0 watches the pair itself; the cells inside it are watched in slots 1 and 4
            // during executeBindings().
            updateRegistration(0, _item);
            this.item = _item;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(25);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem( @Nullable ArtistPairCellItem item) {
        updateRegistration(0, item);
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both children get the same owner, so they share this binding's lifecycle.
        this.leftArtist.setLifecycleOwner(lifecycleOwner);
        this.rightArtist.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        // This class registers observers only in slots 0 (pair), 1 (left cell) and 4 (right cell).
        case 0 :
            return onLeftItemChanged(fieldId);
        case 1 :
            return onLeftTitleChanged(fieldId);
        case 2 :
            return onItemFieldChanged(fieldId);
        case 3 :
            return onRightItemChanged(fieldId);
        case 4 :
            return onRightTitleChanged(fieldId);
        }
        return false;
    }
    /**
     * A change in the pair sets 0x1, which rebinds both sides.
     */
    private boolean onLeftItemChanged(int fieldId) {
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
    /**
     * A change in the current left cell sets 0x2, which lies only inside the left-side mask 0x23.
     */
    private boolean onLeftTitleChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onItemFieldChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onRightItemChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * A change in the current right cell sets 0x10, which lies only inside the right-side mask
     * 0x31.
     */
    private boolean onRightTitleChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when item is null; itemRightEnableVFalse4 is overwritten whenever
        // it is used.
        ArtistCell itemRight = null;
        int itemRightEnableVFalse4 = 0;
        ArtistCell itemLeft = null;
        PairCell item = this.item;

        // 0x33 is the union of the left mask 0x23 and the right mask 0x31, so nothing is read when
        // neither side is dirty.
        if ((dirtyFlags & 0x33L) != 0) {
            // 0x23 = pair 0x1 + left 0x2 + full 0x20. Example: a left-cell change gives 0x2, and
            // 0x2 & 0x31 is 0, so only the left side is redone.
            if ((dirtyFlags & 0x23L) != 0) {
                    if (item != null) {
                        // read item.left
                        itemLeft = (ArtistCell) item.first;
                    }
                    // Moves slot 1 onto the current left cell, or clears it when that cell is
                    // null, so a cell that has been replaced no longer triggers rebinds.
                    updateRegistration(1, itemLeft);
            }
            // 0x31 = pair 0x1 + right 0x10 + full 0x20.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (item != null) {
                        // read item.right
                        itemRight = (ArtistCell) item.second;
                    }
                    updateRegistration(4, itemRight);

                    // read item.right != null
                    boolean itemRightEnableVFalse = itemRight != null;
                if((dirtyFlags & 0x31L) != 0) {
                    if(itemRightEnableVFalse) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // the right cell is hidden when there is no right item
                    itemRightEnableVFalse4 = ((itemRightEnableVFalse) ? (View.VISIBLE) : (View.INVISIBLE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x23L) != 0) {
            // A null left cell is passed through as null to the child.
            this.leftArtist.setItem(itemLeft);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Visibility is applied before the item, in the same pass, so a missing right cell is
            // never shown with stale content.
            this.rightArtist.getRoot().setVisibility(itemRightEnableVFalse4);
            this.rightArtist.setItem(itemRight);
        }
        // Runs the included cells' pending bindings in this same pass, so both sides show the new
        // items once executeBindings() returns.
        executeBindingsOn(leftArtist);
        executeBindingsOn(rightArtist);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.left
        flag 4 (0x10L): item.right
        flag 5 (0x20L): null
        flag 6 (0x40L): item.right != null
        flag 7 (0x80L): item.right == null
    flag mapping end*/
}
