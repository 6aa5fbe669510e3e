/*
 * Binds a MusicListBigCellItem to a ConstraintLayout cell that holds a cover image, a title and a
 * subtitle. Setting the item, or a whole-object change reported by the item, sets bit 0x1 in
 * mDirtyFlags and requests a rebind. invalidateAll sets bit 0x2. executeBindings later takes and
 * clears those bits under the lock. When either bit is set it copies the picture, title and
 * subtitle into the views, and it applies the rounded cover corners only on the 0x2 pass.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.R;

public class DetailEventContentListCellMusicListBigBindingImpl extends DetailEventContentListCellMusicListBigBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DetailEventContentListCellMusicListBigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array with 4 slots. Index 0 is the root ConstraintLayout, and
        // indexes 1 to 3 are the image view and the two text views passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DetailEventContentListCellMusicListBigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Each view has now been resolved into a field, so clearing its tag drops the binding
        // marker left in the layout.
        this.cover.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Sets the 0x2 full-refresh bit and schedules the first pass, so the corners are applied
        // even if no item is ever set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing replaces the constructor's all-ones value. With no
                // item yet, the next pass binds null values and applies the corners.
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
            setItem((com.tencent.blackkey.frontend.usecases.detail.event.cell.MusicListBigCellItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.event.cell.MusicListBigCellItem Item) {
        // Moves the slot-0 change listener to the new item, or clears it for null. This is what
        // routes the item's later notifications to onFieldChange with localFieldId 0.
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
        // Slot 0 is the only registered slot, so any other id falls through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeItem(object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(Object Item, int fieldId) {
        // 0 means any property of the object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true means a rebind is needed. Specific property ids return false and
            // leave the views unchanged.
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen under the lock, so bits set while this pass runs
            // survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String coverImageUrl = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxSubtitle = null;
        com.tencent.blackkey.frontend.usecases.detail.event.cell.MusicListBigCellItem item = mItem;
        java.lang.CharSequence itemTitle = null;

        // 0x3 means the item changed or a full refresh is pending. For example, setItem right
        // after construction leaves 0x2|0x1 = 0x3, and a later setItem alone leaves 0x1; both pass
        // this test.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves all three values null, and those nulls are still pushed to
                // the views below.
                if (item != null) {
                    // read item.subtitle
                    androidxDatabindingViewDataBindingSafeUnboxSubtitle = item.subtitle;
                    // read item.getTitle()
                    itemTitle = item.getTitle();
                    // read item.getPicture()
                    coverImageUrl = item.getPicture();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

            // This step depends only on a dimension resource, so it runs on the 0x2 pass and not
            // on every item change.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setRoundCorners(this.cover, this.cover.getResources().getDimension(R.dimen.common_round_layout_radius));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The picture URL is the only argument that varies; the rest are fixed zeros, false
            // and nulls.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.loadImage(this.cover, coverImageUrl, 0.0f, 0, 0, false, 0, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, androidxDatabindingViewDataBindingSafeUnboxSubtitle);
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
