/*
 * Binds a tag cell Button to a TagItemViewModel. The selected state picks the text color
 * attribute, the background color attribute and the view's selected flag, and the whole item is
 * handed to DetailBindingAdapters.bindTagItem. Three dirty bits drive this: 0x1 for a new item or
 * a change to all its properties, 0x2 for the item's selected property, and 0x4 for invalidateAll.
 * setItem registers the item at slot 0 so that onFieldChange can turn its callbacks into those
 * bits. executeBindings reads and clears the bits under the lock and applies only the adapters
 * whose bits are set.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.detail.adapters.DetailBindingAdapters;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel;

public class FolderTagEditTagCellBindingImpl extends FolderTagEditTagCellBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    };

    public FolderTagEditTagCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Only one view is mapped, and the root is itself the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FolderTagEditTagCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[0]
            );
        this.button.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 is neither the item bit nor the selected bit, but it falls inside both masks
                // used in executeBindings, so a full pass runs.
                mDirtyFlags = 0x4L;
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
            setItem((TagItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable TagItemViewModel Item) {
        updateRegistration(0, Item);
        this.mItem = Item;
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
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 21: id of the "selected" property
        else if (fieldId == 21) {
            synchronized(this) {
                    // Bit 0x2 records that only the selected state changed, not the item
                    // reference.
                    mDirtyFlags |= 0x2L;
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
        TagItemViewModel item = mItem;
        int buttonTextColorDefine = 0;
        boolean itemSelected = false;

        // Example: a change to selected leaves 0x2; 0x2 & 0x7 is nonzero, so the state is read and
        // the colors are applied again.
        if ((dirtyFlags & 0x7L) != 0) {


            if (item != null) {
                // read item.selected
                itemSelected = item.getSelected();
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(itemSelected) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


            // Selected gives the black attribute, otherwise titleTextColor; both values are theme
            // attribute ids from R.attr, not colors.
            buttonTextColorDefine = ((itemSelected) ? (R.attr.black) : (R.attr.titleTextColor));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            BindingAdapters.setTextColorAttr(this.button, buttonTextColorDefine);
            BindingAdapters.setViewSelected(this.button, itemSelected);
            BindingAdapters.setBackgroundColorAttr(this.button, ((itemSelected) ? (R.attr.colorAccent) : (R.attr.colorDisableHighlight)), null, null);
        }
        // Mask 0x5 leaves out the selected bit. With 0x2 alone, 0x2 & 0x5 is 0 and bindTagItem is
        // skipped, while a new item (0x1) or invalidateAll (0x4) runs it.
        if ((dirtyFlags & 0x5L) != 0) {

            DetailBindingAdapters.bindTagItem(this.button, item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.selected
        flag 2 (0x4L): null
    flag mapping end*/
}
