/*
 * Binds a HomeCellItem to a video-story cell. The cell shows the item's title, subtitle and
 * picture, plus a text block built from its label and description, and passes root clicks to the
 * item. setItem and onChangeItem set bits in mDirtyFlags and ask for a rebind. executeBindings
 * later takes and clears those bits under the lock and updates only the views each bit covers. Bit
 * 0x1 means the item was set or changed; bit 0x2 means a full refresh, which also reapplies the
 * click listener and rounded corners.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class HomeContentListCellVideoStoryBindingImpl extends HomeContentListCellVideoStoryBinding implements OnClickListener.Listener {

    /**
     * This layout has no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Seven slots in all: logo_bg has an id and is placed in slot 6 by that id, while slots 0 to 5
     * are found through the views' binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.logo_bg, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * A plain View whose only binding is a rounded corner, applied on a full refresh.
     */
    @NonNull
    private final android.view.View mboundView2;
    /**
     * Shows the combined label and description text.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public HomeContentListCellVideoStoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a seven-entry array; the private constructor then
        // casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HomeContentListCellVideoStoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Each mapped view has its tag cleared to null once it is held in a field, so the binding
        // tags do not linger on the views.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.cover.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Starts the first pass with only bit 0x2 set, replacing the field's all-ones start value.
        // Because the 0x3 mask includes bit 0x2, that first pass also fills the texts and the
        // image.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any earlier bits are replaced by 0x2. Since the
                // 0x3 mask covers 0x2, this still refreshes every item-dependent view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Any unconsumed bit means executeBindings still has work to do. The read uses the same
        // lock as the setters.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 is the id of the item variable
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.home.common.HomeCellItem) variable);
        }
        else {
            // Unknown ids return false, which tells the caller that this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.home.common.HomeCellItem Item) {
        // Registers the new item under local field 0, so its change callbacks arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding under the same id 25 that setVariable accepts, then
        // schedules a rebind.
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
        // Field id 0 sets the same bit as setItem, so all item views are reread. Any other id
        // returns false and triggers no rebind.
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
            // Copies and clears the bits in one locked step. A setter that runs after this point
            // marks fresh bits for the next pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemSubtitle = null;
        java.lang.String itemTextInfoText = null;
        java.lang.String itemLabel = null;
        com.tencent.blackkey.frontend.usecases.home.common.HomeCellItem item = mItem;
        java.lang.String stringValueOf = null;
        java.lang.String itemTitle = null;
        java.lang.String itemPicture = null;
        java.lang.String itemDescription = null;

        // Example: after setItem alone, dirtyFlags is 0x1. 0x1 & 0x3 is nonzero, so the item
        // fields are read and the texts and image are set. 0x1 & 0x2 is zero, so the corners and
        // listener keep their earlier values.
        if ((dirtyFlags & 0x3L) != 0) {
            // read item
            if ((dirtyFlags & 0x3L) != 0) {
                // With a null item, every local stays null.
                if (item != null) {
                    // read item.subtitle
                    itemSubtitle = item.subtitle;
                    // read item.label
                    itemLabel = item.label;
                    // read item.title
                    itemTitle = item.title;
                    // read item.getPicture()
                    itemPicture = item.getPicture();
                    // read item.description
                    itemDescription = item.description;
                }
            }


            // The info text is the label, then a line break, then the description. For example,
            // label "A" and description "B" give "A\nB".
            stringValueOf = (itemLabel) + ("\n");


            itemTextInfoText = (stringValueOf) + (itemDescription);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The click listener and corner radius do not depend on the item, so they are applied
            // only on a full refresh.
            this.mboundView0.setOnClickListener(mCallback1);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setRoundedCorner(this.mboundView2, this.mboundView2.getResources().getDimension(R.dimen.common_round_layout_radius));
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setRoundedCorner(this.cover, this.cover.getResources().getDimension(R.dimen.common_round_layout_radius));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemTextInfoText);
            // loadImage receives only the picture from the item; its other arguments are fixed
            // zero, false and null values.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.loadImage(this.cover, itemPicture, 0.0f, 0, 0, false, 0, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, itemSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.tencent.blackkey.frontend.usecases.home.common.HomeCellItem item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;



        // A click that arrives before any item is set does nothing. Otherwise the clicked view and
        // the fixed code 99 go to onOperation.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {




            item.onOperation(callbackArg_0, 99);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
