/*
 * Binds the state cell's frame and image to an ActionSheetEntry and a position, and copies the
 * entry's observable selected flag onto the image's selected state. The dirty bits are 0x1 for the
 * item, 0x2 for item.selected, 0x4 for the position and 0x8 for a full invalidation. Slot 0
 * watches the entry and slot 1 watches its selected ObservableBoolean. executeBindings
 * re-registers slot 1 whenever the item or flag bits are set, so replacing the entry moves that
 * listener to the new entry's flag.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.widget.actionsheet.ActionSheetEntry;

public class NewJukeboxPlayListActionStateCellBindingImpl extends NewJukeboxPlayListActionStateCellBinding {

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
    private final FrameLayout frameLayout;
    @NonNull
    private final ImageView imageView;
    // dirty flags of the pending bindings
    private long mDirtyFlags = -1L;

    public NewJukeboxPlayListActionStateCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // As in the plain action cell, the root frame sits at index 0 and the image at index 1,
        // and neither is found through an id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private NewJukeboxPlayListActionStateCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
        );
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x8 lies inside masks 0x9, 0xb and 0xc, so a full invalidation reruns every view
            // write.
            mDirtyFlags = 0x8L;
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
        // 25 is the id of the item variable, 8 the id of the position variable
        if (25 == variableId) {
            setItem((ActionSheetEntry) variable);
        } else if (8 == variableId) {
            // A value that is not an Integer fails this cast with a ClassCastException.
            setPosition((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable ActionSheetEntry Item) {
        // Only slot 0 is set here. Slot 1, for the selected flag, is re-registered during
        // executeBindings once the new entry is read.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setPosition(@Nullable Integer Position) {
        this.position = Position;
        synchronized (this) {
            // The position uses bit 0x4, leaving 0x2 free for changes of the selected flag.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem(fieldId);
            // Slot 1 holds the selected ObservableBoolean registered in executeBindings.
            case 1 :
                return onChangeItemSelected(fieldId);
        }
        return false;
    }

    private boolean onChangeItem(int fieldId) {
        // field id 0 stands for a change of all fields
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A flag change sets only 0x2. That bit is in mask 0xb but not in 0x9 or 0xc, so the next pass
     * calls setSelected again without rewriting the image resource or the position.
     */
    private boolean onChangeItemSelected(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.tencent.blackkey.frontend.widget.actionsheet.ActionSheetEntry item = this.item;
        ObservableBoolean itemSelected = null;
        java.lang.Integer position = this.position;
        int itemResId = 0;
        int positionResolveNumericValue = 0;
        boolean androidUtilDatabindingIncludedviewItemItemInvisible = false;

        // 0xb combines the item, selected and full-invalidation bits. A change of position alone
        // (0x4) skips this block.
        if ((dirtyFlags & 0xbL) != 0) {

            if (item != null) {
                // read item.selected
                itemSelected = item.selected;
            }
            // Registering runs even when itemSelected is null; with a null entry this removes the
            // listener on the previous entry's flag.
            updateRegistration(1, itemSelected);

            // A null entry or flag leaves the selected value false, so the image is shown
            // unselected.
            if (itemSelected != null) {
                // read item.selected.get()
                androidUtilDatabindingIncludedviewItemItemInvisible = itemSelected.get();
            }

            // Inside the 0xb block, the resource id is read only when the entry itself changed or
            // on invalidation, not when only the flag changed.
            if ((dirtyFlags & 0x9L) != 0) {

                if (item != null) {
                    // read item.resId
                    itemResId = item.getResId();
                }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // read ViewDataBinding.safeUnbox(position)
            positionResolveNumericValue = ViewDataBinding.safeUnbox(position);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The constant ratio is written only on a full invalidation.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setDimensionRatio(this.frameLayout, "H,250:180");
        }
        if ((dirtyFlags & 0x9L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setImageResId(this.imageView, itemResId);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindImagePosition(this.imageView, positionResolveNumericValue);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // In the same pass this runs after the resource and position writes.
            this.imageView.setSelected(androidUtilDatabindingIncludedviewItemItemInvisible);
        }
    }
}
