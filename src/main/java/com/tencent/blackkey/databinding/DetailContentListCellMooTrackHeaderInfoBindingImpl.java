/*
 * Binds a MooTrackHeaderItem to its header cell: the item's subtitle and main title go to two
 * TextViews in a ConstraintLayout, while the image view is only looked up by id. setItem and
 * change notices from the item set bit 0x1 of mDirtyFlags, and invalidateAll sets bit 0x2.
 * executeBindings takes and clears the flags under the lock and rewrites both texts when either
 * bit is set.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.R;

public class DetailContentListCellMooTrackHeaderInfoBindingImpl extends DetailContentListCellMooTrackHeaderInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView subtitle;
    /**
     * Bit 0x1 means the item changed and bit 0x2 means a full refresh. The constructor's
     * invalidateAll replaces the all-ones start value with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        sIncludes = null;
        // The image view is found by its id and placed in slot 3 of the 4-slot array; the other
        // slots are filled from the layout's binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image, 3);
    }

    public DetailContentListCellMooTrackHeaderInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, com.tencent.blackkey.databinding.DetailContentListCellMooTrackHeaderInfoBindingImpl.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DetailContentListCellMooTrackHeaderInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the image and slot 2 is the title; both are handed to the base class's public
        // fields.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitle = (android.widget.TextView) bindings[1];
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // This is the last step, so the first scheduled bind finds every view field already set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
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
        // Only id 25 is accepted; any other id returns false and changes nothing.
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.detail.mootrack.MooTrackHeaderItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.mootrack.MooTrackHeaderItem Item) {
        // Moves the change listener in local slot 0 to the new item.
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
        // Only field id 0 marks the item dirty; other ids return false.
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
            // Reading and clearing together under the lock keeps flags raised mid-update for the
            // next pass.
            mDirtyFlags = 0;
        }
        java.lang.String itemSubtitle = null;
        com.tencent.blackkey.frontend.usecases.detail.mootrack.MooTrackHeaderItem item = mItem;
        java.lang.CharSequence itemMainTitle = null;

        // Both bits pass this mask. invalidateAll alone gives 0x2 and setItem gives 0x1, and
        // either one rewrites both texts. With no item, both texts are set to null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.subtitle
                    itemSubtitle = item.subtitle;
                    // read item.getMainTitle()
                    itemMainTitle = item.getMainTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, itemSubtitle);
            // The main title is a CharSequence, so it is handed to the TextView as is, including
            // any spans it holds.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemMainTitle);
        }
    }
}
