/*
 * Binds a SongStoryItem to the song-story cell. The author nick and avatar come from
 * item.songStory.userInfo, the story text from item.linkInfo with item.onLinkClick, and the
 * subtitle from the observable item.subtitle. Two objects are observed, the item at local slot 0
 * and its subtitle at slot 1. Their changes set bits in mDirtyFlags, and executeBindings reads and
 * clears those bits to refresh only the affected views. Bit 0x8, set by invalidateAll, also wires
 * four click listeners and the rounded background once, and every click forwards to
 * item.onOperation with the same code 99.
 */
package com.tencent.blackkey.databinding;

import android.graphics.Point;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;
import com.tencent.blackkey.backend.frameworks.home.parsing.detail.songstory.entity.SongStoryGson;
import com.tencent.blackkey.backend.frameworks.home.parsing.entity.items.UserInfo;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.detail.songstory.SongStoryItem;
import com.tencent.blackkey.frontend.utils.TextLinkInfo;
import com.tencent.blackkey.generated.callback.OnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class DetailContentListCellSongStoryBindingImpl extends DetailContentListCellSongStoryBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view needs to be found by id alone; each mapped view carries a binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mRootLayout;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Numbered click listeners: 1 goes on the avatar, 2 on the title, 3 on the more icon and 4 on
     * the action icon.
     */
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback3;

    public DetailContentListCellSongStoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 and the six tagged children at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DetailContentListCellSongStoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot numbers decide which view fills each base-class field; for example, slot 6 is
        // the action icon and slot 4 the more icon.
        super(bindingComponent, root, 2
            , (TextView) bindings[2]
            , (CircleImageView) bindings[1]
            , (TextView) bindings[3]
            , (ImageView) bindings[6]
            , (TextView) bindings[5]
            , (ImageView) bindings[4]
            );
        this.mTitleView.setTag(null);
        this.mAvatarView.setTag(null);
        this.content.setTag(null);
        this.mActionView.setTag(null);
        this.mSubtitleView.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mMoreView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        mCallback4 = new OnClickListener(this, 4);
        mCallback3 = new OnClickListener(this, 3);
        // Replaces the all-ones initial flags with 0x8 and schedules a first pass that applies
        // everything.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8 is included in masks 0x9, 0xb and 0xd and in the one-time check, so a full
                // invalidation refreshes every view and the listeners.
                mDirtyFlags = 0x8L;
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
            if (25 == variableId) {
                setItem((SongStoryItem) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable SongStoryItem Item) {
        // Observing the new item at slot 0 drops the previous one. The subtitle observation at
        // slot 1 is moved in the next executeBindings pass, not here.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 is in masks 0x9, 0xb and 0xd, so a new item refreshes the texts, avatar,
            // highlight color and subtitle but not the listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 changes come from the item itself and slot 1 changes from the ObservableField in
        // item.subtitle; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeItemData(fieldId);
            case 1 :
                return onChangeItemSubtitle(fieldId);
        }
        return false;
    }
    /**
     * Id 0 means the whole item changed and sets 0x1. Id 26 sets 0x4, which only mask 0xd contains
     * besides the all-bits check, so just the highlight color is recomputed. Other ids return
     * false.
     */
    private boolean onChangeItemData(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * An ObservableField reports its own value change with id 0, and bit 0x2 is covered only by
     * mask 0xb. Example: item.subtitle.set(...) sets 0x2, so the next pass rewrites only the
     * subtitle text.
     */
    private boolean onChangeItemSubtitle(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The snapshot is taken and cleared under the lock, so a change arriving mid-pass
        // schedules another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        SongStoryItem item = this.mItem;
        TextLinkInfo itemLinkInfo;
        Function3<String, Point, View, Unit> itemOnLinkClick;
        String itemNick;
        String itemAvatar;
        String subtitleText;
        int highlightColor;
        if ((dirtyFlags & 0xfL) != 0L) {
            // Each step of item.songStory.userInfo may be null. Any null step leaves the nick and
            // avatar null, which empties the title and passes a null url to loadImage.
            if ((dirtyFlags & 0x9L) != 0L) {
                SongStoryGson itemSongStory;
                if (item != null) {
                    itemSongStory = item.songStory;
                    itemLinkInfo = item.linkInfo;
                    itemOnLinkClick = item.onLinkClick;
                } else {
                    itemSongStory = null;
                    itemLinkInfo = null;
                    itemOnLinkClick = null;
                }
                UserInfo userInfo;
                if (itemSongStory != null) {
                    userInfo = itemSongStory.userInfo;
                } else {
                    userInfo = null;
                }
                if (userInfo != null) {
                    itemNick = userInfo.nick;
                    itemAvatar = userInfo.avatar;
                } else {
                    itemAvatar = null;
                    itemNick = null;
                }
            } else {
                itemAvatar = null;
                itemLinkInfo = null;
                itemOnLinkClick = null;
                itemNick = null;
            }
            long highlightFlags = dirtyFlags & 0xdL;
            if (highlightFlags != 0L) {
                boolean itemHighlighted;
                if (item != null) {
                    itemHighlighted = item.highlighted;
                } else {
                    itemHighlighted = false;
                }
                if (highlightFlags != 0L) {
                    if (itemHighlighted) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
                // Example: highlighted true gives titleTextColor for the action icon tint and the
                // subtitle text; false, or no item, gives profile_light_text_color.
                highlightColor = itemHighlighted ? R.attr.titleTextColor : R.attr.profile_light_text_color;
            } else {
                highlightColor = 0;
            }
            if ((dirtyFlags & 0xbL) != 0L) {
                ObservableField itemSubtitle;
                if (item != null) {
                    itemSubtitle = item.subtitle;
                } else {
                    itemSubtitle = null;
                }
                // Re-registering on every pass that hits mask 0xb moves the slot-1 observer to the
                // current item's subtitle, or clears it when the item or its subtitle is null.
                updateRegistration(1, itemSubtitle);
                if (itemSubtitle != null) {
                    // The raw ObservableField value is cast to String for setText.
                    subtitleText = (String) itemSubtitle.get();
                } else {
                    subtitleText = null;
                }
            } else {
                subtitleText = null;
            }
        } else {
            highlightColor = 0;
            subtitleText = null;
            itemLinkInfo = null;
            itemOnLinkClick = null;
            itemNick = null;
            itemAvatar = null;
        }
        if ((dirtyFlags & 0x9L) != 0L) {
            TextViewBindingAdapter.setText(this.mTitleView, itemNick);
            BindingAdapters.loadImage(this.mAvatarView, itemAvatar, -1.0F, 0, 0, false, 0, null, null);
            BindingAdapters.setLinkText(this.content, itemLinkInfo, itemOnLinkClick);
        }
        // Listeners and the background depend on no item value, so they are set only on bit 0x8,
        // which only invalidateAll sets.
        if ((dirtyFlags & 0x8L) != 0L) {
            this.mTitleView.setOnClickListener(mCallback2);
            this.mAvatarView.setOnClickListener(mCallback1);
            this.mActionView.setOnClickListener(mCallback4);
            ConstraintLayout rootLayout = this.mRootLayout;
            BindingAdapters.setBackgroundAttr(rootLayout, R.attr.colorDisableHighlight,
                    Float.valueOf(rootLayout.getResources().getDimension(R.dimen.common_round_layout_radius)), null);
            this.mMoreView.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            BindingAdapters.setTintAttr(this.mActionView, highlightColor);
            BindingAdapters.setTextColorAttr(this.mSubtitleView, highlightColor);
        }
        if ((dirtyFlags & 0xbL) != 0L) {
            TextViewBindingAdapter.setText(this.mSubtitleView, subtitleText);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Each sourceId matches the number its OnClickListener was built with. All four forward
        // the clicked view and the same code 99, and with no item set the click does nothing.
        switch(sourceId) {
            case 1: {
                SongStoryItem item = mItem;
                if (item != null) {
                    item.onOperation(callbackArg_0, 99);
                    return;
                }
                break;
            }
            case 2: {
                SongStoryItem item = mItem;
                if (item != null) {
                    item.onOperation(callbackArg_0, 99);
                    return;
                }
                break;
            }
            case 3: {
                SongStoryItem item = mItem;
                if (item != null) {
                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
            case 4: {
                SongStoryItem item = mItem;
                if (item != null) {
                    item.onOperation(callbackArg_0, 99);
                    return;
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
