/*
 * Fills a music list cell from a MusicListItemViewModel: a picture loaded from the item's picture
 * string, a title, a subtitle, and a click handler on the whole cell. Changes arrive as dirty
 * bits, 0x1 for the item and 0x2 for a full refresh, and executeBindings applies them in one pass.
 * A click on the root layout is forwarded to the item's onOperation.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;

public class DetailContentListCellMusicListBindingImpl extends com.tencent.blackkey.databinding.DetailContentListCellMusicListBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Every bit is set until the constructor narrows it to 0x2 through invalidateAll. It is
     * accessed only under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener itemClickListener;

    public DetailContentListCellMusicListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are collected: the root layout at index 0, then the picture, title and
        // subtitle at indexes 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DetailContentListCellMusicListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // One observable slot, used for the item.
        super(bindingComponent, root_, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.picture.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root_);
        // listeners
        this.itemClickListener = new com.tencent.blackkey.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assignment is enough here, because 0x2 forces every binding in executeBindings.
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
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 is the id of the item variable
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicListItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicListItemViewModel Item) {
        // Slot 0 now watches the new item, so a whole-object change on it marks the cell dirty
        // through onChangeItem.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists here. Any other id returns false and triggers nothing.
        switch (localFieldId) {
        case 0 :
            return onChangeItem(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        // 0: all properties changed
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
        java.lang.String itemSubtitle = null;
        java.lang.String itemTitle = null;
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicListItemViewModel item = this.item;
        java.lang.String itemPicture = null;

        // Title and subtitle are plain fields, not observable ones. They are reread only when bit
        // 0x1 or 0x2 is set, that is after setItem, a whole-object change on the item, or a full
        // refresh.
        if ((dirtyFlags & 0x3L) != 0) {


                // A null item leaves all three values null, and the views then receive those
                // nulls.
                if (item != null) {
                    // read item.subtitle
                    itemSubtitle = item.subtitle;
                    // read item.title
                    itemTitle = item.title;
                    // read item.picture
                    itemPicture = item.getPicture();
                }
        }
        // The click listener and the rounded corners depend on nothing in the item, so they are
        // applied only on a full refresh. The radius is read from the dimension resource.
        if ((dirtyFlags & 0x2L) != 0) {

            this.rootLayout.setOnClickListener(itemClickListener);
            BindingAdapters.setRoundRadius(this.picture, this.picture.getResources().getDimension(R.dimen.common_round_layout_radius));
        }
        // Example: setItem sets 0x1, so 0x3 matches and the image and both texts update. Bit 0x2
        // is clear, so the listener and radius stay as they were.
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.loadImage(this.picture, itemPicture, 0.0f, 0, 0, false, 0, null, null);
            TextViewBindingAdapter.setText(this.title, itemTitle);
            TextViewBindingAdapter.setText(this.subtitle, itemSubtitle);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A null item makes the click do nothing. Otherwise the clicked view and 99 go to
        // onOperation.
        boolean itemBOOL = false;
        // localize variables for thread safety
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicListItemViewModel item = this.item;
        // item != null
        itemBOOL = (item) != (null);
        // item != null
        if (itemBOOL) {


            item.onOperation(callbackArg_0, 99);
        }
    }
}
