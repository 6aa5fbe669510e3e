/*
 * Concrete binding for a devops list row, where setItem observes the DevopsItem in field slot 0.
 * Either a new item or a change notification from it sets the same dirty bit. executeBindings then
 * reads the item's key and value and writes them into the two text views, clearing both when the
 * item is null.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.frontend.usecase.setting.devops.DevopsItem;

public class DevopsItemBindingImpl extends DevopsItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is located by id; the two text views fill slots 1 and 2 without entries here.
        sViewsWithIds = null;
    }
    // views
    private final RelativeLayout mboundView0;

    /**
     * 0x1 covers both a new item and an item change, and 0x2 a full invalidation; -1 sets both for
     * the first pass.
     */
    private long mDirtyFlags = -1L;

    public DevopsItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DevopsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 13 is this layout's variable id for the row item; other ids return false.
        if (13 == variableId) {
            setItem((DevopsItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(DevopsItem Item) {
        // observe the item in field slot 0
        updateRegistration(0, Item);
        // Assigned only after updateRegistration has moved the watch to the new item; passing null
        // drops the watch on the old one.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeItem((DevopsItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(DevopsItem Item, int fieldId) {
        // field id 0 stands for any property
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemKey = null;
        java.lang.String itemValue = null;
        DevopsItem item = mItem;

        // For example, a fresh item sets 0x1, and 0x1 & 0x3 is non-zero, so key and value are
        // read; with a null item both stay null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    itemKey = item.getKey();
                    itemValue = item.getValue();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText skips the update when the text is unchanged, so a
            // rebind with equal values leaves the views alone.
            TextViewBindingAdapter.setText(this.titleText, itemValue);
            TextViewBindingAdapter.setText(this.subtitleText, itemKey);
        }
    }
}
