/*
 * Concrete binding for the date cell, which maps a root FrameLayout and one TextView from the
 * layout's binding tags. setItem and whole-object notices from the item set dirty bit 0x1, and
 * invalidateAll sets 0x2. executeBindings snapshots and clears the flags under the lock, reads the
 * item's date and, on either bit, passes it with a fixed pattern to BindingAdapters.setDate.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class HomeContentListCellDateBindingImpl extends HomeContentListCellDateBinding  {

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
    private final FrameLayout rootLayout;
    @NonNull
    private final TextView dateText;
    private long mDirtyFlags = -1L;

    public HomeContentListCellDateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root FrameLayout at 0 and the date TextView at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private HomeContentListCellDateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dateText = (TextView) bindings[1];
        this.dateText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x2 already triggers the full rebind that 0x1 would.
                mDirtyFlags = 0x2L;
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
        // 25 is the item's variable id; any other id returns false.
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.home.common.HomeDateItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.home.common.HomeDateItem Item) {
        // Moves observation in slot 0 to the new item before storing it, so onFieldChange only
        // hears from the current item.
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
        if (localFieldId != 0) {
            return false;
        }
        return onChangeItem(fieldId);
    }
    private boolean onChangeItem(int fieldId) {
        // Only fieldId 0 marks the binding dirty; specific property ids are not handled and cause
        // no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock means changes arriving during this pass schedule a new pass
            // instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays 0 when item is null, so setDate still runs and receives a 0 timestamp instead of
        // being skipped.
        long itemGetDate = 0;
        com.tencent.blackkey.frontend.usecases.home.common.HomeDateItem item = this.item;

        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.date
                    itemGetDate = item.date;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // In Java date-pattern letters, EEEE is the full weekday name and MM/dd the two-digit
            // month and day, so the text is the weekday, a space, then month/day.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setDate(this.dateText, itemGetDate, "EEEE MM/dd", true);
        }
    }
}
