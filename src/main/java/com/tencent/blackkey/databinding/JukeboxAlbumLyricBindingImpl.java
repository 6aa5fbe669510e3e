/*
 * Implements the jukebox album lyric binding by tracking changes in a bit mask and rewriting only
 * the affected views on each rebind. setViewModel and the eight onChange handlers set bits in
 * dirtyFlags under the object lock, then request a rebind. executeBindings later snapshots and
 * clears the mask, re-registers LiveData and observable sources in their numbered slots, and
 * writes values through the shared binding adapters. Two extra bits, 0x400 and 0x800, are set
 * inside executeBindings itself to choose which progress source feeds the progress text.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveData;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.utils.DisplayUtils;
import com.tencent.blackkey.frontend.usecases.media.jukebox.adapters.JukeboxBindingAdapters;
import com.tencent.blackkey.frontend.usecases.media.jukebox.adapters.LyricMediator;
import com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxViewModel;
import com.tencent.component.song.SongHandle;
import com.tencent.component.song.definition.Singer;

import java.util.List;

public class JukeboxAlbumLyricBindingImpl extends JukeboxAlbumLyricBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views carry ids but no binding expressions. mapBindings stores lyric_fragment_root
        // at index 8 and the seeking divider at index 9 of the bindings array, and the constructor
        // casts them back from there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lyric_fragment_root, 8);
        sViewsWithIds.put(R.id.text_progress_seeking_divider, 9);
    }

    public JukeboxAlbumLyricBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 10 slots, 0 to 9: slots 0 to 7 hold views with binding expressions, and
        // slots 8 and 9 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private JukeboxAlbumLyricBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Tags on the bound views are cleared once mapBindings has used them to locate the views;
        // lyricFragmentRoot and seekingDivider are found by id, so they are not touched.
        this.artist.setTag(null);
        this.lyricGestureRoot.setTag(null);
        this.lyricView.setTag(null);
        this.seekingContainer.setTag(null);
        this.progressBar.setTag(null);
        this.progressMaxText.setTag(null);
        this.progressText.setTag(null);
        this.title.setTag(null);
        // Attaches this binding to the root view so DataBindingUtil can find it again from the
        // view.
        setRootTag(root);
        // The field starts as all ones; invalidateAll replaces that with 0x200 and schedules the
        // first full bind.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 0x200 is the full-refresh bit: every mask tested in executeBindings includes it, so
            // all views are rewritten while the per-source bits stay clear.
            dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 37, the id setViewModel reports through notifyPropertyChanged, is
        // accepted; any other id returns false, telling the caller the variable does not belong to
        // this layout.
        if (37 == variableId) {
            setViewModel((com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x100 is part of every 0x3xx mask in executeBindings, so a new model refreshes
            // every view and re-reads duration, progress and lyric from it.
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration or updateRegistration, and
        // each slot owns one dirty bit, from 0x1 for slot 0 to 0x80 for slot 7. Unknown slots
        // return false and request no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeIsSeeking(fieldId);
            case 1 :
                return onChangeSeekingScale(fieldId);
            case 2 :
                return onChangeMaxProgress(fieldId);
            case 3 :
                return onChangeProgress(fieldId);
            case 4 :
                return onChangeLyricMediator(fieldId);
            case 5 :
                return onChangeSongInfo(fieldId);
            case 6 :
                return onChangeSeekingOffset(fieldId);
            case 7 :
                return onChangeSeekingProgress(fieldId);
        }
        return false;
    }
    private boolean onChangeIsSeeking(int fieldId) {
        // Only fieldId 0 sets the bit and returns true; each handler below repeats this pattern
        // with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSeekingScale(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMaxProgress(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgress(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLyricMediator(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSongInfo(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSeekingOffset(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSeekingProgress(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The mask is copied and cleared under the lock, so a change that arrives while views are
        // being written sets new bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NewJukeboxViewModel viewModel = this.viewModel;
        float seekingOffset = 0.0F;
        boolean seeking;
        int maxProgress;
        Object lyric;
        float seekingScale;
        String songName;
        List<Singer> singers;
        LiveData<Integer> seekingProgress;
        Integer seekingProgressValue;
        float titleOffset;
        int seekingProgressInt;
        // 0x3ff covers bits 0x1 through 0x200; when none of them is set, every value takes its
        // default in the else branch.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // 0x389 joins the refresh, model, slot 7, slot 3 and slot 0 bits, which are everything
            // the progress text depends on. For example, a progress change sets 0x8, and 0x8 &
            // 0x389 is non-zero, so the text is recomputed.
            long seekingDirty = dirtyFlags & 0x389L;
            if (seekingDirty != 0) {
                LiveData<Boolean> seekingData = null;
                updateLiveDataRegistration(0, seekingData);
                seeking = safeUnbox((seekingData != null) ? seekingData.getValue() : null);
                if (seekingDirty != 0) {
                    // pick which progress source the progress text needs
                    if (seeking) {
                        // 0x800 makes a later block read the slot 7 progress into
                        // seekingProgressValue, while 0x400 reads progress through slot 3 into
                        // progressValue.
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            } else {
                seeking = false;
            }
            if ((dirtyFlags & 0x304L) != 0) {
                // Registering the model's duration in slot 2 replaces any earlier observer there.
                // safeUnbox turns a null value into 0, so the bar's max is 0 until a duration
                // arrives.
                LiveData<Integer> maxProgressData = (viewModel != null) ? viewModel.getDuration() : null;
                updateLiveDataRegistration(2, maxProgressData);
                maxProgress = safeUnbox((maxProgressData != null) ? maxProgressData.getValue() : null);
            } else {
                maxProgress = 0;
            }
            if ((dirtyFlags & 0x310L) != 0) {
                // The mediator itself is registered as LiveData in slot 4, and its current value
                // is what gets handed to the lyric view.
                LyricMediator lyricMediator = (viewModel != null) ? viewModel.lyricMediator : null;
                updateLiveDataRegistration(4, lyricMediator);
                lyric = (lyricMediator != null) ? lyricMediator.getValue() : null;
            } else {
                lyric = null;
            }
            if ((dirtyFlags & 0x342L) != 0) {
                ObservableFloat scale = null;
                ObservableFloat offset = null;
                updateRegistration(1, scale);
                updateRegistration(6, offset);
                // NewJukeboxViewModel holds no seeking transform (its layout values are uiState and
                // dimension), so scale and offset stay 0.
                seekingScale = (scale != null) ? scale.get() : 0.0F;
                seekingOffset = (offset != null) ? offset.get() : 0.0F;
                if ((dirtyFlags & 0x340L) != 0) {
                    // The title's offset is the seeking offset plus a fifth of the screen height;
                    // for example, a height of 2000 and an offset of 0 give 0 + 2000 × 0.2 = 400.
                    titleOffset = seekingOffset + DisplayUtils.getScreenHeight() * 0.2F;
                } else {
                    titleOffset = 0.0F;
                }
            } else {
                seekingScale = 0.0F;
                titleOffset = 0.0F;
            }
            if ((dirtyFlags & 0x320L) != 0) {
                LiveData<SongHandle> songInfoData = null;
                updateLiveDataRegistration(5, songInfoData);
                SongHandle songInfo = (songInfoData != null) ? songInfoData.getValue() : null;
                if (songInfo != null) {
                    songName = songInfo.getName();
                    singers = songInfo.getSingers();
                } else {
                    singers = null;
                    songName = null;
                }
            } else {
                singers = null;
                songName = null;
            }
            if ((dirtyFlags & 0x380L) != 0) {
                // Slot 7 observes the model's progress LiveData; its value drives the progress bar
                // and, while seeking, the progress text.
                seekingProgress = (viewModel != null) ? viewModel.getProgress() : null;
                updateLiveDataRegistration(7, seekingProgress);
                seekingProgressValue = (seekingProgress != null) ? seekingProgress.getValue() : null;
                seekingProgressInt = safeUnbox(seekingProgressValue);
            } else {
                seekingProgress = null;
                seekingProgressInt = 0;
                seekingProgressValue = null;
            }
        } else {
            maxProgress = 0;
            seeking = false;
            singers = null;
            seekingProgress = null;
            seekingScale = 0.0F;
            lyric = null;
            seekingProgressInt = 0;
            seekingProgressValue = null;
            songName = null;
            titleOffset = 0.0F;
        }
        Integer progressValue;
        // Runs only when the branch above chose the non-seeking source; slot 3 then observes
        // getProgress separately from slot 7.
        if ((dirtyFlags & 0x400L) != 0) {
            LiveData<Integer> progressData = (viewModel != null) ? viewModel.getProgress() : null;
            updateLiveDataRegistration(3, progressData);
            progressValue = (progressData != null) ? progressData.getValue() : null;
        } else {
            progressValue = null;
        }
        // Seeking case: the reference is re-read from the model so slot 7 observes the current
        // LiveData even when the 0x380 block did not run in this pass.
        if ((dirtyFlags & 0x800L) != 0) {
            if (viewModel != null) {
                seekingProgress = viewModel.getProgress();
            }
            updateLiveDataRegistration(7, seekingProgress);
            if (seekingProgress != null) {
                seekingProgressValue = seekingProgress.getValue();
            }
        }
        long seekingDirty = dirtyFlags & 0x389L;
        // Shows the seeking value while seeking and normal progress otherwise; a null value
        // unboxes to 0, and when no 0x389 bit is set the result is not used.
        int shownProgress = (seekingDirty != 0) ? safeUnbox(seeking ? seekingProgressValue : progressValue) : 0;
        if ((dirtyFlags & 0x320L) != 0) {
            // Title and artist come from the same SongHandle, so a change in slot 5 refreshes
            // both; a null handle passes null to both adapters.
            BindingAdapters.setSingers(this.artist, singers);
            TextViewBindingAdapter.setText(this.title, songName);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            JukeboxBindingAdapters.bindLyric(this.lyricView, (LyricMediator) lyric);
        }
        if ((dirtyFlags & 0x342L) != 0) {
            // The container gets offset and scale together, so a change in either slot 1 (0x2) or
            // slot 6 (0x40) re-applies both values.
            BindingAdapters.setTransform(this.seekingContainer, Float.valueOf(seekingOffset), null, null, Float.valueOf(seekingScale));
        }
        if ((dirtyFlags & 0x304L) != 0) {
            // The max is set before the 0x380 block below, so in the same pass the progress is
            // applied against the new max.
            this.progressBar.setMax(maxProgress);
            BindingAdapters.setProgressText(this.progressMaxText, maxProgress);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            this.progressBar.setProgress(seekingProgressInt);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // Visibility follows the seeking flag, and the fade-out animation is loaded again from
            // the root's context on every pass that matches 0x301.
            BindingAdapters.setAnimatedVisibility(this.progressBar, seeking, null, AnimationUtils.loadAnimation(mRoot.getContext(), R.anim.fade_out));
        }
        if (seekingDirty != 0) {
            // Uses the same 0x389 test that decided whether shownProgress was computed.
            BindingAdapters.setProgressText(this.progressText, shownProgress);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            // The title moves only when the seeking offset (0x40), the model or a full refresh
            // changed, and it receives the derived titleOffset.
            BindingAdapters.setTransform(this.title, null, null, Float.valueOf(titleOffset), null);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
