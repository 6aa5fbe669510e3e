/*
 * Fills the horizontal artist cell's views from its ArtistItemViewModel. The avatar URL, title and
 * subtitle are copied whenever a two-bit dirty mask says work is pending. Bit 0 is set by setItem,
 * or when the item reports a whole-object change, and invalidateAll sets bit 1. Both paths then
 * request a rebind, and executeBindings takes and clears the mask under this object's lock before
 * reading the item. The mask starts at all ones, so hasPendingBindings is true from construction.
 * Item fields are read directly, so a change to one field reaches the views only through a
 * whole-object notification.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DetailContentListCellSimpleArtistItemHorizontalBindingImpl extends DetailContentListCellSimpleArtistItemHorizontalBinding {

    /**
     * Both tables are null, so mapBindings finds every bound view through the binding tags written
     * into the layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The layout's root ConstraintLayout, always at index 0 of the mapped bindings.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DetailContentListCellSimpleArtistItemHorizontalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the count of bound views, so the bindings array has indices 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DetailContentListCellSimpleArtistItemHorizontalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index order differs from parameter order: avatar is bindings[1], subtitle bindings[3],
        // title bindings[2]; swapping them would show each text in the other view.
        super(bindingComponent, root, 1
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout's binding tags once the views are mapped.
        this.mboundView0.setTag(null);
        this.avatarImage.setTag(null);
        this.subtitleText.setTag(null);
        this.title.setTag(null);
        // Stores this binding on the root view so a later lookup for that view finds it instead of
        // mapping again.
        setRootTag(root);
        // Forces a first pass so the views are filled even before any item is set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assignment rather than OR replaces any pending bits; either bit alone passes the 0x3
            // test in executeBindings, so the whole cell is redrawn.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true for any set bit, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the variable id of item
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.ArtistItemViewModel) variable);
        }
        else {
            // Unknown ids return false so the caller can tell this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.ArtistItemViewModel Item) {
        // Moves the listener in local slot 0 from the previous item to this one, so later changes
        // on the new item reach onFieldChange.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets listeners on this binding hear that the item property (id 25) changed.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the item, is registered; any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        // Only a whole-object notification marks the item dirty; a change reported for a single
        // property id returns false and leaves the views unchanged.
        if (fieldId == com.tencent.blackkey.BR._all) {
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
            // Snapshot and reset happen together under the lock, so bits set by setItem after this
            // point survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemSubtitle = null;
        java.lang.String itemTitle = null;
        java.lang.String itemAvatar = null;
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.ArtistItemViewModel item = this.item;

        // For example, after invalidateAll the flags are 0x2, and 0x2 & 0x3 = 0x2, so the item is
        // read; after setItem alone the flags are 0x1 and the same test passes.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the three strings stay null and are still passed to the
                // adapters below.
                if (item != null) {
                    // read item.subtitle
                    itemSubtitle = item.subtitle;
                    // read item.title
                    itemTitle = item.title;
                    // read item.avatar
                    itemAvatar = item.avatar;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The avatar URL goes to the app's setImageUrl adapter, with fixed zero, false and
            // null values for its remaining arguments.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setImageUrl(this.avatarImage, itemAvatar, (float) 0, 0, 0, false, 0, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, itemSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
