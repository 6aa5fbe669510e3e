/*
 * Binds a layout whose only mapped view is its root to an ExtraBottomViewModel item. The
 * constructor maps that one view, clears its tag and calls invalidateAll, which sets bit 0x2 and
 * asks for a rebind. No view property is read from the item, so executeBindings only clears the
 * dirty bits. The dirty bits are read and written under the instance lock, because change
 * callbacks and the binding pass can arrive on different threads.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FolderTagEditExtraBottomBindingImpl extends FolderTagEditExtraBottomBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    };
    // views
    @NonNull
    private final android.view.View mboundView0;

    public FolderTagEditExtraBottomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns an array with one slot; the root view lands at
        // index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FolderTagEditExtraBottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.view.View) bindings[0];
        // Clearing the tag removes the marker that was used to find this view while mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
        // 25: id of the "item" variable
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.profilemusic.tagedit.viewmodel.ExtraBottomViewModel) variable);
        }
        else {
            variableSet = false;
        }
            // Any other id returns false, which tells the caller that this layout has no such
            // variable.
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.profilemusic.tagedit.viewmodel.ExtraBottomViewModel Item) {
        // Only the field is stored here; no dirty bit is set and no rebind is requested.
        this.mItem = Item;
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
        // Field id 0 stands for all properties of the item, so the item bit 0x1 is set and true
        // reports that a rebind is wanted.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
