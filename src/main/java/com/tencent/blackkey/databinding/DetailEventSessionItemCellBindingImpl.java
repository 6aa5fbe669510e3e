/*
 * Binds a SessionItemCell to the plain session item row. The title goes into the text view, and
 * the selected indicator is shown only while the cell is selected. This binding tracks a separate
 * bit for the selected property, so a notice for that property redraws just the indicator, while a
 * whole-cell change redraws both views. The bits are 0x1 for the whole cell, 0x2 for selected and
 * 0x4 for a full refresh from invalidateAll. executeBindings takes and clears them and picks its
 * work by mask.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.detail.event.cell.SessionItemCell;

public class DetailEventSessionItemCellBindingImpl extends DetailEventSessionItemCellBinding {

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
    private final androidx.constraintlayout.widget.ConstraintLayout container;

    private long mDirtyFlags = -1L;
    public DetailEventSessionItemCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the size of the bindings array: slot 0 for the container, 1 for the title and 2
        // for the indicator.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DetailEventSessionItemCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.selectedIndicator.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Full refresh uses 0x4, which passes both the 0x7 and 0x5 masks in
                // executeBindings.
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
        // Only variable id 25 is accepted; other ids return false and change nothing.
        if (25 == variableId) {
            setItem((SessionItemCell) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable SessionItemCell Item) {
        // Moves the observer at local slot 0 to the new cell, so both whole-cell and selected
        // notices reach onChangeItem.
        updateRegistration(0, Item);
        this.item = Item;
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
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        // Field id 0, a change to every property, marks the whole cell.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 21) {
            // Field id 21 is the notice that the flag table ties to item.selected. It sets only
            // 0x2, so the title is left as it is.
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
            // Snapshot and clear under the lock, so a change during binding sets fresh bits for
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        com.tencent.blackkey.frontend.usecases.detail.event.cell.SessionItemCell item = this.item;
        boolean rootSelectedF2 = false;
        boolean rootSelectedF1 = false;

        // Example: a selected notice gives 0x2, which passes 0x7, so the indicator is rebound, but
        // fails 0x5, so the title is not rewritten. A new cell gives 0x1 and passes both masks.
        if ((dirtyFlags & 0x7L) != 0) {



                // With a null cell the title stays null and is cleared if the 0x5 block runs.
                if (item != null) {
                    // read item.title
                    itemTitle = item.title;
                }


                // read item.selected
                rootSelectedF2 = item != null && item.getSelected();

            // False whenever there is no cell, so a null item hides the indicator.
            rootSelectedF1 = rootSelectedF2;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            BindingAdapters.bindVisibility(this.selectedIndicator, rootSelectedF1, null, null);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Runs only for a whole-cell change or a full refresh.
            TextViewBindingAdapter.setText(this.titleView, itemTitle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.selected
        flag 2 (0x4L): null
    flag mapping end*/
}
