/*
 * Binds one album cell to a horizontal list item: the item is read into two text views and two
 * image views whenever it is replaced or reports a change. Two dirty bits drive the work: 0x1 for
 * a new or changed item and 0x2 for a full rebind. setItem, onFieldChange and invalidateAll only
 * set bits and request a rebind, and executeBindings later consumes all pending bits in one pass.
 * Every read and write of mDirtyFlags after construction happens under the instance lock.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.event.cell.AlbumCell;

public class DetailEventAggrContentListCellAlbumHorizontalBindingImpl extends DetailEventAggrContentListCellAlbumHorizontalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // imageView2 is found by its id rather than by a binding tag, and goes into slot 5, the
        // last of the six slots the public constructor asks mapBindings for.
        sViewsWithIds.put(R.id.imageView2, 5);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll() then replaces this with 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public DetailEventAggrContentListCellAlbumHorizontalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DetailEventAggrContentListCellAlbumHorizontalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives the slot views in the order 3, 2, 4, 5, 1, so which field a view
        // lands in follows this argument order, not slot number; the 1 is the count of observed
        // local fields, the item alone.
        super(bindingComponent, root, 1
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[1]
            );
        this.mTitleView.setTag(null);
        this.mSubtitleView.setTag(null);
        this.mCoverImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mMoreIcon.setTag(null);
        setRootTag(root);
        // rebind dirty flags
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
        // 25 is the variable id for item, the same id setItem passes to notifyPropertyChanged; any
        // other id is rejected with false.
        if (25 == variableId) {
            setItem((AlbumCell) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable AlbumCell item) {
        // Registering the item as local field 0 routes its change notifications back through
        // onFieldChange case 0.
        updateRegistration(0, item);
        this.mItem = item;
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
        // Field id 0 marks the whole item as changed, so it sets the same 0x1 bit as setItem; any
        // other field id returns false and schedules nothing.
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
            // Copying and clearing the flags in one locked step means a change arriving during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence itemGetTitle = null;
        com.tencent.blackkey.frontend.usecases.detail.event.model.AwardInfo itemAward = null;
        java.lang.String itemGetPicture = null;
        boolean awardAwarded = false;
        java.lang.String itemSubtitle = null;
        com.tencent.blackkey.frontend.usecases.detail.event.cell.AlbumCell item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every value keeps its default: both texts become null, the
                // badge gets false and the picture null.
                if (item != null) {
                    // read item.subtitle
                    itemSubtitle = item.subtitle;
                    // read item.getAward()
                    itemAward = item.getAward();
                    // read item.getTitle()
                    itemGetTitle = item.getTitle();
                    // read item.getPicture()
                    itemGetPicture = item.getPicture();
                }


                if (itemAward != null) {
                    // read item.getAward().awarded
                    awardAwarded = itemAward.awarded;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTitleView, itemSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mSubtitleView, itemGetTitle);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setAwardBadge(this.mCoverImage, awardAwarded, null, null);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.loadImage(this.mMoreIcon, itemGetPicture, 0.0F, 0, 0, false, 0, null, null);
        }
        // The corner radius depends only on resources, so it runs only on a full rebind. After the
        // constructor the flags are 0x2, which passes both the 0x3 and 0x2 tests, so everything is
        // applied; a later setItem leaves only 0x1, which passes 0x3 but not 0x2, so the radius is
        // skipped.
        if ((dirtyFlags & 0x2L) != 0) {

                com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setCornerRadius(this.mMoreIcon, this.mMoreIcon.getResources().getDimension(R.dimen.common_round_item_radius));
        }
    }
}
