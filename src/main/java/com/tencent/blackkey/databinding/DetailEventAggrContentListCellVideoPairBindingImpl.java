/*
 * Binds a pair item to two included video cells: the pair's first element goes to the left cell,
 * its second to the right cell, and the right cell's root is visible only when the second element
 * exists. mDirtyFlags uses 0x1 for the pair, 0x2 and 0x10 for the left and right elements, 0x4 and
 * 0x8 for the cells, and 0x20 for a full rebind. Observers and setItem only set these bits, and
 * executeBindings takes and clears them in one locked step. During that pass each element is
 * re-registered as an observed field, so an all-fields change on one element rebinds only its own
 * cell.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.frontend.frameworks.viewmodel.PairCell;
import com.tencent.blackkey.frontend.usecases.detail.event.cell.DetailEventVideoItem;

public class DetailEventAggrContentListCellVideoPairBindingImpl extends DetailEventAggrContentListCellVideoPairBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        // Three slots: 0 is the root LinearLayout, which includes the video cell layout twice, at
        // slot 1 (left) and slot 2 (right). No views are looked up by id alone.
        sIncludes.setIncludes(0, 
            new String[] {"detail_event_aggr_content_list_cell_video", "detail_event_aggr_content_list_cell_video"},
            new int[] {1, 2},
            new int[] {com.tencent.blackkey.R.layout.detail_event_aggr_content_list_cell_video, com.tencent.blackkey.R.layout.detail_event_aggr_content_list_cell_video});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public DetailEventAggrContentListCellVideoPairBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DetailEventAggrContentListCellVideoPairBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (com.tencent.blackkey.databinding.DetailEventAggrContentListCellVideoBinding) bindings[1]
            , (com.tencent.blackkey.databinding.DetailEventAggrContentListCellVideoBinding) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets only 0x20, which every mask in executeBindings contains, so the first pass binds
        // both sides.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // Both cells are invalidated as well; their own passes run through executeBindingsOn at
        // the end of executeBindings.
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
        // Pending work in either cell counts as pending here.
        if (leftCell.hasPendingBindings()) {
            return true;
        }
        if (rightCell.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the id of the "item" variable
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.detail.event.cell.DetailEventVideoPairItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.event.cell.DetailEventVideoPairItem Item) {
        // Field 0 observes the pair itself; fields 1 and 4 are claimed during executeBindings for
        // its elements.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        leftCell.setLifecycleOwner(lifecycleOwner);
        rightCell.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids map to bits: 0 pair 0x1, 1 left element 0x2, 2 left cell 0x4, 3 right
        // cell 0x8, 4 right element 0x10. Each handler reacts only to fieldId 0, an all-fields
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
            case 1 :
                return onChangeLeftItem(fieldId);
            case 2 :
                return onChangeLeftCell(fieldId);
            case 3 :
                return onChangeRightCell(fieldId);
            case 4 :
                return onChangeRightItem(fieldId);
        }
        return false;
    }
    // fieldId 0 stands for all fields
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
    private boolean onChangeLeftCell(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRightCell(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRightItem(int fieldId) {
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
        DetailEventVideoItem item = null;
        DetailEventVideoItem rightItem = null;
        int rightItemVisibility = 0;
        boolean rightItemJavaLangObjectNull = false;
        PairCell item_1 = this.item;

        // 0x33 is the union of the two branch masks below, so the pair is only read when at least
        // one side needs it.
        if ((dirtyFlags & 0x33L) != 0) {
                // 0x31 covers the pair, the right element and a full rebind; a change on the left
                // element alone (0x2) skips this branch.
                if ((dirtyFlags & 0x31L) != 0) {

                        if (item_1 != null) {
                            // read item.rightItem
                            rightItem = (DetailEventVideoItem) item_1.second;
                        }
                        // Observes the right element as field 4; a null rightItem drops any
                        // earlier observer on that slot.
                        updateRegistration(4, rightItem);


                        // Example: a pair whose second is null makes this true; it is later
                        // negated to false, so rightItemVisibility becomes INVISIBLE and the right
                        // cell keeps its space but shows nothing.
                        rightItemJavaLangObjectNull = (rightItem) == (null);
                    // Records in the local copy which side of the null test was taken; these bits
                    // are not written back to mDirtyFlags.
                    if((dirtyFlags & 0x31L) != 0) {
                        if(rightItemJavaLangObjectNull) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }


                        // read !item.rightItem
                        rightItemJavaLangObjectNull = !(rightItemJavaLangObjectNull);

                        // read !item.rightItem ? View.VISIBLE : View.INVISIBLE
                        rightItemVisibility = ((rightItemJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
                // 0x23 covers the pair, the left element and a full rebind; a right-only change
                // (0x10) leaves the left cell untouched.
                if ((dirtyFlags & 0x23L) != 0) {

                        if (item_1 != null) {
                            // read item.leftItem
                            item = (DetailEventVideoItem) item_1.first;
                        }
                        // Observes the left element as field 1.
                        updateRegistration(1, item);
                }
        }
        if ((dirtyFlags & 0x23L) != 0) {

            this.leftCell.setItem(item);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // A null element is still passed to the cell, so the cell clears its texts and award
            // flag instead of keeping stale data.
            this.rightCell.getRoot().setVisibility(rightItemVisibility);
            this.rightCell.setItem(rightItem);
        }
        // Flushes both cells in this pass so their views reflect the items just set.
        executeBindingsOn(leftCell);
        executeBindingsOn(rightCell);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
