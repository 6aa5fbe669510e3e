/*
 * Connects the detail fragment layout to its views. The SafeAreaFrameLayout root and a
 * RelativeLayout come from tagged slots, and the top bar, loading view and image are found by id.
 * No variable changes any view, so a rebind only clears the dirty flags, and setItem accepts a
 * MooCoverDetailViewModel but keeps nothing.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecase.moocover.detail.viewmodel.MooCoverDetailViewModel;

public class MooCoverContentDetailFragmentBindingImpl extends MooCoverContentDetailFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The values are slots in the bindings array: top bar 2, loading 3 and image 4, after the
        // tagged root at 0 and the container at 1.
        sViewsWithIds.put(R.id.top_bar, 2);
        sViewsWithIds.put(R.id.loading, 3);
        sViewsWithIds.put(R.id.moo_detail_image, 4);
    }
    // views
    private final com.tencent.blackkey.frontend.widget.SafeAreaFrameLayout mboundView0;
    private final android.widget.RelativeLayout mboundView1;

    public MooCoverContentDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MooCoverContentDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No fields are observed. The base constructor takes loading, image and top bar in that
        // order, which is why the slots read 3, 4, 2.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (com.tencent.blackkey.frontend.widget.SafeAreaFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending, and 0x2 is the only flag this class maps.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 14 is accepted and routed to setItem. Any other id returns false and
        // has no effect. A value of another type fails the cast, while null passes through.
        if (14 == variableId) {
            setItem((MooCoverDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole rebind, and no view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public void setItem(MooCoverDetailViewModel Item) {
        // the layout reads nothing from this variable
    }
}
