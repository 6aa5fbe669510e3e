/*
 * Implements the song row binding with finer dirty tracking than the other cells: each input has
 * its own bit, and executeBindings only reads and applies what the pending bits cover. The item is
 * observed as local field 0 and its song cell as local field 1; notifications on either map field
 * ids to bits, setItem sets 0x1 and invalidateAll sets 0x40. executeBindings snapshots the flags,
 * reads values under one mask per input, then sets each view under the matching mask.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.event.cell.SongCell;
import com.tencent.blackkey.frontend.widget.vumeterlibrary.VuMeterView;

public class DetailEventAggrContentListCellSongItemBindingImpl extends DetailEventAggrContentListCellSongItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    /**
     * Bit meanings: 0x1 item replaced or changed as a whole, 0x2 song cell changed as a whole, 0x4
     * item field 41, 0x8 cell field 49, 0x10 cell field 39, 0x20 cell field 69.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public DetailEventAggrContentListCellSongItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, all found by tag: root 0, cover 1, title 2, subtitle 3, VU meter 4, more
        // button 5 and award badge 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DetailEventAggrContentListCellSongItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (ImageView) bindings[1]
            , (ImageView) bindings[6]
            , (VuMeterView) bindings[4]
            , (ImageButton) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.cover.setTag(null);
        this.awardBadge.setTag(null);
        this.vuMeter.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.moreButton.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-rebind bit; every mask tested in executeBindings() includes it.
                mDirtyFlags = 0x40L;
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
        // 25 is the item's variable id, matching the id setItem sends to notifyPropertyChanged;
        // any other id returns false.
        if (25 == variableId) {
            setItem((SongCell) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable SongCell item) {
        // Registers the item as local field 0, so its notifications reach onFieldChange case 0.
        updateRegistration(0, item);
        this.mItem = item;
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
                return onChangeItem(fieldId);
            // Local field 1 is the songItemCell registered inside executeBindings(), so it is only observed
            // once a binding pass has run.
            case 1 :
                return onChangeItemSong(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 41) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemSong(int fieldId) {
        // A whole-cell change sets 0x2, which is in every cell mask (0x7b, 0x4b, 0x63, 0x53,
        // 0x43), so the cell is re-read and every view fed from it is redrawn.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 49) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 39) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 69) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset share one lock, so a notification arriving mid-pass sets bits for
            // the next pass.
            mDirtyFlags = 0;
        }
        java.lang.CharSequence itemSongSubtitle = null;
        java.lang.String itemSongPicture = null;
        boolean awardAwarded = false;
        android.graphics.drawable.Drawable moreButtonAndroidDrawableDrawable = null;
        com.tencent.blackkey.frontend.usecases.detail.event.model.AwardInfo itemAward = null;
        boolean isPlaying = false;
        int vuMeterAndroidVisibility = 0;
        com.tencent.blackkey.frontend.usecases.song.SongItemCell itemSong = null;
        java.lang.CharSequence itemSongSubtitleTitle = null;
        com.tencent.blackkey.frontend.usecases.detail.event.cell.SongCell item = mItem;
        boolean isItemSongCurrentSong = false;

        // 0x7f is the union of all seven bits, so this block is skipped only when nothing is
        // dirty, and then no view setter below runs either, since each later mask lies within it.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x45L) != 0) {

                    // A null item leaves isPlaying false, so the VU meter is told it is not
                    // playing.
                    if (item != null) {
                        // read item.isPlaying()
                        isPlaying = item.isPlaying();
                    }
            }

            if ((dirtyFlags & 0x41L) != 0) {


                    if (item != null) {
                        // read item.getAward()
                        itemAward = item.getAward();
                    }


                    if (itemAward != null) {
                        // read item.getAward().awarded
                        awardAwarded = itemAward.awarded;
                    }
            }

            if ((dirtyFlags & 0x7bL) != 0) {


                    if (item != null) {
                        // read item.songItemCell
                        itemSong = item.itemCell;
                    }
                    // Runs whenever the cell may have been swapped or changed, keeping local field
                    // 1 attached to the cell the item currently holds.
                    updateRegistration(1, itemSong);

                if ((dirtyFlags & 0x4bL) != 0) {

                        if (itemSong != null) {
                            // read item.songItemCell.getTitle()
                            itemSongSubtitleTitle = itemSong.getTitle();
                        }
                }
                if ((dirtyFlags & 0x63L) != 0) {

                        if (itemSong != null) {
                            // read item.songItemCell.isCurrentSong()
                            isItemSongCurrentSong = itemSong.isCurrentSong();
                        }
                    // When the cell is the current song the VU meter is shown and the more button
                    // gets no drawable; otherwise the meter is GONE and the button shows the more
                    // icon. A null cell counts as not current.
                    if((dirtyFlags & 0x63L) != 0) {
                        if(isItemSongCurrentSong) {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x200L;
                        }
                    }


                        // read isItemSongCurrentSong ? View.VISIBLE : View.GONE
                        vuMeterAndroidVisibility = ((isItemSongCurrentSong) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read isItemSongCurrentSong ? null : the "more" icon drawable
                        moreButtonAndroidDrawableDrawable = ((isItemSongCurrentSong) ? (null) : (getDrawableFromResource(moreButton, R.drawable.ic_more_horiz_black_24dp)));
                }
                if ((dirtyFlags & 0x53L) != 0) {

                        if (itemSong != null) {
                            // read item.songItemCell.getSubtitle()
                            itemSongSubtitle = itemSong.getSubtitle();
                        }
                }
                if ((dirtyFlags & 0x43L) != 0) {

                        if (itemSong != null) {
                            // read item.songItemCell.getPicture()
                            itemSongPicture = itemSong.getPicture();
                        }
                }
            }
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // The corner radius depends only on resources, so only a full rebind applies it.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setCornerRadius(this.cover, this.cover.getResources().getDimension(R.dimen.common_round_item_radius));
        }
        // The picture mask 0x43 has no per-field bit, so the cover reloads only when the item or
        // cell is replaced or on a full rebind.
        if ((dirtyFlags & 0x43L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.loadImage(this.cover, itemSongPicture, 0.0F, 0, 0, false, 0, null, null);
        }
        // Award state comes from the item, not the cell, so mask 0x41 ignores the cell bits; a
        // null award leaves the badge at false.
        if ((dirtyFlags & 0x41L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setAwardBadge(this.awardBadge, awardAwarded, null, null);
        }
        if ((dirtyFlags & 0x63L) != 0) {

            this.vuMeter.setVisibility(vuMeterAndroidVisibility);
            this.moreButton.setImageDrawable(moreButtonAndroidDrawableDrawable);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setPlaying(this.vuMeter, isPlaying);
        }
        // Example: the cell fires field 49, giving 0x8. Since 0x8 & 0x7b and 0x8 & 0x4b are
        // non-zero, the cell is re-read and re-registered and its title fetched, while 0x63, 0x53,
        // 0x43, 0x41, 0x45 and 0x40 all miss, so only the title view is set in this pass.
        if ((dirtyFlags & 0x4bL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemSongSubtitleTitle);
        }
        if ((dirtyFlags & 0x53L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, itemSongSubtitle);
        }
    }
}
