/*
 * Shows a DetailLabelItem in a label header cell: its picture goes to the icon ImageView and its
 * title to the title TextView. setItem and change notices from the item set bit 0x1 in
 * mDirtyFlags, invalidateAll sets bit 0x2, and each schedules a rebind. executeBindings then takes
 * and clears the flags under the lock and updates only the views that the set bits call for.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.R;

public class DetailContentListCellLabelHeaderInfoBindingImpl extends DetailContentListCellLabelHeaderInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Bit 0x1 means the item changed and bit 0x2 means a full refresh. The constructor's call to
     * invalidateAll replaces the all-ones start value with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public DetailContentListCellLabelHeaderInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 3-slot array, which the private constructor reads as root, icon and
        // title.
        this(bindingComponent, root, com.tencent.blackkey.databinding.DetailContentListCellLabelHeaderInfoBindingImpl.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DetailContentListCellLabelHeaderInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
                (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.icon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // This comes last because it schedules the first executeBindings, which reads every view
        // field assigned above.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, but a pending item change is not lost, because the 0x3
            // mask in executeBindings also matches 0x2.
            mDirtyFlags = 0x2L;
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
        // Only variable id 25 is handled; any other id returns false and changes nothing. A value
        // of another type fails the cast with ClassCastException.
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.detail.label.DetailLabelItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.label.DetailLabelItem Item) {
        // Moves the change listener in local slot 0 to the new item, so the item's notices reach
        // onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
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
                return onChangeItem(fieldId);
        }
        return false;
    }

    private boolean onChangeItem(int fieldId) {
        // Only a notice with field id 0 marks the item dirty; any other id returns false and
        // causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing happen in one locked step, so a flag raised by another thread
            // while the views update is kept for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        java.lang.String itemPicture = null;
        com.tencent.blackkey.frontend.usecases.detail.label.DetailLabelItem item = mItem;

        // Example: after construction and setItem the flags are 0x3, so this branch and the color
        // branch both run. A later setItem leaves 0x1, which passes here but skips the color
        // branch. A null item pushes nulls to both views.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.title
                    itemTitle = item.title;
                    // read item.getPicture()
                    itemPicture = item.getPicture();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.loadImage(this.icon, itemPicture, 0.0f, R.drawable.bg_bk_special_tag_header, 0, false, 0, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setTextColor(this.title, "#FF000000", null);
        }
    }
}
