/*
 * Fills a discovery radio cell from a DiscoveryItem. The cell shows three rounded cover images for
 * the favorite, current and next song, an index text built from index and count, a play or pause
 * icon, and a selected-state swap between that icon and a progress bar. Seven observation slots
 * watch the item and six of its observable fields. Each change sets its own bit in mDirtyFlags,
 * and executeBindings re-reads only the fields whose mask includes a set bit. Bit 0x100, set by
 * invalidateAll, also triggers one-time view setup, including the action button's click listener,
 * which forwards taps to the item.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.constraintlayout.widget.Placeholder;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.home.adapters.HomeBindingAdapters;
import com.tencent.blackkey.frontend.usecases.home.common.HomeCommonHelper;
import com.tencent.blackkey.frontend.usecases.home.discovery.DiscoveryItem;
import com.tencent.blackkey.frontend.widget.JustifiedTextView;
import com.tencent.blackkey.generated.callback.OnClickListener;
import com.tencent.component.song.SongId;

public class HomeContentListCellMooRadioBindingImpl extends HomeContentListCellMooRadioBinding  implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that carry ids but no binding tag are placed at fixed indices 10 to 12 of the
        // 13-slot bindings array; the tagged views fill 0 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline,10);
        sViewsWithIds.put(R.id.placeholder,11);
        sViewsWithIds.put(R.id.title,12);
    }
    @NonNull
    private final TextView subtitle;
    @NonNull
    private final ImageView playStateIcon;
    @NonNull
    private final ProgressBar progress;
    @NonNull
    private final JustifiedTextView justifiedTitle;
    /**
     * Built once in the constructor with source id 1, and routed back to _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener clickListener;
    // 保存dirty flags
    private long mDirtyFlags = -1L;

    public HomeContentListCellMooRadioBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 13, sIncludes, sViewsWithIds));
    }

    private HomeContentListCellMooRadioBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The count 7 matches slots 0 to 6 used by updateRegistration; bindings[0] is the
        // ConstraintLayout, and the first, second and third images sit at indices 2, 4 and 3.
        super(bindingComponent, view, 7
            , (View) bindings[1]
            , (Guideline) bindings[10]
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (ImageView) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (Placeholder) bindings[11]
            , (ImageButton) bindings[6]
            , (TextView) bindings[12]
            );
        // Clearing each tag removes the layout's binding marker, so the views carry no leftover
        // tag after mapping.
        this.backgroundView.setTag(null);
        this.imageFirst.setTag(null);
        this.imageSecond.setTag(null);
        this.imageThird.setTag(null);
        this.subtitle = (TextView) bindings[5];
        this.subtitle.setTag(null);
        this.playStateIcon = (ImageView) bindings[7];
        this.playStateIcon.setTag(null);
        this.progress = (ProgressBar) bindings[8];
        this.progress.setTag(null);
        this.justifiedTitle = (JustifiedTextView) bindings[9];
        this.justifiedTitle.setTag(null);
        this.container.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(view);
        // Created after the views are assigned and before invalidateAll, so the first binding pass
        // can attach it to actionButton.
        this.clickListener = new OnClickListener(this, 1);
        // 执行绑定
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // 设置dirty flags
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        // 刷新data binding
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            if (25 == variableId) {
                setItem((DiscoveryItem) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable DiscoveryItem Item) {
        // Slot 0 now watches the new item, so its fieldId 0 and 41 notifications reach
        // onChangeItem; the slots for its child fields are re-pointed later, in executeBindings.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index given to updateRegistration, so these case numbers must
        // stay in step with the registrations in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
            case 1 :
                return onChangeItemSong(fieldId);
            case 2 :
                return onChangeItemNextSong(fieldId);
            case 3 :
                return onChangeItemIndex(fieldId);
            case 4 :
                return onChangeItemCount(fieldId);
            case 5 :
                return onChangeItemSelected(fieldId);
            case 6 :
                return onChangeItemFavorite(fieldId);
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
            // the property behind the play/pause icon changed
            synchronized(this) {
                    // 0x80 only feeds the 0x181 mask, so just the play icon is redone, not the
                    // covers or the text.
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemSong(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemNextSong(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemIndex(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemCount(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemSelected(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemFavorite(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock; notifications arriving during the pass set new
            // bits and schedule another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DiscoveryItem item = this.item;
        ObservableField<SongId> itemSong = null;
        SongId itemSongGet = null;
        boolean itemSelectedGet = false;
        ObservableInt itemIndex = null;
        ObservableField<SongId> itemNextSong = null;
        int itemIndexGet = 0;
        ObservableField<SongId> itemFavorite = null;
        boolean notItemSelectedGet = false;
        ObservableInt itemCount = null;
        SongId itemNextSongGet = null;
        int itemPlayIconstylePlayICreundPlay24PxstylePauseIcRoundPause24Px = 0;
        boolean itemPlaying = false;
        ObservableBoolean itemSelected = null;
        SongId itemFavoriteGet = null;
        int itemCountGet = 0;

        // 0x1ff covers all nine bits. Each inner block tests the item bit 0x1, the invalidate bit
        // 0x100 and its own field bit, so a new item or invalidateAll rereads everything. A change
        // to song alone (0x2), for example, matches only 0x103 and redraws just imageSecond.
        if ((dirtyFlags & 0x1ffL) != 0) {


            if ((dirtyFlags & 0x103L) != 0) {


                    if (item != null) {
                        // read item.song
                        itemSong = item.song;
                    }
                    // Re-registering moves slot 1 to the current item's song field; with a null
                    // item the slot is released and itemSongGet stays null.
                    updateRegistration(1, itemSong);


                    if (itemSong != null) {
                        // read item.song.get()
                        itemSongGet = itemSong.get();
                    }
            }

            if ((dirtyFlags & 0x181L) != 0) {


                    if (item != null) {
                        // read item.playing
                        itemPlaying = item.isPlaying();
                    }
                if((dirtyFlags & 0x181L) != 0) {
                    if(itemPlaying) {
                            // These extra bits record which branch was chosen and exist only in
                            // the local copy of the mask.
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // Playing selects the pause drawable and anything else the play arrow; a null item
                // counts as not playing.
                itemPlayIconstylePlayICreundPlay24PxstylePauseIcRoundPause24Px = ((itemPlaying) ? (R.drawable.ic_round_pause_24px) : (R.drawable.ic_round_play_arrow_24px));
            }

            if ((dirtyFlags & 0x105L) != 0) {


                    if (item != null) {
                        // read item.nextSong
                        itemNextSong = item.nextSong;
                    }
                    updateRegistration(2, itemNextSong);


                    if (itemNextSong != null) {
                        // read item.nextSong.get()
                        itemNextSongGet = itemNextSong.get();
                    }
            }

            // index and count share one block, so a change to either (0x8 or 0x10) re-reads and
            // re-registers both, and setIndexText always gets a matching pair; a null item gives 0
            // and 0.
            if ((dirtyFlags & 0x119L) != 0) {


                    if (item != null) {
                        // read item.index
                        itemIndex = item.index;
                        // read item.count
                        itemCount = item.count;
                    }
                    updateRegistration(3, itemIndex);
                    updateRegistration(4, itemCount);


                    if (itemIndex != null) {
                        // read item.index.get()
                        itemIndexGet = itemIndex.get();
                    }
                    if (itemCount != null) {
                        // read item.count.get()
                        itemCountGet = itemCount.get();
                    }
            }

            if ((dirtyFlags & 0x121L) != 0) {


                    if (item != null) {
                        // read item.selected
                        itemSelected = item.selected;
                    }
                    updateRegistration(5, itemSelected);


                    if (itemSelected != null) {
                        // read item.selected.get()
                        itemSelectedGet = itemSelected.get();
                    }


                // read !item.selected.get()
                notItemSelectedGet = !itemSelectedGet;
            }

            if ((dirtyFlags & 0x141L) != 0) {


                    if (item != null) {
                        // read item.favorite
                        itemFavorite = item.favorite;
                    }
                    updateRegistration(6, itemFavorite);


                    if (itemFavorite != null) {
                        // read item.favorite.get()
                        itemFavoriteGet = itemFavorite.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x100L) != 0) {

            // These calls run only after invalidateAll, since setItem sets 0x1 alone; they apply
            // styling and the click listener, none of which depend on the item.
            BindingAdapters.setBackgroundAttr(this.backgroundView, R.attr.searchBarBackgroundColor, null, null);
            BindingAdapters.setCornerRadius(this.imageFirst, this.imageFirst.getResources().getDimension(R.dimen.common_round_item_radius));
            BindingAdapters.setCornerRadius(this.imageSecond, this.imageSecond.getResources().getDimension(R.dimen.common_round_item_radius));
            BindingAdapters.setCornerRadius(this.imageThird, this.imageThird.getResources().getDimension(R.dimen.common_round_item_radius));
            this.justifiedTitle.setJustifySingleLine(true);
            this.actionButton.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            // imageFirst shows the favorite song, imageSecond the current song and imageThird the
            // next one; each redraws only when its own mask matches.
            HomeBindingAdapters.setSongCover(this.imageFirst, itemFavoriteGet);
        }
        if ((dirtyFlags & 0x103L) != 0) {

            HomeBindingAdapters.setSongCover(this.imageSecond, itemSongGet);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            HomeBindingAdapters.setSongCover(this.imageThird, itemNextSongGet);
        }
        if ((dirtyFlags & 0x119L) != 0) {

            HomeBindingAdapters.setIndexText(this.subtitle, itemCountGet, itemIndexGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            BindingAdapters.setImageResource(this.playStateIcon, itemPlayIconstylePlayICreundPlay24PxstylePauseIcRoundPause24Px);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            // The two visibilities are complementary: the icon shows while not selected and the
            // progress bar while selected.
            BindingAdapters.setVisible(this.playStateIcon, notItemSelectedGet, null, null);
            BindingAdapters.setVisible(this.progress, itemSelectedGet, null, null);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        DiscoveryItem item = this.item;



        // With no item the tap is ignored; sourceId is not consulted, because this binding creates
        // only the listener with id 1.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {



            // The item receives the tapped view together with the operation from
            // HomeCommonHelper.clickOperation().
            item.onOperation(callbackArg_0, HomeCommonHelper.clickOperation());
        }
    }
}
