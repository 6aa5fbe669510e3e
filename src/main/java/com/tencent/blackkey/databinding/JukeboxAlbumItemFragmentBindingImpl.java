/*
 * Binds a song row layout to three variables: a NewJukeboxSongItemCell, a SongHandle and an
 * ObservableBoolean for selection. Setters and the change callbacks of watched observables only OR
 * bits into mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the lock, reads only the values whose bits are set, and pushes them into the views. A full
 * rebind uses bit 0x8000, and every mask tested in executeBindings contains that bit. Clicks go
 * through eight numbered listeners into _internalCallbackOnClick, which hands an operation code to
 * the bound item.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.frameworks.cell.ICellContainer;
import com.tencent.blackkey.frontend.utils.DisplayUtils;
import com.tencent.blackkey.frontend.usecases.media.jukebox.adapters.JukeboxBindingAdapters;
import com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel.JukeboxSongItemCell;
import com.tencent.blackkey.frontend.usecases.media.jukebox.adapters.JukeboxOperations;
import com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxSongItemCell;
import com.tencent.blackkey.frontend.widget.BubbleFlowLayout;
import com.tencent.blackkey.frontend.widget.SquareImageView;
import com.tencent.blackkey.generated.callback.OnClickListener;
import com.tencent.component.song.SongId;
import com.tencent.component.song.SongHandle;
import com.tencent.component.song.definition.Singer;

import java.util.List;

/**
 * Acts as the Listener for each numbered OnClickListener it creates, so every click it registers
 * comes back here tagged with that listener's number.
 */
