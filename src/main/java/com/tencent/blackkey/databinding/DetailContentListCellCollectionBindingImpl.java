/*
 * Fills the collection cell from a CollectionViewModel: the title and subtitle text, three images
 * loaded from URLs, rounded corners on the background and images, and a click on the whole cell
 * passed on to the model. mDirtyFlags has two bits: 0x1 when the item or any of its properties
 * changes, and 0x2 for a full refresh. executeBindings applies the corner radii and the click
 * listener only on a full refresh, while texts and images are reset when either bit is set. Clicks
 * go through mCallback1 to _internalCallbackOnClick, which reads the item current at click time.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.CollectionViewModel;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class DetailContentListCellCollectionBindingImpl extends DetailContentListCellCollectionBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // img_anchor has an id but no expression; the map gives it slot 7 in the bindings array,
        // so the constructor can hand it to the base class as anchorView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_anchor, 7);
    }
    /**
     * Root ConstraintLayout; it carries the click listener for the whole cell.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Built once in the constructor and reused, so rebinding does not create new listeners.
     */
    @Nullable
    private final View.OnClickListener mCallback1;

    public DetailContentListCellCollectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: 0 the root, 1 to 6 the bound views, 7 the anchor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DetailContentListCellCollectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is 1 background, 7 anchor, 4 cover, 2 avatar, 3 more icon, 6 subtitle, 5
        // title; it must match the layout mapping or the casts fail or the views are swapped.
        super(bindingComponent, root, 1
            , (View) bindings[1]
            , (View) bindings[7]
            , (ImageView) bindings[4]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            );
        // Clears the tags placed on bound views during inflation; setRootTag then ties the root to
        // this binding.
        this.cellBackground.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.coverImage.setTag(null);
        this.avatarImage.setTag(null);
        this.moreIcon.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Source id 1 identifies this listener when _internalCallbackOnClick is called.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 passes both the 0x2 and the 0x3 test on the next pass, so corners, listener,
                // texts and images are all applied.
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
        // 25: the item variable
        if (25 == variableId) {
            setItem((CollectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable CollectionViewModel Item) {
        // Slot 0 now observes this item, so its property changes arrive at onChangeItemFlag.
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
                return onChangeItemFlag(fieldId);
        }
        return false;
    }
    /**
     * Any change to the item sets 0x1, which refreshes texts and images but not corners or the
     * listener.
     */
    private boolean onChangeItemFlag(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the lock; changes made during this pass start a new
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemMoreIconUrl = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxItemCoverTitle = null;
        java.lang.String itemAvatarUrl = null;
        java.lang.String itemCoverUrl = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxItemCoverSubtitle = null;
        CollectionViewModel item = this.item;

        // With a null item all five values stay null and are still applied below, clearing the
        // texts and passing null URLs to loadImage.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.moreIconUrl
                    itemMoreIconUrl = item.moreIconUrl;
                    // read item.title
                    androidxDatabindingViewDataBindingSafeUnboxItemCoverTitle = item.title;
                    // read item.avatarUrl
                    itemAvatarUrl = item.avatarUrl;
                    // read item.coverUrl
                    itemCoverUrl = item.coverUrl;
                    // read item.subtitle
                    androidxDatabindingViewDataBindingSafeUnboxItemCoverSubtitle = item.subtitle;
                }
        }
        // Only on a full refresh: the radius comes from a fixed dimension resource and mCallback1
        // never changes, so item updates need neither.
        if ((dirtyFlags & 0x2L) != 0) {

            BindingAdapters.setRoundedCorners(this.cellBackground, this.cellBackground.getResources().getDimension(R.dimen.common_round_layout_radius));
            this.mboundView0.setOnClickListener(mCallback1);
            BindingAdapters.setRoundedCorners(this.coverImage, this.coverImage.getResources().getDimension(R.dimen.common_round_layout_radius));
            BindingAdapters.setRoundedCorners(this.avatarImage, this.avatarImage.getResources().getDimension(R.dimen.common_round_layout_radius));
            BindingAdapters.setRoundedCorners(this.moreIcon, this.moreIcon.getResources().getDimension(R.dimen.common_round_layout_radius));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Only the target view and the URL vary; the remaining arguments are fixed at 0, false
            // and null for all three images.
            BindingAdapters.loadImage(this.coverImage, itemCoverUrl, 0f, 0, 0, false, 0, null, null);
            BindingAdapters.loadImage(this.avatarImage, itemAvatarUrl, 0f, 0, 0, false, 0, null, null);
            BindingAdapters.loadImage(this.moreIcon, itemMoreIconUrl, 0f, 0, 0, false, 0, null, null);
            TextViewBindingAdapter.setText(this.subtitle, androidxDatabindingViewDataBindingSafeUnboxItemCoverSubtitle);
            TextViewBindingAdapter.setText(this.title, androidxDatabindingViewDataBindingSafeUnboxItemCoverTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Reads the field at click time, so a click after setItem(null) does nothing.
        CollectionViewModel item = this.item;
        boolean itemJavaLangObjectNull = false;



        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


            // Passes on the clicked view and the fixed operation code 99.
            item.onOperation(callbackArg_0, 99);
        }
    }
}
