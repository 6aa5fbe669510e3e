/*
 * Fills the album cell from an AlbumItem. setItem, or an all-properties change from the item, sets
 * bit 0x1, and executeBindings then loads the picture and sets the title and subtitle. Bit 0x2,
 * set only by invalidateAll, also runs setup: the click listener on the root, a width derived from
 * the screen width, and a corner radius on the picture. Clicks go through mCallback1 to
 * _internalCallbackOnClick, which forwards them to the item held at click time.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.utils.DisplayUtils;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.AlbumItem;

public class DetailContentListCellAlbumBindingImpl extends DetailContentListCellAlbumBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // imageView2 has an id but no expression. It fills slot 4, which becomes coverView.
        sViewsWithIds.put(R.id.imageView2, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    public DetailContentListCellAlbumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root, 1 to 3 are the tagged views and 4 comes from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DetailContentListCellAlbumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 becomes coverView, 1 pictureView, 2 titleView and 3 subtitleView.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pictureView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 matches both the 0x2 and 0x3 masks, so the next pass does both setup and
                // content.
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
            setItem((com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.AlbumItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.AlbumItem Item) {
        // Moves slot 0's listener to the new item, so a replaced item's changes stop reaching this
        // binding. A null item clears the slot.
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
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of all properties
    private boolean onChangeItem(int fieldId) {
        // Only whole-object notifications mark the binding dirty. A change for one named property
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
        // Snapshot and clear under the lock, so changes that arrive mid-pass set fresh bits rather
        // than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemSubtitle = null;
        java.lang.String itemEditorPickGetTitle = null;
        java.lang.String itemEditorPickGetPicture = null;
        AlbumItem item = this.item;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null item all three values stay null, and those nulls are what the views
                // receive.
                if (item != null) {
                    // read item.subtitle
                    itemSubtitle = item.subtitle;
                    // read item.getTitle()
                    itemEditorPickGetTitle = item.getTitle();
                    // read item.getPicture()
                    itemEditorPickGetPicture = item.getPicture();
                }
        }
        // Runs only on a full refresh, not on setItem, because the listener, width and radius do
        // not depend on the item.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
            // Width is (screenWidth − 2 × list_horizontal_margin − list_cell_vertical_gap) / 2,
            // two cells per row with one gap between. Example: screen 1080, margin 48 and gap 24
            // give (1080 − 96 − 24) / 2 = 480.
            BindingAdapters.setViewWidth(this.mboundView0, (float) (((float) (((float) (DisplayUtils.getScreenWidth())) - mboundView0.getResources().getDimension(com.tencent.blackkey.R.dimen.list_horizontal_margin) * 2.0f)) - mboundView0.getResources().getDimension(com.tencent.blackkey.R.dimen.list_cell_vertical_gap)) / 2.0f, null);
            BindingAdapters.setRoundRadius(this.pictureView, pictureView.getResources().getDimension(com.tencent.blackkey.R.dimen.common_round_item_radius));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.loadImage(this.pictureView, itemEditorPickGetPicture, 0.0F, 0, 0, false, 0, null, null);
            TextViewBindingAdapter.setText(this.titleView, itemEditorPickGetTitle);
            TextViewBindingAdapter.setText(this.subtitleView, itemSubtitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Reads the item at click time, so a click after setItem(null) does nothing. With one
        // callback only, sourceId is not checked.
        AlbumItem item = this.item;
        if (item != null) {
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
