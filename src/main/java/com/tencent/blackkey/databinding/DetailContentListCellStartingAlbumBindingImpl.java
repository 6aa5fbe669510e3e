/*
 * Binds a StartingAlbumItem to the starting album cell: headline, description, subtitle and title
 * text, a picture with a per-item transition name, and a rounded corner on the picture. The item
 * itself is observable and registered in slot 0, so both setItem and the item's own change
 * notifications set bit 0x1, and executeBindings then rereads every field. A full invalidation
 * sets 0x2, which also reruns the item block and is the only case that applies the corner radius.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;

public class DetailContentListCellStartingAlbumBindingImpl extends DetailContentListCellStartingAlbumBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // imageView2 is the only view found by id, at slot 6; it has no binding expression.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView2, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings fills a 7-slot array: slot 0 is the root ConstraintLayout, slots 1 to 5 are the
     * bound views, and slot 6 is imageView2.
     */
    public DetailContentListCellStartingAlbumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DetailContentListCellStartingAlbumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the base constructor's order; for example, slot 4 is the headline and slot
        // 1 is the picture.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // initialize fields
        this.mHeadlineView.setTag(null); 
        this.mDescriptionView.setTag(null); 
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null); 
        this.mPictureView.setTag(null); 
        this.mSubtitleView.setTag(null); 
        this.title.setTag(null); 
        setRootTag(root);
        // Leaves only 0x2 set, so the first pass binds the item fields and the corner radius.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 25 is accepted; any other id changes nothing and returns false.
        boolean variableSet = true;
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.detail.starting.StartingAlbumItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.starting.StartingAlbumItem Item) {
        // Registering the new item in slot 0 moves the listener off the previous item, so only the
        // current item's notifications reach onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int branch) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem(branch);
        }
        return false;
    }
    /**
     * Only a change reported with value 0 marks 0x1; any other value returns false.
     */
    private boolean onChangeItem(int branch) {
        if (branch == 0) {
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
        int ItemDescLengthViewVISIBLEViewGONE = 0;
        long itemId = 0;
        java.lang.String mPictureViewAndroidStringTransitionDetailHeadPicItemDescLengthStringValueOfItemId = null;
        java.lang.String mPictureViewAndroidStringTransitionDetailHeadPic = null;
        java.lang.String itemDesc = null;
        com.tencent.blackkey.frontend.usecases.detail.starting.StartingAlbumItem Item = mItem;
        java.lang.String itemSubtitle = null;
        boolean itemDescLength = false;
        java.lang.String itemHeadline = null;
        java.lang.String itemTitle = null;
        java.lang.String itemPicture = null;
        int itemDescLength0 = 0;
        java.lang.String itemId1 = null;

        // 0x3 means a new or changed item (0x1) or a full invalidation (0x2). With a null item,
        // every text stays null and itemId stays 0.
        if ((dirtyFlags & 0x3L) != 0) {



                    if (Item != null) {
                        // read Item.subtitle
                        itemSubtitle = Item.subtitle;
                        // read Item.headline
                        itemHeadline = Item.headline;
                        // read Item.desc
                        itemDesc = Item.desc;
                        // read Item.title
                        itemTitle = Item.title;
                        // read Item.picture
                        itemPicture = Item.getPicture();
                        // read Item.id
                        itemId = Item.getId();
                    }


                    // A null desc leaves the length at 0, so it is treated the same as an empty
                    // one.
                    if (itemDesc != null) {
                        // read Item.desc.length()
                        itemDescLength0 = itemDesc.length();
                    }


                    // read String.valueOf(Item.id)
                    itemId1 = java.lang.String.valueOf(itemId);


                    // read Item.desc.length() == 0
                    itemDescLength = (itemDescLength0) == (0);
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemDescLength) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                        // read mPictureView.getResources().getString(R.string.transition_detail_head_pic)
                        mPictureViewAndroidStringTransitionDetailHeadPic = mPictureView.getResources().getString(R.string.transition_detail_head_pic);
                        // read (mPictureView.getResources().getString(R.string.transition_detail_head_pic)) + (String.valueOf(Item.id))
                        mPictureViewAndroidStringTransitionDetailHeadPicItemDescLengthStringValueOfItemId = (mPictureViewAndroidStringTransitionDetailHeadPic) + (itemId1);
                    // Example: a desc of "" or null gives GONE, while a desc of "abc" gives
                    // VISIBLE for mDescriptionView.
                    ItemDescLengthViewVISIBLEViewGONE = ((itemDescLength) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mHeadlineView, itemHeadline);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mDescriptionView, itemDesc);
            this.mDescriptionView.setVisibility(ItemDescLengthViewVISIBLEViewGONE);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.loadImage(this.mPictureView, itemPicture, 0f, 0, 0, false, 0, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mSubtitleView, itemSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
            // setTransitionName exists from API 21 on, so older devices skip it. The name is the
            // transition_detail_head_pic string followed by the id; for example, id 42 appends
            // "42", giving each cell's picture its own name, and a null item gets the suffix "0".
            if (ViewDataBinding.SDK_INT >= 21) {
                this.mPictureView.setTransitionName(mPictureViewAndroidStringTransitionDetailHeadPicItemDescLengthStringValueOfItemId);
            }
        }
        // The corner radius depends only on a dimension resource, so it runs on a full
        // invalidation and not on every item change.
        if ((dirtyFlags & 0x2L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setCornerRadius(this.mPictureView, this.mPictureView.getResources().getDimension(R.dimen.common_round_item_radius));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Item
        flag 1 (0x2L): invalidate all
        flag 2 (0x4L): Item.desc.length() != 0
        flag 3 (0x8L): Item.desc.length() == 0
    flag mapping end*/
}
