/*
 * Fills the starting-header info cell from a StartingHeaderViewModel: the picture goes into the
 * image view through the project's picture adapter, and headerTitle goes into the title. Changes
 * are batched through mDirtyFlags. setItem, or a change notification from the registered item,
 * sets bit 0x1, invalidateAll sets 0x2, and executeBindings consumes both bits under the object
 * lock. Text and picture are refreshed on either bit, while the fixed title colour is applied only
 * on a full invalidation.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.starting.StartingHeaderViewModel;

public class DetailContentListCellStartingHeaderInfoBindingImpl extends DetailContentListCellStartingHeaderInfoBinding {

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
    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public DetailContentListCellStartingHeaderInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: index 0 is the root layout, 1 the image and 2 the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DetailContentListCellStartingHeaderInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.image.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first binding pass also applies the title colour.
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
        // 25 is the id of the "item" variable
        if (25 == variableId) {
            setItem((StartingHeaderViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable StartingHeaderViewModel Item) {
        // Observes the new item in slot 0, so its field changes come back through onFieldChange
        // with local id 0.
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
            case 0: {
                return onChangeItem(fieldId);
            }
        }
        return false;
    }

    private boolean onChangeItem(int fieldId) {
        // Only field id 0 marks the item dirty; other ids are ignored.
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
            // Taking and clearing the flags together lets a change that arrives mid-update
            // schedule another pass.
            mDirtyFlags = 0;
        }
        java.lang.String itemHeaderTitle = null;
        java.lang.String itemPicture = null;
        com.tencent.blackkey.frontend.usecases.detail.starting.StartingHeaderViewModel item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves both values null, and they are still handed to the adapters,
                // so the previous title is cleared.
                if (item != null) {
                    // read item.headerTitle
                    itemHeaderTitle = item.headerTitle;
                    // read item.getPicture()
                    itemPicture = item.getPicture();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setPicture(this.image, itemPicture, 0f, R.drawable.bg_bk_special_tag_header, 0, false, 0, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemHeaderTitle);
        }
        // The colour does not depend on the item, so a plain item change skips it (flags 0x1, and
        // 0x1 & 0x2 is 0). Only invalidateAll reapplies it.
        if ((dirtyFlags & 0x2L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setTextColor(this.title, "#FF000000", null);
        }
    }
}
