/*
 * Binds one music-list info cell: a title, the author's avatar and nickname, and a favourite
 * button, all fed from a MusicListInfoCell. Changes arrive through setItem or through observable
 * callbacks in onFieldChange. Each one sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings later reads and clears those bits and pushes only the affected values into the
 * views. The bits are 0x1 for a new item, 0x2 for the title field, 0x4 for the favour field, 0x8
 * for item property 65 and 0x10 for a full invalidation, while clicks on the three views come back
 * through _internalCallbackOnClick keyed by source id.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;
import com.tencent.blackkey.backend.frameworks.home.parsing.entity.items.UserInfo;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicListInfoCell;
import com.tencent.blackkey.generated.callback.OnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class DetailContentListCellMusicListInfoBindingImpl extends DetailContentListCellMusicListInfoBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Each callback carries a fixed source id from 1 to 3, so one listener method can tell the
     * favour button, avatar and nickname apart; they are attached to the views only when bit 0x10
     * is set.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;

    public DetailContentListCellMusicListInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five view slots are mapped from the layout with no includes and no extra ids; the cast
        // list below shows the order: root at 0, title at 1, favour button at 2, avatar at 3,
        // nickname at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DetailContentListCellMusicListInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local fields this binding watches: the item, its title
        // and its favour flag, matching cases 0 to 2 of onFieldChange.
        super(bindingComponent, root, 3
            , (TextView) bindings[4]
            , (CircleImageView) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (ImageButton) bindings[2]
            , (TextView) bindings[1]
            );
        this.nickView.setTag(null);
        this.avatarView.setTag(null);
        this.rootLayout.setTag(null);
        this.favorButton.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        // Must run after the callbacks exist, since the full pass it schedules attaches mCallback1
        // to mCallback3.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replacing the bits rather than OR-ing is enough because 0x10 is part of every
                // mask checked in executeBindings, so the next pass rebinds every view and
                // reattaches the listeners.
                mDirtyFlags = 0x10L;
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
        // 25: the "item" variable
        if (25 == variableId) {
            setItem((MusicListInfoCell) variable);
        }
        else {
            // Any other variable id is refused by returning false, and nothing on the binding
            // changes.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable MusicListInfoCell Item) {
        // Registers the new item as observed local field 0 so its own property changes reach
        // onChangeItem, then marks bit 0x1, which every field-reading branch of executeBindings
        // tests.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners of variable 25 before the rebind is scheduled.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the item, 1 for its title
        // field, 2 for its favour field; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
            case 1 :
                return onChangeItemTitle(fieldId);
            case 2 :
                return onChangeItemFavor(fieldId);
        }
        return false;
    }
    /**
     * A change to all properties counts as a new item (bit 0x1); property 65 only sets 0x8, which
     * refreshes just the nickname and avatar visibility; other ids are ignored and return false.
     */
    private boolean onChangeItem(int fieldId) {
        if (fieldId == com.tencent.blackkey.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 65) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Title field changes set 0x2, which only the title text block (mask 0x13) reacts to.
     */
    private boolean onChangeItemTitle(int fieldId) {
        if (fieldId == com.tencent.blackkey.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Favour field changes set 0x4, which only the alpha and tint block (mask 0x15) reacts to.
     */
    private boolean onChangeItemFavor(int fieldId) {
        if (fieldId == com.tencent.blackkey.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change that lands during this pass sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MusicListInfoCell item = this.item;
        boolean itemFavorGet = false;
        boolean itemNotSelf;
        String itemUserInfoNick;
        String itemTitleGet;
        boolean itemUserVisible;
        int itemFavorAlpha;
        String itemUserInfoAvatar;
        int itemFavorColorAttr;
        // 0x1f covers all five bits, and the inner masks decide which values are actually read.
        // For example, a title-only change (0x2) fails 0x11, 0x19 and 0x15 but passes 0x13, so
        // only the title is re-read and set.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x11L) != 0) {
                UserInfo itemUserInfo;
                if (item != null) {
                    // getCanFavor drives the favour button's visibility; with a null item it is
                    // false, so the button is hidden.
                    itemNotSelf = item.getCanFavor();
                    itemUserInfo = item.getUserInfo();
                } else {
                    itemNotSelf = false;
                    itemUserInfo = null;
                }
                if (itemUserInfo != null) {
                    itemUserInfoNick = itemUserInfo.nick;
                    itemUserInfoAvatar = itemUserInfo.avatar;
                } else {
                    itemUserInfoAvatar = null;
                    itemUserInfoNick = null;
                }
            } else {
                itemNotSelf = false;
                itemUserInfoAvatar = null;
                itemUserInfoNick = null;
            }
            if ((dirtyFlags & 0x13L) != 0) {
                ObservableField itemTitle;
                if (item != null) {
                    itemTitle = item.getTitle();
                } else {
                    itemTitle = null;
                }
                // Points local field 1 at the current item's title field, so later title edits on
                // that object reach onChangeItemTitle.
                updateRegistration(1, itemTitle);
                if (itemTitle != null) {
                    itemTitleGet = (String) itemTitle.get();
                } else {
                    itemTitleGet = null;
                }
            } else {
                itemTitleGet = null;
            }
            // Unlike the other branches, this one also needs a non-null item; otherwise the
            // nickname and avatar are hidden.
            if ((dirtyFlags & 0x19L) != 0 && item != null) {
                itemUserVisible = item.userVisible;
            } else {
                itemUserVisible = false;
            }
            long favorDirtyFlags = dirtyFlags & 0x15L;
            if (favorDirtyFlags != 0) {
                ObservableBoolean itemFavor;
                if (item != null) {
                    itemFavor = item.getFavor();
                } else {
                    itemFavor = null;
                }
                // Watches the current favour field as local field 2.
                updateRegistration(2, itemFavor);
                if (itemFavor != null) {
                    itemFavorGet = itemFavor.get();
                }
                if (favorDirtyFlags != 0) {
                    if (itemFavorGet) {
                            dirtyFlags = dirtyFlags | 0x40L | 0x100L;
                    }
                    else {
                            dirtyFlags = dirtyFlags | 0x20L | 0x80L;
                    }
                }
                // A favourited item shows the button at full alpha 255 tinted with favorColor;
                // otherwise it uses alpha 0x6a and titleTextColor.
                itemFavorAlpha = itemFavorGet ? 255 : 0x6a;
                itemFavorColorAttr = itemFavorGet ? R.attr.favorColor : R.attr.titleTextColor;
            } else {
                itemFavorAlpha = 0;
                itemFavorColorAttr = 0;
            }
        } else {
            itemFavorAlpha = 0;
            itemNotSelf = false;
            itemFavorColorAttr = 0;
            itemUserInfoNick = null;
            itemTitleGet = null;
            itemUserVisible = false;
            itemUserInfoAvatar = null;
        }
        // Only a full invalidation attaches listeners; the same callback objects serve later items
        // because they read this.item at click time.
        if ((dirtyFlags & 0x10L) != 0) {
                this.nickView.setOnClickListener(mCallback3);
                this.avatarView.setOnClickListener(mCallback2);
                this.favorButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x11L) != 0) {
                TextViewBindingAdapter.setText(this.nickView, itemUserInfoNick);
                // Avatar and nickname text are only rewritten when the item itself changes (mask
                // 0x11), not on property 65.
                BindingAdapters.setImageUri(this.avatarView, itemUserInfoAvatar, 0.0f, 0, 0, false, 0, null, null);
                BindingAdapters.setVisible(this.favorButton, itemNotSelf, null, null);
        }
        if ((dirtyFlags & 0x19L) != 0) {
                // Nickname and avatar share one visibility flag taken from item.userVisible.
                BindingAdapters.setVisible(this.nickView, itemUserVisible, null, null);
                BindingAdapters.setVisible(this.avatarView, itemUserVisible, null, null);
        }
        if ((dirtyFlags & 0x15L) != 0) {
                this.favorButton.setAlpha(itemFavorAlpha);
                BindingAdapters.tint(this.favorButton, itemFavorColorAttr);
        }
        if ((dirtyFlags & 0x13L) != 0) {
                TextViewBindingAdapter.setText(this.title, itemTitleGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {

        // Source id 1 is the favour button and forwards to onOperation with code 99; ids 2 and 3,
        // the avatar and nickname, both open the author. A null item makes any click do nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                MusicListInfoCell _internalCallbackOnClick = this.item;
                if (_internalCallbackOnClick != null) {
                    _internalCallbackOnClick.onOperation(callbackArg_0, 99);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                MusicListInfoCell _internalCallbackOnClick = this.item;
                if (_internalCallbackOnClick != null) {
                    _internalCallbackOnClick.gotoAuthor(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                MusicListInfoCell _internalCallbackOnClick = this.item;
                if (_internalCallbackOnClick != null) {
                    _internalCallbackOnClick.gotoAuthor(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
