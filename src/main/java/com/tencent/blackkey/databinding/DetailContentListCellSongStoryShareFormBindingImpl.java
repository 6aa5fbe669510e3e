/*
 * Binds a ShareFormItem to a share form screen built from an app bar, a scrollable card with
 * avatar, text, cover and QR image, a list, and a coordinator layout. setItem, invalidateAll and
 * change notifications from the item's observable members do not touch views. They only set bits
 * in mDirtyFlags and request a rebind. executeBindings later takes those bits under the lock,
 * reads only the item parts whose bits are set, and pushes the values to views through the binding
 * adapters. Each observable it reads is registered in a slot from 0 to 4, so that member's later
 * changes return through onFieldChange and set the matching bit.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.tencent.blackkey.R;

public class DetailContentListCellSongStoryShareFormBindingImpl extends DetailContentListCellSongStoryShareFormBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an id but no binding expression, each with a fixed slot in the bindings
     * array: mapBindings places them at 13, 14 and 15.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_appbar, 13);
        sViewsWithIds.put(R.id.main_toolbar, 14);
        sViewsWithIds.put(R.id.content_layout, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mConstraintContainer;
    /**
     * Slot 0 of the bindings array, the layout root; it is only stored and has its tag cleared.
     */
    @NonNull
    private final android.widget.FrameLayout mRootFrame;

    /**
     * mapBindings walks root and fills a 16-slot array with one entry per view that the layout
     * tags or that sViewsWithIds lists by id.
     */
    public DetailContentListCellSongStoryShareFormBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private DetailContentListCellSongStoryShareFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to the base class's constructor order: 13 to 15 come from the id table, and
        // the rest come from the layout's binding tags. The 5 is the number of observable slots,
        // which onFieldChange handles as ids 0 to 4.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[9]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[11]
            , (com.google.android.material.appbar.AppBarLayout) bindings[13]
            , (com.tencent.blackkey.frontend.widget.CenteredTitleToolbar) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ScrollView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // initialize fields
        this.shareTitle.setTag(null); 
        // Clearing each tag removes the marker mapBindings used to find the view, so after setup
        // the tag holds nothing.
        this.avatar.setTag(null); 
        this.content.setTag(null); 
        this.coverImage.setTag(null); 
        this.mRootFrame = (android.widget.FrameLayout) bindings[0];
        this.mRootFrame.setTag(null); 
        this.mConstraintContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.mConstraintContainer.setTag(null); 
        this.backButton.setTag(null); 
        this.scrollView.setTag(null); 
        this.recyclerView.setTag(null); 
        this.coordinator.setTag(null); 
        this.shareButton.setTag(null); 
        this.qrImage.setTag(null); 
        this.hintText.setTag(null); 
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Sets flag 6, so the first executeBindings runs every section, including the
        // resource-only corner styling.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x40 instead of ORing them in. Every mask tested in executeBindings
     * includes 0x40, so one pass rereads and rebinds everything.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * True while any bit from a setter, a field change or invalidateAll is still set;
     * executeBindings clears them all at once.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Only variable id 37 is accepted, and it is routed to setItem. Any other id changes nothing
     * and returns false.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (37 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.detail.songstory.share.ShareFormItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the item and sets flag 5 (0x20), which every item-dependent mask in executeBindings
     * contains, then notifies id 37 and schedules a rebind. The item itself is not registered for
     * changes; only its observable members are, once executeBindings reads them.
     */
    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.songstory.share.ShareFormItem Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    /**
     * Maps a change from a registered observable to its dirty bit by slot: 0 is visible, 1 is
     * listViewModel, 2 is qrUrl, 3 is hint, and 4 is the list view model's current value. An
     * unknown slot returns false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int branch) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemVisible(branch);
            case 1 :
                return onChangeItemListViewModel(branch);
            case 2 :
                return onChangeItemQrUrl(branch);
            case 3 :
                return onChangeItemHint(branch);
            case 4 :
                return onChangeListViewModelValue(branch);
        }
        return false;
    }
    /**
     * Only a change reported with value 0 marks bit 0x1; any other value returns false and
     * requests nothing. The four handlers below follow the same rule for bits 0x2, 0x4, 0x8 and
     * 0x10.
     */
    private boolean onChangeItemVisible(int branch) {
        if (branch != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeItemListViewModel(int branch) {
        if (branch != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeItemQrUrl(int branch) {
        if (branch != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onChangeItemHint(int branch) {
        if (branch != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    private boolean onChangeListViewModelValue(int branch) {
        if (branch != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }

    /**
     * The pending bits are copied and cleared under the lock, then the pass works on the local
     * copy. A change that arrives during the pass sets fresh bits and causes another pass instead
     * of being lost.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.usecases.detail.songstory.share.ShareFormItem item = this.item;
        java.lang.String itemCover = null;
        java.lang.String listViewModelValueQrUrl = null;
        boolean itemVisible = false;
        int ItemVisibleViewGONEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.String> itemHint = null;
        com.tencent.component.song.SongHandle itemSongInfo = null;
        android.graphics.Bitmap itemCoverBitmap = null;
        androidx.lifecycle.LiveData<java.lang.String> itemQrUrl = null;
        int ItemVisibleViewGONEView = 0;
        com.tencent.blackkey.backend.frameworks.home.parsing.detail.songstory.entity.SongStoryGson itemStoryGson = null;
        java.lang.String itemStoryGsonUserInfoAvatar = null;
        com.tencent.blackkey.frontend.utils.TextLinkInfo itemTextLinkInfo = null;
        androidx.databinding.ObservableBoolean itemVisible1 = null;
        java.lang.String stringValueQrUrl = null;
        java.lang.String stringValueHint = null;
        java.lang.String itemSongInfoGet = null;
        java.lang.String itemStoryGsonUserInfoNick = null;
        com.tencent.blackkey.backend.frameworks.home.parsing.entity.items.UserInfo itemStoryGsonUserInfo = null;
        com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel listViewModelValue = null;
        LiveData<com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel> ItemListViewModel = null;

        // 0x7f covers flags 0 to 6. Each block below tests its own mask, which always includes
        // 0x20 (new item) and 0x40 (full invalidation) plus the bit of the observable it reads;
        // for example, 0x61 is 0x40 | 0x20 | 0x1.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {
                    if (item != null) {
                        // read item.visible
                        itemVisible1 = item.visible;
                    }
                    // Registering in slot 0 moves the listener off the previous item's visible
                    // field; a null value just clears the slot.
                    updateRegistration(0, itemVisible1);


                    if (itemVisible1 != null) {
                        // read item.visible.get()
                        itemVisible = itemVisible1.get();
                    }
                if((dirtyFlags & 0x61L) != 0) {
                    if(itemVisible) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }


                    // Example: visible true gives scrollView VISIBLE and coordinator GONE. False,
                    // a null visible field or a null item all leave itemVisible false, so
                    // scrollView is GONE and coordinator is VISIBLE.
                    ItemVisibleViewGONEViewVISIBLE = ((itemVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    ItemVisibleViewGONEView = ((itemVisible) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x72L) != 0) {


                    if (item != null) {
                        // read item.listViewModel
                        ItemListViewModel = item.listViewModel;
                    }
                    // The LiveData in this slot and in slots 2 and 3 is observed only once a
                    // lifecycle owner has been set on this binding.
                    updateRegistration(1, ItemListViewModel);


                    if (ItemListViewModel != null) {
                        // read item.listViewModel.value
                        listViewModelValue = ItemListViewModel.getValue();
                    }
                    // The LiveData's current value is registered too, in slot 4. Changes it
                    // announces set 0x10, which mask 0x72 includes, and so rebind the list.
                    updateRegistration(4, listViewModelValue);
            }
            if ((dirtyFlags & 0x64L) != 0) {


                    if (item != null) {
                        // read item.qrUrl
                        itemQrUrl = item.qrUrl;
                    }
                    updateRegistration(2, itemQrUrl);


                    if (itemQrUrl != null) {
                        // read item.qrUrl.value
                        stringValueQrUrl = itemQrUrl.getValue();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {


                    if (item != null) {
                        // read item.hint
                        itemHint = item.hint;
                    }
                    updateRegistration(3, itemHint);


                    if (itemHint != null) {
                        // read item.hint.value
                        stringValueHint = itemHint.getValue();
                    }
            }
            // 0x60 means a new item or a full invalidation. These members are plain fields with no
            // registration, so changing them in place shows only after setItem or invalidateAll.
            if ((dirtyFlags & 0x60L) != 0) {


                    if (item != null) {
                        // read item.songInfo
                        itemSongInfo = item.songInfo;
                        // read item.textLinkInfo
                        itemTextLinkInfo = item.textLinkInfo;
                        // read item.storyGson
                        itemStoryGson = item.storyGson;
                        // read item.coverBitmap
                        itemCoverBitmap = item.coverBitmap;
                        // read item.cover
                        itemCover = item.cover;
                    }


                    if (itemSongInfo != null) {
                        // read com.tencent.component.song.SongInfoHelper.getInstance().getSongInfo(itemSongInfo)
                        itemSongInfoGet = itemSongInfo.getName();
                    }
                    // read com.tencent.blackkey.frontend.utils.SongUtils.getShareText(itemSongInfo)
                    listViewModelValueQrUrl = com.tencent.blackkey.frontend.utils.SongUtils.getShareText(itemSongInfo);


                    // The chain storyGson, userInfo, nick/avatar stops at the first null, leaving
                    // the later values null for the views below.
                    if (itemStoryGson != null) {
                        // read itemStoryGson.userInfo
                        itemStoryGsonUserInfo = itemStoryGson.userInfo;
                    }


                    if (itemStoryGsonUserInfo != null) {
                        // read itemStoryGson.userInfo.nick
                        itemStoryGsonUserInfoNick = itemStoryGsonUserInfo.nick;
                        // read itemStoryGson.userInfo.avatar
                        itemStoryGsonUserInfoAvatar = itemStoryGsonUserInfo.avatar;
                    }
            }
        }
        // Pushes the values read in the 0x60 block. The nick goes to shareTitle, the song name to
        // hintText, the share text to shareButton, and the cover bitmap to backButton through
        // bindBitmap.
        if ((dirtyFlags & 0x60L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shareTitle, itemStoryGsonUserInfoNick);
                com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.loadImage(this.avatar, itemStoryGsonUserInfoAvatar, -1f, 0, 0, false, 0, null, null);
                com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setLinkText(this.content, itemTextLinkInfo, null);
                com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.loadImage(this.coverImage, itemCover, 0f, 0, 0, false, 0, null, null);
                com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindBitmap(this.backButton, itemCoverBitmap);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shareButton, listViewModelValueQrUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, itemSongInfoGet);
        }
        // Styling here depends only on resources and a fixed colour, so it runs only on a full
        // invalidation.
        if ((dirtyFlags & 0x40L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setCornerRadius(this.coverImage, this.coverImage.getResources().getDimension(R.dimen.common_round_item_radius));
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setRoundLayout(this.mConstraintContainer, "#ededed", this.mConstraintContainer.getResources().getDimension(R.dimen.common_round_layout_radius));
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.scrollView.setVisibility(ItemVisibleViewGONEViewVISIBLE);
            this.coordinator.setVisibility(ItemVisibleViewGONEView);
        }
        if ((dirtyFlags & 0x72L) != 0) {

            // bindList receives null when the item, its listViewModel or that LiveData's value is
            // null.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindList(this.recyclerView, listViewModelValue, false, false);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setHintImage(this.qrImage, stringValueHint);
        }
        // Runs after setHintImage, so when 0x8 and 0x4 are both set in one pass, the QR image load
        // is the last call made on qrImage.
        if ((dirtyFlags & 0x64L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.loadImage(this.qrImage, stringValueQrUrl, 0f, 0, R.attr.pic_default_portrait, false, 0, "centerInside", null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.visible
        flag 1 (0x2L): item.listViewModel
        flag 2 (0x4L): item.qrUrl
        flag 3 (0x8L): item.hint
        flag 4 (0x10L): listViewModelValue
        flag 5 (0x20L): item
        flag 6 (0x40L): invalidate all
        flag 7 (0x80L): item.visible is false
        flag 8 (0x100L): item.visible is true
        flag 9 (0x200L): item.visible is false
        flag 10 (0x400L): item.visible is true
    flag mapping end*/
}
