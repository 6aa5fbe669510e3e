/*
 * Shows an AboutPageItem's title in a cell whose root view is itself the TextView. setItem
 * registers the item for change events, sets bit 0 and schedules a rebind, and onFieldChange sets
 * the same bit when the item reports a change. invalidateAll sets bit 1. executeBindings takes and
 * clears the bits under the lock; if either was set, it writes the item's title, or null when
 * there is no item.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.frontend.usecases.about.AboutViewModel.AboutPageItem;

public class AboutPageCellBindingImpl extends AboutPageCellBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    private final TextView titleView;
    // Bit 0: item changed, bit 1: full rebind.
    private long mDirtyFlags;

    public AboutPageCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is mapped: index 0, the root TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private AboutPageCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        // This -1 is replaced by 2 in invalidateAll() straight away.
        this.mDirtyFlags = -1;
        this.titleView = (TextView) bindings[0];
        // Clears the mapping tag now that the view is held in a field.
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets the full-rebind bit. The mask 3 in executeBindings includes it, so the title is
            // written even if setItem was never called.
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
        // Only id 25 is handled; other ids return false.
        if (25 != variableId) {
            variableSet = false;
        } else {
            setItem((AboutPageItem) variable);
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable AboutPageItem item) {
        // Slot 0 now follows this item; null releases the previous one.
        updateRegistration(0, item);
        this.item = item;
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
        long dirtyFlags = 0;
        long dirtyFlags2 = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Cleared under the lock, so bits set during binding wait for the next pass.
            this.mDirtyFlags = 0;
        }
        AboutPageItem aboutPageItem = this.item;
        String itemTitle = null;
        // Example: flags of 1 after setItem or 2 after invalidateAll both give a nonzero result,
        // so the title is rewritten; 0 skips the view.
        dirtyFlags2 = dirtyFlags & 3;
        if (dirtyFlags2 != 0 && aboutPageItem != null) {
            itemTitle = aboutPageItem.title;
        }
        if (dirtyFlags2 != 0) {
            TextViewBindingAdapter.setText(this.titleView, itemTitle);
        }
    }
}
