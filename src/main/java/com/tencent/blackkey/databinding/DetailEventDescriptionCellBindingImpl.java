/*
 * Keeps one TextView showing the text in an item's observable description field. setItem or
 * setVariable stores the item and sets a dirty bit. A change to the item or to its description
 * field arrives through onFieldChange and also sets a dirty bit. requestRebind then leads to
 * executeBindings, which snapshots and clears mDirtyFlags under the lock, reads item.description,
 * moves a listener onto that field and pushes its current text to the view. The bits are 0x1 for a
 * replaced item, 0x2 for a changed description field and 0x4 for a full invalidate.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.frontend.usecases.detail.event.cell.DetailEventDescriptionItem;

public class DetailEventDescriptionCellBindingImpl extends DetailEventDescriptionCellBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x4 before
     * any binding pass runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.TextView mboundView0;

    public DetailEventDescriptionCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a one-slot array with the views of root. Slot 0 is the root TextView
        // itself, since no included layouts or id-mapped views exist.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private DetailEventDescriptionCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        // Flags a full rebind, so the first pass writes the view even if setItem is never called.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 alone falls inside the 0x7 mask checked in
                // executeBindings, so the text is rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the id of the item variable
        if (25 == variableId) {
            setItem((DetailEventDescriptionItem) variable);
        }
        else {
            // Any other id is not a variable of this layout. Returning false tells the caller it
            // was ignored.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable DetailEventDescriptionItem Item) {
        // Listens in slot 0 to the item itself, so its notifications reach onFieldChange with
        // localFieldId 0.
        updateRegistration(0, Item);
        this.mItem = Item;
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
                // Slot 1 is the description ObservableField, which executeBindings registers on
                // each pass.
                return onChangeItemDescription(fieldId);
        }
        return false;
    }
    // field id 0 means the whole object changed
    private boolean onChangeItem(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemDescription(int fieldId) {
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
            // Reading and clearing under one lock means a bit set after this point triggers a
            // later pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.CharSequence itemDescriptionGet = null;
        DetailEventDescriptionItem Item = mItem;
        androidx.databinding.ObservableField itemDescription = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (Item != null) {
                    // read item.description
                    itemDescription = Item.description;
                }
                // Moves the slot-1 listener to the field of the current item. For example, after
                // item A is replaced by item B, a change in A's description no longer marks this
                // binding dirty.
                updateRegistration(1, itemDescription);


                if (itemDescription != null) {
                    // read item.description.get()
                    itemDescriptionGet = (java.lang.CharSequence) itemDescription.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null item or field passes null here, which clears the text rather than keeping the
            // previous item's.
            TextViewBindingAdapter.setText(this.mboundView0, itemDescriptionGet);
        }
    }

}
