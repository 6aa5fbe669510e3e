/*
 * Wires a VideoPairViewModel to two included video cells inside a LinearLayout. The pair's first
 * value feeds the left cell and its second value feeds the right cell, and the right cell is made
 * invisible when there is no second value. setItem and observed changes on the pair or its cells
 * set bits in mDirtyFlags. executeBindings snapshots those bits, recomputes only what they touch,
 * hands the cells to the child bindings and then runs the children's own bindings. invalidateAll,
 * hasPendingBindings and setLifecycleOwner are forwarded to both child bindings, so the row acts
 * as one unit.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DetailContentListCellVideoPairBindingImpl extends DetailContentListCellVideoPairBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Index 0, the root, contains two includes of the same cell layout, placed in binding
        // slots 1 and 2. The size 3 matches the three slots that mapBindings fills.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"detail_content_list_cell_video", "detail_content_list_cell_video"},
            new int[] {1, 2},
            new int[] {com.tencent.blackkey.R.layout.detail_content_list_cell_video,
                com.tencent.blackkey.R.layout.detail_content_list_cell_video});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mRootLayout;

    public DetailContentListCellVideoPairBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DetailContentListCellVideoPairBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (com.tencent.blackkey.databinding.DetailContentListCellVideoBinding) bindings[1]
            , (com.tencent.blackkey.databinding.DetailContentListCellVideoBinding) bindings[2]
            );
        // The root LinearLayout has no field in the base class, so it is kept here to clear its
        // tag.
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-refresh bit. It belongs to both cell masks (0x23 for left, 0x31
                // for right), so this bit alone reassigns both cells.
                mDirtyFlags = 0x20L;
        }
        // The children keep their own dirty flags, so each one must be invalidated separately.
        mVideoLeft.invalidateAll();
        mVideoRight.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts, so a caller waiting on this binding also waits for
        // both cells.
        if (mVideoLeft.hasPendingBindings()) {
            return true;
        }
        if (mVideoRight.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoPairViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoPairViewModel Item) {
        // Slot 0 watches the pair. Slots 1 and 4 are re-pointed at its first and second cells
        // during executeBindings.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner owner) {
        // Each included binding holds its own lifecycle owner, so the owner is passed down to
        // both.
        super.setLifecycleOwner(owner);
        mVideoLeft.setLifecycleOwner(owner);
        mVideoRight.setLifecycleOwner(owner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateRegistration calls: 0 is the pair, 1 the left cell and
        // 4 the right cell. Each handler turns a wildcard change into its own dirty bit.
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
            case 1 :
                return onChangeLeftItem(fieldId);
            case 2 :
                return onChangeRightItem(fieldId);
            case 3 :
                return onChangeRightState(fieldId);
            case 4 :
                return onChangeRightInfo(fieldId);
        }
        return false;
    }
    // field id 0: any property of the observed object changed
    private boolean onChangeItem(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLeftItem(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRightItem(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRightState(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRightInfo(int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mItem is read once into a local, so the whole pass works on one pair even if mItem is
        // replaced meanwhile.
        com.tencent.blackkey.frontend.frameworks.viewmodel.PairCell item = mItem;
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoCellViewModel itemRightItem = null;
        // 0 is View.VISIBLE. It is kept unless the right mask is dirty and item.second is null.
        // For example, a pair with a null second makes the right cell INVISIBLE and gives it a
        // null item, and a later pair that has a second makes it VISIBLE again.
        int rightVisibility = 0;
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoCellViewModel itemLeftItem;

        // 0x33 is the union of the left mask 0x23 and the right mask 0x31. With no bit of it set,
        // both cell values stay null and neither child is given a new item.
        if ((dirtyFlags & 0x33L) != 0) {
            boolean rightItemNull = true;
            if ((dirtyFlags & 0x23L) != 0) {
                if (item != null) {
                    // read item.first
                    itemLeftItem = (com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoCellViewModel) item.first;
                } else {
                    itemLeftItem = null;
                }
                // Re-points slot 1 at the current left cell and drops the watch on the previous
                // one. A null cell just empties the slot.
                updateRegistration(1, itemLeftItem);
            } else {
                itemLeftItem = null;
            }
            long rightDirtyFlags = dirtyFlags & 0x31L;
            if (rightDirtyFlags != 0) {
                if (item != null) {
                    // read item.second
                    itemRightItem = (com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoCellViewModel) item.second;
                }
                // The right cell is watched in slot 4, whose changes set 0x10. That bit is only in
                // the right mask, so a change there rebinds just the right side.
                updateRegistration(4, itemRightItem);
                if (itemRightItem != null) {
                    rightItemNull = false;
                }
                if (rightDirtyFlags != 0) {
                    if (rightItemNull) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // the right cell stays in the layout but is hidden without a second item
                if (rightItemNull) {
                    rightVisibility = View.INVISIBLE;
                }
            }
        } else {
            itemLeftItem = null;
        }
        if ((dirtyFlags & 0x23L) != 0) {

            this.mVideoLeft.setItem(itemLeftItem);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Visibility is set on the child's root view. The child still receives its item, which
            // is null when the cell is hidden.
            this.mVideoRight.getRoot().setVisibility(rightVisibility);
            this.mVideoRight.setItem(itemRightItem);
        }
        // The children's bindings run at the end of this pass, so the cell items set just above
        // are applied now rather than on the children's own later rebind.
        executeBindingsOn(mVideoLeft);
        executeBindingsOn(mVideoRight);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.first
        flag 4 (0x10L): item.second
        flag 5 (0x20L): null
        flag 6 (0x40L): item.second != null
        flag 7 (0x80L): item.second == null
    flag mapping end*/
}
