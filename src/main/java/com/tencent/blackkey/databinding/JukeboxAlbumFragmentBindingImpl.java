/*
 * Keeps the jukebox_album_fragment views in step with a NewJukeboxViewModel. The constructor
 * resolves the layout's views into a 17-slot array, hands them to the base class and marks
 * everything dirty. Setting the view model, or a change reported through onFieldChange by one of
 * twelve observed slots, sets a bit in mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears those bits under the lock and re-reads and re-registers only the values whose
 * bits are set. It writes them into the seek layout, progress bar, time texts, load-state views,
 * lyric text, app bar transform and the inflated stubs' bindings. The lock guards only the flag
 * word; all view work runs outside it.
 */
package com.tencent.blackkey.databinding;

import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveData;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView;
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel;
import com.tencent.blackkey.frontend.usecases.home.discovery.DiscoveryItem;
import com.tencent.blackkey.frontend.usecases.media.jukebox.adapters.JukeboxBindingAdapters;
import com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxViewModel;
import com.tencent.blackkey.frontend.usecases.media.visualizer.viewmodel.AudioVisualizerViewModel;

import java.util.List;

public class JukeboxAlbumFragmentBindingImpl extends JukeboxAlbumFragmentBinding {

    /**
     * No included layouts are declared, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 9 to 16 of the bindings array. Slots 0 to 8 are filled from the
     * layout's binding tags, which the constructor clears afterwards.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.tencent.blackkey.R.id.mooRadioStub, 9);
        sViewsWithIds.put(com.tencent.blackkey.R.id.appbar_holder, 10);
        sViewsWithIds.put(com.tencent.blackkey.R.id.fakeBackButton, 11);
        sViewsWithIds.put(com.tencent.blackkey.R.id.text_progress_seeking_divider, 12);
        sViewsWithIds.put(com.tencent.blackkey.R.id.jukeboxItemPagerWrapper, 13);
        sViewsWithIds.put(com.tencent.blackkey.R.id.backButton, 14);
        sViewsWithIds.put(com.tencent.blackkey.R.id.fullScreenLyricContainer, 15);
        sViewsWithIds.put(com.tencent.blackkey.R.id.stub, 16);
    }
    // pending-change bits, one per observed field and variable
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.TextView lyricText;
    /**
     * Slot 6 view that the base class does not expose; it shows the view model's own load state,
     * kept separate from loadStateView, which shows the list load state.
     */
    @NonNull
    private final com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView stateView;

