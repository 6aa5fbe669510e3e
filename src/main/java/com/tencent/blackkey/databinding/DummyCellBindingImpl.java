/*
 * Implements the dummy cell binding with no view updates at all. The layout's single bound view is
 * the root at index 0, and no expression reads the item, so setItem() only stores it.
 * invalidateAll() still sets a bit and requests a rebind, so hasPendingBindings() reports true
 * until the next executeBindings() pass resets the flags.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.frameworks.cell.ICell;

public class DummyCellBindingImpl extends DummyCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final View dummyView;
    private long mDirtyFlags = -1L;

    public DummyCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings() is asked for one slot, the root itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private DummyCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.dummyView = (View) bindings[0];
        // Clears the tag that mapBindings() used to find the view.
        this.dummyView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit ever set. executeBindings() clears it without touching the view.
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
        // Id 25 is the only variable accepted. The value is cast to ICell, so an object of another
        // type throws ClassCastException.
        if (25 == variableId) {
            setItem((ICell) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable ICell item) {
        // No registration, dirty bit or rebind follows, because nothing in the layout reads the
        // item.
        this.item = item;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots are ever registered, so no field change asks for a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
