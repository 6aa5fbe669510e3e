/*
 * Fills a large artist cell from an artist cell: title, award title, award visibility and avatar
 * picture. It also forwards clicks on the root to the cell. Changes are recorded as bits in
 * mDirtyFlags under the object lock, and executeBindings applies them on a later pass. A full
 * refresh (0x2) sets up the container and the click listener, while a new item (0x1) only rewrites
 * the bound values. Clicks act on the item that is current at click time.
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

import com.tencent.blackkey.frontend.usecases.detail.event.cell.ArtistCell;
import com.tencent.blackkey.generated.callback.OnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class DetailEventContentListCellArtistBigBindingImpl extends DetailEventContentListCellArtistBigBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is located by id, so every bound view is found by its binding tag.
        sViewsWithIds = null;
    }
    /**
     * Bit 0x1 marks a new or changed item and 0x2 a full refresh. The initial all-ones value is
     * replaced by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public DetailEventContentListCellArtistBigBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DetailEventContentListCellArtistBigBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array order: award title text 4, cell container 1, avatar 2, title 3, and the root at 0,
        // which is kept locally.
        super(bindingComponent, root, 1
            , (TextView) bindings[4]
            , (ConstraintLayout) bindings[1]
            , (CircleImageView) bindings[2]
            , (TextView) bindings[3]
            );
        // Each mapped view has its binding tag cleared once it has been located.
        this.awardTitleText.setTag(null);
        this.cellContainer.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.avatarImage.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Wraps this binding with source id 1, so that root clicks reach _internalCallbackOnClick.
        mCallback2 = new OnClickListener(this, 1);
        // Runs last, so the first pass sees all views and the click wrapper.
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
        // There are no child bindings, so only the local flags are checked.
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
        // Only variable id 25 is accepted. Other ids return false and change nothing.
        if (25 == variableId) {
            setItem((ArtistCell) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable ArtistCell Item) {
        // Slot 0 follows the new item, so its change notifications set 0x1 through onFieldChange.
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
        // Only fieldId 0 marks the item dirty. Other field ids return false.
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
        // Taking and clearing the flags together lets a change made during this pass trigger
        // another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.usecases.detail.event.model.AwardInfo uiAwardTitleItemAwardAward = null;
        ArtistCell item = this.mItem;
        java.lang.String uiAwardTitleItemAwardTitle = null;
        java.lang.CharSequence uiTitleItemGetTitle = null;
        java.lang.String picture = null;
        boolean itemAwardVisible = false;

        // 0x3 matches either a new item or a full refresh. A null item leaves texts and picture
        // null and awardVisible false.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.award
                    uiAwardTitleItemAwardAward = item.getAward();
                    // read item.title
                    uiTitleItemGetTitle = item.getTitle();
                    // read item.picture
                    picture = item.getPicture();
                    // read item.awardVisible
                    itemAwardVisible = item.awardVisible;
                }


                // Without an award, the award title stays null and that text is emptied.
                if (uiAwardTitleItemAwardAward != null) {
                    // read item.award.title
                    uiAwardTitleItemAwardTitle = uiAwardTitleItemAwardAward.title;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.awardTitleText, uiAwardTitleItemAwardTitle);
            // Visibility follows the item's awardVisible flag, which is separate from whether an
            // award object exists.
            com.tencent.blackkey.frontend.usecases.detail.event.view.CellViews.setVisible(this.awardTitleText, itemAwardVisible);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.loadImage(this.avatarImage, picture, 0.0F, 0, 0, false, 0, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, uiTitleItemGetTitle);
        }
        // Runs only on a full refresh: once after construction and again on each invalidateAll,
        // never for a plain item change.
        if ((dirtyFlags & 0x2L) != 0) {
            com.tencent.blackkey.frontend.usecases.detail.event.view.CellViews.setupCell(this.cellContainer);
            this.mboundView0.setOnClickListener(this.mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean itemJavaLangObjectNull = false;
        ArtistCell item = this.mItem;

        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {
            item.onOperation(callbackArg_0, 99);
        }
    }
}
