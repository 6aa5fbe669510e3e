/*
 * Binds only the cover image of a MusicListBigCellItem into a cell made of a ConstraintLayout and
 * one ImageView; the item's title and subtitle are not read here. setItem and whole-item changes
 * set bit 0x1, and invalidateAll sets bit 0x2. executeBindings consumes both bits under the lock.
 * It loads the picture URL when either bit is set and applies the rounded corners only on 0x2.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.R;

public class DetailEventContentListCellMusicListBindingImpl extends DetailEventContentListCellMusicListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DetailEventContentListCellMusicListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the root ConstraintLayout and index 1 is the cover ImageView
        // handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DetailEventContentListCellMusicListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            );
        // The view is now held in a field, so its binding marker tag is cleared.
        this.cover.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The first pass carries 0x2, so the corners are set even before an item arrives.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces every bit with 0x2 alone, which is the full-refresh bit.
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
            setItem((com.tencent.blackkey.frontend.usecases.detail.event.cell.MusicListBigCellItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.event.cell.MusicListBigCellItem Item) {
        // Moves the slot-0 listener to the new item, so its later whole-object changes reach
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
        // Only slot 0 is ever registered, so other ids return false.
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
            // Only whole-object changes mark the item dirty; a specific property id returns false
            // and causes no rebind.
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken and cleared atomically, so a change arriving during the pass
            // sets bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String coverImageUrl = null;
        com.tencent.blackkey.frontend.usecases.detail.event.cell.MusicListBigCellItem item = mItem;

        // Either the item bit or the refresh bit triggers the URL read. For example, setItem on a
        // new binding leaves 0x3.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the URL stays null and is still passed to loadImage below.
                if (item != null) {
                    // read item.getPicture()
                    coverImageUrl = item.getPicture();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

            // The radius comes from a resource and not from the item, so it is applied on full
            // refreshes only.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setRoundCorners(this.cover, this.cover.getResources().getDimension(R.dimen.common_round_layout_radius));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Only the URL changes between items; the remaining arguments are fixed.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.loadImage(this.cover, coverImageUrl, 0.0f, 0, 0, false, 0, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
