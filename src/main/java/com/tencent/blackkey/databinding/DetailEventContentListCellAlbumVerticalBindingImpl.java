/*
 * Fills a vertical album cell from an album cell: title, subtitle, award title and picture. It
 * also forwards clicks on the root to the cell. Changes are recorded as bits in mDirtyFlags under
 * the object lock, and executeBindings applies them later. A full refresh (0x2) runs the one-time
 * setup of the cell root, click listener, award background and picture corner radius, while a new
 * item (0x1) only rewrites texts and the picture. Clicks read whatever item is current when they
 * happen.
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
import com.tencent.blackkey.generated.callback.OnClickListener;

public class DetailEventContentListCellAlbumVerticalBindingImpl extends DetailEventContentListCellAlbumVerticalBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The secondary image is the only view located by its id, and it is stored at index 6. The
        // other views are located by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView2, 6);
    }
    /**
     * Bit 0x1 marks a new or changed item and 0x2 a full refresh. The initial all-ones value is
     * replaced with 0x2 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView awardTitleText;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public DetailEventContentListCellAlbumVerticalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DetailEventContentListCellAlbumVerticalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array order differs from the parameter order. Cell root is 1, subtitle 4, title 3,
        // secondary image 6 and picture 2, while 0 and 5 are kept locally.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (ImageView) bindings[6]
            , (ImageView) bindings[2]
            );
        // Each mapped view has its binding tag cleared once it has been found.
        this.cellRoot.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.awardTitleText = (TextView) bindings[5];
        this.awardTitleText.setTag(null);
        this.pictureView.setTag(null);
        setRootTag(root);
        // Wraps this binding with source id 1, so that a click on the root arrives in
        // _internalCallbackOnClick.
        mCallback1 = new OnClickListener(this, 1);
        // Called after all fields are set, so the first pass has every view and the click wrapper
        // available.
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
        // There are no child bindings, so the local flags alone decide the result.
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
            setItem((com.tencent.blackkey.frontend.usecases.detail.event.cell.AlbumCell) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.event.cell.AlbumCell Item) {
        // Slot 0 follows the new item, so its change notifications reach onFieldChange and set
        // 0x1.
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
        // Only fieldId 0 marks the item dirty; any other field id is ignored and returns false.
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
        // Taking and clearing the flags in one locked step means a change made during this pass
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.usecases.detail.event.model.AwardInfo itemAward = null;
        java.lang.String itemGetSubtitle = null;
        java.lang.String uiAwardTitleItemAwardTitle = null;
        com.tencent.blackkey.frontend.usecases.detail.event.cell.AlbumCell item = this.mItem;
        java.lang.CharSequence uiTitleItemGetTitle = null;
        java.lang.String picture = null;

        // 0x3 matches either a new item or a full refresh. With a null item every value stays
        // null, so the texts are cleared.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.subtitle
                    itemGetSubtitle = item.subtitle;
                    // read item.award
                    itemAward = item.getAward();
                    // read item.title
                    uiTitleItemGetTitle = item.getTitle();
                    // read item.picture
                    picture = item.getPicture();
                }


                // An item without an award leaves the award title null, which empties that text.
                if (itemAward != null) {
                    // read item.award.title
                    uiAwardTitleItemAwardTitle = itemAward.title;
                }
        }
        // Runs only on a full refresh (0x2): once after construction, and again on each
        // invalidateAll. Setting a new item (0x1) does not repeat this setup.
        if ((dirtyFlags & 0x2L) != 0) {
            com.tencent.blackkey.frontend.usecases.detail.event.view.CellViews.setupCell(this.cellRoot);
            this.mboundView0.setOnClickListener(this.mCallback1);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setBackgroundColorAttr(this.awardTitleText, R.attr.searchBarBackgroundColor, null, null);
            // The radius comes from a dimension resource, which is resolved to pixels through the
            // picture view's resources.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setCornerRadius(this.pictureView, this.pictureView.getResources().getDimension(R.dimen.common_round_item_radius));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, itemGetSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, uiTitleItemGetTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.awardTitleText, uiAwardTitleItemAwardTitle);
            // Reloads the picture from the item's picture string every time this block runs, with
            // the remaining adapter arguments held fixed.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.loadImage(this.pictureView, picture, 0.0F, 0, 0, false, 0, null, null);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean itemJavaLangObjectNull = false;
        com.tencent.blackkey.frontend.usecases.detail.event.cell.AlbumCell item = this.mItem;

        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {
            item.onOperation(callbackArg_0, 99);
        }
    }
}
