/*
 * Binds a view model's text snapshot and line limit onto a single TextView that is the whole
 * layout. Changes arrive through setItem or through the item's property notifications. Each of
 * these sets bits in dirtyFlags and asks for a rebind. executeBindings later takes and clears
 * those bits under the object's lock and writes only the view properties the set bits cover. Bit
 * 0x1 means the item was replaced or all its properties changed, 0x2 means only property 56
 * changed, and 0x4 means everything must be redrawn.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class DetailContentListCellDescSnapShotBindingImpl extends DetailContentListCellDescSnapShotBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final TextView descView;
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x4; it is
     * read and written only inside synchronized blocks.
     */
    private long dirtyFlags = -1;

    public DetailContentListCellDescSnapShotBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and collects the one bound view, so bindings[0] is the
        // TextView itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private DetailContentListCellDescSnapShotBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.descView = (TextView) bindings[0];
        // Clears the tag the layout used to mark this view for mapping.
        this.descView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x4 makes the next executeBindings rewrite both the max lines and the text.
            this.dirtyFlags = 0x4L;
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
            setItem((com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailDescViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailDescViewModel item) {
        // Registering at local slot 0 routes the item's property notifications to onFieldChange
        // with localFieldId 0; passing null drops the old item's registration.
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
        // 56: a property that only refreshes the text
        else if (fieldId == 56) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long wsDirtyFlags;
        synchronized (this) {
            // Copying and zeroing under the lock means changes that arrive while views are being
            // written set fresh bits and cause another pass rather than being lost.
            wsDirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        int itemMaxLines = 0;
        java.lang.String itemTextSnapShot = null;
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailDescViewModel item = this.item;

        if ((wsDirtyFlags & 0x7L) != 0) {



                if (item != null) {
                    // read item.textSnapShot
                    itemTextSnapShot = item.getTextSnapShot();
                }
            // Example: if only property 56 fired, the flags are 0x2, so 0x2 & 0x7 rereads the
            // text, while 0x2 & 0x5 is zero and the current line limit is left alone.
            if (((wsDirtyFlags & 0x5L) != 0) && (item != null)) {
                    // read item.maxLines
                    itemMaxLines = item.maxLines;
            }
        }
        if ((wsDirtyFlags & 0x5L) != 0) {

            // With a null item the line limit becomes 0 and the text null.
            this.descView.setMaxLines(itemMaxLines);
        }
        if ((wsDirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.descView, itemTextSnapShot);
        }
    }
}
