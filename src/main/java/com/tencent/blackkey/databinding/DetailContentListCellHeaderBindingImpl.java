/*
 * Fills the header cell from a view model. The title text comes from item.title, the more button
 * is visible or invisible from item.moreVisible, and a click on the button is passed back to the
 * item. setItem registers the item at local slot 0 and sets bit 0x1, a whole-item notification
 * sets the same bit, and invalidateAll sets 0x2. executeBindings takes and clears these bits,
 * rereads both item fields for either bit, and installs the click listener only for 0x2. The click
 * path reads the item at click time, not the value seen at the last bind.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.generated.callback.OnClickListener;

public class DetailContentListCellHeaderBindingImpl extends DetailContentListCellHeaderBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * One listener instance for the binding's lifetime, built with this binding as its target and
     * source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1;

    public DetailContentListCellHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps three views: bindings[0] is the ConstraintLayout root, [1] the title and [2] the
        // more button, matching the order passed to the parent constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DetailContentListCellHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
          , (android.widget.ImageButton) bindings[2]
          , (android.widget.TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.moreButton.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Created before invalidateAll schedules the first pass, which sees bit 0x2 and attaches
        // it.
        this.mCallback11 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int localFieldId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 is the binding id of the item variable
        if (25 == localFieldId) {
            setItem((com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailHeaderViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailHeaderViewModel item) {
        // Registering under slot 0 routes the item's notifications to onFieldChange; passing null
        // drops the old item's registration.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return updateDirtyFlags(fieldId);
        }
        return false;
    }

    private boolean updateDirtyFlags(int fieldId) {
        // 0: every property of the item changed
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long wsDirtyFlags;
        synchronized (this) {
            wsDirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        java.lang.String titleTitle = null;
        int moreButtonAndroidVisibility = 0;
        boolean itemMoreVisible = false;
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailHeaderViewModel item = this.item;

        // Either bit rereads everything: 0x1 after the item changes, 0x2 on full invalidation.
        if ((wsDirtyFlags & 0x3L) != 0) {



                // A null item leaves the title null and itemMoreVisible false.
                if (item != null) {
                    // read item.title
                    titleTitle = item.title;
                    // read item.moreVisible
                    itemMoreVisible = item.moreVisible;
                }
            if ((wsDirtyFlags & 0x3L) != 0) {
                if (itemMoreVisible) {
                        wsDirtyFlags |= 0x8L;
                }
                else {
                        wsDirtyFlags |= 0x4L;
                }
            }


            // read item.moreVisible ? View.VISIBLE : View.INVISIBLE
            moreButtonAndroidVisibility = (itemMoreVisible) ? View.VISIBLE : View.INVISIBLE;
        }
        if ((wsDirtyFlags & 0x2L) != 0) {

            // Bit 0x2 is set only by invalidateAll, so the listener is attached on the first pass
            // and after explicit full invalidations, not on each item change.
            this.moreButton.setOnClickListener(mCallback11);
        }
        if ((wsDirtyFlags & 0x3L) != 0) {

            // Example: moreVisible false gives View.INVISIBLE, which hides the button but keeps
            // its space in the layout, so the title does not shift.
            this.moreButton.setVisibility(moreButtonAndroidVisibility);
            TextViewBindingAdapter.setText(this.title, titleTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailHeaderViewModel item = this.item;
        // item != null
        boolean itemJavaLangObjectNull = false;



        itemJavaLangObjectNull = (item) != (null);
        // With no item bound the click is dropped; sourceId is not checked because mCallback11 is
        // the only callback in this binding.
        if (itemJavaLangObjectNull) {



            // 97 is the operation code of the more button
            item.onOperation(callbackArg_0, 97);
        }
    }
}
