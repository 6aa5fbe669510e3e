/*
 * Shows a section header item's title in the root TextView and keeps it current. The item is
 * observed as local field 0 and its title ObservableField as local field 1; a change on either
 * sets a bit in mDirtyFlags (0x1 item, 0x2 title, 0x4 full rebind). executeBindings reads and
 * clears those bits under the lock, re-reads the title field's current value and writes it to the
 * view.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;

public class DetailEventAggrSectionHeaderCellBindingImpl extends DetailEventAggrSectionHeaderCellBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView titleView;

    public DetailEventAggrSectionHeaderCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private DetailEventAggrSectionHeaderCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            );
        // The root view is itself the text view, held in slot 0 of a one-slot array.
        this.titleView = (android.widget.TextView) bindings[0];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x7 mask, so the first pass writes the title.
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
        // 25 is the id of the "item" variable
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.detail.event.cell.SectionHeaderItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.event.cell.SectionHeaderItem Item) {
        // Observes the item as field 0; a new item moves the observer off the old one.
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
            case 1 :
                // Field 1 is the title ObservableField, registered during executeBindings.
                return onChangeItemTitle(fieldId);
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
    private boolean onChangeItemTitle(int fieldId) {
        // A set on the title field reports fieldId 0, so this marks 0x2; returning true lets the
        // base class schedule the rebind.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField itemTitle = null;
        java.lang.CharSequence itemTitleValue = null;
        com.tencent.blackkey.frontend.usecases.detail.event.cell.SectionHeaderItem item_1 = this.item;

        // Any of the three bits rebuilds the title, since the item, its title field and the
        // field's value are read together.
        if ((dirtyFlags & 0x7L) != 0) {


                if (item_1 != null) {
                    // read item.title
                    itemTitle = item_1.title;
                }
                // Moves the title observer to the current item's field; with a null item or title
                // it stops observing, and the text becomes null.
                updateRegistration(1, itemTitle);


                if (itemTitle != null) {
                    // read item.title.value
                    itemTitleValue = (java.lang.CharSequence) itemTitle.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: after the title field is set, only 0x2 is dirty. Since 0x2 & 0x7 is
            // nonzero, the new value is read and written here without the item being replaced.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemTitleValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
