/*
 * Binds one song row to an observable SongItemCell. setItem and onFieldChange record which item
 * properties changed as bits in mDirtyFlags, under the object lock, and ask for a rebind.
 * executeBindings takes a snapshot of those bits and clears them. It then reads only the changed
 * properties and writes them into the cover image, the title, subtitle and index texts, the status
 * icon, the VU meter, and the play and more buttons. The constructor marks a full rebind, so the
 * first pass sets every view.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.R;

public class SongItemCellBindingImpl extends SongItemCellBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The rightSide view is found by id, not by tag, and goes into slot 9 of the 10-slot
        // bindings array, after the tagged views in slots 0 to 8.
        sViewsWithIds.put(R.id.rightSide, 9);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.ImageView statusIcon;

    public SongItemCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns a 10-slot array of views; the private
        // constructor casts each slot into a field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private SongItemCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class there is one observable local field, which is the item that
        // setItem registers in slot 0. Each cast must match the view stored at that index of the
        // bindings array.
        super(bindingComponent, root, 1
                , (android.widget.ImageButton) bindings[8]
                , (android.widget.ImageView) bindings[1]
                , (com.tencent.blackkey.frontend.widget.vumeterlibrary.VuMeterView) bindings[6]
                , (android.widget.ImageButton) bindings[7]
                , (android.widget.TextView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        // Bound views have their tags reset to null once mapBindings has placed them; rightSide in
        // slot 9 is left alone.
        this.mPlayButton.setTag(null);
        this.mCoverImage.setTag(null);
        this.mVuMeter.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusIcon = (android.widget.ImageView) bindings[4];
        this.statusIcon.setTag(null);
        this.mMoreButton.setTag(null);
        this.mIndexText.setTag(null);
        this.nameText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Starts with a full-rebind request, so the first executeBindings sets every view even
        // before an item is given.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 0x40 replaces any pending bits; every mask that executeBindings checks
            // includes 0x40, so every view is rewritten.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit set by a setter, a field change or invalidateAll is still waiting
     * for executeBindings to clear it.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 25, the id that setItem also announces, is accepted. Any other id
        // returns false so the caller knows the variable was not applied here.
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.song.SongItemCell) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.song.SongItemCell Item) {
        // Registers the item as observable local field 0, so its property changes arrive through
        // onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            // Bit 0x1 makes every property read stale at once, because each property mask in
            // executeBindings includes it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the item, is observed; any other slot returns false, which requests
        // no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeItem(fieldId);
        }
        return false;
    }
    /**
     * Maps an item property id to one dirty bit and returns true so a rebind is scheduled; an
     * unknown id returns false and sets nothing.
     */
    private boolean onChangeItem(int fieldId) {
        // 0 means any property of the item changed
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // title
        else if (fieldId == 49) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // subtitle
        else if (fieldId == 39) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // sort key
        else if (fieldId == 31) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // current song
        else if (fieldId == 69) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // playing
        else if (fieldId == 41) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock. A change that arrives while views are being
        // updated therefore sets fresh bits and is handled by the rebind it requests, instead of
        // being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence itemSubtitle = null;
        boolean itemPlaying = false;
        java.lang.CharSequence itemTitle = null;
        java.lang.String itemSortKey = null;
        int itemPlaySongTimesVisibility = 0;
        int itemForAddedMoreButtonVisibility = 0;
        int itemForAddedPlayButtonVisibility = 0;
        boolean itemForAdded = false;
        boolean showVuMeter = false;
        int vuMeterVisibility = 0;
        // Reads mItem once, so every read in this pass uses the same item.
        com.tencent.blackkey.frontend.usecases.song.SongItemCell item = mItem;
        java.lang.String itemPicture = null;
        boolean itemCurrentSong = false;
        boolean itemPlaySongTimes = false;
        android.graphics.drawable.Drawable rightItemMoreButtonDrawable = null;

        // 0x7f covers the seven stored bits 0x1 to 0x40. The higher bits set below live only in
        // the local copy for this pass.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Each mask joins a property's own bit with 0x1 (new item) and 0x40 (full rebind); for
            // example, 0x45 = 0x40 | 0x4 | 0x1 gates the subtitle. With a null item the locals
            // keep their defaults, so the texts are set to null.
            if (((dirtyFlags & 0x45L) != 0)) {

                    if (item != null) {
                        // read item.subtitle
                        itemSubtitle = item.getSubtitle();
                    }
            }
            if (((dirtyFlags & 0x61L) != 0)) {

                    if (item != null) {
                        // read item.playing
                        itemPlaying = item.isPlaying();
                    }
            }
            if (((dirtyFlags & 0x43L) != 0)) {

                    if (item != null) {
                        // read item.title
                        itemTitle = item.getTitle();
                    }
            }
            if (((dirtyFlags & 0x49L) != 0)) {

                    // itemSortKey takes the value of getPlaySongTimes, and mIndexText shows it
                    // whenever bit 0x8, 0x1 or 0x40 is set.
                    if (item != null) {
                        // read item.playSongTimes
                        itemSortKey = item.getPlaySongTimes();
                    }
            }
            if (((dirtyFlags & 0x51L) != 0)) {

                    if (item != null) {
                        // read item.currentSong
                        itemCurrentSong = item.isCurrentSong();
                    }
                // 0x100 is set only when the item is the current song, and that bit is what later
                // lets the VU meter block run.
                if((dirtyFlags & 0x51L) != 0) {
                    if(itemCurrentSong) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x8000L;
                    }
                }

                    // Only a row that is not the current song gets the more icon. For the current
                    // song the drawable stays null, and setImageDrawable then clears the button's
                    // image.
                    if (!itemCurrentSong) {
                        rightItemMoreButtonDrawable = getDrawableFromResource(mMoreButton, R.drawable.ic_more_horiz_black_24dp);
                    }
            }
            if (((dirtyFlags & 0x41L) != 0)) {

                    // playSongTimes counts as present unless it equals "-1"; a null value also
                    // counts as present, because "-1".equals(null) is false. With a null item,
                    // forAdded and itemPlaySongTimes stay false.
                    if (item != null) {
                        // read item.forAdded
                        itemForAdded = item.getForAdded();
                        // read item.picture
                        itemPicture = item.getPicture();
                        // read item.playSongTimes
                        itemPlaySongTimes = !"-1".equals(item.getPlaySongTimes());
                    }
                // forAdded decides both buttons. When true, the play button gets 0 (View.VISIBLE)
                // and the more button gets 8 (View.GONE); when false, the reverse. The status icon
                // and index text share one visibility taken from itemPlaySongTimes.
                if((dirtyFlags & 0x41L) != 0) {
                    if(itemForAdded) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x20000L;
                    }
                }
                if((dirtyFlags & 0x41L) != 0) {
                    if(itemPlaySongTimes) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                // read itemForAdded ? 8 : 0
                itemForAddedMoreButtonVisibility = (itemForAdded) ? (8) : (0);
                // read itemForAdded ? 0 : 8
                itemForAddedPlayButtonVisibility = (itemForAdded) ? (0) : (8);
                // read itemPlaySongTimes ? View.VISIBLE : View.GONE
                itemPlaySongTimesVisibility = (itemPlaySongTimes) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
        }
        // Runs only for the current song. forAdded is read again here because bit 0x10 alone does
        // not trigger the 0x41 read above. The meter is then shown unless the item is an added
        // one.
        if ((dirtyFlags & 0x100L) != 0) {

                if (item != null) {
                    // read item.forAdded
                    itemForAdded = item.getForAdded();
                }
            if((dirtyFlags & 0x41L) != 0) {
                if(itemForAdded) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000L;
                }
            }


            // read !itemForAdded
            showVuMeter = (!itemForAdded);
        }
        // Worked case: a current song with forAdded false gives showVuMeter true and View.VISIBLE.
        // A song that is not current gives false and View.GONE, whatever forAdded holds.
        if ((dirtyFlags & 0x51L) != 0) {

                // read itemCurrentSong ? showVuMeter : false
                showVuMeter = (itemCurrentSong) ? (showVuMeter) : (false);
            if((dirtyFlags & 0x51L) != 0) {
                if(showVuMeter) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


            // read showVuMeter ? View.VISIBLE : View.GONE
            vuMeterVisibility = (showVuMeter) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // Button visibilities, the cover URL and the play-count views change only with a new item
        // or a full rebind, since forAdded, picture and playSongTimes have no bits of their own.
        if ((dirtyFlags & 0x41L) != 0) {

            this.mPlayButton.setVisibility(itemForAddedPlayButtonVisibility);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setImageUrl(this.mCoverImage, itemPicture, 0f, 0, 0, false, 0, null, null);
            this.statusIcon.setVisibility(itemPlaySongTimesVisibility);
            this.mMoreButton.setVisibility(itemForAddedMoreButtonVisibility);
            this.mIndexText.setVisibility(itemPlaySongTimesVisibility);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // The radius comes from a dimension resource that does not depend on the item, so it
            // is applied only on the full-rebind bit 0x40.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setCornerRadius(this.mCoverImage, this.mCoverImage.getResources().getDimension(R.dimen.common_round_item_radius));
        }
        // The meter's visibility and the more button's drawable both follow the current-song
        // state, so both update under 0x51.
        if ((dirtyFlags & 0x51L) != 0) {

            this.mVuMeter.setVisibility(vuMeterVisibility);
            this.mMoreButton.setImageDrawable(rightItemMoreButtonDrawable);
        }
        // The playing state has its own mask, so a change to the playing property alone (bit 0x20)
        // leaves the texts and buttons untouched.
        if ((dirtyFlags & 0x61L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setVuMeterPlaying(this.mVuMeter, itemPlaying);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mIndexText, itemSortKey);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, itemTitle);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, itemSubtitle);
        }
    }
	// dirty flag: 0x1 item, 0x2 title, 0x4 subtitle, 0x8 sort key, 0x10 current song, 0x20 playing, 0x40 full rebind
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
