/*
 * Shows the observable titleText of a ListNoIconOperationItem in one TextView inside a
 * RelativeLayout. setItem and two property listeners, one on the item (slot 0) and one on its
 * titleText field (slot 1), set bits in mDirtyFlags and request a rebind. executeBindings consumes
 * those bits under the lock and rewrites the title. The only mask, 0x7, covers every bit, so any
 * recorded change re-reads and re-sets the text.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.frontend.frameworks.listview.cell.ListNoIconOperationItem;

public class CommonListOperationCellNoIconBindingImpl extends CommonListOperationCellNoIconBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.TextView titleView;
    /**
     * Bits are 0x1 for the item, 0x2 for the titleText value, and 0x4 for a full refresh from
     * invalidateAll. The initial -1 is replaced by 0x4 in the constructor.
     */
    private long mDirtyFlags = -1L;

    public CommonListOperationCellNoIconBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: slot 0 is the root layout and slot 1 is the title view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2,
                sIncludes, sViewsWithIds));
    }

    private CommonListOperationCellNoIconBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts only variable id 25. Other ids return false, and a value of another type fails
        // the cast.
        if (25 == variableId) {
            setItem((ListNoIconOperationItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable ListNoIconOperationItem Item) {
        // Moves the slot-0 listener to the new item before storing it, so only the current item's
        // changes mark this binding dirty.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemPropertyChanged(fieldId);
            case 1:
                return onTitleTextPropertyChanged(fieldId);
        }
        return false;
    }

    private boolean onItemPropertyChanged(int fieldId) {
        // Only id 0 (the whole item changed) is handled. Other item property ids return false and
        // cause no rebind.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onTitleTextPropertyChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits under the lock, so a change that arrives during the pass
        // survives for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final ListNoIconOperationItem item = this.item;
        java.lang.String itemTitleTextGet = null;

        // Re-registers slot 1 on the current item's titleText in every pass, so the listener
        // follows item replacement. With a null item or field, null is registered and the text is
        // set to null.
        if ((dirtyFlags & 0x7L) != 0) {
            ObservableField<String> itemTitleText = null;
            if (item != null) {
                // read item.titleText
                itemTitleText = item.titleText;
            }
            updateRegistration(1, itemTitleText);
            if (itemTitleText != null) {
                // read item.titleText.get()
                itemTitleTextGet = itemTitleText.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, itemTitleTextGet);
        }
    }
}
