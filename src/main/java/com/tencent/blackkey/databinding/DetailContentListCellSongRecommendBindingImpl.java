/*
 * Binds a MusicListItem to a list cell of eleven views. The constructor takes the views out of the
 * inflated layout, builds six click listeners and marks everything dirty with invalidateAll.
 * setItem, and property changes on the item (through onFieldChange and onChangeItem), set bits in
 * mDirtyFlags under a lock. executeBindings takes and clears those bits, reads only the item
 * values whose bits are set, and pushes them into the views through the BindingAdapters helpers.
 * Clicks come back through _internalCallbackOnClick, which turns the listener's id into a
 * MusicListOperation sent to the current item.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.musiclist.MusicListItem;
import com.tencent.blackkey.generated.callback.OnClickListener;

/**
 * Implementing OnClickListener.Listener lets every listener built in the constructor route its
 * clicks back to _internalCallbackOnClick on this object.
 */
public class DetailContentListCellSongRecommendBindingImpl extends DetailContentListCellSongRecommendBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.ImageView coverView;
    @Nullable
    private final android.view.View.OnClickListener mClickListener1;
    @Nullable
    private final android.view.View.OnClickListener mClickListener6;
    @Nullable
    private final android.view.View.OnClickListener mClickListener5;
    @Nullable
    private final android.view.View.OnClickListener mClickListener4;
    @Nullable
    private final android.view.View.OnClickListener mClickListener3;
    @Nullable
    private final android.view.View.OnClickListener mClickListener2;

    public DetailContentListCellSongRecommendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 11 views from the layout into an array; the private constructor
        // reads indexes 0 to 10 of it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DetailContentListCellSongRecommendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields. Only the item, registered as local field 0
        // in setItem, is observed.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Each captured view has its tag cleared.
        this.titleText.setTag(null);
        this.avatarImage.setTag(null);
        this.content.setTag(null);
        this.subtitleText.setTag(null);
        this.badgeImage.setTag(null);
        this.extraText.setTag(null);
        this.tagText.setTag(null);
        // The root layout and the cover view are kept here because the superclass constructor
        // takes only the other nine views.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.coverView = (android.widget.ImageView) bindings[10];
        this.coverView.setTag(null);
        this.actionImage.setTag(null);
        this.durationText.setTag(null);
        // setRootTag links the root view to this binding so the binding can be looked up again
        // from the view.
        setRootTag(root);
        // listeners
        mClickListener1 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 1);
        mClickListener6 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 6);
        mClickListener5 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 5);
        mClickListener4 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 4);
        mClickListener3 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 3);
        mClickListener2 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 2);
        // invalidateAll comes last, after the listeners exist, because the first pass of
        // executeBindings attaches them.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The flags are overwritten rather than ORed, because 0x80 alone already selects
                // every branch: each mask in executeBindings includes it.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means some change has been recorded but not yet pushed to the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the item variable's id, the same id that setItem passes to notifyPropertyChanged.
        // Any other id returns false and changes nothing.
        if (25 == variableId) {
            setItem((MusicListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable MusicListItem Item) {
        // Registers an observer on the new item as local field 0, so its property changes reach
        // onFieldChange. This happens before the field is assigned.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            // Bit 0x1 is part of every item mask in executeBindings, so a new item causes every
            // item value to be read again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the item, is observed. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
        }
        return false;
    }
    // maps a changed property id of the item to its dirty flag
    private boolean onChangeItem(int fieldId) {
        // fieldId 0 means the whole item changed, so it sets 0x1. Each other id sets one bit read
        // by one mask: 14 sets 0x2 (counterHighlighted, mask 0x83), 57 sets 0x4 (counter, 0x85),
        // 34 sets 0x8 (badgeRequireVip, 0x89), 42 sets 0x10 (badgeCount, 0x91), 29 sets 0x20
        // (tagText, 0xa1) and 23 sets 0x40 (downloadVisible, 0xc1). Unknown ids return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 14: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 57: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 34: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 42: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 29: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 23: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step. A change that arrives during
            // this pass sets fresh bits and is applied on the next pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.usecases.detail.musiclist.MusicListItem item = this.item;
        java.lang.String mItemSubTitleText = null;
        boolean mItemGetVipVisible = false;
        java.lang.String mItemGetTagText = null;
        boolean mItemDownloadVisible = false;
        java.math.BigDecimal mItemCounter = null;
        java.lang.String mItemGetTitle = null;
        boolean mItemGetFavorite = false;
        java.lang.String mItemGetAvatarUrl = null;
        java.math.BigDecimal mItemBadgeCount = null;
        int badgeColorAttr = 0;
        int counterColorAttr = 0;

        // Each mask below is 0x81 (full rebind or new item) plus one property bit. With a null
        // item every read is skipped, so the views get null text, false visibility and the light
        // text colour.
        if ((dirtyFlags & 0xffL) != 0) {
            // The badge colour starts as the light text colour. It changes only when
            // badgeRequireVip is true.
            badgeColorAttr = R.attr.profile_light_text_color;

            if ((dirtyFlags & 0x83L) != 0) {
                    boolean mItemCounterHighlighted = false;
                    if (item != null) {
                        // read item.counterHighlighted
                        mItemCounterHighlighted = item.counterHighlighted;
                    }


                    if ((dirtyFlags & 0x83L) != 0) {
                        if(mItemCounterHighlighted) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                    // read item.counterHighlighted ? titleTextColor : profile_light_text_color
                    counterColorAttr = mItemCounterHighlighted ? R.attr.titleTextColor : R.attr.profile_light_text_color;
            }
            if ((dirtyFlags & 0x91L) != 0) {
                if (item != null) {
                    // read item.badgeCount
                    mItemBadgeCount = item.badgeCount;
                }
            }
            if ((dirtyFlags & 0x85L) != 0) {
                if (item != null) {
                    // read item.counter
                    mItemCounter = item.counter;
                }
            }
            if ((dirtyFlags & 0x81L) != 0) {
                if (item != null) {
                    // read item.title
                    mItemGetTitle = item.getTitle();
                    // read item.favorite
                    mItemGetFavorite = item.getFavorite();
                    // read item.avatarUrl
                    mItemGetAvatarUrl = item.getAvatarUrl();
                    // read item.subTitle.text
                    mItemSubTitleText = item.subTitle.text;
                    // read item.vipVisible
                    mItemGetVipVisible = item.getVipVisible();
                }
            }
            if ((dirtyFlags & 0x89L) != 0) {
                    boolean mItemBadgeRequireVip = false;
                    if (item != null) {
                        // read item.badgeRequireVip
                        mItemBadgeRequireVip = item.badgeRequireVip;
                    }


                    if ((dirtyFlags & 0x89L) != 0) {
                        if(mItemBadgeRequireVip) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }


                    // read item.badgeRequireVip ? titleTextColor : profile_light_text_color
                    if (mItemBadgeRequireVip) {
                        // A badge that needs VIP is drawn in the title colour.
                        badgeColorAttr = R.attr.titleTextColor;
                    }
            }
            else {
                // This value is never applied, because badgeColorAttr is only used when a 0x89 bit
                // is set.
                badgeColorAttr = 0;
            }
            if ((dirtyFlags & 0xa1L) != 0) {
                if (item != null) {
                    // read item.tagText
                    mItemGetTagText = item.getTagText();
                }
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                if (item != null) {
                    // read item.downloadVisible
                    mItemDownloadVisible = item.downloadVisible;
                }
            }
        }

        // This block runs only on a full rebind, since the listeners, the background colour
        // attribute and the corner radius do not depend on the item. The radius is read from the
        // dimension resource each time.
        if ((dirtyFlags & 0x80L) != 0) {
            this.titleText.setOnClickListener(mClickListener2);
            this.avatarImage.setOnClickListener(mClickListener1);
            this.subtitleText.setOnClickListener(mClickListener5);
            this.badgeImage.setOnClickListener(mClickListener4);
            this.tagText.setOnClickListener(mClickListener6);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.detailContentSongRecommendCellBackground(this.rootLayout, R.attr.colorDisableHighlight, Float.valueOf(this.rootLayout.getResources().getDimension(R.dimen.common_round_layout_radius)), null);
            this.actionImage.setOnClickListener(mClickListener3);
        }
        // subtitleText is shown only when the item is a favourite, and tagText only when
        // vipVisible is true. The content view gets the subtitle both as its text and as its
        // content description.
        if ((dirtyFlags & 0x81L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, mItemGetTitle);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.loadImage(this.avatarImage, mItemGetAvatarUrl, -1.0f, 0, 0, false, 0, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.content, mItemSubTitleText);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.contentDescription((View) this.content, (CharSequence) mItemSubTitleText);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.visibleOrGoneAction(this.subtitleText, mItemGetFavorite, null, null);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.visibleOrGoneAction(this.tagText, mItemGetVipVisible, null, null);
        }
        // badgeImage and extraText share badgeColorAttr, so their colours always change together.
        if ((dirtyFlags & 0x89L) != 0) {
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.recommendMusicVipIconColor(this.badgeImage, badgeColorAttr);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.recommendMusicListTextColor(this.extraText, badgeColorAttr);
        }
        // For example, a change to property 42 alone gives dirtyFlags 0x10. ANDed with 0x91 that
        // is nonzero, and with every other mask it is 0, so only the text of extraText is
        // rewritten.
        if ((dirtyFlags & 0x91L) != 0) {
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.recommendMusicListDurationText(this.extraText, mItemBadgeCount, true);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagText, mItemGetTagText);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.visibleOrGoneAction(this.coverView, mItemDownloadVisible, null, null);
        }
        // actionImage and durationText share counterColorAttr, which is set only when a 0x83 bit
        // is set.
        if ((dirtyFlags & 0x83L) != 0) {
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.recommendMusicVipIconColor(this.actionImage, counterColorAttr);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.recommendMusicListTextColor(this.durationText, counterColorAttr);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.recommendMusicListDurationText(this.durationText, mItemCounter, true);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids match the listeners attached in executeBindings: 1 is avatarImage and 2 is
        // titleText (both play), 3 is actionImage (addTo), 4 is badgeImage (extra), 5 is
        // subtitleText (favorite) and 6 is tagText (action). A click while the item is null does
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.tencent.blackkey.frontend.usecases.detail.musiclist.MusicListItem item = this.item;
                if (item != null) {
                    item.onOperation(callbackArg_0, com.tencent.blackkey.frontend.usecases.detail.musiclist.MusicListOperation.play());
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.tencent.blackkey.frontend.usecases.detail.musiclist.MusicListItem item = this.item;
                if (item != null) {
                    item.onOperation(callbackArg_0, com.tencent.blackkey.frontend.usecases.detail.musiclist.MusicListOperation.play());
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.tencent.blackkey.frontend.usecases.detail.musiclist.MusicListItem item = this.item;
                if (item != null) {
                    item.onOperation(callbackArg_0, com.tencent.blackkey.frontend.usecases.detail.musiclist.MusicListOperation.addTo());
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.tencent.blackkey.frontend.usecases.detail.musiclist.MusicListItem item = this.item;
                if (item != null) {
                    item.onOperation(callbackArg_0, com.tencent.blackkey.frontend.usecases.detail.musiclist.MusicListOperation.extra());
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                com.tencent.blackkey.frontend.usecases.detail.musiclist.MusicListItem item = this.item;
                if (item != null) {
                    item.onOperation(callbackArg_0, com.tencent.blackkey.frontend.usecases.detail.musiclist.MusicListOperation.favorite());
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                com.tencent.blackkey.frontend.usecases.detail.musiclist.MusicListItem item = this.item;
                if (item != null) {
                    item.onOperation(callbackArg_0, com.tencent.blackkey.frontend.usecases.detail.musiclist.MusicListOperation.action());
                }
                break;
            }
            default:
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
