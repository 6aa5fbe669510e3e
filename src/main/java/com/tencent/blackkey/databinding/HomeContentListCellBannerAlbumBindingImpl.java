/*
 * Binds a BannerAlbumItem to a banner cell: tag title, picture, title and subtitle text infos, and
 * a background colored from the title info. Item changes set bit 0x1 and invalidateAll sets bit
 * 0x2. executeBindings takes and clears the bits under the lock, runs the one-time setup of corner
 * radii and click listeners only for 0x2, and rewrites the content for either bit. Clicks on the
 * whole cell and on the tag title both reach _internalCallbackOnClick, which forwards them to the
 * current item's onOperation.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.home.adapters.HomeBindingAdapters;
import com.tencent.blackkey.frontend.usecases.home.common.BannerAlbumItem;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class HomeContentListCellBannerAlbumBindingImpl extends HomeContentListCellBannerAlbumBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The id-only views take slots 6 and 7 of the bindings array. Slot 0 is the root, and
        // slots 1 to 5 hold the views found by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView2, 6);
        sViewsWithIds.put(R.id.rating_container, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout rootView;
    // listeners
    @Nullable
    private final View.OnClickListener tagClickCallback;
    @Nullable
    private final View.OnClickListener rootClickCallback;

    public HomeContentListCellBannerAlbumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 8-slot array, which the private constructor unpacks by slot into
        // the superclass fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private HomeContentListCellBannerAlbumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that mapBindings used to find the bound views. The root gets this
        // binding as its tag through setRootTag.
        this.background.setTag(null);
        this.tagTitleView.setTag(null);
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        this.pictureView.setTag(null);
        this.subtitleView.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        tagClickCallback = new OnClickListener(this, 2);
        rootClickCallback = new OnClickListener(this, 1);
        // Queues the first bind with the setup bit, so listeners and radii are in place before any
        // item arrives.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assignment drops any pending 0x1, which is harmless because the content block
                // tests the mask 0x3 and so also runs for 0x2.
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
            // Only id 25 is accepted. Other ids return false, and an object that is not a
            // BannerAlbumItem fails the cast.
            if (25 == variableId) {
                setItem((BannerAlbumItem) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable BannerAlbumItem Item) {
        // Moves the watch to the new item as local field 0, so its change notices reach
        // onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object localFieldObj, int fieldChangeFlags) {
        switch (localFieldId) {
            case 0 :
                return onBannerItemChange(fieldChangeFlags);
        }
        return false;
    }
    /**
     * A whole-object notice (fieldId 0) is the only one that marks the item dirty. Every other
     * fieldId returns false and causes no rebind.
     */
    private boolean onBannerItemChange(int fieldId) {
        switch (fieldId) {
            // field id 0 stands for a change of the whole item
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
        java.lang.String androidValueOfBannerItemId = null;
        long BannerItemId = 0;
        java.lang.String backgroundColor = null;
        com.tencent.blackkey.backend.frameworks.home.parsing.detail.musiclist.entity.MusicListTag BannerItemTag = null;
        java.lang.String stringTransitionDetailHeadPicAndroidValueOfBannerItemId = null;
        com.tencent.blackkey.frontend.usecases.home.common.TextInfo BannerItemTitleInfo = null;
        com.tencent.blackkey.frontend.usecases.home.common.TextInfo BannerItemSubtitleInfo = null;
        java.lang.String BannerItemTagTitle = null;
        java.lang.String BannerItemPicture = null;

        // Taking and clearing the bits together keeps a change made during this pass for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One read of mItem, so all views in this pass describe the same item.
        com.tencent.blackkey.frontend.usecases.home.common.BannerAlbumItem item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no item, or an item whose titleInfo is null, backgroundColor stays null and
                // is still passed to setBackgroundColor. A null tag likewise gives a null tag
                // title, and the id stays 0.
                if (item != null) {
                    // read item.subtitleInfo
                    BannerItemSubtitleInfo = item.subtitleInfo;
                    // read item.titleInfo
                    BannerItemTitleInfo = item.titleInfo;
                    // read item.getPicture()
                    BannerItemPicture = item.getPicture();
                    // read item.getTag()
                    BannerItemTag = item.getTag();
                    // read item.getId()
                    BannerItemId = item.getId();
                }


                // read item.titleInfo.backgroundColor
                backgroundColor = (BannerItemTitleInfo != null) ? BannerItemTitleInfo.backgroundColor : null;
                // read String.valueOf(item.getId())
                androidValueOfBannerItemId = java.lang.String.valueOf(BannerItemId);
                // read item.getTag().title
                BannerItemTagTitle = (BannerItemTag != null) ? BannerItemTag.title : null;
            // read @string/transition_detail_head_pic + String.valueOf(item.getId())
            stringTransitionDetailHeadPicAndroidValueOfBannerItemId = ((pictureView.getResources().getString(R.string.transition_detail_head_pic)) + (androidValueOfBannerItemId));
        }
        if ((dirtyFlags & 0x2L) != 0) {

                // Runs only for bit 0x2. The background uses the layout corner radius while the
                // picture uses the smaller item radius, and the two click listeners are attached
                // once here.
                BindingAdapters.setRoundRadius(this.background, this.background.getResources().getDimension(R.dimen.common_round_layout_radius));
                this.tagTitleView.setOnClickListener(tagClickCallback);
                this.rootView.setOnClickListener(rootClickCallback);
                BindingAdapters.setRoundRadius(this.pictureView, this.pictureView.getResources().getDimension(R.dimen.common_round_item_radius));
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // Content block for either bit: every view is rewritten even if only one item
                // field changed.
                HomeBindingAdapters.setBackgroundColor(this.background, backgroundColor);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagTitleView, BannerItemTagTitle);
                BindingAdapters.setContentDescription((View) this.tagTitleView, (CharSequence) BannerItemTagTitle);
                // Unlike the album cell, the fourth loadImage argument here is the
                // pic_default_wide attribute rather than 0.
                BindingAdapters.loadImage(this.pictureView, BannerItemPicture, 0.000000f, 0, com.tencent.blackkey.R.attr.pic_default_wide, false, 0, null, null);
                // Title and subtitle are set from TextInfo objects, not plain strings, and may be
                // null.
                HomeBindingAdapters.setTextInfo(this.subtitleView, BannerItemSubtitleInfo);
                HomeBindingAdapters.setTextInfo(this.title, BannerItemTitleInfo);
            // Transition names need API 21. The name is the transition_detail_head_pic string plus
            // the id, so id 7 yields that string followed by "7".
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 21) {
                this.pictureView.setTransitionName(stringTransitionDetailHeadPicAndroidValueOfBannerItemId);
            }
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Both source ids do the same thing. An unknown id falls through the switch and nothing
        // happens.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // mItem
                com.tencent.blackkey.frontend.usecases.home.common.BannerAlbumItem mItem1 = mItem;
                // mItem != null
                boolean mItemJavaLangObjectNull1 = (mItem1) != (null);
                // mItem was copied into a local first, so it cannot become null between the check
                // and the call. A click with no item is dropped.
                if (mItemJavaLangObjectNull1) {
                    mItem1.onOperation(callbackArg_0, 99);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // mItem
                com.tencent.blackkey.frontend.usecases.home.common.BannerAlbumItem mItem2_1 = mItem;
                // mItem != null
                boolean mItemJavaLangObjectNull = (mItem2_1) != (null);
                // The tag title branch repeats the cell branch, with its own local copy of mItem.
                if (mItemJavaLangObjectNull) {
                    mItem2_1.onOperation(callbackArg_0, 99);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mItem
        flag 1 (0x2L): null
    flag mapping end*/
}
