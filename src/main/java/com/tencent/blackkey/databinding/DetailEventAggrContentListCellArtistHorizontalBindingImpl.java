/*
 * Implements the artist cell binding: an avatar image, a title and an award badge are filled from
 * an ArtistCell. setItem and the item's own whole-object notifications set dirty bit 0x1,
 * invalidateAll sets 0x2, and each request ends in executeBindings, which rebuilds all three views
 * when either bit is pending. Unlike the album and song cells, no step is reserved for a full
 * rebind alone.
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

import com.tencent.blackkey.frontend.usecases.detail.event.cell.ArtistCell;

import de.hdodenhof.circleimageview.CircleImageView;

public class DetailEventAggrContentListCellArtistHorizontalBindingImpl extends DetailEventAggrContentListCellArtistHorizontalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id, so mapBindings finds every slot by its binding tag.
        sViewsWithIds = null;
    }
    /**
     * Every bit is set until the constructor's invalidateAll() replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public DetailEventAggrContentListCellArtistHorizontalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root layout at 0, avatar at 1, title at 2 and award badge at 3, as the
        // private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DetailEventAggrContentListCellArtistHorizontalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[3]
            , (CircleImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // The tags mapBindings used to find each view are cleared once the view is captured.
        this.awardBadge.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.avatar.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask tested by executeBindings, so a full rebind does
                // the same work as an item change.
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
        // 25 is the item's variable id, also sent to notifyPropertyChanged in setItem; other ids
        // leave the binding untouched and return false.
        if (25 == variableId) {
            setItem((ArtistCell) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable ArtistCell item) {
        // Local field 0 observes the item, so its notifications come back through onFieldChange
        // case 0.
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
        // Only a whole-object change, field id 0, marks the item dirty; other field ids return
        // false.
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
            // Flags are taken and reset in one locked step, so anything dirtied during the pass
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence itemGetTitle = null;
        boolean awardAwarded = false;
        java.lang.String itemGetPicture = null;
        com.tencent.blackkey.frontend.usecases.detail.event.model.AwardInfo itemAward = null;
        com.tencent.blackkey.frontend.usecases.detail.event.cell.ArtistCell item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item, or one with no award, leaves the defaults: null title and picture,
                // and false for the badge.
                if (item != null) {
                    // read item.getTitle()
                    itemGetTitle = item.getTitle();
                    // read item.getPicture()
                    itemGetPicture = item.getPicture();
                    // read item.getAward()
                    itemAward = item.getAward();
                }


                if (itemAward != null) {
                    // read item.getAward().awarded
                    awardAwarded = itemAward.awarded;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setAwardBadge(this.awardBadge, awardAwarded, null, null);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.loadImage(this.avatar, itemGetPicture, 0.0F, 0, 0, false, 0, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemGetTitle);
        }
    }
}
