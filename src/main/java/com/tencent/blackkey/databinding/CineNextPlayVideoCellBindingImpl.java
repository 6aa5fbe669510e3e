/*
 * Fills a next-play video cell from an MvDetailInfo and a CineItemViewModel, and sends taps on the
 * cell back to the item. setItem, setMvDetail and change callbacks from the observed item set bits
 * 0x1 and 0x2 in mDirtyFlags and request a rebind. executeBindings snapshots those bits and
 * redraws only the thumbnail, title and singer text that depend on them. The click listener is
 * created once in the constructor and attached to the root on the first full rebind.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.backend.frameworks.media.video.MvDetailInfo;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.media.cine.binding.CineBindingAdapters;
import com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineItemViewModel;
import com.tencent.blackkey.frontend.utils.SongUtils;
import com.tencent.blackkey.generated.callback.OnClickListener;

import java.util.List;

public class CineNextPlayVideoCellBindingImpl extends CineNextPlayVideoCellBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mRootClickListener;

    /**
     * mapBindings fills four slots, 0 to 3, before the private constructor casts them.
     */
    public CineNextPlayVideoCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 1 is the thumbnail, 3 the singer text, 2 the title and 0 the root container.
     */
    private CineNextPlayVideoCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.thumbnail.setTag(null);
        this.singers.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mRootClickListener = new OnClickListener(this, 1);
        // The click listener already exists before this first full rebind, which is what attaches
        // it to the root.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full rebind: it is part of the 0x7 and 0x6 masks, and on its own
                // it enables the listener and corner-radius setup.
                mDirtyFlags = 0x4L;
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
        // Id 25 sets the item and id 55 the MV detail; any other id returns false and changes
        // nothing.
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineItemViewModel) variable);
        }
        else if (55 == variableId) {
            setMvDetail((com.tencent.blackkey.backend.frameworks.media.video.MvDetailInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineItemViewModel Item) {
        // Registering in slot 0 moves the change observer to the new item, so that its later
        // changes reach onFieldChange and set 0x1 again. The MV detail gets no such registration
        // and refreshes only when it is set again.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public final void setMvDetail(@Nullable com.tencent.blackkey.backend.frameworks.media.video.MvDetailInfo MvDetail) {
        this.mMvDetail = MvDetail;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFieldChangeItem(fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks the item dirty; any other field id returns false and leaves the flags
     * alone.
     */
    private boolean onFieldChangeItem(int fieldId) {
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
        // Snapshot and clear under the lock so that changes arriving during this pass set fresh
        // bits for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CineItemViewModel item = mItem;
        MvDetailInfo mvDetail = mMvDetail;
        boolean itemSelected = false;
        List itemMvDetailSingers = null;
        String itemMvDetailSingersOptional = null;
        // 0x7 means any of item, MV detail or full rebind; thumbnail and title depend on both
        // values, so a change to either one redraws them.
        long itemOrMvDetailDirty = dirtyFlags & 0x7L;

        if (itemOrMvDetailDirty != 0) {
                // A null item reads as not selected.
                if (item != null) {
                    // read item.selected
                    itemSelected = item.getSelected();
                }
                // Singers depend on the MV detail only (0x6), so a change to the item alone keeps
                // the current text; a null MV detail passes a null list to joinSingerNames.
                if ((dirtyFlags & 0x6L) != 0) {
                    // read SongUtils.formatSingers(mvDetail.singers)
                    itemMvDetailSingersOptional = SongUtils.joinSingerNames(mvDetail != null ? mvDetail.getSingers() : itemMvDetailSingers);
                }
        }
        // The listener and the corner radius from R.dimen.common_round_item_radius depend on
        // neither value, so they are set only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mRootClickListener);
            BindingAdapters.bindCornerRadius(this.thumbnail, this.thumbnail.getResources().getDimension(R.dimen.common_round_item_radius));
        }
        if (itemOrMvDetailDirty != 0) {
            CineBindingAdapters.bindThumbnail(this.thumbnail, mvDetail, itemSelected);
            CineBindingAdapters.bindTitle(this.title, mvDetail, itemSelected);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.singers, itemMvDetailSingersOptional);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // mItem is read at tap time, so the tap reaches whichever item is bound then; with no item
        // bound, the tap does nothing.
        com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineItemViewModel item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;



        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {



            // Passes the tapped view and the fixed code 99 to the item.
            item.onOperation(callbackArg_0, 99);
        }
    }
    // dirty flags: 0x1 item, 0x2 mvDetail, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
