/*
 * Fills a privilege cell from a VipPrivilegeItem: its iconRes goes to the ImageView and its msg to
 * the TextView. setItem and whole-item change notices set bit 0x1 of mDirtyFlags, invalidateAll
 * sets bit 0x2, and each of these asks for a rebind. executeBindings takes a snapshot of the bits,
 * clears them under the lock, then rewrites both views when either bit is set. The cell has no
 * click handling.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.vip.VipPrivilegeItem;

public class VipPrivilegeCellBindingImpl extends VipPrivilegeCellBinding  {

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
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public VipPrivilegeCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three bound views are collected: index 0 is the root LinearLayout, 1 the ImageView and 2
        // the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private VipPrivilegeCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Starts with the full-refresh bit, so the first pass writes both views even before an
        // item is set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x2 alone already forces every view to be
                // rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Id 25 is the item's variable id; any other id returns false and changes nothing.
            if (25 == variableId) {
                setItem((VipPrivilegeItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable VipPrivilegeItem Item) {
        // Moves the slot 0 listener to the new item, so its change notices arrive as localFieldId
        // 0.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the item property changed; the views are rebound
        // later by executeBindings.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        // field id 0 stands for a change of every property
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // A notice naming a single property returns false and schedules no rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in place when item is null: icon 0 and null text.
        int itemIconRes = 0;
        java.lang.String itemMsg = null;
        VipPrivilegeItem item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.iconRes
                    itemIconRes = item.iconRes;
                    // read item.msg
                    itemMsg = item.msg;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both views are always written together, so a new item never leaves a stale icon
            // beside fresh text, or the other way round.
            BindingAdapters.setImageResource(this.mboundView1, itemIconRes);
            TextViewBindingAdapter.setText(this.mboundView2, itemMsg);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
