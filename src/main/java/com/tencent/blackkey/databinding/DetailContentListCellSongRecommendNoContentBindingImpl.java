/*
 * Binds one list-cell layout to a MusicListItem. A change of the item, or of one of its observed
 * properties, sets a bit in mDirtyFlags, and requestRebind schedules executeBindings. That pass
 * reads and clears the bits and refreshes only the views that depend on them. invalidateAll sets
 * bit 0x80, which also triggers the one-time wiring of click listeners and the rounded background.
 * Clicks on six views pass through numbered OnClickListener stubs into _internalCallbackOnClick,
 * which forwards each one to the item as a MusicListOperation. After construction, every read and
 * write of mDirtyFlags happens inside synchronized(this).
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.detail.musiclist.MusicListItem;
import com.tencent.blackkey.frontend.usecases.detail.musiclist.MusicListOperation;
import com.tencent.blackkey.generated.callback.OnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;

public class DetailContentListCellSongRecommendNoContentBindingImpl extends DetailContentListCellSongRecommendNoContentBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The barrier has no binding expression, so mapBindings finds it by view id and stores it
        // at slot 10 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barrier, 10);
    }
    // views
    @NonNull
    private final ConstraintLayout mRootLayout;
    /**
     * Filled from slot 9 of the bindings array; its visibility follows item.badgeVisible under
     * mask 0xc1.
     */
    @NonNull
    private final ImageView mBadgeView;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Created once in the constructor and attached in the first binding pass; the number each one
     * is built with comes back as the sourceId that _internalCallbackOnClick switches on.
     */
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;

    public DetailContentListCellSongRecommendNoContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: index 0 is the root, 1 to 9 are the tagged child views and 10 is the
        // barrier.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DetailContentListCellSongRecommendNoContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The literal 1 is the number of observed local fields; only the item, at slot 0, gets
        // change callbacks.
        super(bindingComponent, root, 1
            , (TextView) bindings[2]
            , (CircleImageView) bindings[1]
            , (Barrier) bindings[10]
            , (TextView) bindings[7]
            , (ImageView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (ImageView) bindings[4]
            , (TextView) bindings[3]
            );
        this.titleView.setTag(null);
        this.avatarView.setTag(null);
        this.favoriteView.setTag(null);
        this.menuView.setTag(null);
        this.durationView.setTag(null);
        this.playView.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mBadgeView = (ImageView) bindings[9];
        this.mBadgeView.setTag(null);
        this.addView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback5 = new OnClickListener(this, 5);
        mCallback4 = new OnClickListener(this, 4);
        mCallback6 = new OnClickListener(this, 6);
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        // Replaces the all-ones initial flags with 0x80 and schedules the first pass, which
        // attaches the listeners and the background.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask tested in executeBindings (0x81, 0x83, 0x85, 0x89,
                // 0x91, 0xa1, 0xc1 and 0x80 itself), so a full invalidation redoes every view as
                // well as the one-time setup.
                mDirtyFlags = 0x80L;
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
                setItem((MusicListItem) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable MusicListItem Item) {
        // Moves the change observer from the previous item to this one at local slot 0. With a
        // null item, executeBindings falls back to null texts, hidden views and the unhighlighted
        // colors.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            // Bit 0x1 is in every value mask but not in the one-time 0x80 check, so swapping the
            // item refreshes all item-driven views without rewiring the listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the item, is observed; any other slot returns false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeItemData(fieldId);
        }
        return false;
    }
    /**
     * Maps a property-change id from the observed item to one dirty bit; id 0 means the whole
     * object changed and marks 0x1, as a new item does. For example, id 34 sets 0x8, which only
     * mask 0x89 contains besides the all-bits check, so the next pass recomputes just the menu
     * color. Unknown ids return false and leave the flags untouched.
     */
    private boolean onChangeItemData(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 57) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking the snapshot and clearing it under the lock means a change that arrives while
            // views are updating sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MusicListItem item = this.item;
        boolean itemBadgeVisible;
        BigDecimal itemAddCount;
        String itemPlayText;
        int menuColor;
        String itemTitle;
        boolean itemFavoriteVisible;
        String itemAvatarUrl;
        BigDecimal itemMenuCount;
        boolean itemPlayVisible;
        int addColor;
        // Each value below is computed only when its mask overlaps the snapshot. Otherwise it
        // keeps a default that is never applied, because the same mask guards its setter further
        // down.
        if ((dirtyFlags & 0xffL) != 0L) {
            // Starting menu color; it becomes titleTextColor only when menuHighlighted is true,
            // and 0 when mask 0x89 is not hit.
            menuColor = R.attr.profile_light_text_color;
            // Mask 0x83 is hit by a new item (0x1), property id 14 (0x2) or a full invalidation
            // (0x80).
            long addColorFlags = dirtyFlags & 0x83L;
            if (addColorFlags != 0L) {
                boolean itemAddHighlighted;
                if (item != null) {
                    itemAddHighlighted = item.addHighlighted;
                } else {
                    itemAddHighlighted = false;
                }
                if (addColorFlags != 0L) {
                    if (itemAddHighlighted) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                // Example: when addHighlighted is true, both the add icon tint and the subtitle
                // text color use titleTextColor. When it is false, or there is no item, both use
                // profile_light_text_color.
                if (itemAddHighlighted) {
                    addColor = R.attr.titleTextColor;
                } else {
                    addColor = R.attr.profile_light_text_color;
                }
            } else {
                addColor = 0;
            }
            // The menu count follows bit 0x10 (id 42) and goes to the duration text. The add count
            // below follows bit 0x4 (id 57) and goes to the subtitle.
            if ((dirtyFlags & 0x91L) != 0L && item != null) {
                itemMenuCount = item.menuCount;
            } else {
                itemMenuCount = null;
            }
            if ((dirtyFlags & 0x85L) != 0L && item != null) {
                itemAddCount = item.addCount;
            } else {
                itemAddCount = null;
            }
            // Title, avatar url and the favorite and play visibilities have no bit of their own,
            // so they refresh only on a new item or a full invalidation.
            if ((dirtyFlags & 0x81L) != 0L && item != null) {
                itemTitle = item.getTitle();
                itemFavoriteVisible = item.isFavoriteVisible();
                itemAvatarUrl = item.getAvatarUrl();
                itemPlayVisible = item.isPlayVisible();
            } else {
                itemTitle = null;
                itemAvatarUrl = null;
                itemFavoriteVisible = false;
                itemPlayVisible = false;
            }
            long menuColorFlags = dirtyFlags & 0x89L;
            if (menuColorFlags != 0L) {
                boolean itemMenuHighlighted;
                if (item != null) {
                    itemMenuHighlighted = item.menuHighlighted;
                } else {
                    itemMenuHighlighted = false;
                }
                if (menuColorFlags != 0L) {
                    if (itemMenuHighlighted) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                if (itemMenuHighlighted) {
                    menuColor = R.attr.titleTextColor;
                }
            } else {
                menuColor = 0;
            }
            // Play text follows bit 0x20 (id 29); badge visibility below follows bit 0x40 (id 23).
            if ((dirtyFlags & 0xa1L) != 0L && item != null) {
                itemPlayText = item.getPlayText();
            } else {
                itemPlayText = null;
            }
            if ((dirtyFlags & 0xc1L) != 0L && item != null) {
                itemBadgeVisible = item.badgeVisible;
            } else {
                itemBadgeVisible = false;
            }
        } else {
            itemTitle = null;
            itemMenuCount = null;
            itemPlayText = null;
            itemAvatarUrl = null;
            itemAddCount = null;
            itemFavoriteVisible = false;
            itemPlayVisible = false;
            menuColor = 0;
            itemBadgeVisible = false;
            addColor = 0;
        }
        // Listeners and the rounded background depend on no item value, so they run only on bit
        // 0x80, which only invalidateAll sets.
        if ((dirtyFlags & 0x80L) != 0L) {
            this.titleView.setOnClickListener(mCallback2);
            this.avatarView.setOnClickListener(mCallback1);
            this.favoriteView.setOnClickListener(mCallback5);
            this.menuView.setOnClickListener(mCallback4);
            this.playView.setOnClickListener(mCallback6);
            ConstraintLayout rootLayout = this.mRootLayout;
            // The corner radius is read from the dimension resource as a pixel float and boxed for
            // the adapter.
            BindingAdapters.setBackgroundAttr(rootLayout, R.attr.colorDisableHighlight,
                    Float.valueOf(rootLayout.getResources().getDimension(R.dimen.common_round_layout_radius)), null);
            this.addView.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x81L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, itemTitle);
            BindingAdapters.loadImage(this.avatarView, itemAvatarUrl, -1.0F, 0, 0, false, 0, null, null);
            BindingAdapters.setVisible(this.favoriteView, itemFavoriteVisible, null, null);
            BindingAdapters.setVisible(this.playView, itemPlayVisible, null, null);
        }
        // The menu tint and the duration text color share one color, so both change together on
        // bit 0x8; the add tint and subtitle color below do the same on bit 0x2.
        if ((dirtyFlags & 0x89L) != 0L) {
            BindingAdapters.setTintAttr(this.menuView, menuColor);
            BindingAdapters.setTextColorAttr(this.durationView, menuColor);
        }
        if ((dirtyFlags & 0x91L) != 0L) {
            BindingAdapters.setCount(this.durationView, itemMenuCount, true);
        }
        if ((dirtyFlags & 0xa1L) != 0L) {
            TextViewBindingAdapter.setText(this.playView, itemPlayText);
        }
        if ((dirtyFlags & 0xc1L) != 0L) {
            BindingAdapters.setVisible(this.mBadgeView, itemBadgeVisible, null, null);
        }
        if ((dirtyFlags & 0x83L) != 0L) {
            BindingAdapters.setTintAttr(this.addView, addColor);
            BindingAdapters.setTextColorAttr(this.subtitleView, addColor);
        }
        if ((dirtyFlags & 0x85L) != 0L) {
            BindingAdapters.setCount(this.subtitleView, itemAddCount, true);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId 1 (avatar) and 2 (title) send action, 3 (add) sends addTo, 4 (menu) sends
        // extra, 5 (favorite) sends favorite and 6 (play) sends play. When no item is set, the
        // click does nothing.
        switch (sourceId) {
            case 1: {
                MusicListItem item = this.item;
                if (item != null) {
                    item.onOperation(callbackArg_0, MusicListOperation.action());
                    return;
                }
                break;
            }
            case 2: {
                MusicListItem item = this.item;
                if (item != null) {
                    item.onOperation(callbackArg_0, MusicListOperation.action());
                    return;
                }
                break;
            }
            case 3: {
                MusicListItem item = this.item;
                if (item != null) {
                    item.onOperation(callbackArg_0, MusicListOperation.addTo());
                }
                break;
            }
            case 4: {
                MusicListItem item = this.item;
                if (item != null) {
                    item.onOperation(callbackArg_0, MusicListOperation.extra());
                    return;
                }
                break;
            }
            case 5: {
                MusicListItem item = this.item;
                if (item != null) {
                    item.onOperation(callbackArg_0, MusicListOperation.favorite());
                    return;
                }
                break;
            }
            case 6: {
                MusicListItem item = this.item;
                if (item != null) {
                    item.onOperation(callbackArg_0, MusicListOperation.play());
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
