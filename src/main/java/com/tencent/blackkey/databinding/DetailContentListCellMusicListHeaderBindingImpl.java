/*
 * Shows a MusicListHeaderViewModel in a header cell by setting the image's scale type, its corner
 * radius and the loaded picture. Dirty bits drive executeBindings: 0x1 for the item, 0x2 for the
 * item's observable picture field and 0x8 for a full refresh. setItem and the change callbacks
 * only set bits and request a rebind. The rebind pass then reads the bits once and updates only
 * the affected parts.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;

public class DetailContentListCellMusicListHeaderBindingImpl extends com.tencent.blackkey.databinding.DetailContentListCellMusicListHeaderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Every bit is set until the constructor narrows it to 0x8. It is accessed only under
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DetailContentListCellMusicListHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped: the root layout at index 0 and the image at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DetailContentListCellMusicListHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // Two observable slots: slot 0 for the item and slot 1 for its picture field.
        super(bindingComponent, root_, 2
            , (com.tencent.blackkey.frontend.widget.TopAlignedImageView) bindings[1]
            );
        this.picture.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root_);
        // Queues the first full pass, so radius, scale type and picture are all applied.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigned rather than ORed, since 0x8 already forces every binding.
            mDirtyFlags = 0x8L;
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
        // Id 25 goes to setItem and id 36 to setScaleType. Any other id returns false.
        boolean variableSet = true;
        // 25 is the id of the item variable, 36 the id of the scaleType variable
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicListHeaderViewModel) variable);
        }
        else if (36 == variableId) {
            setScaleType((android.widget.ImageView.ScaleType) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicListHeaderViewModel Item) {
        // Slot 0 now watches the new item, so a whole-object change on it comes back through
        // onChangeItem.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public final void setScaleType(@Nullable android.widget.ImageView.ScaleType ScaleType) {
        this.scaleType = ScaleType;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true means a bit was set and a rebind is wanted. An unknown slot returns
        // false.
        switch (localFieldId) {
        case 0 :
            return onChangeItem(fieldId);
        case 1 :
            return onChangePicture(fieldId);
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
    private boolean onChangePicture(int fieldId) {
        // ObservableField.set notifies with field id 0, so each new picture value sets 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            // Clearing under the lock keeps any change that lands during the pass for the next
            // pass.
            mDirtyFlags = 0;
        }
        android.widget.ImageView.ScaleType itemScaleType = null;
        androidx.databinding.ObservableField<java.lang.String> itemPicture = null;
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicListHeaderViewModel item = this.item;
        java.lang.String itemPictureGet = null;

        // 0xb is 0x1, 0x2 and 0x8 combined, and any one of them means the picture must be reread.
        if ((dirtyFlags & 0xbL) != 0) {


                if (item != null) {
                    // read item.picture
                    itemPicture = item.picture;
                }

                // Slot 1 follows whatever picture field the item holds now, so a replaced field is
                // observed in place of the old one.
                updateRegistration(1, itemPicture);


                // A null item or a null field leaves the picture string null.
                if (itemPicture != null) {
                    // read item.picture.get()
                    itemPictureGet = itemPicture.get();
                }
            // The scale type comes from the item and is reread only for bit 0x1 or 0x8, never for
            // a change in the picture field alone.
            if ((dirtyFlags & 0x9L) != 0) {

                if (item != null) {
                    // read item.scaleType
                    itemScaleType = item.scaleType;
                }
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.picture.setScaleType(itemScaleType);
        }
        // The corner radius depends on no data, so it is set only on a full refresh.
        if ((dirtyFlags & 0x8L) != 0) {

            BindingAdapters.setRoundRadius(this.picture, this.picture.getResources().getDimension(R.dimen.common_round_layout_radius));
        }
        // Example: only the picture field changed, so the flags were 0x2. Then 0xb matches and the
        // image reloads, while 0x9 and 0x8 do not, so scale type and radius stay as they were.
        if ((dirtyFlags & 0xbL) != 0) {

            BindingAdapters.loadImage(this.picture, itemPictureGet, 0.0f, 0, R.attr.pic_default_square, false, 0, null, null);
        }
    }
}
