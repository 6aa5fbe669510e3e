/*
 * Binds an ArtistCell to a single circular avatar image inside a ConstraintLayout root. A new
 * item, or an all-properties change notice from the observed item, ORs bit 0x1 into mDirtyFlags
 * and asks for a rebind, while invalidateAll() sets bit 0x2. executeBindings() takes and clears
 * the flags under the object lock, then loads the item's picture into avatarImage whenever either
 * bit is set. mDirtyFlags is the only state shared between the setters, the change callbacks and
 * the binding pass, and every access to it is guarded by synchronized(this).
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.usecases.detail.event.cell.ArtistCell;

import de.hdodenhof.circleimageview.CircleImageView;

public class DetailEventContentListCellArtistBindingImpl extends DetailEventContentListCellArtistBinding {

    /**
     * Both tables are null because this layout has no included layouts and no extra id-only views,
     * so mapBindings finds views by their binding tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout root;

    public DetailEventContentListCellArtistBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 2-slot array: index 0 is the root layout and index 1 is the avatar
        // image passed to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DetailEventContentListCellArtistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved; slot 0 watches the current item.
        super(bindingComponent, root, 1
            , (CircleImageView) bindings[1]
            );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to locate these views, so they no longer carry
        // binding markers.
        this.root.setTag(null);
        this.avatarImage.setTag(null);
        // Links this binding to the root view so it can be looked up again from that view.
        setRootTag(root);
        // The field starts with every bit set, so hasPendingBindings() reports work pending. invalidateAll() then narrows the
        // flags to 0x2, and the first pass loads an image even if no item is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind flag. It lies inside the 0x3 mask in executeBindings(), so the image
                // is reloaded from whatever item is current.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                // Only this binding's own flags are checked, because it has no contained child
                // bindings.
                if (mDirtyFlags != 0) {
                    return true;
                }
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the id this class answers to for item; any other id returns false, so the caller
        // knows the variable was not taken.
        if (25 == variableId) {
            ArtistCell _item = (ArtistCell) variable;
            // Moves observation in slot 0 from the old item to the new one; a null item just drops
            // the old observer.
            updateRegistration(0, _item);
            this.item = _item;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(25);
            // Schedules executeBindings() instead of running it now, so several setter calls fold
            // into one pass.
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem( @Nullable ArtistCell item) {
        // Same steps as setVariable() with id 25.
        updateRegistration(0, item);
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            // Slot 0 is the only slot this class registers.
            return onItemChanged(fieldId);
        }
        return false;
    }
    private boolean onItemChanged(int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, the all-properties notice, marks the item dirty; any specific
            // property id returns false and causes no rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together means a change that arrives mid-pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ArtistCell item = this.item;
        java.lang.String itemPicture = null;

        // Mask 0x3 is item (0x1) plus full rebind (0x2). Example: the constructor leaves 0x2,
        // setItem ORs in 0x1, giving 0x3 and one load.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.picture
                    itemPicture = item.getPicture();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // When item is null, itemPicture stays null and that null is what gets passed to
            // loadImage.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.loadImage(this.avatarImage, itemPicture, 0f, 0, 0, false, 0, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
