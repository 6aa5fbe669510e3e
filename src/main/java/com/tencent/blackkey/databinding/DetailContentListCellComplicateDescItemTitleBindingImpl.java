/*
 * Shows a DetailDescTitleItemViewModel's title in a JustifiedTextView inside a FrameLayout.
 * setItem or setVariable stores and observes the model, marks it dirty and requests a rebind.
 * executeBindings then writes the title. On a full refresh only, it also passes true to setVisible
 * for the text view. Dirty bits for the item and for the full refresh are kept in one long guarded
 * by this.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DetailContentListCellComplicateDescItemTitleBindingImpl extends DetailContentListCellComplicateDescItemTitleBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final com.tencent.blackkey.frontend.widget.JustifiedTextView mboundView1;

    /**
     * mapBindings returns the root FrameLayout at index 0 and the text view at index 1, which the
     * private constructor casts in that order.
     */
    public DetailContentListCellComplicateDescItemTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DetailContentListCellComplicateDescItemTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.tencent.blackkey.frontend.widget.JustifiedTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first pass both writes the title and runs the setVisible call.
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
        // variable id of item
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailDescTitleItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailDescTitleItemViewModel Item) {
        // Registers the new model in slot 0 so its whole-object changes reach onFieldChange. A
        // null model only drops the earlier listener.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
        // Only field id 0 marks the item dirty. Other property notifications return false.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailDescTitleItemViewModel item = this.item;
        java.lang.String itemTitle = null;

        // Runs for either bit. Example: setItem with a model titled "A" sets 0x1, so the next pass
        // sends "A" to setText, and a null model sends null.
        if ((dirtyFlags & 0x3L) != 0) {


                if (item != null) {
                    // read item.title
                    itemTitle = item.title;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemTitle);
        }
        // Only bit 0x2 reaches this call, so a new item alone does not repeat setVisible. It runs
        // again only after invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setVisible(this.mboundView1, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
