/*
 * Concrete binding for the property-name cell, which copies the item's name into a text view. Bit
 * 0x1 marks an item change and 0x2 a full invalidate. setItem, onFieldChange and invalidateAll set
 * these bits and request a rebind, and either bit leads executeBindings to set the text.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.usecases.profilemusic.folderedit.FolderEditPropertyNameItem;

public class FolderEditPropertyNameCellBindingImpl extends FolderEditPropertyNameCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are found by id; mapBindings fills both slots without an id table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView nameText;

    public FolderEditPropertyNameCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the root layout and 1 the name text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FolderEditPropertyNameCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        setRootTag(root);
        // Starting invalidated makes the first pass write the name.
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigning rather than OR-ing does no harm, because the only test in executeBindings
            // (0x3) covers both bits.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 is the item's variable id, the same one setItem passes to notifyPropertyChanged;
        // other ids return false.
        if (25 == variableId) {
            setItem((FolderEditPropertyNameItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable FolderEditPropertyNameItem Item) {
        // Observes the new item in slot 0, dropping any previous registration in that slot.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists. Any other slot returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onItemChanged(fieldId);
        }
        return false;
    }
    private boolean onItemChanged(int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the item dirty. A new name therefore reaches the view only
            // through such a change or a new setItem call.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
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
            // The flags are copied and cleared under the lock, so bits set during this pass wait
            // for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemName = null;
        FolderEditPropertyNameItem item = this.item;
        if ((dirtyFlags & 0x3L) != 0) {
            // Name is read directly from the item and is not observed, so this pass only shows the
            // value it has right now.
            if (item != null) {
                // read item.name
                itemName = item.name;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item leaves itemName null and sets the text to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, itemName);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
