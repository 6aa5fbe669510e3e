/*
 * Keeps the lyric screen in step with a NewJukeboxViewModel: song title and singers, the lyric
 * view, the offsets of the seek layout and title, a progress bar, and the total and current time
 * labels. setViewModel and eight change callbacks each turn on a bit in mDirtyFlags and ask for a
 * rebind. executeBindings then takes and clears the bits under the lock and re-reads only the
 * sources whose bits are set. It re-registers those sources in numbered slots so their next change
 * comes back through onFieldChange, and writes only the views affected. The playing state is read
 * first because it decides which source the current-time label uses, and that choice is held in
 * two bits that exist only inside one pass.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableFloat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.media.jukebox.adapters.LyricMediator;
import com.tencent.component.song.SongHandle;
import com.tencent.component.song.definition.Singer;

import java.util.List;

public class JukeboxLyricBindingImpl extends JukeboxLyricBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions are found by id: lyric_fragment_root goes
        // to slot 8 and the seeking divider to slot 9, after the eight tagged views in slots 0 to
        // 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lyric_fragment_root, 8);
        sViewsWithIds.put(R.id.text_progress_seeking_divider, 9);
    }

    public JukeboxLyricBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots hold the eight tagged views plus the two views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private JukeboxLyricBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
            , (android.widget.TextView) bindings[3]
            , (com.tencent.blackkey.frontend.widget.GestureAwareFrameLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.tencent.blackkey.frontend.usecases.media.jukebox.view.MultiLyricView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[2]
            );
        // Slots 8 and 9 are left alone here because they were found by id, not by binding tag.
        this.artistText.setTag(null);
        this.gestureFrame.setTag(null);
        this.lyricView.setTag(null);
        this.seekingLayout.setTag(null);
        this.progressBar.setTag(null);
        this.totalTimeText.setTag(null);
        this.currentTimeText.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Only flag 9 is set, but every mask that writes a view below includes 0x200, so
                // the next pass refreshes all of them.
                mDirtyFlags = 0x200L;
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
        // 37: viewModel
        if (37 == variableId) {
            setViewModel((com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The model itself is not observed; 0x100 is in every mask that writes a view, so
            // swapping it re-reads all sources and registers them against the new model.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n maps to bit 1 << n: slot 0 to 0x1, slot 5 to 0x20, slot 7 to 0x80, as in the flag
        // table below. Slots 3 and 7 are both registered with getProgress(), so one progress
        // change can come in through both when both are registered.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsPlaying(fieldId);
            case 1 :
                return onChangeViewModelLyricProgressStartOffset(fieldId);
            case 2 :
                return onChangeViewModelTotalTime(fieldId);
            case 3 :
                return onChangeViewModelCurrentTime(fieldId);
            case 4 :
                return onChangeViewModelLyricMediator(fieldId);
            case 5 :
                return onChangeViewModelSongInfo(fieldId);
            case 6 :
                return onChangeViewModelLyricProgressOffset(fieldId);
            case 7 :
                return onChangeViewModelProgress(fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsPlaying(int fieldId) {
        // Each handler accepts only fieldId 0, the whole-value id that LiveData changes report;
        // any other id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLyricProgressStartOffset(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalTime(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentTime(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLyricMediator(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSongInfo(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLyricProgressOffset(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgress(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means changes made during this pass
            // set new bits and trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxViewModel viewModel = mViewModel;
        float viewModelLyricProgressOffsetValue = 0.0f;
        boolean viewModelIsPlayingValue;
        int viewModelTotalTimeValue;
        Object viewModelLyricMediatorValue;
        float viewModelLyricProgressStartOffsetValue;
        String viewModelSongName;
        List<Singer> viewModelSongSingers;
        LiveData<Integer> viewModelProgress;
        Integer viewModelProgressValue;
        float titleOffset;
        int viewModelProgressUnboxed;

        // 0x3ff covers flags 0 to 9, the only bits that setters and callbacks set; 0x400 and 0x800
        // are added further down within this pass.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // 0x389 is isPlaying, currentTime, progress, viewModel and invalidate-all, which is
            // everything the current-time label depends on.
            long isPlayingDirtyFlags = dirtyFlags & 0x389L;
            if (isPlayingDirtyFlags != 0) {
                LiveData<Boolean> viewModelIsPlaying;
                if (viewModel != null) {
                    // read viewModel.isPlaying
                    viewModelIsPlaying = viewModel.getPlaybackState();
                } else {
                    viewModelIsPlaying = null;
                }
                // Registering slot 0, or clearing it with null, routes later playback-state
                // changes to onChangeViewModelIsPlaying; safeUnbox turns a missing value into
                // false.
                updateLiveDataRegistration(0, viewModelIsPlaying);
                viewModelIsPlayingValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPlaying != null ? viewModelIsPlaying.getValue() : null);
                if (isPlayingDirtyFlags != 0) {
                    // while playing the current time text shows the progress, else the current time
                    if (viewModelIsPlayingValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            } else {
                viewModelIsPlayingValue = false;
            }
            // 0x304 is total time, model or invalidate-all. A null model or value gives 0, which
            // becomes both the progress bar's max and the total-time text.
            if ((dirtyFlags & 0x304L) != 0) {
                LiveData<Integer> viewModelTotalTime;
                if (viewModel != null) {
                    // read viewModel.totalTime
                    viewModelTotalTime = viewModel.getDuration();
                } else {
                    viewModelTotalTime = null;
                }
                updateLiveDataRegistration(2, viewModelTotalTime);
                viewModelTotalTimeValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTotalTime != null ? viewModelTotalTime.getValue() : null);
            } else {
                viewModelTotalTimeValue = 0;
            }
            if ((dirtyFlags & 0x310L) != 0) {
                LyricMediator viewModelLyricMediator;
                if (viewModel != null) {
                    // read viewModel.lyricMediator
                    viewModelLyricMediator = viewModel.lyricMediator;
                } else {
                    viewModelLyricMediator = null;
                }
                // The mediator is watched with updateRegistration as an observable rather than
                // LiveData; its current value goes to bindLyric below, or null when there is no
                // model.
                updateRegistration(4, viewModelLyricMediator);
                if (viewModelLyricMediator != null) {
                    viewModelLyricMediatorValue = viewModelLyricMediator.getValue();
                } else {
                    viewModelLyricMediatorValue = null;
                }
            } else {
                viewModelLyricMediatorValue = null;
            }
            // 0x342 is startOffset, offset, viewModel and invalidate-all. NewJukeboxViewModel holds no
            // lyric offsets (its layout values are uiState and dimension), so both stay 0.
            if ((dirtyFlags & 0x342L) != 0) {
                ObservableFloat viewModelLyricProgressStartOffset = null;
                ObservableFloat viewModelLyricProgressOffset = null;
                // Registering null clears slots 1 and 6, so no offset listener is kept.
                updateRegistration(1, viewModelLyricProgressStartOffset);
                updateRegistration(6, viewModelLyricProgressOffset);
                viewModelLyricProgressStartOffsetValue = viewModelLyricProgressStartOffset != null ? viewModelLyricProgressStartOffset.get() : 0.0f;
                if (viewModelLyricProgressOffset != null) {
                    viewModelLyricProgressOffsetValue = viewModelLyricProgressOffset.get();
                } else {
                    viewModelLyricProgressOffsetValue = 0.0f;
                }
                if ((dirtyFlags & 0x340L) != 0) {
                    // viewModel.lyricProgress.offset + 20% of the display value
                    titleOffset = viewModelLyricProgressOffsetValue + com.tencent.blackkey.frontend.utils.DisplayUtils.getScreenHeight() * 0.2f;
                } else {
                    titleOffset = 0.0f;
                }
            } else {
                viewModelLyricProgressStartOffsetValue = 0.0f;
                titleOffset = 0.0f;
            }
            if ((dirtyFlags & 0x320L) != 0) {
                LiveData<SongHandle> viewModelSongInfo;
                if (viewModel != null) {
                    // read viewModel.songInfo
                    viewModelSongInfo = null;
                } else {
                    viewModelSongInfo = null;
                }
                updateLiveDataRegistration(5, viewModelSongInfo);
                SongHandle viewModelSongInfoValue;
                if (viewModelSongInfo != null) {
                    viewModelSongInfoValue = viewModelSongInfo.getValue();
                } else {
                    viewModelSongInfoValue = null;
                }
                if (viewModelSongInfoValue != null) {
                    viewModelSongName = viewModelSongInfoValue.getName();
                    viewModelSongSingers = viewModelSongInfoValue.getSingers();
                } else {
                    viewModelSongSingers = null;
                    viewModelSongName = null;
                }
            } else {
                viewModelSongSingers = null;
                viewModelSongName = null;
            }
            // 0x380 lies inside 0x389, so whenever progress is re-read here the playing state
            // above was re-read too; safeUnbox maps a missing value to 0 for the bar.
            if ((dirtyFlags & 0x380L) != 0) {
                if (viewModel != null) {
                    // read viewModel.progress
                    viewModelProgress = viewModel.getProgress();
                } else {
                    viewModelProgress = null;
                }
                updateLiveDataRegistration(7, viewModelProgress);
                if (viewModelProgress != null) {
                    viewModelProgressValue = viewModelProgress.getValue();
                } else {
                    viewModelProgressValue = null;
                }
                viewModelProgressUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgressValue);
            } else {
                // These defaults keep every local assigned; the 0x800 block below may still fill
                // viewModelProgress and its value.
                viewModelProgress = null;
                viewModelProgressUnboxed = 0;
                viewModelProgressValue = null;
            }
        } else {
            // None of flags 0 to 9 is dirty, so every value takes its default.
            viewModelTotalTimeValue = 0;
            viewModelIsPlayingValue = false;
            viewModelSongSingers = null;
            viewModelProgress = null;
            viewModelLyricProgressStartOffsetValue = 0.0f;
            viewModelLyricMediatorValue = null;
            viewModelProgressUnboxed = 0;
            viewModelProgressValue = null;
            viewModelSongName = null;
            titleOffset = 0.0f;
        }
        Integer viewModelCurrentTimeValue;
        // 0x400 is set only above, after the playing state was re-read and found false; the value
        // stays boxed so a null can reach safeUnbox later.
        if ((dirtyFlags & 0x400L) != 0) {
            LiveData<Integer> viewModelCurrentTime;
            if (viewModel != null) {
                // read viewModel.currentTime
                viewModelCurrentTime = viewModel.getProgress();
            } else {
                viewModelCurrentTime = null;
            }
            updateLiveDataRegistration(3, viewModelCurrentTime);
            if (viewModelCurrentTime != null) {
                viewModelCurrentTimeValue = viewModelCurrentTime.getValue();
            } else {
                viewModelCurrentTimeValue = null;
            }
        } else {
            viewModelCurrentTimeValue = null;
        }
        // A change to isPlaying or currentTime alone does not reach the 0x380 block, so when
        // playing the progress source is fetched here. With a null model, whatever the 0x380 block
        // left, possibly null, is registered in slot 7.
        if ((dirtyFlags & 0x800L) != 0) {
            if (viewModel != null) {
                // read viewModel.progress
                viewModelProgress = viewModel.getProgress();
            }
            updateLiveDataRegistration(7, viewModelProgress);
            if (viewModelProgress != null) {
                viewModelProgressValue = viewModelProgress.getValue();
            }
        }
        // Same mask as isPlayingDirtyFlags, so this choice always uses a freshly read playing
        // state. Example: playing with progress 42000 gives 42000; paused with a null current time
        // gives 0 through safeUnbox.
        long currentTimeDirtyFlags = dirtyFlags & 0x389L;
        int viewModelIsPlayingBoxInteger0 = currentTimeDirtyFlags != 0
                ? androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPlayingValue ? viewModelProgressValue : viewModelCurrentTimeValue)
                : 0;
        // Title and singers are rewritten together whenever songInfo, the model or invalidate-all
        // is dirty.
        if ((dirtyFlags & 0x320L) != 0) {
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindSingers(this.artistText, viewModelSongSingers);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelSongName);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            com.tencent.blackkey.frontend.usecases.media.jukebox.adapters.JukeboxBindingAdapters.bindLyric(this.lyricView, (LyricMediator) viewModelLyricMediatorValue);
        }
        if ((dirtyFlags & 0x342L) != 0) {
            // Only the first and last offset arguments are filled for the seeking layout; the two
            // middle ones are null.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindOffsets(this.seekingLayout, Float.valueOf(viewModelLyricProgressOffsetValue), null, null, Float.valueOf(viewModelLyricProgressStartOffsetValue));
        }
        if ((dirtyFlags & 0x304L) != 0) {
            // setMax runs before setProgress below because ProgressBar clamps progress to its
            // current max, so a longer duration must be in place before a larger progress is
            // applied.
            this.progressBar.setMax(viewModelTotalTimeValue);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindDuration(this.totalTimeText, viewModelTotalTimeValue);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            this.progressBar.setProgress(viewModelProgressUnboxed);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // 0x301 lies inside 0x389, so the playing state passed to bindVisible was read in this
            // pass.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindVisible(this.progressBar, viewModelIsPlayingValue, null, null);
        }
        if (currentTimeDirtyFlags != 0) {
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindDuration(this.currentTimeText, viewModelIsPlayingBoxInteger0);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            // Runs under the same 0x340 condition that computed titleOffset, and fills only the
            // third offset argument.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindOffsets(this.title, null, null, Float.valueOf(titleOffset), null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isPlaying
        flag 1 (0x2L): viewModel.lyricProgress.startOffset
        flag 2 (0x4L): viewModel.totalTime
        flag 3 (0x8L): viewModel.currentTime
        flag 4 (0x10L): viewModel.lyricMediator
        flag 5 (0x20L): viewModel.songInfo
        flag 6 (0x40L): viewModel.lyricProgress.offset
        flag 7 (0x80L): viewModel.progress
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): invalidate all
        flag 10 (0x400L): viewModel.isPlaying is false
        flag 11 (0x800L): viewModel.isPlaying is true
    flag mapping end*/
}
