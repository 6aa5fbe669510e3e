/*
 * Fills the play-tips cell from a PlayTipItem and sends play-button clicks back to that item.
 * setItem sets dirty bit 0x1 and invalidateAll sets 0x2, both under synchronized(this).
 * executeBindings takes a snapshot of the bits, derives the display name and singer text from the
 * item's SongHandle, and applies them. Only bit 0x2 adds the rounded styling and the click
 * listener. Clicks reach _internalCallbackOnClick through mCallback1.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.generated.callback.OnClickListener;
import com.tencent.component.song.SongHandle;

public class DetailContentListCellSongStoryPlayTipsBindingImpl extends DetailContentListCellSongStoryPlayTipsBinding implements OnClickListener.Listener {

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
    private final ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public DetailContentListCellSongStoryPlayTipsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 rootLayout, 1 cover, 2 songName, 3 artist, 4 playButton. The private
        // constructor casts each one by that index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DetailContentListCellSongStoryPlayTipsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageButton) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.cover.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.playButton.setTag(null);
        this.songName.setTag(null);
        this.artist.setTag(null);
        // Ties root to this binding so DataBindingUtil.getBinding can find it from the view.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, which still refreshes item values because the item block tests
                // against 0x3.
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
        // 37 matches the id setItem notifies. Other ids report false.
        if (37 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.detail.songstory.playtip.PlayTipItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.songstory.playtip.PlayTipItem Item) {
        // No updateRegistration call here, which matches the zero slots in the base class;
        // onFieldChange returns false for every field.
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot is taken and reset under the lock, so a setItem that arrives mid-bind sets
        // a new bit and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemSongInfoDisplayName = null;
        java.lang.String itemArtist = null;
        java.lang.String itemCover = null;
        com.tencent.blackkey.frontend.usecases.detail.songstory.playtip.PlayTipItem item = this.item;
        SongHandle itemSongInfo = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves songInfo and cover null, and in turn the display name.
                if (item != null) {
                    // read item.songInfo
                    itemSongInfo = item.songInfo;
                    // read item.cover
                    itemCover = item.cover;
                }


                if (itemSongInfo != null) {
                    // read SongInfoHelper.getInstance().getDisplayInfo(item.songInfo).name
                    itemSongInfoDisplayName = itemSongInfo.getName();
                }
            // read com.tencent.blackkey.frontend.utils.SongUtils.getArtist(item.songInfo)
            itemArtist = com.tencent.blackkey.frontend.utils.SongUtils.singerNames(itemSongInfo);
        }
        // The listener and rounded styling are applied only on a full invalidation. The listener
        // therefore stays in place across later setItem calls.
        if ((dirtyFlags & 0x2L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setRoundRadius(this.cover, this.cover.getResources().getDimension(R.dimen.common_round_item_radius));
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setRoundBackground(this.rootLayout, R.attr.colorDisableHighlight, this.rootLayout.getResources().getDimension(R.dimen.common_round_layout_radius), null);
            this.playButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // For example, after setItem(tip) the flags are 0x1, so only this block refreshes the
            // cover, name and artist.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.loadImage(this.cover, itemCover, 0, 0, 0, false, 0, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.songName, itemSongInfoDisplayName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.artist, itemArtist);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The item is read at click time, so after setItem(other) a click reaches the newer item.
        com.tencent.blackkey.frontend.usecases.detail.songstory.playtip.PlayTipItem item = this.item;
        // item != null
        boolean itemJavaLangObjectNull = false;



        itemJavaLangObjectNull = (item) != (null);
        // A click while no item is bound does nothing.
        if (itemJavaLangObjectNull) {




            item.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
