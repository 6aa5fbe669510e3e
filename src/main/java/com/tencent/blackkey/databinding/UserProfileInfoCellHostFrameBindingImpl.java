/*
 * Binds a ProfileInfoGuestItem to the profile header cell: nick, signature, avatar, counts, VIP
 * label, two text colours, which of two panels is visible, and five click handlers. setItem and
 * the item's property callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later snapshots and clears those bits, rereads only the item properties whose mask is hit, and
 * then pushes the values to the views. Bit 0x40 stands for a full refresh, and it is the only bit
 * that installs backgrounds and click listeners.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.profile.model.ProfileInfoGuestItem;

public class UserProfileInfoCellHostFrameBindingImpl extends UserProfileInfoCellHostFrameBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Two views with ids but no bindings get fixed slots 11 and 12 in the array mapBindings
        // returns, after the bound views in slots 0 to 10.
        sViewsWithIds.put(R.id.user_profile_login_follow_text, 11);
        sViewsWithIds.put(R.id.user_profile_login_fans_text, 12);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;
    /**
     * contentLayout and hintLayout are shown opposite to each other by item.showHint, and both get
     * the same round background on a full refresh.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    private final android.widget.LinearLayout hintLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Each callback wraps this binding with a fixed source id equal to its name's suffix, and
     * _internalCallbackOnClick switches on that id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public UserProfileInfoCellHostFrameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sizes the bindings array to 13: the 11 tagged views plus the two id-only views
        // registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private UserProfileInfoCellHostFrameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indexes follow the layout's view order. Each cast must match the view type in that
        // slot, or construction throws ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // The layout tags are only needed for mapBindings to find the views, so each one is
        // cleared after lookup. setRootTag then tags the root with this binding.
        this.rootFrame.setTag(null);
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.hintLayout = (android.widget.LinearLayout) bindings[10];
        this.hintLayout.setTag(null);
        this.avatarImage.setTag(null);
        this.followLayout.setTag(null);
        this.fansCountText.setTag(null);
        this.fansLayout.setTag(null);
        this.levelText.setTag(null);
        this.signatureText.setTag(null);
        this.vipIconText.setTag(null);
        this.nickText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 5);
        mCallback1 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 4);
        // Marks a full refresh, so the first executeBindings fills every view and installs the
        // listeners.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them in. Bit 0x40 alone is in every mask in
                // executeBindings, so any earlier partial bits would add nothing.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, which includes the all-ones start value before the
            // constructor runs invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25: item variable id
        if (25 == variableId) {
            // Any other id returns false, meaning this layout has no such variable. Passing a
            // non-item object for id 25 throws ClassCastException at this cast.
            setItem((ProfileInfoGuestItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable ProfileInfoGuestItem Item) {
        // Moves the slot-0 observable registration from the old item to the new one, so property
        // changes on the previous item stop reaching onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 is in every item mask, so a new item rereads all item properties. It does
            // not reinstall listeners or backgrounds, which need 0x40.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that its item property changed.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the item, is ever registered, so a change in any other slot reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
        }
        return false;
    }
    /**
     * Maps a changed item property id to its own dirty bit, following the flag table at the end of
     * the class; for example, id 50 sets 0x2, the showHint bit. Returning true tells the base
     * class a rebind is needed. Id 0 means all properties changed and reuses the whole-item bit
     * 0x1. Unknown ids return false and schedule nothing.
     */
    private boolean onChangeItem(int fieldId) {
        // all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 50) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 64) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 63) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so bits another thread sets during this
        // pass are kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemNick = null;
        boolean itemVipActive = false;
        boolean itemShowHint = false;
        int colorAttr = 0;
        int colorAttr1 = 0;
        int visibility = 0;
        int visibility1 = 0;
        ProfileInfoGuestItem item = mItem;
        java.lang.String itemSignature = null;
        java.lang.String itemFansCount = null;
        java.lang.String itemAvatar = null;
        java.lang.String itemFollowCount = null;
        java.lang.String itemTitleSwitchTrueLoginFansText = null;
        boolean itemShowFollowerCount = false;
        boolean itemLevel = false;

        // 0x7f covers bits 0 to 6. Every view-update mask below lies inside it, so when none of
        // these bits is set the whole method does nothing.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Mask 0x41 means the whole item changed or a full refresh is due. The plain text
            // fields have no property bit of their own, so a single property change never reloads
            // them.
            if ((dirtyFlags & 0x41L) != 0) {

                    // With a null item these values stay null, so the text views and the avatar
                    // below are given null.
                    if (item != null) {
                        // read item.nick
                        itemNick = item.nick;
                        // read item.signature
                        itemSignature = item.signature;
                        // read item.fansCount
                        itemFansCount = item.fansCount;
                        // read item.avatar
                        itemAvatar = item.avatar;
                        // read item.followCount
                        itemFollowCount = item.followCount;
                    }
            }
            // Example: the item reports showFollowerCount changed and onChangeItem sets 0x8. This
            // pass then recomputes only the fans colour, because 0x8 is in 0x49 but not in 0x41,
            // 0x45, 0x43, 0x51 or 0x61.
            if ((dirtyFlags & 0x49L) != 0) {

                    if (item != null) {
                        // read item.showFollowerCount
                        itemShowFollowerCount = item.showFollowerCount;
                    }
                if((dirtyFlags & 0x49L) != 0) {
                    if(itemShowFollowerCount) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                    // read item.showFollowerCount ? ?attr/titleTextColor : ?attr/profile_light_text_color
                    colorAttr1 = itemShowFollowerCount ? R.attr.titleTextColor : R.attr.profile_light_text_color;
            }
            // Bit 0x4 drives only levelText's colour. levelText's text comes from followCount
            // under mask 0x41.
            if ((dirtyFlags & 0x45L) != 0) {

                    if (item != null) {
                        // read item.level
                        itemLevel = item.level;
                    }
                if((dirtyFlags & 0x45L) != 0) {
                    if(itemLevel) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                    // read item.level ? ?attr/titleTextColor : ?attr/profile_light_text_color
                    colorAttr = itemLevel ? R.attr.titleTextColor : R.attr.profile_light_text_color;
            }
            // The two visibilities computed below are always opposite. INVISIBLE, unlike GONE,
            // keeps the hidden panel's space in the layout.
            if ((dirtyFlags & 0x43L) != 0) {

                    if (item != null) {
                        // read item.showHint
                        itemShowHint = item.showHint;
                    }
                if((dirtyFlags & 0x43L) != 0) {
                    if(itemShowHint) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x2000L;
                    }
                }

                    // read item.showHint ? View.VISIBLE : View.INVISIBLE
                    visibility = itemShowHint ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
                    // read item.showHint ? View.INVISIBLE : View.VISIBLE
                    visibility1 = itemShowHint ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
            }
            // The label is one of two resource strings, chosen by showNickShareVipGuide. A null
            // item leaves it null.
            if ((dirtyFlags & 0x51L) != 0) {

                    if (item != null) {
                        // read ResourceUtils.getText(item.showNickShareVipGuide ? R.string.user_profile_vip_icon_share_tip : R.string.user_profile_vip_icon, null)
                        itemTitleSwitchTrueLoginFansText = com.tencent.blackkey.frontend.utils.ResourceUtils.getText(((item.showNickShareVipGuide) ? (R.string.user_profile_vip_icon_share_tip) : (R.string.user_profile_vip_icon)), null).toString();
                    }
            }
            // vipActive stays false for a null item, so the icon is shown inactive.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (item != null) {
                        // read item.vipActive
                        itemVipActive = item.vipActive;
                    }
            }
        }
        // Runs on a new item, a showHint change or a full invalidation. A null item shows
        // contentLayout.
        if ((dirtyFlags & 0x43L) != 0) {

            this.contentLayout.setVisibility(visibility1);
            this.hintLayout.setVisibility(visibility);
        }
        // Only a full refresh reaches here, so backgrounds and listeners are set after
        // construction or invalidateAll, not on each item change. The click handler reads mItem at
        // click time, so the listeners need no rebinding when the item changes.
        if ((dirtyFlags & 0x40L) != 0) {

            // Both panels get the same rounded background, built from a theme attribute and a
            // dimension resource read at bind time.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setRoundBackground(this.contentLayout, R.attr.colorDisableHighlight, this.contentLayout.getResources().getDimension(R.dimen.common_round_layout_radius), null);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setRoundBackground(this.hintLayout, R.attr.colorDisableHighlight, this.hintLayout.getResources().getDimension(R.dimen.common_round_layout_radius), null);
            this.avatarImage.setOnClickListener(mCallback1);
            this.followLayout.setOnClickListener(mCallback4);
            this.fansLayout.setOnClickListener(mCallback3);
            this.vipIconText.setOnClickListener(mCallback5);
            this.nickText.setOnClickListener(mCallback2);
        }
        // loadAvatar receives a null URL when the item is null; its other arguments are the same
        // on every bind.
        if ((dirtyFlags & 0x41L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.loadAvatar(this.avatarImage, itemAvatar, -1.0f, 0, R.attr.user_avatar_default, true, 0, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fansCountText, itemFansCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelText, itemFollowCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.signatureText, itemSignature);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickText, itemNick);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            // The colour is passed as a theme attribute id, not as a resolved colour value.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setTextColorRes(this.fansCountText, colorAttr1);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setTextColorRes(this.levelText, colorAttr);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vipIconText, itemTitleSwitchTrueLoginFansText);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setActive(this.vipIconText, itemVipActive);
        }
    }
    /**
     * Dispatches clicks by source id. Id 1 (avatar) goes to onAvatarClick, while 2 (nick), 3
     * (fans), 4 (follow) and 5 (VIP icon) all call onOperation with the same code 99, so those
     * four calls differ only in the view passed. With no item bound, a click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item != null
        boolean itemJavaLangObjectNull = false;
        switch(sourceId) {
            case 5: {
                // localize variables for thread safety
                // item
                ProfileInfoGuestItem item = mItem;
                // item != null
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {




                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // item
                ProfileInfoGuestItem item = mItem;
                // item != null
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {




                    item.onAvatarClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // item
                ProfileInfoGuestItem item = mItem;
                // item != null
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {




                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // item
                ProfileInfoGuestItem item = mItem;
                // item != null
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {




                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // item
                ProfileInfoGuestItem item = mItem;
                // item != null
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {




                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.showHint
        flag 2 (0x4L): item.level
        flag 3 (0x8L): item.showFollowerCount
        flag 4 (0x10L): item.showNickShareVipGuide
        flag 5 (0x20L): item.vipActive
        flag 6 (0x40L): null
        flag 7 (0x80L): item.showHint ? View.VISIBLE : View.INVISIBLE
        flag 8 (0x100L): item.showHint ? View.VISIBLE : View.INVISIBLE
        flag 9 (0x200L): item.level ? ?attr/titleTextColor : ?attr/profile_light_text_color
        flag 10 (0x400L): item.level ? ?attr/titleTextColor : ?attr/profile_light_text_color
        flag 11 (0x800L): item.showFollowerCount ? ?attr/titleTextColor : ?attr/profile_light_text_color
        flag 12 (0x1000L): item.showFollowerCount ? ?attr/titleTextColor : ?attr/profile_light_text_color
        flag 13 (0x2000L): item.showHint ? View.INVISIBLE : View.VISIBLE
        flag 14 (0x4000L): item.showHint ? View.INVISIBLE : View.VISIBLE
    flag mapping end*/
}
