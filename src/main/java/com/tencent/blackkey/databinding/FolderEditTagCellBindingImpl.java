/*
 * Concrete binding for the tag cell, whose root view is itself a RecyclerView. It passes the whole
 * item to a custom adapter that fills the list. Bit 0x1 marks an item change and 0x2 a full
 * invalidate; setItem, onFieldChange and invalidateAll set these bits and request a rebind, and
 * either bit reruns the adapter in executeBindings.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.profilemusic.folderedit.FolderEditTagItem;

public class FolderEditTagCellBindingImpl extends FolderEditTagCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table is needed, because the only view is the root.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RecyclerView tagList;

    public FolderEditTagCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: index 0 is the root, which is the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FolderEditTagCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.tagList = (RecyclerView) bindings[0];
        // Clears the mapping tag on the list so its tag slot is free.
        this.tagList.setTag(null);
        setRootTag(root);
        // The initial invalidate makes the first pass call the tag-list adapter.
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Both bits pass the 0x3 test in executeBindings, so assigning 0x2 here loses no
            // pending update.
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
        // 25 is the id that setItem also reports; other ids are ignored and return false.
        if (25 == variableId) {
            setItem((FolderEditTagItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable FolderEditTagItem Item) {
        // Observes the new item in slot 0, replacing the previous registration there.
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
        // Slot 0, the item, is the only observed object; other slots return false.
        switch (localFieldId) {
            case 0 :
                return onItemChanged(fieldId);
        }
        return false;
    }
    private boolean onItemChanged(int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the item dirty; other property ids do not trigger a rebind.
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
            // The flags are taken and reset atomically, so changes made during this pass are kept
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FolderEditTagItem item = this.item;
        if ((dirtyFlags & 0x3L) != 0) {
            // The item is passed even when it is null, together with two fixed false options.
            BindingAdapters.bindTagList(this.tagList, item, false, false);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
