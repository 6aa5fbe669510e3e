/*
 * Drives a row of two collection cell bindings from a PairCell view model. setItem observes the
 * pair at slot 0. executeBindings then reads first and second, observes each at slots 1 and 4,
 * passes them to leftCell and rightCell, and sets the right cell's visibility. The bits in use are
 * 0x1 pair, 0x2 left item, 0x10 right item and 0x20 full refresh; each change handler only sets
 * its bit, and the work happens in the next executeBindings. Both child bindings are invalidated,
 * given the lifecycle owner and checked for pending work along with this one.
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
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.CollectionPairViewModel;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.CollectionViewModel;

/**
 * Fills the two included cells from pairItem.first and pairItem.second. The right cell is
 * hidden when there is no right item.
 */
public class DetailContentListCellCollectionPairBindingImpl extends DetailContentListCellCollectionPairBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 and 2 are two copies of the same collection cell layout, and mapBindings gives
        // each one its own DetailContentListCellCollectionBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"detail_content_list_cell_collection", "detail_content_list_cell_collection"},
            new int[] {1, 2},
            new int[] {R.layout.detail_content_list_cell_collection,
                R.layout.detail_content_list_cell_collection});
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;

    public DetailContentListCellCollectionPairBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DetailContentListCellCollectionPairBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes leftCell and slot 2 becomes rightCell.
        super(bindingComponent, root, 5
            , (DetailContentListCellCollectionBinding) bindings[1]
            , (DetailContentListCellCollectionBinding) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x20 passes every mask in executeBindings (0x33, 0x23, 0x31), so both cells are
                // filled again.
                mDirtyFlags = 0x20L;
        }
        // The cells are invalidated too, so their own corners, listener, texts and images are
        // applied again.
        this.leftCell.invalidateAll();
        this.rightCell.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding or either cell still has work.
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
        // 25: the item variable
        if (25 == variableId) {
            setItem((CollectionPairViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable CollectionPairViewModel pairItem) {
        // Observes the new pair at slot 0; the item slots 1 and 4 are re-pointed later, in
        // executeBindings.
        updateRegistration(0, pairItem);
        this.pairItem = pairItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passed down so both cells use the same lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.leftCell.setLifecycleOwner(lifecycleOwner);
        this.rightCell.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0, 1 and 4 are registered in setItem and executeBindings: 0 the pair (bit 0x1), 1
        // pair.first (bit 0x2), 4 pair.second (bit 0x10).
        switch (localFieldId) {
            case 0 :
                return onChangePairItemFlag(fieldId);
            case 1 :
                return onChangeLeftCellFlag(fieldId);
            case 2 :
                return onChangeRightCellFlag(fieldId);
            case 3 :
                return onChangeLeftItemFlag(fieldId);
            case 4 :
                return onChangeRightItemFlag(fieldId);
        }
        return false;
    }
    /**
     * A change to the pair sets 0x1, which passes both 0x23 and 0x31, so both sides are read
     * again.
     */
    private boolean onChangePairItemFlag(int fieldId) {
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
     * Slot 1 holds pair.first; its changes set 0x2, which rebinds only the left cell.
     */
    private boolean onChangeLeftCellFlag(int fieldId) {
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
    private boolean onChangeRightCellFlag(int fieldId) {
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
    private boolean onChangeLeftItemFlag(int fieldId) {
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
     * Slot 4 holds pair.second; 0x10 rebinds only the right cell and its visibility.
     */
    private boolean onChangeRightItemFlag(int fieldId) {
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
        // Copy and clear the flags under the lock, so a change during this pass starts another
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CollectionViewModel pairItemLeftItem = null;
        CollectionViewModel pairItemRightItem = null;
        // first and second are cast to CollectionViewModel. A pair holding any other
        // non-null type throws ClassCastException here.
        PairCell pairItem = this.pairItem;
        // pairItem.second != null ? View.VISIBLE : View.INVISIBLE
        int pairItemRightItemJavaLangObjectNullViewVISIBLEViewINVISIBLE = 0;

        // 0x33 = 0x20 | 0x10 | 0x2 | 0x1, the union of the left mask 0x23 and the right mask 0x31.
        if ((dirtyFlags & 0x33L) != 0) {


            if ((dirtyFlags & 0x23L) != 0) {

                    if (pairItem != null) {
                        // read pairItem.first
                        pairItemLeftItem = (CollectionViewModel) pairItem.first;
                    }
                    // Slot 1 follows the current left item, so its changes reach
                    // onChangeLeftCellFlag.
                    updateRegistration(1, pairItemLeftItem);
            }
            if ((dirtyFlags & 0x31L) != 0) {

                    if (pairItem != null) {
                        // read pairItem.second
                        pairItemRightItem = (CollectionViewModel) pairItem.second;
                    }
                    // Slot 4 follows the current right item, so its changes reach
                    // onChangeRightItemFlag.
                    updateRegistration(4, pairItemRightItem);


                    // read pairItem.second != null
                    boolean pairItemRightItemJavaLangObjectNull = false;



                    pairItemRightItemJavaLangObjectNull = (pairItemRightItem) != (null);
                if((dirtyFlags & 0x31L) != 0) {
                    if(pairItemRightItemJavaLangObjectNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // Example: a pair with first set and second null gives INVISIBLE, so the right
                    // cell keeps its space but shows nothing.
                    pairItemRightItemJavaLangObjectNullViewVISIBLEViewINVISIBLE = pairItemRightItemJavaLangObjectNull ? View.VISIBLE : View.INVISIBLE;
            }
        }

        if ((dirtyFlags & 0x23L) != 0) {

            // A null pair or a null first still calls setItem(null), which clears the left cell's
            // texts and images.
            this.leftCell.setItem(pairItemLeftItem);
        }
        if ((dirtyFlags & 0x31L) != 0) {

                // INVISIBLE rather than GONE keeps the right cell's space in the row; setItem then
                // fills or clears its content.
                this.rightCell.getRoot().setVisibility(pairItemRightItemJavaLangObjectNullViewVISIBLEViewINVISIBLE);
                this.rightCell.setItem(pairItemRightItem);
        }
        // The cells run their pending bindings now, after receiving their items in this pass.
        executeBindingsOn(leftCell);
        executeBindingsOn(rightCell);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
