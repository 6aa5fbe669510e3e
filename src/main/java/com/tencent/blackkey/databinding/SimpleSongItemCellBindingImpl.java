/*
 * Concrete binding that shows a SongItemData's name and subtitle in two TextViews inside a
 * ConstraintLayout. setItem stores the item, registers it as observed field 0 and marks bit 1. A
 * property change on the item also marks bit 1 through onFieldChange, and invalidateAll sets bit
 * 2. executeBindings snapshots and clears the flags under the lock, and when either bit is set it
 * writes both texts.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.frontend.usecases.song.SongItemData;

public class SimpleSongItemCellBindingImpl extends SimpleSongItemCellBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout mContainer;
    private long mDirtyFlags = -1;

    public SimpleSongItemCellBindingImpl(@Nullable DataBindingComponent componentReference, @NonNull View view) {
        // Index 0 is the container, 1 the name text and 2 the subtitle text.
        this(componentReference, view, mapBindings(componentReference, view, 3, sIncludes, sViewsWithIds));
    }

    private SimpleSongItemCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The text views are handed to the superclass, which assigns their final public fields.
        super(bindingComponent, root, 1, (TextView) bindings[1], (TextView) bindings[2]);
        this.mContainer = (ConstraintLayout) bindings[0];
        this.mContainer.setTag(null);
        this.nameText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 2 & 3 is nonzero, so the first pass after construction writes both texts, as null
            // when no item is set.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 is the id for the item variable. Any other id returns false without changing
        // anything.
        if (25 != variableId) {
            variableSet = false;
        } else {
            setItem((SongItemData) variable);
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable SongItemData item) {
        // Registering before storing moves observation from any previous item to the new one.
        // Passing null leaves nothing observed.
        updateRegistration(0, item);
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem(fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeItem(int fieldId) {
        // Only field id 0 counts as a change. Other ids return false and mark nothing.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        String name;
        String subtitle = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SongItemData item = this.mItem;
        long itemDirty = dirtyFlags & 3;
        // When the item is null, both name and subtitle are null, so both texts are set to null.
        if (itemDirty == 0 || item == null) {
            name = null;
        } else {
            subtitle = item.subtitle;
            name = item.name;
        }
        if (itemDirty != 0) {
            TextViewBindingAdapter.setText(this.nameText, name);
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
    }
}
