/*
 * Fills one artist cell from an ArtistItemViewModel and forwards clicks on the cell to that model.
 * Bit 0x1 marks that the model or its observed fields changed, and 0x2 marks a full rebind.
 * Setters and change callbacks only set bits; executeBindings() takes and clears them under the
 * lock. A full rebind also attaches a click listener to the root, and a click calls onOperation()
 * on whatever model is current at that moment.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.ArtistItemViewModel;
import com.tencent.blackkey.generated.callback.OnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class DetailContentListCellSimpleArtistItemBindingImpl extends DetailContentListCellSimpleArtistItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mLayoutRoot;
    @Nullable
    private final View.OnClickListener mCallback1;

    public DetailContentListCellSimpleArtistItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three view slots: the root ConstraintLayout at 0, the avatar at 1 and the title at 2.
        // There are no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DetailContentListCellSimpleArtistItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (CircleImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mLayoutRoot = (ConstraintLayout) bindings[0];
        this.mLayoutRoot.setTag(null);
        this.avatar.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // mCallback1 has to be assigned before any pass that handles bit 0x2, because executeBindings()
        // attaches it to the root on that bit.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assignment drops a pending 0x1. But 0x2 is inside the 0x3 mask, so the avatar and
            // title are still reread from the item.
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
        if (25 == variableId) {
            setItem((ArtistItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable ArtistItemViewModel Item) {
        // Slot 0 follows the new model, so its later changes come back through onFieldChange() and
        // set 0x1 again.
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
        // Only fieldId 0 marks the cell dirty. Other property ids return false, and no rebind
        // follows.
        if (fieldId == 0) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ArtistItemViewModel Item = mItem;
        String itemAvatar = null;
        String itemTitle = null;

        // Title and avatar are read together from one model reference. A null model leaves both
        // null, and they are passed on as null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (Item != null) {
                    // read item.title
                    itemTitle = Item.title;
                    // read item.avatar
                    itemAvatar = Item.avatar;
                }
        }
        // The listener object never changes, so it is attached only on a full rebind. A new model
        // alone (0x1) leaves it in place, because the click handler reads mItem when the click
        // happens.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mLayoutRoot.setOnClickListener(this.mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: when the composite binding passes null for a missing artist, this pass
            // sends a null avatar to bindImage() and null text to the title.
            BindingAdapters.bindImage(this.avatar, itemAvatar, 0.0f, 0, 0, false, 0, null, null);
            TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }

    /**
     * Clicks reach this method through mCallback1, created with id 1, which is the only callback
     * this class makes. So sourceId needs no dispatch.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // item != null
        boolean itemNotNull = false;
        // item
        ArtistItemViewModel item = mItem;



        // With no model the click does nothing. Otherwise onOperation() receives the clicked view
        // and the fixed value 99.
        itemNotNull = (item) != (null);
        if (itemNotNull) {


            item.onOperation(callbackArg_0, 99);
        }
    }
}
