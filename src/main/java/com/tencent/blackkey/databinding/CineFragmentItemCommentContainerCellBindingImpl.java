/*
 * Concrete binding for the comment container cell, whose root view is the web view itself. It
 * keeps a long of dirty bits, where 0x2 marks a full invalidate and 0x1 a change on its single
 * observable slot. executeBindings only clears these bits, so once it has run, hasPendingBindings
 * reports false; setItem stores the cell for getItem.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineDirectItemCell;
import com.tencent.blackkey.frontend.frameworks.webview.BkWebView;

public class CineFragmentItemCommentContainerCellBindingImpl extends CineFragmentItemCommentContainerCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id-only views, so mapBindings fills one slot,
        // holding the root.
        sIncludes = null;
        sViewsWithIds = null;
    }

    // {{ constructor
    public CineFragmentItemCommentContainerCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CineFragmentItemCommentContainerCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] o) {
        // Slot 0 is the root view, cast to BkWebView.
        super(bindingComponent, root, 1
                ,(BkWebView) o[0]
                );
        this.webView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // }}
    // {{ invalidate
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with the full-pass bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    // }}

    // {{ hasPendingBindings
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    // }}

    // {{ setVariable
    @Override
    public final boolean setVariable(int variableId, @Nullable java.lang.Object o) {
        boolean b = true;
        switch(variableId) {
            // 25 is the id of item; any other id returns false.
            case 25: {
                    setItem((CineDirectItemCell)o);
                return true;
            }
            default: {
                b = false;
            }
        }return b;
    }
    // }}

    // {{ setItem
    @Override
    public final void setItem(@Nullable CineDirectItemCell item) {
        // Stores the cell for getItem only; it sets no dirty bit and requests no rebind.
        this.item = item;
    }
    // }}

    // {{ onFieldChange
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return markDirtyFlag0(fieldId);
        }
        return false;
    }
    // }}

    // {{ MarkDirtyFlag
    private boolean markDirtyFlag0(int fieldId) {
        // Sets 0x1 only for a whole-object change, which is field id 0.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    // }}

    // {{ executeBindings
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flags under the lock is the entire pass; no view here reads item.
            mDirtyFlags = 0;
        }
    }
    // }}
    // dirty flag
    private  long mDirtyFlags = -1L;
}
