/*
 * Implements the avatar cell binding: it holds the cell's root LinearLayout, its title TextView
 * and the avatar, copies the item's title and picture into them, and forwards clicks on the root
 * to the item. Changes are tracked as bits in mDirtyFlags. invalidateAll, setItem and item-change
 * callbacks set these bits, and invalidateAll and setItem then request a rebind. executeBindings
 * later takes and clears the bits and updates only the views they cover. Every read and write of
 * the flags happens under the object's lock, so a setter on one thread and a binding pass on
 * another do not lose bits.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.BR;
import com.tencent.blackkey.frontend.usecases.detail.artistpick.cell.ArtistAvatarCell;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class ArtistPickAvatarCellBindingImpl extends ArtistPickAvatarCellBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no included layouts and no views listed by id, so mapBindings finds the three
        // views by their binding tags alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ArtistPickAvatarCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects three views: index 0 is the root LinearLayout, 1 is the avatar and
        // 2 is the title TextView; the private constructor unpacks them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ArtistPickAvatarCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view's lookup tag is cleared once the view is found; setRootTag then stores this
        // binding on the root so a later bind of the same view can find it.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.avatar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // The click listener is created once, given this object and the id 1. invalidateAll then
        // makes the first pass attach that listener as well as fill in the item values.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces every bit with 0x2. executeBindings tests 0x3 for the item views and
                // 0x2 for the listener, so this one bit refreshes both.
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
        // Only id 25 maps to a variable here, the same id setItem reports through
        // notifyPropertyChanged; any other id returns false, so the caller knows nothing was
        // applied.
        if (25 == variableId) {
            setItem((ArtistAvatarCell) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.artistpick.cell.ArtistAvatarCell Item) {
        // Registers the new item as observable slot 0 in place of the old one, so its later
        // changes reach onFieldChange with localFieldId 0.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            // Sets only bit 0x1, so the title and picture are refreshed while the click listener,
            // gated by 0x2, is left as it is.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemChanged(fieldId);
        }
        return false;
    }
    private boolean onItemChanged(int fieldId) {
        switch (fieldId) {
            // Only a whole-object change marks the item dirty; a change reported for any single
            // field id returns false and causes no rebind.
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock; a setItem that lands during the pass
            // sets fresh bits for a later pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence itemTitle = null;
        java.lang.String itemPicture = null;
        com.tencent.blackkey.frontend.usecases.detail.artistpick.cell.ArtistAvatarCell item = this.item;

        // Example: after setItem the flags are 0x1, so title and picture are read and set below
        // while the listener step (0x2) is skipped. With a null item both values stay null and the
        // views receive null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.picture
                    itemPicture = item.getPicture();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemTitle);
            // The picture string goes to the project's setPicture adapter, with fixed zero, false
            // and null values for its other parameters.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setPicture(this.avatar, itemPicture, 0.0f, 0, 0, false, 0, null, null);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item
        com.tencent.blackkey.frontend.usecases.detail.artistpick.cell.ArtistAvatarCell item = this.item;
        // item != null
        boolean itemJavaLangObjectNull = false;



        // The item is read once into a local, so the null check and the call below use the same
        // object even if setItem runs meanwhile; with no item, a click does nothing.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {



            // sourceId is not checked, because mCallback1 is the only click callback this binding
            // creates.
            item.onOperation(callbackArg_0, 99);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
