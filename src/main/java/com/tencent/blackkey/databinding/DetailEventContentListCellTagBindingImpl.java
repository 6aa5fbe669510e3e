/*
 * Shows a DetailEventTagItem's title in a single TextView that is also the layout root. setItem
 * and whole-item changes set bit 0x1, and invalidateAll sets bit 0x2. executeBindings sets the
 * text when either bit is set. It applies the background from the searchBarBackgroundColor theme
 * attribute only on 0x2.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.R;

public class DetailEventContentListCellTagBindingImpl extends DetailEventContentListCellTagBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.TextView titleView;

    public DetailEventContentListCellTagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, because the root is the TextView itself, at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private DetailEventContentListCellTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.titleView = (android.widget.TextView) bindings[0];
        // The view is now held in a field, so its binding marker tag is cleared.
        this.titleView.setTag(null);
        setRootTag(root);
        // The first pass carries 0x2, so the background is applied and the text is set to null
        // before any item arrives.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces every bit with the full-refresh bit 0x2.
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
        // 25 is the id of the item variable
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.detail.event.cell.DetailEventTagItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.event.cell.DetailEventTagItem Item) {
        // Moves the slot-0 listener to the new item, so its whole-object changes reach
        // onChangeItem.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 25, the item, was replaced.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeItem(object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(Object Item, int fieldId) {
        // 0 means any property of the object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true requests a rebind; a specific property id returns false and leaves
            // the text unchanged.
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock keeps changes that land mid-pass for the
            // next pass.
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.usecases.detail.event.cell.DetailEventTagItem item = mItem;
        java.lang.String itemTitle = null;

        // Runs on an item change or a full refresh. For example, setItem on a new binding leaves
        // 0x3, and a later setItem leaves 0x1.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the title stays null and is still handed to setText.
                if (item != null) {
                    // read item.title
                    itemTitle = item.title;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemTitle);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The color comes from a theme attribute and not from the item, so it is set on full
            // refreshes only.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setBackgroundAttr(this.titleView, R.attr.searchBarBackgroundColor, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
