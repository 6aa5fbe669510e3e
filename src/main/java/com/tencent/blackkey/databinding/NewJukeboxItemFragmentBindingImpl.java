/*
 * Binds one song row of a jukebox list, pushing values from a NewJukeboxSongItemCell, a SongHandle
 * and an ObservableBoolean selection state into the row's text views, icons and buttons. The
 * setters and the observable-change handlers do not touch views. They only OR bits into
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object lock, recomputes only the values whose bits are set, re-registers the cell's observables,
 * and writes the results to the views. Click listeners are created once in the constructor,
 * attached on the first full bind, and each one routes through _internalCallbackOnClick to
 * whatever cell is current at click time.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.utils.DisplayUtils;
import com.tencent.blackkey.frontend.frameworks.cell.ICellContainer;
import com.tencent.blackkey.frontend.usecases.media.jukebox.adapters.JukeboxBindingAdapters;
import com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel.JukeboxSongItemCell;
import com.tencent.blackkey.frontend.usecases.media.jukebox.adapters.JukeboxOperations;
import com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxSongItemCell;
import com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxViewModel;
import com.tencent.component.song.SongId;
import com.tencent.component.song.SongHandle;
import com.tencent.component.song.definition.Singer;

import java.util.List;

public class NewJukeboxItemFragmentBindingImpl extends NewJukeboxItemFragmentBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

    /**
     * No included sub-layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression; the two barriers are mapped to slots 15
        // and 16 of the 17-entry bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.barrier, 15);
        sViewsWithIds.put(R.id.barrierLyric, 16);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    /**
     * Each mCallbackN wraps this binding with source id N, so every click lands in
     * _internalCallbackOnClick with that id; they are final and created once, so re-binding never
     * allocates new listeners.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * Public entry point: mapBindings walks the root view once and fills an array of 17 views
     * indexed by their layout position, which the private constructor then casts into typed
     * fields.
     */
    public NewJukeboxItemFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * The 9 passed to super is the number of observable registration slots (0..8) used by
     * updateRegistration and dispatched in onFieldChange. Each view's tag is cleared after mapping
     * so the tag used for lookup does not linger, and setRootTag links the root back to this
     * binding. invalidateAll at the end schedules the first full bind, which is the pass that
     * attaches the click listeners and max widths.
     */
    private NewJukeboxItemFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[6]
            , (androidx.constraintlayout.widget.Barrier) bindings[15]
            , (androidx.constraintlayout.widget.Barrier) bindings[16]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.FrameLayout) bindings[3]
            , (com.tencent.blackkey.frontend.widget.BubbleFlowLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.nameText.setTag(null);
        this.coverImage.setTag(null);
        this.playingIcon.setTag(null);
        this.divider.setTag(null);
        this.contentContainer.setTag(null);
        this.moreButton.setTag(null);
        this.likeIcon.setTag(null);
        this.itemLayout.setTag(null);
        this.durationText.setTag(null);
        this.separatorView.setTag(null);
        this.indexText.setTag(null);
        this.playButton.setTag(null);
        this.tagContainer.setTag(null);
        this.tagLayout.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 7);
        mCallback8 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 8);
        mCallback5 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 5);
        mCallback6 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 6);
        mCallback3 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 4);
        mCallback1 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    /**
     * Sets only bit 0x800, the full-refresh bit, replacing any pending bits; every mask tested in
     * executeBindings includes 0x800, so the next pass recomputes every value. It also overrides
     * the all-ones initial value of mDirtyFlags.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * True whenever any dirty bit is still set, i.e. a setter or observable change happened since
     * the last executeBindings cleared the flags.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter keyed by variable id: 25 goes to the song item cell, 18 to the song info, 41
     * to the selection state; any other id is ignored and reported as false so the caller knows
     * this layout has no such variable.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (25 == variableId) {
            setSongItemCell((NewJukeboxSongItemCell) variable);
        }
        else if (18 == variableId) {
            setSongInfo((com.tencent.component.song.SongHandle) variable);
        }
        else if (41 == variableId) {
            setSelectedState((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the cell in slot 0 so changes on the cell itself reach onChangeCell, then marks
     * bit 0x1. Every cell-derived value tests a mask containing 0x1, so swapping the cell
     * refreshes all of them.
     */
    @Override
    public final void setSongItemCell(@Nullable NewJukeboxSongItemCell SongItemCell) {
        updateRegistration(0, SongItemCell);
        this.songItemCell = SongItemCell;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    /**
     * Not registered as an observable, so later changes inside the SongHandle are not seen; only
     * calling this setter again (bit 0x200) refreshes title, singers and artist icons.
     */
    @Override
    public final void setSongInfo(@Nullable com.tencent.component.song.SongHandle SongInfo) {
        this.songInfo = SongInfo;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    /**
     * Registered in slot 3, so both replacing the object and toggling its value set bit 0x8, which
     * drives the visibility of tagContainer.
     */
    @Override
    public final void setSelectedState(@Nullable androidx.databinding.ObservableBoolean SelectedState) {
        updateRegistration(3, SelectedState);
        this.selectedState = SelectedState;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number given to updateRegistration: 0 cell, 1 translation text, 2
     * favourite, 3 selection, 4 show-translation, 5 showing, 6 state, 7 progress, 8 lyric. A true
     * return tells the caller a rebind is needed.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCell(fieldId);
            case 1 :
                return onChangeCellTitle(fieldId);
            case 2 :
                return onChangeCellFavorite(fieldId);
            case 3 :
                return onChangeSelected(fieldId);
            case 4 :
                return onChangeCellShowTranslation(fieldId);
            case 5 :
                return onChangeCellShowing(fieldId);
            case 6 :
                return onChangeCellState(fieldId);
            case 7 :
                return onChangeCellProgress(fieldId);
            case 8 :
                return onChangeCellSubtitle(fieldId);
        }
        return false;
    }
    /**
     * A fieldId of 0 means the whole observable changed and marks 0x1. Property 19 of the cell
     * marks only 0x400, which feeds the song-id path (masks 0xc69 and 0xc01) and so rebinds the
     * cover in likeIcon without touching the other values.
     */
    private boolean onChangeCell(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 19: {
                synchronized(this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Each single-slot handler below reacts only to fieldId 0 (the value of an
     * ObservableField/ObservableBoolean changed) and sets its own bit: title 0x2, favourite 0x4,
     * selection 0x8, show-translation 0x10, showing 0x20, state 0x40, progress 0x80, lyric 0x100.
     */
    private boolean onChangeCellTitle(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCellFavorite(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSelected(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCellShowTranslation(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCellShowing(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCellState(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCellProgress(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCellSubtitle(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Takes a snapshot of the dirty bits and zeroes mDirtyFlags in one locked step. Any change
     * that arrives while views are being written sets fresh bits and triggers another pass instead
     * of being lost. Values whose bits are clear keep their defaults and their view writes are
     * skipped, because each write below is guarded by the same mask as its computation.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewJukeboxSongItemCell songItemCell = this.songItemCell;
        SongHandle songInfo = this.songInfo;
        ObservableBoolean selectedState = this.selectedState;
        int favoriteTintAttr;
        int favoriteAlpha;
        float progressValue;
        NewJukeboxSongItemCell.State stateValue;
        boolean showingValue;
        SongId songId;
        int secondaryTextVisibility;
        String titleValue;
        String subtitleValue;
        ICellContainer cellParent;

        // 0xfff covers every bit a setter or change handler can set (0x1 through 0x800); when none
        // is set all cell-derived values fall to defaults below.
        if ((dirtyFlags & 0xfffL) != 0) {

            // 0x803 = full refresh | cell replaced | translation text changed. Re-registering slot
            // 1 each time moves the listener to the new cell's ObservableField, or drops it when
            // the cell or field is null.
            if ((dirtyFlags & 0x803L) != 0) {
                ObservableField<String> cellTitle;
                if (songItemCell != null) {
                    cellTitle = songItemCell.getTranslate();
                } else {
                    cellTitle = null;
                }
                updateRegistration(1, cellTitle);
                if (cellTitle != null) {
                    titleValue = cellTitle.get();
                } else {
                    titleValue = null;
                }
            } else {
                titleValue = null;
            }

            // 0x805 = full refresh | cell replaced | favourite toggled. A null cell or null
            // observable reads as not favourite.
            long favoriteFlags = dirtyFlags & 0x805L;
            if (favoriteFlags != 0) {
                ObservableBoolean cellFavorite;
                if (songItemCell != null) {
                    cellFavorite = songItemCell.getFav();
                } else {
                    cellFavorite = null;
                }
                updateRegistration(2, cellFavorite);
                boolean favoriteValue;
                if (cellFavorite != null) {
                    favoriteValue = cellFavorite.get();
                } else {
                    favoriteValue = false;
                }
                if (favoriteFlags != 0) {
                    if (favoriteValue) {
                        dirtyFlags = dirtyFlags | 0x2000L | 0x20000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x1000L | 0x10000L;
                    }
                }
                // A favourite uses the favorColor theme attribute at alpha 255; otherwise white at
                // 230. Both are applied to moreButton further down under the same 0x805 mask.
                favoriteTintAttr = favoriteValue ? R.attr.favorColor : R.attr.white;
                favoriteAlpha = favoriteValue ? 255 : 230;
            } else {
                favoriteAlpha = 0;
                favoriteTintAttr = 0;
            }

            if ((dirtyFlags & 0x881L) != 0) {
                NewJukeboxViewModel cellVm;
                if (songItemCell != null) {
                    cellVm = songItemCell.getVm();
                } else {
                    cellVm = null;
                }
                ObservableFloat cellLyricProgress = null;
                updateRegistration(7, cellLyricProgress);
                if (cellLyricProgress != null) {
                    progressValue = cellLyricProgress.get();
                } else {
                    progressValue = 0f;
                }
            } else {
                progressValue = 0f;
            }

            // cellParent is only read here and not written to any view.
            if ((dirtyFlags & 0xa01L) != 0 && songItemCell != null) {
                cellParent = songItemCell.getParent();
            } else {
                cellParent = null;
            }

            // 0x811 = full refresh | cell replaced | show-translation toggled; the resulting
            // visibility is applied to indexText.
            long showTranslationFlags = dirtyFlags & 0x811L;
            if (showTranslationFlags != 0) {
                ObservableBoolean cellShowTranslation;
                if (songItemCell != null) {
                    cellShowTranslation = songItemCell.getShowTranslation();
                } else {
                    cellShowTranslation = null;
                }
                updateRegistration(4, cellShowTranslation);
                boolean showTranslationValue;
                if (cellShowTranslation != null) {
                    showTranslationValue = cellShowTranslation.get();
                } else {
                    showTranslationValue = false;
                }
                if (showTranslationFlags != 0) {
                    if (showTranslationValue) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                // INVISIBLE rather than GONE keeps the translation line's space in the layout, so
                // the row height does not jump when translation is toggled.
                secondaryTextVisibility = showTranslationValue ? View.VISIBLE : View.INVISIBLE;
            } else {
                secondaryTextVisibility = 0;
            }

            // 0xc69 = full refresh | cell property 19 | state | showing | selection | cell
            // replaced. This block refreshes the showing/state registrations in slots 5 and 6 and
            // reads the song id used for the cover.
            if ((dirtyFlags & 0xc69L) != 0) {
                ObservableBoolean cellShowing;
                ObservableField<NewJukeboxSongItemCell.State> cellState;
                if (songItemCell != null) {
                    cellShowing = songItemCell.getShowing();
                    cellState = songItemCell.getState();
                    songId = songItemCell.getSongId();
                } else {
                    cellShowing = null;
                    cellState = null;
                    songId = null;
                }
                updateRegistration(5, cellShowing);
                updateRegistration(6, cellState);
                if (cellShowing != null) {
                    showingValue = cellShowing.get();
                } else {
                    showingValue = false;
                }
                stateValue = cellState != null ? cellState.get() : null;
            } else {
                showingValue = false;
                stateValue = null;
                songId = null;
            }

            // 0x901 = full refresh | lyric changed | cell replaced; the lyric string is shown in
            // durationText.
            if ((dirtyFlags & 0x901L) != 0) {
                ObservableField<String> cellSubtitle;
                if (songItemCell != null) {
                    cellSubtitle = songItemCell.getLyric();
                } else {
                    cellSubtitle = null;
                }
                updateRegistration(8, cellSubtitle);
                if (cellSubtitle != null) {
                    subtitleValue = cellSubtitle.get();
                } else {
                    subtitleValue = null;
                }
            } else {
                subtitleValue = null;
            }
        } else {
            showingValue = false;
            favoriteAlpha = 0;
            songId = null;
            cellParent = null;
            favoriteTintAttr = 0;
            subtitleValue = null;
            stateValue = null;
            titleValue = null;
            secondaryTextVisibility = 0;
            progressValue = 0f;
        }

        List<Singer> singers;
        String name;
        // Name and singers come from songInfo only when bit 0x800 or 0x200 is set (the 0xa00
        // test); a cell-only change (0x1) leaves them null, and the 0xa00 guard below then skips
        // the writes that would clear the views.
        if ((dirtyFlags & 0xa01L) != 0 && (dirtyFlags & 0xa00L) != 0 && songInfo != null) {
            name = songInfo.getName();
            singers = songInfo.getSingers();
        } else {
            name = null;
            singers = null;
        }

        boolean selectedValue;
        int actionButtonVisibility;
        // The selection value is read under the broad 0xc69 mask but only used when 0x8 or 0x800
        // is set (0x808).
        if ((dirtyFlags & 0xc69L) != 0) {
            if (selectedState != null) {
                selectedValue = selectedState.get();
            } else {
                selectedValue = false;
            }
            if ((dirtyFlags & 0x808L) != 0) {
                if (selectedValue) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x808L) != 0) {
                // Selected rows hide tagContainer with GONE, removing its space entirely;
                // unselected rows show it.
                actionButtonVisibility = selectedValue ? View.GONE : View.VISIBLE;
            } else {
                actionButtonVisibility = 0;
            }
        } else {
            actionButtonVisibility = 0;
            selectedValue = false;
        }

        // maximum text widths: screen width minus the horizontal margins on both sides
        long layoutFlags = dirtyFlags & 0x800L;
        int lyricMaxWidth;
        int secondaryMaxWidth;
        int titleMaxWidth;
        int singerMaxWidth;
        // Width depends only on screen width and a dimension resource, so it is computed only on a
        // full refresh. Example: a 1080 px screen with a 48 px margin gives 1080 − 2·48 = 984 px
        // for each of the four text views.
        if (layoutFlags != 0) {
            float screenWidth = DisplayUtils.getScreenWidth();
            lyricMaxWidth = (int) (screenWidth - this.durationText.getResources().getDimension(R.dimen.jukebox_horizontal_margin) * 2.0f);
            secondaryMaxWidth = (int) (screenWidth - this.indexText.getResources().getDimension(R.dimen.jukebox_horizontal_margin) * 2.0f);
            titleMaxWidth = (int) (screenWidth - this.title.getResources().getDimension(R.dimen.jukebox_horizontal_margin) * 2.0f);
            singerMaxWidth = (int) (screenWidth - this.nameText.getResources().getDimension(R.dimen.jukebox_horizontal_margin) * 2.0f);
        } else {
            lyricMaxWidth = 0;
            secondaryMaxWidth = 0;
            titleMaxWidth = 0;
            singerMaxWidth = 0;
        }

        // Listeners are attached only on a full refresh because they are the same final objects
        // for the life of the binding; the cell they act on is read at click time, not here.
        if (layoutFlags != 0) {
            this.nameText.setMaxWidth(singerMaxWidth);
            this.nameText.setOnClickListener(mCallback5);
            this.coverImage.setOnClickListener(mCallback4);
            this.playingIcon.setOnClickListener(mCallback3);
            this.divider.setOnClickListener(mCallback2);
            this.moreButton.setOnClickListener(mCallback7);
            this.durationText.setMaxWidth(lyricMaxWidth);
            this.separatorView.setOnClickListener(mCallback6);
            this.indexText.setMaxWidth(secondaryMaxWidth);
            this.playButton.setOnClickListener(mCallback8);
            this.tagContainer.setOnClickListener(mCallback1);
            this.title.setMaxWidth(titleMaxWidth);
        }
        // Singers drive both the singer text and the two artist icons; the last argument (0 or 1)
        // picks which icon variant the adapter shows.
        if ((dirtyFlags & 0xa00L) != 0) {
            BindingAdapters.setSingers(this.nameText, singers);
            JukeboxBindingAdapters.setArtistIcon(this.coverImage, singers, 0);
            JukeboxBindingAdapters.setArtistIcon(this.playingIcon, singers, 1);
            TextViewBindingAdapter.setText(this.title, name);
        }
        if ((dirtyFlags & 0x881L) != 0) {
            // nameText's progress adapter receives only the progress value; the other three
            // arguments are passed as null.
            BindingAdapters.setProgress(this.nameText, null, null, null, Float.valueOf(progressValue));
        }
        // moreButton is an ImageView subclass, so this int overload of setAlpha takes 0..255,
        // matching the 255/230 values computed above.
        if ((dirtyFlags & 0x805L) != 0) {
            this.moreButton.setAlpha(favoriteAlpha);
            BindingAdapters.setTintAttr(this.moreButton, favoriteTintAttr);
        }
        // 0xc01 re-binds the cover when the cell is replaced, the cell's property 19 changes, or
        // on a full refresh; a null songId is passed through to the adapter.
        if ((dirtyFlags & 0xc01L) != 0) {
            BindingAdapters.bindSongCover(this.likeIcon, songId);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            TextViewBindingAdapter.setText(this.durationText, subtitleValue);
        }
        if ((dirtyFlags & 0x803L) != 0) {
            TextViewBindingAdapter.setText(this.indexText, titleValue);
        }
        if ((dirtyFlags & 0x811L) != 0) {
            this.indexText.setVisibility(secondaryTextVisibility);
        }
        // Only the 0x808 bits control tagContainer, so a selection toggle updates just this view.
        if ((dirtyFlags & 0x808L) != 0) {
            this.tagContainer.setVisibility(actionButtonVisibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each callback wrapper in the constructor. The cell field is
        // copied into a local first so a concurrent setSongItemCell cannot turn it null between
        // the check and the call. Clicks are dropped while no cell is bound.
        switch(sourceId) {
            case 7: {
                // localize variables for thread safety
                com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxSongItemCell songItemCell = this.songItemCell;
                boolean itemJavaLangObjectNull = false;

                itemJavaLangObjectNull = (songItemCell) != (null);
                if (itemJavaLangObjectNull) {
                    songItemCell.onOperation(callbackArg_0, 99);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxSongItemCell songItemCell = this.songItemCell;
                boolean itemJavaLangObjectNull = false;

                itemJavaLangObjectNull = (songItemCell) != (null);
                if (itemJavaLangObjectNull) {
                    songItemCell.onOperation(callbackArg_0, 99);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxSongItemCell songItemCell = this.songItemCell;
                boolean itemJavaLangObjectNull = false;

                itemJavaLangObjectNull = (songItemCell) != (null);
                if (itemJavaLangObjectNull) {
                    songItemCell.onOperation(callbackArg_0, 99);
                }
                break;
            }
            // Id 6 is attached to separatorView and is the only click that calls onMoreClick
            // instead of onOperation.
            case 6: {
                // localize variables for thread safety
                com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxSongItemCell songItemCell = this.songItemCell;
                boolean itemJavaLangObjectNull = false;

                itemJavaLangObjectNull = (songItemCell) != (null);
                if (itemJavaLangObjectNull) {
                    songItemCell.onMoreClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxSongItemCell songItemCell = this.songItemCell;
                boolean itemJavaLangObjectNull = false;

                itemJavaLangObjectNull = (songItemCell) != (null);
                if (itemJavaLangObjectNull) {
                    songItemCell.onOperation(callbackArg_0, 99);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxSongItemCell songItemCell = this.songItemCell;
                boolean itemJavaLangObjectNull = false;

                itemJavaLangObjectNull = (songItemCell) != (null);
                if (itemJavaLangObjectNull) {
                    songItemCell.onOperation(callbackArg_0, 99);
                }
                break;
            }
            // Id 1 is attached to tagContainer and sends the toggleLyric operation; ids 2, 3, 4,
            // 5, 7 and 8 all send operation code 99.
            case 1: {
                // localize variables for thread safety
                com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxSongItemCell songItemCell = this.songItemCell;
                boolean itemJavaLangObjectNull = false;

                itemJavaLangObjectNull = (songItemCell) != (null);
                if (itemJavaLangObjectNull) {
                    songItemCell.onOperation(callbackArg_0, JukeboxOperations.toggleLyric);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxSongItemCell songItemCell = this.songItemCell;
                boolean itemJavaLangObjectNull = false;

                itemJavaLangObjectNull = (songItemCell) != (null);
                if (itemJavaLangObjectNull) {
                    songItemCell.onOperation(callbackArg_0, 99);
                }
                break;
            }
        }
    }
    // dirty flag: bit mask of bindings that still have to be re-evaluated
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
