/*
 * Binds an AlbumCell to a clickable cover tile with rounded corners, sized to half the list width.
 * The dirty mask has two bits: setItem and whole-item change notices set 0x1, and invalidateAll
 * sets 0x2. executeBindings reloads the cover picture for either bit. The click listener, tile
 * size and corner radius do not depend on the item, so it applies them only for 0x2. Clicks reach
 * _internalCallbackOnClick through mCallback1, and that method forwards them to whichever item is
 * current at click time.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.utils.DisplayUtils;
import com.tencent.blackkey.frontend.usecases.detail.event.cell.AlbumCell;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class DetailEventContentListCellAlbumBindingImpl extends DetailEventContentListCellAlbumBinding implements OnClickListener.Listener {

    /**
     * Bit 0x1 means the item changed and bit 0x2 means a full rebind. The constructor's
     * invalidateAll overwrites the initial -1 with 0x2.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps the imageView2 id to slot 2 of the mapBindings array. The constructor passes that
        // slot on as frameImage.
        sViewsWithIds.put(R.id.imageView2, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public DetailEventContentListCellAlbumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has three slots: 0 is the root ConstraintLayout, 1 is the tagged cover image,
        // and 2 is the view found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DetailEventContentListCellAlbumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (ImageView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.coverImage.setTag(null);
        setRootTag(root);
        // The listener is created before invalidateAll, so it already exists when the first
        // executeBindings attaches it.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
            setItem((AlbumCell) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable AlbumCell Item) {
        // Moves change observation to the new item as local field 0, the id that onFieldChange
        // dispatches on.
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
                // Only the item is observed, so any other local field id returns false.
                return onChangeItem(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        // field id 0: the whole item changed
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
            // Reading and clearing under one lock means bits set during the view updates are kept
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AlbumCell item = mItem;

        java.lang.String cellstatemixin = null;
        if ((dirtyFlags & 0x3L) != 0) {



                // For a null item the picture stays null, and loadImage still runs with that null
                // value.
                if (item != null) {
                    // read item.picture
                    cellstatemixin = item.getPicture();
                }
        }
        // Only a full invalidate (0x2) reapplies the setup that does not depend on the item.
        // setItem alone (0x1) skips it.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
            // Width = (screen width - 2 × horizontal margin - gap between cells) / 2. For example,
            // (1080 - 2 × 32 - 16) / 2 = 500 px, which gives two tiles per row between the
            // margins.
            BindingAdapters.setViewSize(this.mboundView0, ((DisplayUtils.getScreenWidth() - (mboundView0.getResources().getDimension(R.dimen.list_horizontal_margin)* 2) - mboundView0.getResources().getDimension(R.dimen.list_cell_vertical_gap)) / 2), null);
            BindingAdapters.setCornerRadius(this.coverImage, coverImage.getResources().getDimension(R.dimen.common_round_item_radius));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Adapter Bindings
            BindingAdapters.loadImage(this.coverImage, cellstatemixin, 0f, 0, 0, false, 0, null, null);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        AlbumCell item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;



        // mItem is read at click time, so a click after setItem(null) does nothing.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {




            // Passes the clicked view and the fixed code 99 to the item.
            item.onOperation(callbackArg_0, 99);
        }
    }
}
