/*
 * Binds a row that shows two small video cells side by side from a PairCell of
 * DetailEventVideoItem values: the first element feeds the left cell and the second the right. It
 * observes five local fields, each with its own dirty bit: the pair item (0x1), the left item
 * (0x2), the right item (0x10), and two more ids routed through onFieldChange (0x4 and 0x8);
 * invalidateAll sets 0x20. executeBindings uses those bits so that a change to one side touches
 * only that side's cell. It also hides the right cell when the pair has no second element.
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
import com.tencent.blackkey.frontend.frameworks.viewmodel.PairCell;
import com.tencent.blackkey.frontend.usecases.detail.event.cell.DetailEventVideoItem;
import com.tencent.blackkey.frontend.usecases.detail.event.cell.DetailEventVideoPairItem;

public class DetailEventContentListCellVideoPairBindingImpl extends DetailEventContentListCellVideoPairBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root LinearLayout in slot 0 holds two includes of the same small cell
        // layout, bound into slots 1 and 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"detail_event_content_list_cell_video_small", "detail_event_content_list_cell_video_small"},
            new int[] {1, 2}, new int[] {R.layout.detail_event_content_list_cell_video_small,
                R.layout.detail_event_content_list_cell_video_small});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public DetailEventContentListCellVideoPairBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DetailEventContentListCellVideoPairBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes leftCell and slot 2 rightCell through the base constructor.
        super(bindingComponent, root, 5
            , (DetailEventContentListCellVideoSmallBinding) bindings[1]
            , (DetailEventContentListCellVideoSmallBinding) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer set mDirtyFlags to -1 and replaces it with 0x20.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of both masks 0x23 and 0x31 in executeBindings, so one invalidation
                // rebinds both sides.
                mDirtyFlags = 0x20L;
        }
        // Both children are invalidated too, so their own one-time setup also runs again.
        leftCell.invalidateAll();
        rightCell.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (leftCell.hasPendingBindings()) {
            return true;
        }
        // True if this binding or either child still has work queued.
        if (rightCell.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (25 == variableId) {
            setItem((DetailEventVideoPairItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable DetailEventVideoPairItem item) {
        // Observes the pair under local field 0; its property changes set 0x1, which re-reads both
        // sides.
        updateRegistration(0, item);
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        leftCell.setLifecycleOwner(lifecycleOwner);
        rightCell.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids map to dirty bits: 0 to 0x1, 1 to 0x2, 2 to 0x4, 3 to 0x8, 4 to 0x10; an
        // unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onItemChange(fieldId);
            case 1 :
                return onLeftCellChange(fieldId);
            case 2 :
                return onItemAwardChange(fieldId);
            case 3 :
                return onItemDurationChange(fieldId);
            case 4 :
                return onRightCellChange(fieldId);
        }
        return false;
    }
    private boolean onItemChange(int fieldId) {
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
    private boolean onLeftCellChange(int fieldId) {
        // Fires for property changes of the left item, which executeBindings registers under local
        // id 1.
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
    private boolean onItemAwardChange(int fieldId) {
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
    private boolean onItemDurationChange(int fieldId) {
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
    private boolean onRightCellChange(int fieldId) {
        // Fires for the right item registered under local id 4; setting only 0x10 leaves the left
        // cell untouched on the next pass.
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
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so bits set during this pass survive to the next
            // one.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        PairCell item = this.item;
        DetailEventVideoItem itemRight = null;
        int itemRightBooleanTrueItemRightViews0 = 0;
        DetailEventVideoItem itemLeft;
        // 0x33 combines the item, left, right and invalidation bits; without any of them neither
        // side is recomputed.
        if ((dirtyFlags & 0x33L) != 0) {
            boolean itemRightMissing = true;
            if ((dirtyFlags & 0x23L) != 0) {
                if (item != null) {
                    // Re-registering on every recompute keeps local id 1 watching whichever item
                    // is currently first.
                    itemLeft = (DetailEventVideoItem) item.first;
                } else {
                    itemLeft = null;
                }
                updateRegistration(1, itemLeft);
            } else {
                itemLeft = null;
            }
            // 0x31 is item, right or invalidation. Example: flags 0x10 alone skip the left branch,
            // re-read item.second and rebind only the right cell.
            long rightDirtyFlags = dirtyFlags & 0x31L;
            if (rightDirtyFlags != 0) {
                if (item != null) {
                    itemRight = (DetailEventVideoItem) item.second;
                }
                // Watches the current second element under local id 4, so its changes reach
                // onRightCellChange.
                updateRegistration(4, itemRight);
                if (itemRight != null) {
                    itemRightMissing = false;
                }
                if (rightDirtyFlags != 0) {
                    if (itemRightMissing) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // the right cell stays invisible when the pair has no second item
                if (itemRightMissing) {
                    // 4 is View.INVISIBLE, which keeps the cell's space in the row; otherwise the
                    // value stays 0, View.VISIBLE.
                    itemRightBooleanTrueItemRightViews0 = 4;
                }
            }
        } else {
            itemLeft = null;
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // itemLeft is null here when the pair itself is null, and that null is passed on to
            // the cell.
            this.leftCell.setItem(itemLeft);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Visibility is applied before the item, so a missing second element is hidden even as
            // the cell receives null.
            this.rightCell.getRoot().setVisibility(itemRightBooleanTrueItemRightViews0);
            this.rightCell.setItem(itemRight);
        }
        // Both children execute now, so their new items show in this same pass.
        executeBindingsOn(this.leftCell);
        executeBindingsOn(this.rightCell);
    }
    // dirty flag
    private  long mDirtyFlags = -1;
}