public class JukeboxAlbumItemFragmentBindingImpl extends JukeboxAlbumItemFragmentBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each view that has an id but no binding expression a fixed slot (15, 16, 17) in
        // the bindings array built by mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barrier5, 15);
        sViewsWithIds.put(R.id.title_holder, 16);
        sViewsWithIds.put(R.id.barrier, 17);
    }
    // views
    @NonNull
    private final ImageView playIcon;
    @NonNull
    private final SquareImageView coverImage;
    // listeners
    @Nullable
    private final View.OnClickListener mHolderClickListener;
    @Nullable
    private final View.OnClickListener mArtistClickListener;
    @Nullable
    private final View.OnClickListener mAlbumClickListener;
    @Nullable
    private final View.OnClickListener mMoreClickListener;
    @Nullable
    private final View.OnClickListener mFavorClickListener;
    @Nullable
    private final View.OnClickListener mItemClickListener;
    @Nullable
    private final View.OnClickListener mCoverClickListener;
    @Nullable
    private final View.OnClickListener mLikeClickListener;

    public JukeboxAlbumItemFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the size of the bindings array: slots 0..14 hold the views that carry binding
        // expressions, and slots 15..17 hold the id-only views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private JukeboxAlbumItemFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the number of local observable ids, 0..12, matching the cases of onFieldChange and
        // the first argument of every updateRegistration call. The casts must follow the
        // superclass constructor's parameter order, or views are mixed up or a ClassCastException
        // is thrown.
        super(bindingComponent, root, 13
            , (TextView) bindings[10]
            , (ImageView) bindings[9]
            , (ImageView) bindings[8]
            , (View) bindings[7]
            , (Barrier) bindings[17]
            , (View) bindings[15]
            , (ImageButton) bindings[12]
            , (ConstraintLayout) bindings[2]
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[11]
            , (ImageView) bindings[13]
            , (FrameLayout) bindings[5]
            , (BubbleFlowLayout) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[16]
            );
        // Clears the binding tags that mapBindings used to find each view, so those tags are not
        // read again as binding markers.
        this.duration.setTag(null);
        this.cover.setTag(null);
        this.playingIcon.setTag(null);
        this.divider.setTag(null);
        this.moreButton.setTag(null);
        this.contentLayout.setTag(null);
        this.downloadIcon.setTag(null);
        this.rootLayout.setTag(null);
        this.artist.setTag(null);
        // playIcon and coverImage live in this class rather than the superclass, so they are taken
        // from their slots (14 and 3) here.
        this.playIcon = (ImageView) bindings[14];
        this.playIcon.setTag(null);
        this.coverImage = (SquareImageView) bindings[3];
        this.coverImage.setTag(null);
        this.favoriteIcon.setTag(null);
        this.coverContainer.setTag(null);
        this.tagLayout.setTag(null);
        this.title.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        mHolderClickListener = new OnClickListener(this, 6);
        mArtistClickListener = new OnClickListener(this, 4);
        mAlbumClickListener = new OnClickListener(this, 5);
        mMoreClickListener = new OnClickListener(this, 2);
        mFavorClickListener = new OnClickListener(this, 3);
        mItemClickListener = new OnClickListener(this, 1);
        mCoverClickListener = new OnClickListener(this, 7);
        mLikeClickListener = new OnClickListener(this, 8);
        // Marks everything dirty so the first executeBindings pass runs every branch, including
        // listener and corner-radius setup.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: any bits already set are dropped, but 0x8000 alone
                // passes every mask in executeBindings, so nothing is skipped.
                mDirtyFlags = 0x8000L;
        }
        // Schedules executeBindings; the views are not changed during this call.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit set by a setter, by a field change or by invalidateAll counts as pending
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // The ids 25, 18 and 41 are the same ones the setters send to notifyPropertyChanged. Any
        // other id returns false so the caller knows the layout has no such variable. A value of
        // the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (25 == variableId) {
            setItem((NewJukeboxSongItemCell) variable);
        }
        else if (18 == variableId) {
            setSongInfo((SongHandle) variable);
        }
        else if (41 == variableId) {
            setSelected((ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable NewJukeboxSongItemCell Item) {
        // Moves observation from the old item to the new one, so later changes to the item arrive
        // as local id 0 in onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 is part of most masks in executeBindings (for example 0x8005, 0x9001 and
            // 0x8001), so a new item refreshes every item-driven view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public final void setSongInfo(@Nullable SongHandle SongInfo) {
        // No updateRegistration here, so changes inside the same SongHandle are not watched; only
        // passing a new handle sets bit 0x2000 and refreshes the song views.
        this.mSongInfo = SongInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public final void setSelected(@Nullable ObservableBoolean Selected) {
        // Registered as local id 5; onFieldChange routes id 5 to onChangeFavored, which sets the
        // same 0x20 bit, so both a new boolean and a toggle of the current one reach the selection
        // branch.
        updateRegistration(5, Selected);
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration, and fieldId 0 means the whole
        // observable changed. Returning true makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeCell(fieldId);
            case 1 :
                return onChangeCellState(fieldId);
            case 2 :
                return onChangeCellCover(fieldId);
            case 3 :
                return onChangeCellArtist(fieldId);
            case 4 :
                return onChangeCellAlbum(fieldId);
            case 5 :
                return onChangeFavored(fieldId);
            case 6 :
                return onChangeCellTitle(fieldId);
            case 7 :
                return onChangeCellProgress(fieldId);
            case 8 :
                return onChangeCellAlpha(fieldId);
            case 9 :
                return onChangeCellScale(fieldId);
            case 10 :
                return onChangeCellTranslation(fieldId);
            case 11 :
                return onChangeCellRotation(fieldId);
            case 12 :
                return onChangeCellLines(fieldId);
        }
        // Unknown local ids cause no rebind.
        return false;
    }
    private boolean onChangeCell(int fieldId) {
        // fieldId 0 marks the item dirty; fieldId 19 sets only bit 0x4000, which among the inner
        // masks appears only in 0xc301, so it re-reads showing, state and songId without touching
        // the other views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCellState(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCellCover(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCellArtist(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCellAlbum(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFavored(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCellTitle(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCellProgress(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCellAlpha(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCellScale(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCellTranslation(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCellRotation(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCellLines(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Taking and clearing the bits in one locked step means a change arriving during this pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewJukeboxSongItemCell item = mItem;
        SongHandle songInfo = mSongInfo;
        ObservableBoolean selected = mSelected;
        // These defaults stay in place when item is null or the matching bit is clear.
        int favoredTintAttr = 0;
        int favoredAlpha = 0;
        NewJukeboxSongItemCell.State itemState = null;
        boolean itemShowing = false;
        SongId songId = null;
        String itemLyric = null;
        float titleTopMargin = 0f;
        float sideMargin = 0f;
        float contentTopMargin = 0f;
        float contentSideMargin = 0f;
        float singerTopMargin = 0f;
        // Integer.MAX_VALUE is a TextView's own default of no line limit.
        int lyricMaxLines = Integer.MAX_VALUE;
        int singerMaxLines = Integer.MAX_VALUE;
        int titleMaxLines = Integer.MAX_VALUE;
        float lyricTopMargin = 0f;
        ICellContainer itemParent = null;
        float lyricBottomMargin = 0f;

        // 0xffdf is every bit except 0x20, so a change in selection alone (dirty 0x20: 0x20 &
        // 0xffdf = 0) skips all item reads and goes straight to the selection branch.
        if ((dirtyFlags & 0xffdfL) != 0) {

            // 0x8005 covers a full rebind (0x8000), a new item (0x1) and a change of the favored
            // boolean (0x4).
            long favoredFlags = dirtyFlags & 0x8005L;
            if (favoredFlags != 0) {
                ObservableBoolean itemFavored = null;
                if (item != null) {
                    // read item.favored
                    itemFavored = item.getFav();
                }
                // Re-registering on every pass drops the old item's boolean and watches the new
                // one; its changes return as local id 2, which onChangeCellCover turns into bit
                // 0x4.
                updateRegistration(2, itemFavored);

                boolean favored = false;
                if (itemFavored != null) {
                    // read item.favored.get()
                    favored = itemFavored.get();
                }
                if (favoredFlags != 0) {
                    if (favored) {
                        dirtyFlags |= 0x20000L | 0x80000L;
                    } else {
                        dirtyFlags |= 0x10000L | 0x40000L;
                    }
                }
                // A favored item gets the favorColor attribute at full alpha 255; otherwise
                // titleTextColor at 105, about 41% of 255.
                favoredTintAttr = favored ? R.attr.favorColor : R.attr.titleTextColor;
                favoredAlpha = favored ? 255 : 105;
            }

            if ((dirtyFlags & 0xa001L) != 0 && item != null) {
                // read item.parent
                itemParent = item.getParent();
            }

            // 0xc301 covers a full rebind, bit 0x4000, state (0x200), showing (0x100) and a new
            // item.
            if ((dirtyFlags & 0xc301L) != 0) {
                ObservableBoolean showing = null;
                ObservableField cellState = null;
                if (item != null) {
                    // read item.showing
                    showing = item.getShowing();
                    // read item.state
                    cellState = item.getState();
                    // read item.songId
                    songId = item.getSongId();
                }
                // Local ids 8 and 9 go to onChangeCellAlpha (0x100) and onChangeCellScale (0x200),
                // the showing and state bits, so a change to either observable brings the pass
                // back here.
                updateRegistration(8, showing);
                updateRegistration(9, cellState);

                if (showing != null) {
                    // read item.showing.get()
                    itemShowing = showing.get();
                }
                if (cellState != null) {
                    // read item.state.get()
                    itemState = (NewJukeboxSongItemCell.State) cellState.get();
                }
            }

            if ((dirtyFlags & 0x9001L) != 0) {
                ObservableField cellLyric = null;
                if (item != null) {
                    // read item.lyric
                    cellLyric = item.getLyric();
                }
                // Local id 12 goes to onChangeCellLines, which sets the lyric bit 0x1000, so a
                // lyric change re-runs only this read and the text update on the artist view.
                updateRegistration(12, cellLyric);

                if (cellLyric != null) {
                    // read item.lyric.get()
                    itemLyric = (String) cellLyric.get();
                }
            }

            // 0x8cdb is the union of the five masks below: 0x8403 | 0x8049 | 0x8811 | 0x8081 |
            // 0x8001 = 0x8cdb.
            if ((dirtyFlags & 0x8cdbL) != 0) {

                // 0x8403 combines side margin (0x2), title top margin (0x400) and item; local ids
                // 1 and 10 return through onChangeCellState and onChangeCellTranslation to exactly
                // those two bits.
                if ((dirtyFlags & 0x8403L) != 0) {
                    ObservableFloat cellSideMargin = null;
                    ObservableFloat cellTitleTopMargin = null;
                    updateRegistration(1, cellSideMargin);
                    updateRegistration(10, cellTitleTopMargin);

                    if (cellSideMargin != null) {
                        sideMargin = cellSideMargin.get();
                    }
                    if (cellTitleTopMargin != null) {
                        titleTopMargin = cellTitleTopMargin.get();
                    }
                }

                // 0x8049 combines content side margin (0x8), content top margin (0x40) and item;
                // local ids 3 and 6 come back via onChangeCellArtist and onChangeCellTitle.
                if ((dirtyFlags & 0x8049L) != 0) {
                    ObservableFloat cellContentSideMargin = null;
                    ObservableFloat cellContentTopMargin = null;
                    updateRegistration(3, cellContentSideMargin);
                    updateRegistration(6, cellContentTopMargin);

                    if (cellContentSideMargin != null) {
                        contentSideMargin = cellContentSideMargin.get();
                    }
                    if (cellContentTopMargin != null) {
                        contentTopMargin = cellContentTopMargin.get();
                    }
                }

                // 0x8811 combines lyric bottom margin (0x10), lyric top margin (0x800) and item;
                // local ids 4 and 11 come back via onChangeCellAlbum and onChangeCellRotation.
                if ((dirtyFlags & 0x8811L) != 0) {
                    ObservableFloat cellLyricBottomMargin = null;
                    ObservableFloat cellLyricTopMargin = null;
                    updateRegistration(4, cellLyricBottomMargin);
                    updateRegistration(11, cellLyricTopMargin);

                    if (cellLyricBottomMargin != null) {
                        lyricBottomMargin = cellLyricBottomMargin.get();
                    }
                    if (cellLyricTopMargin != null) {
                        lyricTopMargin = cellLyricTopMargin.get();
                    }
                }

                // 0x8081 combines singer top margin (0x80) and item; local id 7 comes back via
                // onChangeCellProgress.
                if ((dirtyFlags & 0x8081L) != 0) {
                    ObservableFloat cellSingerTopMargin = null;
                    updateRegistration(7, cellSingerTopMargin);

                    if (cellSingerTopMargin != null) {
                        singerTopMargin = cellSingerTopMargin.get();
                    }
                }

                if ((dirtyFlags & 0x8001L) != 0) {
                    int[] maxLines = null;
                    // If item, lyricProgress or the array is null, all three limits stay
                    // Integer.MAX_VALUE (a TextView's own default: no limit) and are still applied
                    // at the block guarded by 0x8001. getFromArray gives 0 for an
                    // index past the end, so a one-element array sets only the title limit and
                    // leaves the other two at 0.
                    if (maxLines != null) {
                        // max lines: [0] title, [1] singers, [2] lyric
                        lyricMaxLines = getFromArray(maxLines, 2);
                        singerMaxLines = getFromArray(maxLines, 1);
                        titleMaxLines = getFromArray(maxLines, 0);
                    }
                }
            }
        }

        // 0xa001 covers a full rebind, songInfo (0x2000) and item (0x1).
        long parentFlags = dirtyFlags & 0xa001L;
        List<Singer> songInfoSingers = null;
        String songInfoName = null;
        // When only the item bit is set (dirty 0x1), the outer test passes but the inner 0xa000
        // test fails, so name and singers stay null. The song views are then left alone because
        // the 0xa000 branch below also fails.
        if (parentFlags != 0 && ((dirtyFlags & 0xa000L) != 0 && songInfo != null)) {
            songInfoName = songInfo.getName();
            songInfoSingers = songInfo.getSingers();
        }

        // 0x8020: a full rebind or a selection change.
        long selectedFlags = dirtyFlags & 0x8020L;
        boolean notSelected = false;
        if (selectedFlags != 0) {
            // read !selected.get()
            notSelected = selected != null ? !selected.get() : true;
        }

        // Runs on a new item or a full rebind; with the default values this removes any line limit
        // on the three TextViews.
        if ((dirtyFlags & 0x8001L) != 0) {
            this.duration.setMaxLines(singerMaxLines);
            this.artist.setMaxLines(lyricMaxLines);
            this.title.setMaxLines(titleMaxLines);
        }
        // Only a full rebind reaches here, since these listeners and the 10dp corner radius
        // (converted to pixels by dpToPx) depend on no variable and need setting just once.
        if ((dirtyFlags & 0x8000L) != 0) {
            this.duration.setOnClickListener(mAlbumClickListener);
            this.cover.setOnClickListener(mArtistClickListener);
            this.playingIcon.setOnClickListener(mFavorClickListener);
            this.divider.setOnClickListener(mMoreClickListener);
            this.moreButton.setOnClickListener(mCoverClickListener);
            this.contentLayout.setOnClickListener(mItemClickListener);
            this.artist.setOnClickListener(mHolderClickListener);
            BindingAdapters.setRadius(this.coverImage, DisplayUtils.dpToPx(10.0f));
            this.favoriteIcon.setOnClickListener(mLikeClickListener);
            BindingAdapters.setRadius(this.coverContainer, DisplayUtils.dpToPx(10.0f));
        }
        // On a new SongHandle or a full rebind, the singers, the two artist icons, the cover
        // images and the title are all set from the handle; with a null handle the adapters
        // receive null values.
        if ((dirtyFlags & 0xa000L) != 0) {
            BindingAdapters.setSingers(this.duration, songInfoSingers);
            JukeboxBindingAdapters.setArtistIcon(this.cover, songInfoSingers, 0);
            JukeboxBindingAdapters.setArtistIcon(this.playingIcon, songInfoSingers, 1);
            BindingAdapters.bindCover(this.downloadIcon, songInfo);
            BindingAdapters.setCoverImage(this.coverImage, songInfo);
            TextViewBindingAdapter.setText(this.title, songInfoName);
        }
        if ((dirtyFlags & 0x8081L) != 0) {
            BindingAdapters.setMargins(this.duration, null, Float.valueOf(singerTopMargin), null, null);
        }
        if ((dirtyFlags & 0x8005L) != 0) {
            // Alpha and tint both come from the favored state computed above, so they always
            // change together.
            this.moreButton.setAlpha(favoredAlpha);
            BindingAdapters.setTintAttr(this.moreButton, favoredTintAttr);
        }
        if ((dirtyFlags & 0x8003L) != 0) {
            // Only the third margin argument is passed; the null arguments are handed to
            // setMargins as given.
            BindingAdapters.setMargins(this.moreButton, null, null, Float.valueOf(sideMargin), null);
        }
        if ((dirtyFlags & 0x8049L) != 0) {
            BindingAdapters.setMargins(this.contentLayout, Float.valueOf(contentSideMargin), Float.valueOf(contentTopMargin), Float.valueOf(contentSideMargin), null);
        }
        // A null lyric is passed to setText as null.
        if ((dirtyFlags & 0x9001L) != 0) {
            TextViewBindingAdapter.setText(this.artist, itemLyric);
        }
        if ((dirtyFlags & 0x8811L) != 0) {
            BindingAdapters.setMargins(this.artist, null, Float.valueOf(lyricTopMargin), null, Float.valueOf(lyricBottomMargin));
        }
        // Reuses selectedFlags, so the visibility of both views follows only selection changes and
        // full rebinds.
        if (selectedFlags != 0) {
            // Both fade animations are loaded fresh on each call, and setVisible receives both
            // along with the target state.
            BindingAdapters.setVisible(this.playIcon, notSelected,
                    AnimationUtils.loadAnimation(getRoot().getContext(), R.anim.fade_in),
                    AnimationUtils.loadAnimation(getRoot().getContext(), R.anim.fade_out));
            BindingAdapters.setVisible(this.coverContainer, notSelected,
                    AnimationUtils.loadAnimation(getRoot().getContext(), R.anim.fade_in),
                    AnimationUtils.loadAnimation(getRoot().getContext(), R.anim.fade_out));
        }
        // Side margin and title top margin share a mask because both feed this one call.
        if ((dirtyFlags & 0x8403L) != 0) {
            BindingAdapters.setMargins(this.title, Float.valueOf(sideMargin), Float.valueOf(titleTopMargin), null, null);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to the listener in the constructor. Each case reads mItem
        // once and does nothing if no item is bound, so a click before setItem or after clearing
        // it is dropped.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // item
                NewJukeboxSongItemCell item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    // Listener 1 is set on contentLayout and sends JukeboxOperations.toggleLyric.
                    item.onOperation(callbackArg_0, JukeboxOperations.toggleLyric);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // item
                NewJukeboxSongItemCell item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    // Listeners 2, 3, 4, 5, 7 and 8 all send 99, so onOperation can tell them
                    // apart only by the clicked view passed as the first argument.
                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // item
                NewJukeboxSongItemCell item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // item
                NewJukeboxSongItemCell item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // item
                NewJukeboxSongItemCell item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // item
                NewJukeboxSongItemCell item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    // Listener 6 is set on the artist view and, like listener 1, sends
                    // toggleLyric.
                    item.onOperation(callbackArg_0, JukeboxOperations.toggleLyric);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // item
                NewJukeboxSongItemCell item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // item
                NewJukeboxSongItemCell item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.vm.lyricProgress.sideMargin
        flag 2 (0x4L): item.favored
        flag 3 (0x8L): item.vm.lyricProgress.contentSideMargin
        flag 4 (0x10L): item.vm.lyricProgress.lyricBottomMargin
        flag 5 (0x20L): selected
        flag 6 (0x40L): item.vm.lyricProgress.contentTopMargin
        flag 7 (0x80L): item.vm.lyricProgress.singerTopMargin
        flag 8 (0x100L): item.showing
        flag 9 (0x200L): item.state
        flag 10 (0x400L): item.vm.lyricProgress.titleTopMargin
        flag 11 (0x800L): item.vm.lyricProgress.lyricTopMargin
        flag 12 (0x1000L): item.lyric
        flag 13 (0x2000L): songInfo
        flag 14 (0x4000L): item, field 19
        flag 15 (0x8000L): all
    flag mapping end*/
}
