/*
 * Fills the song-story header cell from a SongStoryItem2: song name, artist, title, a cover image
 * and an avatar. The shared state is mDirtyFlags, a bit set guarded by synchronized(this). setItem
 * and whole-item change events set bit 0x1, and invalidateAll sets 0x2. executeBindings takes a
 * snapshot of the bits, clears them, and then writes to the views. Bit 0x2 also gates styling that
 * never reads the item.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.songstory.SongStoryItem2;

public class DetailContentListCellSongStoryHeaderInfoBindingImpl extends DetailContentListCellSongStoryHeaderInfoBinding {

    /**
     * Null tables tell mapBindings that this layout has no included layouts and no extra id-only
     * views to collect.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout layout;
    @NonNull
    private final ConstraintLayout rootLayout;

    public DetailContentListCellSongStoryHeaderInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a seven-slot array: 0 layout, 1 cover, 2 title, 3 rootLayout, 4
        // avatar, 5 songName, 6 artist. The private constructor reads views by these indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DetailContentListCellSongStoryHeaderInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (ImageView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            );
        // The tags were only needed so mapBindings could find each view, so they are cleared now
        // that the views are held in fields.
        this.cover.setTag(null);
        this.avatar.setTag(null);
        this.layout = (LinearLayout) bindings[0];
        this.layout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[3];
        this.rootLayout.setTag(null);
        this.songName.setTag(null);
        this.artist.setTag(null);
        this.title.setTag(null);
        // Links root to this binding so DataBindingUtil.getBinding can later return it for that
        // view.
        setRootTag(root);
        // The field starts with every bit set, but this call replaces that with 0x2 before any
        // bind. The first pass therefore runs both the item block, with a null item, and the fixed
        // styling.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped. Nothing is lost, because
                // 0x2 alone passes the 0x3 test and the item values are reread.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Any set bit means executeBindings still has work queued.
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
        // 25 is the id setItem also passes to notifyPropertyChanged. Any other id returns false,
        // which tells the caller this layout has no such variable.
        if (25 == variableId) {
            setItem((SongStoryItem2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable SongStoryItem2 Item) {
        // Puts the item in local slot 0 so that, if it is observable, its change events reach
        // onFieldChange.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        // requestRebind defers the work, so several setItem calls in a row fold into one
        // executeBindings.
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the item registered in setItem and is the only slot in use.
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        switch (fieldId) {
            // field id 0 marks a change of the whole item
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        // Any other field id is ignored: it leaves the flags alone and reports that nothing needs
        // rebinding.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot is taken and cleared under the lock, so a setItem that lands during a bind
        // sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemSongName = null;
        java.lang.String itemPlaceholder = null;
        java.lang.String itemAvatar = null;
        java.lang.String itemPicture = null;
        com.tencent.blackkey.frontend.usecases.detail.songstory.SongStoryItem2 item = this.item;
        java.lang.String itemArtist = null;
        java.lang.String itemTitle = null;

        // Mask 0x3 means the item is reread on either an item change or a full invalidation. With
        // a null item every string stays null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.songName
                    itemSongName = item.songName;
                    // read item.avatar
                    itemAvatar = item.avatar;
                    // read item.placeholder
                    itemPlaceholder = item.placeholder;
                    // read item.title
                    itemTitle = item.title;
                    // read item.picture
                    itemPicture = item.getPicture();
                    // read item.artist
                    itemArtist = item.artist;
                }
        }
        // For example, setItem(x) leaves the flags at 0x1, so this block runs and the 0x2 block is
        // skipped. After invalidateAll (0x2) both blocks run.
        if ((dirtyFlags & 0x3L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setPlaceholder(this.cover, itemPlaceholder);
            // The cover load passes the bg_bk_special_tag_header drawable as its fourth argument,
            // where the avatar load below passes 0.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.loadImage(this.cover, itemPicture, 0, R.drawable.bg_bk_special_tag_header, 0, false, 0, null, null);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.loadImage(this.avatar, itemAvatar, 0, 0, 0, false, 0, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.songName, itemSongName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.artist, itemArtist);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
        // Item-independent styling runs only on a full invalidation, which means once after
        // construction and again on any later invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setRoundRadius(this.avatar, this.avatar.getResources().getDimension(R.dimen.common_round_item_radius));
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setRoundBackground(this.rootLayout, R.attr.colorDisableHighlight, this.rootLayout.getResources().getDimension(R.dimen.common_round_layout_radius), null);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setTextColor(this.title, "#FF000000", null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
