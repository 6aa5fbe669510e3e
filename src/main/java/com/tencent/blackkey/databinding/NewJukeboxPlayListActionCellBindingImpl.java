/*
 * Binds an action cell layout, a frame holding an image, to an Action1CellItem and an index. Each
 * setter records its input as a bit in a dirty mask and asks for a rebind. executeBindings later
 * takes and clears that mask under a lock and writes only the views the set bits affect. Bit 0x1
 * stands for the item, 0x2 for the index, and 0x4 for a full invalidation, which also applies the
 * fixed frame ratio. Change events from the observed item set 0x1 again.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.widget.actionsheet.Action1CellItem;

public class NewJukeboxPlayListActionCellBindingImpl extends NewJukeboxPlayListActionCellBinding {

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

    public NewJukeboxPlayListActionCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects two views into an array, with the root frame at index 0 and the
        // image at index 1. No view is an included layout or looked up by id, so both static
        // tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private NewJukeboxPlayListActionCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.frameLayout = (FrameLayout) bindings[0];
        // Tags are cleared once the views have been taken from the bindings array.
        this.frameLayout.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        setRootTag(root);
        // Setting the full-invalidation bit here makes the first executeBindings write every view,
        // including the constant ratio.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x4 lies inside both masks 0x5 and 0x6 and is also tested alone, so a full
            // invalidation refreshes the image resource, the position and the ratio.
            mDirtyFlags = 0x4L;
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
        // Ids this binding does not own, for example 37, return false and change nothing.
        boolean variableSet = true;
        // 25 is the id of the item variable, 8 the id of the index variable
        if (25 == variableId) {
            setItem((Action1CellItem) variable);
        } else if (8 == variableId) {
            // A value that is not an Integer fails this cast with a ClassCastException.
            setIndex((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable Action1CellItem Item) {
        // Slot 0 now listens to the new item, so its change events reach onFieldChange with
        // localFieldId 0. A null item only drops the old listener.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        // The rebind is requested rather than run at once, so several setter calls before the next
        // pass fold into one executeBindings.
        super.requestRebind();
    }

    @Override
    public final void setIndex(@Nullable Integer Index) {
        this.mIndex = Index;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Only slot 0 is ever registered, so any other slot returns false and triggers no
            // rebind.
            case 0:
                return onChangeItem(fieldId);
        }
        return false;
    }

    private boolean onChangeItem(int fieldId) {
        // field id 0 stands for a change of all fields
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class that the binding changed and needs a rebind.
            return true;
        }
        // Property ids other than 0 are ignored, so a notification about a single field of the
        // item leaves the image as it is.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means flags set by another thread during the
            // view writes are kept for the next pass instead of lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.tencent.blackkey.frontend.widget.actionsheet.Action1CellItem item = mItem;
        java.lang.Integer index = mIndex;
        int itemResId = 0;
        int indexResolveNumericValue = 0;

        // Example: setItem alone leaves the mask at 0x1. Then 0x1 & 0x5 is nonzero, so resId is
        // read, while 0x1 & 0x6 is zero, so the position write is skipped.
        if ((dirtyFlags & 0x5L) != 0) {

            // A null item leaves itemResId at 0, and that 0 is still passed to setImageResId
            // below.
            if (item != null) {
                // read item.resId
                itemResId = item.getResId();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // read ViewDataBinding.safeUnbox(index)
            indexResolveNumericValue = ViewDataBinding.safeUnbox(index);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The ratio string is constant, so it is written only when the full-invalidation bit
            // is set.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setDimensionRatio(this.frameLayout, "H,250:180");
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setImageResId(this.imageView, itemResId);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindImagePosition(this.imageView, indexResolveNumericValue);
        }
    }
}