    /**
     * 17 is the slot count, covering indices 0 to 16, where 16 is the highest index in
     * sViewsWithIds.
     */
    public JukeboxAlbumFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type the base constructor expects, in its parameter order; the two
     * ViewStub slots are wrapped in new ViewStubProxy objects.
     */
    private JukeboxAlbumFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 12
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[14]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[15]
            , (com.tencent.blackkey.frontend.usecases.media.newjukebox.view.NewJukeboxConstraintLayout) bindings[0]
            , (com.tencent.blackkey.frontend.widget.InfiniteViewPager) bindings[5]
            , (com.tencent.blackkey.frontend.widget.OverScrollWrapper) bindings[13]
            , (com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , new ViewStubProxy((android.view.ViewStub) bindings[9])
            , (android.widget.ProgressBar) bindings[1]
            , new ViewStubProxy((android.view.ViewStub) bindings[16])
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[12]
            );
        // Clearing the tag removes the binding marker mapBindings used to find the view, leaving
        // the tag free for other use.
        this.jukeboxSeekLayout.setTag(null);
        this.jukeboxItemPager.setTag(null);
        this.loadStateView.setTag(null);
        this.stateView = (com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView) bindings[6];
        this.stateView.setTag(null);
        this.lyricText = (android.widget.TextView) bindings[8];
        this.lyricText.setTag(null);
        this.appbarLayout.setTag(null);
        // Registers this binding as the parent, so the proxy binds the stub's layout as a child
        // once it inflates.
        this.mooRadioStub.setContainingBinding(this);
        this.progressBar.setTag(null);
        this.stub.setContainingBinding(this);
        this.maxTimeText.setTag(null);
        this.progressText.setTag(null);
        // Associates this binding with the root view, so DataBindingUtil can find the binding from
        // the view later.
        setRootTag(root);
        // Replaces the initial -1 flag word with the single all-invalidate bit and schedules the
        // first binding pass.
        invalidateAll();
    }

    /**
     * 0x4000 is the all-invalidate bit, and every group mask in executeBindings contains it; for
     * example 0x5008 is 0x4000 | 0x1000 | 0x8, so the next pass refreshes each view group. Bits
     * 0x1 to 0x800 stand for observed slots 0 to 11, one bit per slot (bit = 1 << slot), and
     * 0x1000 for the view model.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    /**
     * Reports true from construction until a pass clears the flags, and again after any setter or
     * field change sets a bit. Only this binding's own flags are checked.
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
     * Dispatches on the variable id: 37 goes to the view model, which is the same id its setter
     * notifies, and 33 goes to the album item. Any other id returns false and changes nothing, and
     * an object of the wrong type fails at the cast with ClassCastException.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (37 == variableId) {
            setJukeboxViewModel((NewJukeboxViewModel) variable);
        }
        else if (33 == variableId) {
            setAlbumItem((AudioVisualizerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1000 appears in every group mask, so replacing the view model makes the next pass
     * re-read, and re-register, every observed value against the new model.
     */
    @Override
    public final void setJukeboxViewModel(@Nullable NewJukeboxViewModel JukeboxViewModel) {
        this.mJukeboxViewModel = JukeboxViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        // Notifies listeners on this binding that variable 37 changed; the rebind request that
        // follows schedules the view update.
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    /**
     * Stores the reference only: it sets no dirty bit and requests no rebind, and executeBindings
     * does not read this field.
     */
    @Override
    public final void setAlbumItem(@Nullable AudioVisualizerViewModel AlbumItem) {
        this.mAlbumItem = AlbumItem;
    }
    /**
     * localFieldId is the slot number that executeBindings passed to updateRegistration or
     * updateLiveDataRegistration. Returning true means a bit was set and a rebind is wanted, while
     * an unknown slot returns false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeJukeboxViewModelIsPlaying(fieldId);
            case 1 :
                return onChangeJukeboxViewModelLyricProgressViewModelLyricTranslation(fieldId);
            case 2 :
                return onChangeJukeboxViewModelListViewModel(fieldId);
            case 3 :
                return onChangeJukeboxViewModelMaxProgress(fieldId);
            case 4 :
                return onChangeJukeboxViewModelProgress(fieldId);
            case 5 :
                return onChangeJukeboxViewModelDiscoveryItem(fieldId);
            case 6 :
                return onChangeJukeboxViewModelShowProgressText(fieldId);
            case 7 :
                return onChangeJukeboxViewModelListViewModelLoadState(fieldId);
            case 8 :
                return onChangeJukeboxViewModelStateLiveData(fieldId);
            case 9 :
                return onChangeJukeboxViewModelSeekDisabled(fieldId);
            case 10 :
                return onChangeJukeboxViewModelLyricProgressViewModelLyricScale(fieldId);
            case 11 :
                return onChangeJukeboxViewModelSeekTime(fieldId);
        }
        return false;
    }
    /**
     * Slot 0, the playback-state LiveData, maps to bit 0x1. Only a BR._all notification counts,
     * and any other field id returns false with the flags left unchanged.
     */
    private boolean onChangeJukeboxViewModelIsPlaying(int fieldId) {
        if (fieldId == com.tencent.blackkey.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeJukeboxViewModelLyricProgressViewModelLyricTranslation(int fieldId) {
        if (fieldId == com.tencent.blackkey.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 maps to bit 0x4; mask 0x5084 refreshes it together with the list load state in slot 7
     * (0x80).
     */
    private boolean onChangeJukeboxViewModelListViewModel(int fieldId) {
        if (fieldId == com.tencent.blackkey.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeJukeboxViewModelMaxProgress(int fieldId) {
        if (fieldId == com.tencent.blackkey.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, the progress LiveData, maps to bit 0x10, which sits in both 0x5010 and the
     * progress-text mask 0x5811.
     */
    private boolean onChangeJukeboxViewModelProgress(int fieldId) {
        if (fieldId == com.tencent.blackkey.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeJukeboxViewModelDiscoveryItem(int fieldId) {
        if (fieldId == com.tencent.blackkey.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeJukeboxViewModelShowProgressText(int fieldId) {
        if (fieldId == com.tencent.blackkey.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeJukeboxViewModelListViewModelLoadState(int fieldId) {
        if (fieldId == com.tencent.blackkey.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeJukeboxViewModelStateLiveData(int fieldId) {
        if (fieldId == com.tencent.blackkey.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeJukeboxViewModelSeekDisabled(int fieldId) {
        if (fieldId == com.tencent.blackkey.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeJukeboxViewModelLyricProgressViewModelLyricScale(int fieldId) {
        if (fieldId == com.tencent.blackkey.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 maps to bit 0x800, the highest of the twelve observed slots; both 0x5800 and 0x5811
     * include it.
     */
    private boolean onChangeJukeboxViewModelSeekTime(int fieldId) {
        if (fieldId == com.tencent.blackkey.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and zeroed under the lock, so a change that arrives during the pass
     * sets a fresh bit for the next pass instead of being lost.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Reading the model once into a local keeps the whole pass on one model even if the setter
        // runs at the same time.
        NewJukeboxViewModel jukeboxViewModel = this.mJukeboxViewModel;
        // Initialised here because it is assigned only when the scale observable is non-null;
        // otherwise the transform receives 0.0F.
        float lyricScale = 0.0F;
        List items;
        int maxProgress;
        boolean showProgressText;
        com.tencent.blackkey.frontend.frameworks.cell.LoadState state;
        boolean seekEnabled;
        int progress;
        DiscoveryItem discoveryItem;
        com.tencent.blackkey.frontend.frameworks.cell.LoadState listLoadState;
        float lyricTranslation;
        me.tatarka.bindingcollectionadapter2.ItemBinding itemBinding;
        Integer progressValue;
        LiveData<Integer> jukeboxViewModelProgress;
        int seekTime;
        LiveData<Integer> jukeboxViewModelSeekTime;
        Integer seekTimeValue;
        boolean isPlaying;
        // 0x5fff covers bits 0x1 through 0x800 plus 0x1000 and 0x4000. When none of them is set,
        // every value takes the default in the else branch.
        if ((dirtyFlags & 0x5fffL) != 0L) {
            // 0x5811 is 0x4000 | 0x1000 | 0x800 | 0x10 | 0x1. The progress text depends on
            // playback state, progress and seek time, so a change in any of the three re-reads
            // isPlaying.
            long isPlayingFlags = dirtyFlags & 0x5811L;
            if (isPlayingFlags != 0L) {
                LiveData<Boolean> jukeboxViewModelIsPlaying;
                if (jukeboxViewModel != null) {
                    jukeboxViewModelIsPlaying = jukeboxViewModel.getPlaybackState();
                } else {
                    jukeboxViewModelIsPlaying = null;
                }
                // Moves the slot-0 observer to the current LiveData, dropping any earlier
                // registration; with null, nothing stays registered in that slot.
                updateLiveDataRegistration(0, jukeboxViewModelIsPlaying);
                // safeUnbox turns null into false, so a missing model or a LiveData with no value
                // reads as not playing.
                isPlaying = ViewDataBinding.safeUnbox(jukeboxViewModelIsPlaying != null ? jukeboxViewModelIsPlaying.getValue() : null);
                // remember which value the progress text has to read
                if (isPlayingFlags != 0L) {
                    if (isPlaying) {
                        // 0x10000 and 0x8000 are local-only bits above the stored range. They
                        // schedule the later re-read of the seek time when playing, or of the
                        // progress when not.
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
            } else {
                isPlaying = false;
            }
            if ((dirtyFlags & 0x5084L) != 0L) {
                IListViewModel listViewModel;
                if (jukeboxViewModel != null) {
                    listViewModel = null;
                } else {
                    listViewModel = null;
                }
                updateRegistration(2, listViewModel);
                if ((dirtyFlags & 0x5004L) != 0L && listViewModel != null) {
                    items = listViewModel.getItems();
                    itemBinding = listViewModel.getItemBinding();
                } else {
                    items = null;
                    itemBinding = null;
                }
                ObservableField loadState;
                if (listViewModel != null) {
                    loadState = listViewModel.getLoadState();
                } else {
                    loadState = null;
                }
                updateRegistration(7, loadState);
                if (loadState != null) {
                    listLoadState = (com.tencent.blackkey.frontend.frameworks.cell.LoadState) loadState.get();
                } else {
                    listLoadState = null;
                }
            } else {
                listLoadState = null;
                items = null;
                itemBinding = null;
            }
            if ((dirtyFlags & 0x5008L) != 0L) {
                LiveData<Integer> jukeboxViewModelMaxProgress;
                if (jukeboxViewModel != null) {
                    jukeboxViewModelMaxProgress = jukeboxViewModel.getDuration();
                } else {
                    jukeboxViewModelMaxProgress = null;
                }
                updateLiveDataRegistration(3, jukeboxViewModelMaxProgress);
                // A missing model or a null duration value gives 0, for example, which then
                // becomes the maximum of the seek layout and the progress bar.
                maxProgress = ViewDataBinding.safeUnbox(jukeboxViewModelMaxProgress != null ? jukeboxViewModelMaxProgress.getValue() : null);
            } else {
                maxProgress = 0;
            }
            if ((dirtyFlags & 0x5010L) != 0L) {
                if (jukeboxViewModel != null) {
                    jukeboxViewModelProgress = jukeboxViewModel.getProgress();
                } else {
                    jukeboxViewModelProgress = null;
                }
                updateLiveDataRegistration(4, jukeboxViewModelProgress);
                if (jukeboxViewModelProgress != null) {
                    progressValue = jukeboxViewModelProgress.getValue();
                } else {
                    progressValue = null;
                }
                // progressValue stays boxed because the progress-text calculation later picks
                // between it and seekTimeValue.
                progress = ViewDataBinding.safeUnbox(progressValue);
            } else {
                progressValue = null;
                jukeboxViewModelProgress = null;
                progress = 0;
            }
            if ((dirtyFlags & 0x5020L) != 0L) {
                if (jukeboxViewModel != null) {
                    discoveryItem = null;
                } else {
                    discoveryItem = null;
                }
                updateRegistration(5, discoveryItem);
            } else {
                discoveryItem = null;
            }
            if ((dirtyFlags & 0x5040L) != 0L) {
                LiveData<Boolean> jukeboxViewModelShowProgressText;
                if (jukeboxViewModel != null) {
                    jukeboxViewModelShowProgressText = null;
                } else {
                    jukeboxViewModelShowProgressText = null;
                }
                updateLiveDataRegistration(6, jukeboxViewModelShowProgressText);
                showProgressText = ViewDataBinding.safeUnbox(jukeboxViewModelShowProgressText != null ? jukeboxViewModelShowProgressText.getValue() : null);
            } else {
                showProgressText = false;
            }
            if ((dirtyFlags & 0x5402L) != 0L) {
                ObservableFloat jukeboxViewModelLyricTranslation = null;
                ObservableFloat jukeboxViewModelLyricScale = null;
                updateRegistration(1, jukeboxViewModelLyricTranslation);
                updateRegistration(10, jukeboxViewModelLyricScale);
                if (jukeboxViewModelLyricTranslation != null) {
                    lyricTranslation = jukeboxViewModelLyricTranslation.get();
                } else {
                    lyricTranslation = 0.0F;
                }
                if (jukeboxViewModelLyricScale != null) {
                    lyricScale = jukeboxViewModelLyricScale.get();
                }
            } else {
                lyricTranslation = 0.0F;
            }
            if ((dirtyFlags & 0x5100L) != 0L) {
                LiveData<com.tencent.blackkey.frontend.frameworks.cell.LoadState> jukeboxViewModelStateLiveData;
                if (jukeboxViewModel != null) {
                    // The view model's own load state, distinct from the list load state that
                    // feeds loadStateView.
                    jukeboxViewModelStateLiveData = jukeboxViewModel.getLoadState();
                } else {
                    jukeboxViewModelStateLiveData = null;
                }
                updateLiveDataRegistration(8, jukeboxViewModelStateLiveData);
                if (jukeboxViewModelStateLiveData != null) {
                    state = jukeboxViewModelStateLiveData.getValue();
                } else {
                    state = null;
                }
            } else {
                state = null;
            }
            if ((dirtyFlags & 0x5200L) != 0L) {
                LiveData<Boolean> jukeboxViewModelSeekDisabled;
                if (jukeboxViewModel != null) {
                    jukeboxViewModelSeekDisabled = null;
                } else {
                    jukeboxViewModelSeekDisabled = null;
                }
                updateLiveDataRegistration(9, jukeboxViewModelSeekDisabled);
                // Two unboxings: a null disabled value reads as false, and its negation makes
                // seekEnabled true, so seeking stays enabled when no disabled state is available.
                seekEnabled = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(jukeboxViewModelSeekDisabled != null ? jukeboxViewModelSeekDisabled.getValue() : null)));
            } else {
                seekEnabled = false;
            }
            if ((dirtyFlags & 0x5800L) != 0L) {
                if (jukeboxViewModel != null) {
                    jukeboxViewModelSeekTime = null;
                } else {
                    jukeboxViewModelSeekTime = null;
                }
                updateLiveDataRegistration(11, jukeboxViewModelSeekTime);
                if (jukeboxViewModelSeekTime != null) {
                    seekTimeValue = jukeboxViewModelSeekTime.getValue();
                } else {
                    seekTimeValue = null;
                }
                seekTime = ViewDataBinding.safeUnbox(seekTimeValue);
            } else {
                seekTime = 0;
                seekTimeValue = null;
                jukeboxViewModelSeekTime = null;
            }
        } else {
            // Defaults for a pass where no relevant bit is set; the guarded view writes below then
            // skip every group.
            progress = 0;
            discoveryItem = null;
            seekEnabled = false;
            isPlaying = false;
            maxProgress = 0;
            itemBinding = null;
            seekTime = 0;
            items = null;
            listLoadState = null;
            showProgressText = false;
            state = null;
            seekTimeValue = null;
            lyricTranslation = 0.0F;
            jukeboxViewModelProgress = null;
            jukeboxViewModelSeekTime = null;
            progressValue = null;
        }
        // Runs only when the playback pass found not playing. For example, if only bit 0x1
        // changed, the 0x5010 group was skipped and progressValue is still null, so it is fetched
        // here for the progress text.
        if ((dirtyFlags & 0x8000L) != 0L) {
            if (jukeboxViewModel != null) {
                jukeboxViewModelProgress = jukeboxViewModel.getProgress();
            }
            updateLiveDataRegistration(4, jukeboxViewModelProgress);
            if (jukeboxViewModelProgress != null) {
                progressValue = jukeboxViewModelProgress.getValue();
            }
        }
        // The playing counterpart: the seek time is fetched so the progress text has a value even
        // when its own bit 0x800 was not set.
        if ((dirtyFlags & 0x10000L) != 0L) {
            if (jukeboxViewModel != null) {
                jukeboxViewModelSeekTime = null;
            }
            updateLiveDataRegistration(11, jukeboxViewModelSeekTime);
            if (jukeboxViewModelSeekTime != null) {
                seekTimeValue = jukeboxViewModelSeekTime.getValue();
            }
        }
        // Recomputed here because the earlier copy exists only inside the 0x5fff block.
        long isPlayingFlags = dirtyFlags & 0x5811L;
        // the progress text shows the seek time while playing, the progress otherwise
        int progressTextValue = isPlayingFlags != 0L ? ViewDataBinding.safeUnbox(!isPlaying ? progressValue : seekTimeValue) : 0;
        // The duration sets the maximum of the seek layout, the progress bar and the max-time text
        // in one step, so all three agree.
        if ((dirtyFlags & 0x5008L) != 0L) {
            this.jukeboxSeekLayout.setMax(maxProgress);
            this.progressBar.setMax(maxProgress);
            BindingAdapters.setTimeText(this.maxTimeText, maxProgress);
        }
        // Progress moves only the seek layout; the progress bar follows the seek time.
        if ((dirtyFlags & 0x5010L) != 0L) {
            this.jukeboxSeekLayout.setProgress(progress);
        }
        if ((dirtyFlags & 0x5200L) != 0L) {
            this.jukeboxSeekLayout.setSeekEnabled(seekEnabled);
        }
        // Mask 0x5084 fires on the list model (0x4) or its load state (0x80); with no list model,
        // listLoadState is null.
        if ((dirtyFlags & 0x5084L) != 0L) {
            BindingAdapters.setLoadState(this.loadStateView, listLoadState);
        }
        if ((dirtyFlags & 0x5100L) != 0L) {
            this.stateView.setState(state);
        }
        if ((dirtyFlags & 0x5040L) != 0L) {
            BindingAdapters.setVisibleAnimated(this.lyricText, showProgressText, null, null);
        }
        // Scale and translation are applied together, so a change to either one re-applies both
        // values.
        if ((dirtyFlags & 0x5402L) != 0L) {
            BindingAdapters.setTransform(this.appbarLayout, Float.valueOf(lyricScale), null, null, Float.valueOf(lyricTranslation));
        }
        // The stub's binding exists only after inflation, so the discovery item is passed as
        // variable 25 only then; a stub inflated later gets no push until the next pass in which
        // this bit is set.
        if ((dirtyFlags & 0x5020L) != 0L && this.mooRadioStub.isInflated()) {
            this.mooRadioStub.getBinding().setVariable(25, discoveryItem);
        }
        if ((dirtyFlags & 0x5800L) != 0L) {
            // The progress bar shows the seek time, while the seek layout shows the progress.
            this.progressBar.setProgress(seekTime);
        }
        if ((dirtyFlags & 0x5001L) != 0L) {
            // Only the playback-state bit and the two global bits drive this; the fade_out
            // animation is loaded from the root view's context on each such pass.
            BindingAdapters.setVisibleAnimated(this.progressBar, isPlaying, null, AnimationUtils.loadAnimation(getRoot().getContext(), R.anim.fade_out));
        }
        if (isPlayingFlags != 0L) {
            BindingAdapters.setTimeText(this.progressText, progressTextValue);
        }
        // The inflated stubs' child bindings run in the same pass, after this binding's own views,
        // so their pending changes take effect together.
        if (this.mooRadioStub.getBinding() != null) {
            executeBindingsOn(this.mooRadioStub.getBinding());
        }
        if (this.stub.getBinding() != null) {
            executeBindingsOn(this.stub.getBinding());
        }
    }
}
