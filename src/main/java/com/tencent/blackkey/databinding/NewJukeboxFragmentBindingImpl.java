/*
 * Keeps a jukebox screen's views in step with a NewJukeboxViewModel and an
 * AudioVisualizerViewModel by tracking what changed in one bit mask. The two model setters and the
 * change callbacks OR bits into mDirtyFlags under the instance lock and request a rebind.
 * executeBindings takes a snapshot of the mask, clears it, re-reads only the observables whose
 * bits are set, moves its observers onto them, and then writes the new values into the views. Bits
 * 0x1 to 0x8000 stand for the sixteen observer slots, 0x10000 for the view model, 0x20000 for the
 * data model and 0x40000 for a full refresh. Higher bits only record branch choices made during a
 * single pass.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView;
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel;
import com.tencent.blackkey.frontend.usecases.home.discovery.DiscoveryItem;
import com.tencent.blackkey.frontend.usecases.media.jukebox.adapters.JukeboxBindingAdapters;
import com.tencent.blackkey.frontend.usecases.media.newjukebox.view.NewJukeboxConstraintLayout;
import com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxViewModel;
import com.tencent.blackkey.frontend.usecases.media.visualizer.viewmodel.AudioVisualizerViewModel;
import com.tencent.blackkey.frontend.widget.InfiniteViewPager;
import com.tencent.blackkey.frontend.widget.OverScrollWrapper;

import java.util.List;

import dordara.wave.visualizer.VisualizerView;

public class NewJukeboxFragmentBindingImpl extends NewJukeboxFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expression to their slot in the bindings array,
     * and the views with expressions fill the remaining slots; slots 5 and 17 are view stubs,
     * which the constructor wraps in ViewStubProxy.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mooRadioStub, 5);
        sViewsWithIds.put(R.id.jukeboxItemPagerWrapper, 12);
        sViewsWithIds.put(R.id.backButton, 13);
        sViewsWithIds.put(R.id.mask, 14);
        sViewsWithIds.put(R.id.text_seeking_divider, 15);
        sViewsWithIds.put(R.id.fullScreenLyricContainer, 16);
        sViewsWithIds.put(R.id.stub, 17);
    }
    // views
    @NonNull
    private final com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView loadStateView2;
    /**
     * These bound views are held here because the superclass does not expose them; the
     * executeBindings pass writes to them directly.
     */
    @NonNull
    private final android.widget.TextView statusText;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout controlLayout;

    public NewJukeboxFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and fills an 18-element array, slots 0 to 17, using
        // the id table above; because sIncludes is null, no included layouts are resolved.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private NewJukeboxFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 16 is the number of observer slots and matches cases 0 to 15 in onFieldChange; each
        // array slot is cast to the view type the superclass expects, so the layout and this order
        // must stay in step.
        super(bindingComponent, root, 16
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.FrameLayout) bindings[16]
            , (com.tencent.blackkey.frontend.usecases.media.newjukebox.view.NewJukeboxConstraintLayout) bindings[0]
            , (com.tencent.blackkey.frontend.widget.InfiniteViewPager) bindings[1]
            , (com.tencent.blackkey.frontend.widget.OverScrollWrapper) bindings[12]
            , (com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[5])
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.ProgressBar) bindings[8]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[17])
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[15]
            , (dordara.wave.visualizer.VisualizerView) bindings[6]
            );
        // Clears the tags that mapBindings used to find each bound view, leaving the views without
        // a binding tag.
        this.constraintLayout.setTag(null);
        this.viewPager.setTag(null);
        this.loadStateView.setTag(null);
        this.loadStateView2 = (com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView) bindings[2];
        this.loadStateView2.setTag(null);
        this.statusText = (android.widget.TextView) bindings[4];
        this.statusText.setTag(null);
        this.controlLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[9];
        this.controlLayout.setTag(null);
        // Linking each stub proxy to this binding lets its layout, once inflated, join this
        // binding, and the end of executeBindings then runs that child binding's pending work.
        this.titleBinding.setContainingBinding(this);
        this.progressBar.setTag(null);
        this.loadingProgressBar.setTag(null);
        this.subtitleBinding.setContainingBinding(this);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.visualizerView.setTag(null);
        // setRootTag stores this binding on the root view so DataBindingUtil.getBinding(root) can
        // find it; invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces every earlier bit with 0x40000 alone. Almost every
                // section mask in executeBindings includes 0x40000, so the next pass recomputes
                // and writes nearly every view, and only this bit makes progressBar take the
                // fade-out visibility call.
                mDirtyFlags = 0x40000L;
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
        if (37 == variableId) {
            setViewModel((com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxViewModel) variable);
        }
        else if (33 == variableId) {
            setDataModel((com.tencent.blackkey.frontend.usecases.media.visualizer.viewmodel.AudioVisualizerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxViewModel ViewModel) {
        // The model is stored before the lock is taken. Bit 0x10000 is part of every view-model
        // mask (the 0x5xxxx masks), so a new model makes the pass re-read each view-model value
        // and move each observer slot to the new model's data; notifyPropertyChanged(37) then
        // informs property listeners.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public final void setDataModel(@Nullable com.tencent.blackkey.frontend.usecases.media.visualizer.viewmodel.AudioVisualizerViewModel DataModel) {
        // Bit 0x20000 sits in the data-model masks 0x60801, 0x60001, 0x60000 and 0x60800, so a new
        // data model refreshes the session id, the visualizing state and the visualizer's
        // visibility.
        this.dataModel = DataModel;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIndex(fieldId);
            case 1 :
                return onChangeItemList(fieldId);
            case 2 :
                return onChangeSecondaryProgress(fieldId);
            case 3 :
                return onChangePlaying(fieldId);
            case 4 :
                return onChangeMaxProgress(fieldId);
            case 5 :
                return onChangeProgress(fieldId);
            case 6 :
                return onChangeSeekProgress(fieldId);
            case 7 :
                return onChangeDiscoveryItem(fieldId);
            case 8 :
                return onChangeSeeking(fieldId);
            case 9 :
                return onChangeVisibility(fieldId);
            case 10 :
                return onChangeLoadState(fieldId);
            case 11 :
                return onChangeSelected(fieldId);
            case 12 :
                return onChangeLoadStatus(fieldId);
            case 13 :
                return onChangeSeekEnabled(fieldId);
            case 14 :
                return onChangeControlsVisible(fieldId);
            case 15 :
                return onChangeTimeProgress(fieldId);
        }
        return false;
    }
    /**
     * Slot 0 is where the data model's audioSessionId is registered, so bit 0x1 drives only the
     * visualizer's session id through mask 0x60001.
     */
    private boolean onChangeIndex(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 shares mask 0x50402 with slot 10, which holds the list's load state, so a change to
     * either re-reads both.
     */
    private boolean onChangeItemList(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondaryProgress(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlaying(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMaxProgress(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgress(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSeekProgress(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDiscoveryItem(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSeeking(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadState(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 holds the data model's visualizing ObservableBoolean, and its bit 0x800 is tested
     * only by the data-model masks.
     */
    private boolean onChangeSelected(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadStatus(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSeekEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeControlsVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15 holds a progress LiveData, and its bit 0x8000 gates the progressBar progress and the
     * subtitle time text through mask 0x58000.
     */
    private boolean onChangeTimeProgress(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Taking the mask and clearing it inside the lock means any change that arrives during the
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Local copies keep one model pair for the whole pass even if a setter runs at the same
        // time.
        NewJukeboxViewModel viewModel = this.viewModel;
        AudioVisualizerViewModel dataModel = this.dataModel;
        List items;
        boolean notPlaying;
        int maxProgressValue;
        int progressValue;
        Boolean loadingValue;
        boolean controlsShown;
        int secondaryProgressValue;
        int seekProgressValue;
        me.tatarka.bindingcollectionadapter2.ItemBinding itemBinding;
        int progressBarVisibility;
        com.tencent.blackkey.frontend.frameworks.cell.LoadState loadStatusValue;
        boolean seekEnabled;
        DiscoveryItem discoveryItem;
        boolean statusVisible;
        MutableLiveData<Boolean> loading;
        boolean loadingShown;
        com.tencent.blackkey.frontend.frameworks.cell.LoadState loadStateValue;
        int timeProgressValue;
        // 0x5f7fe combines the reset bit, the view-model bit and every observer-slot bit except
        // 0x1 and 0x800, which belong to the data model.
        if ((0x5f7feL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x50402L) != 0L) {
                IListViewModel list;
                if (viewModel != null) {
                    list = null;
                } else {
                    list = null;
                }
                // Passing null to updateRegistration drops whatever slot 1 observed before, so a
                // list that is no longer in use stops triggering rebinds.
                updateRegistration(1, list);
                if ((dirtyFlags & 0x50002L) != 0L && list != null) {
                    items = list.getItems();
                    itemBinding = list.getItemBinding();
                } else {
                    items = null;
                    itemBinding = null;
                }
                ObservableField loadState;
                if (list != null) {
                    loadState = list.getLoadState();
                } else {
                    loadState = null;
                }
                updateRegistration(10, loadState);
                if (loadState != null) {
                    loadStateValue = (com.tencent.blackkey.frontend.frameworks.cell.LoadState) loadState.get();
                } else {
                    loadStateValue = null;
                }
            } else {
                loadStateValue = null;
                items = null;
                itemBinding = null;
            }
            // The same getProgress LiveData is registered in slots 2, 5 and 15. One progress
            // change therefore sets 0x4, 0x20 and 0x8000, which updates the visualizer's secondary
            // progress, the layout's progress and the progressBar together.
            if ((dirtyFlags & 0x50004L) != 0L) {
                LiveData<Integer> secondaryProgress;
                if (viewModel != null) {
                    secondaryProgress = viewModel.getProgress();
                } else {
                    secondaryProgress = null;
                }
                updateLiveDataRegistration(2, secondaryProgress);
                // safeUnbox turns a missing or null value into 0, or false for a Boolean, instead
                // of throwing.
                secondaryProgressValue = ViewDataBinding.safeUnbox(secondaryProgress != null ? secondaryProgress.getValue() : null);
            } else {
                secondaryProgressValue = 0;
            }
            // Mask 0x50208 includes the loading bit 0x200 as well as the playing bit 0x8 because
            // the loading indicator depends on both. A null playback state unboxes to false, which
            // makes notPlaying true. Branch bits 0x1000000 and 0x800000 record which side was
            // taken, and 0x800000, set while playing, feeds the later block that re-reads the
            // loading value.
            long playingFlags = dirtyFlags & 0x50208L;
            if (playingFlags != 0L) {
                LiveData<Boolean> playing;
                if (viewModel != null) {
                    playing = viewModel.getPlaybackState();
                } else {
                    playing = null;
                }
                updateLiveDataRegistration(3, playing);
                notPlaying = !ViewDataBinding.safeUnbox(playing != null ? playing.getValue() : null);
                if (playingFlags != 0L) {
                    if (notPlaying) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
            } else {
                notPlaying = false;
            }
            if ((0x50010L & dirtyFlags) != 0L) {
                LiveData<Integer> maxProgress;
                if (viewModel != null) {
                    // The duration becomes the maximum for the layout, both progress bars and the
                    // visualizer, and it becomes the title's time text.
                    maxProgress = viewModel.getDuration();
                } else {
                    maxProgress = null;
                }
                updateLiveDataRegistration(4, maxProgress);
                maxProgressValue = ViewDataBinding.safeUnbox(maxProgress != null ? maxProgress.getValue() : null);
            } else {
                maxProgressValue = 0;
            }
            if ((dirtyFlags & 0x50020L) != 0L) {
                LiveData<Integer> progress;
                if (viewModel != null) {
                    progress = viewModel.getProgress();
                } else {
                    progress = null;
                }
                updateLiveDataRegistration(5, progress);
                progressValue = ViewDataBinding.safeUnbox(progress != null ? progress.getValue() : null);
            } else {
                progressValue = 0;
            }
            if ((dirtyFlags & 0x50040L) != 0L) {
                // Slot 6 feeds the progress of loadingProgressBar; with no LiveData in the slot,
                // the value unboxes to 0.
                MediatorLiveData<Integer> seekProgress;
                if (viewModel != null) {
                    seekProgress = null;
                } else {
                    seekProgress = null;
                }
                updateLiveDataRegistration(6, seekProgress);
                seekProgressValue = ViewDataBinding.safeUnbox(seekProgress != null ? seekProgress.getValue() : null);
            } else {
                seekProgressValue = 0;
            }
            if ((dirtyFlags & 0x50080L) != 0L) {
                if (viewModel != null) {
                    discoveryItem = null;
                } else {
                    discoveryItem = null;
                }
                updateRegistration(7, discoveryItem);
            } else {
                discoveryItem = null;
            }
            if ((dirtyFlags & 0x50100L) != 0L) {
                MutableLiveData<Boolean> statusVisibleData;
                if (viewModel != null) {
                    statusVisibleData = null;
                } else {
                    statusVisibleData = null;
                }
                updateLiveDataRegistration(8, statusVisibleData);
                // A missing status value unboxes to false, and that false is what the visibility
                // adapter receives for statusText.
                statusVisible = ViewDataBinding.safeUnbox(statusVisibleData != null ? statusVisibleData.getValue() : null);
            } else {
                statusVisible = false;
            }
            // The loading flag maps to VISIBLE or INVISIBLE, never GONE, so progressBar keeps its
            // space in the layout. For example, a null loading value unboxes to false and gives
            // INVISIBLE. Bits 0x400000 and 0x200000 record which branch was taken.
            long loadingFlags = dirtyFlags & 0x50200L;
            if (loadingFlags != 0L) {
                if (viewModel != null) {
                    loading = null;
                } else {
                    loading = null;
                }
                updateLiveDataRegistration(9, loading);
                if (loading != null) {
                    loadingValue = loading.getValue();
                } else {
                    loadingValue = null;
                }
                loadingShown = ViewDataBinding.safeUnbox(loadingValue);
                if (loadingFlags != 0L) {
                    if (loadingShown) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                if (loadingShown) {
                    progressBarVisibility = View.VISIBLE;
                } else {
                    progressBarVisibility = View.INVISIBLE;
                }
            } else {
                // These fallbacks never reach a view, because the visibility write uses the same
                // 0x50200 mask as this computation.
                loadingValue = null;
                progressBarVisibility = 0;
                loading = null;
                loadingShown = false;
            }
            // Slot 12 carries the view model's load state, which is passed directly to
            // loadStateView2.
            if ((dirtyFlags & 0x51000L) != 0L) {
                LiveData<com.tencent.blackkey.frontend.frameworks.cell.LoadState> loadStatus;
                if (viewModel != null) {
                    loadStatus = viewModel.getLoadState();
                } else {
                    loadStatus = null;
                }
                updateLiveDataRegistration(12, loadStatus);
                if (loadStatus != null) {
                    loadStatusValue = loadStatus.getValue();
                } else {
                    loadStatusValue = null;
                }
            } else {
                loadStatusValue = null;
            }
            if ((dirtyFlags & 0x52000L) != 0L) {
                MutableLiveData<Boolean> seekDisabled;
                if (viewModel != null) {
                    seekDisabled = null;
                } else {
                    seekDisabled = null;
                }
                updateLiveDataRegistration(13, seekDisabled);
                // The disabled flag is inverted, so a null value gives seekEnabled true. The outer
                // Boolean.valueOf and safeUnbox only box and unbox the same value.
                seekEnabled = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(seekDisabled != null ? seekDisabled.getValue() : null)));
            } else {
                seekEnabled = false;
            }
            // Mask 0x54200 covers slot 14 and the loading slot 9 because the control layout's
            // visibility combines the two. Bit 0x100000 records that the controls are shown and is
            // one of the two bits the 0x900000 block tests.
            long controlsFlags = dirtyFlags & 0x54200L;
            if (controlsFlags != 0L) {
                MutableLiveData<Boolean> controlsHidden;
                if (viewModel != null) {
                    controlsHidden = null;
                } else {
                    controlsHidden = null;
                }
                updateLiveDataRegistration(14, controlsHidden);
                controlsShown = !ViewDataBinding.safeUnbox(controlsHidden != null ? controlsHidden.getValue() : null);
                if (controlsFlags != 0L) {
                    if (controlsShown) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
            } else {
                controlsShown = false;
            }
            if ((dirtyFlags & 0x58000L) != 0L) {
                LiveData<Integer> timeProgress;
                if (viewModel != null) {
                    timeProgress = viewModel.getProgress();
                } else {
                    timeProgress = null;
                }
                updateLiveDataRegistration(15, timeProgress);
                timeProgressValue = ViewDataBinding.safeUnbox(timeProgress != null ? timeProgress.getValue() : null);
            } else {
                timeProgressValue = 0;
            }
        } else {
            // No view-model bit is set in this case, so every value takes a default, and none of
            // them is written to a view.
            controlsShown = false;
            itemBinding = null;
            seekEnabled = false;
            loadStateValue = null;
            discoveryItem = null;
            notPlaying = false;
            maxProgressValue = 0;
            loadStatusValue = null;
            items = null;
            progressValue = 0;
            statusVisible = false;
            loading = null;
            loadingShown = false;
            loadingValue = null;
            timeProgressValue = 0;
            progressBarVisibility = 0;
            seekProgressValue = 0;
            secondaryProgressValue = 0;
        }
        Integer audioSessionIdValue;
        boolean hasDataModel;
        boolean visualizing;
        // 0x60801 combines the reset bit, the data-model bit and slots 0 and 11, the only
        // observers that belong to the data model.
        if ((dirtyFlags & 0x60801L) != 0L) {
            if ((dirtyFlags & 0x60001L) != 0L) {
                MutableLiveData<Integer> audioSessionId;
                if (dataModel != null) {
                    // audioSessionId is read as a public field of the data model, not through a
                    // getter.
                    audioSessionId = dataModel.audioSessionId;
                } else {
                    audioSessionId = null;
                }
                updateLiveDataRegistration(0, audioSessionId);
                if (audioSessionId != null) {
                    audioSessionIdValue = audioSessionId.getValue();
                } else {
                    audioSessionIdValue = null;
                }
            } else {
                audioSessionIdValue = null;
            }
            // hasDataModel records only whether a data model is set, and it decides whether the
            // visualizer is visible.
            if ((dirtyFlags & 0x60000L) != 0L) {
                if (dataModel != null) {
                    hasDataModel = true;
                } else {
                    hasDataModel = false;
                }
            } else {
                hasDataModel = false;
            }
            if ((dirtyFlags & 0x60800L) != 0L) {
                ObservableBoolean visualizingState;
                if (dataModel != null) {
                    visualizingState = dataModel.visualizing;
                } else {
                    visualizingState = null;
                }
                updateRegistration(11, visualizingState);
                if (visualizingState != null) {
                    visualizing = visualizingState.get();
                } else {
                    visualizing = false;
                }
            } else {
                visualizing = false;
            }
        } else {
            audioSessionIdValue = null;
            visualizing = false;
            hasDataModel = false;
        }
        // 0x900000 tests two branch bits: 0x800000 (playing) and 0x100000 (controls shown). The
        // block registers slot 9 again, refreshes loadingValue when a loading LiveData is present,
        // and while playing recomputes loadingShown from it.
        if ((dirtyFlags & 0x900000L) != 0L) {
            if (viewModel != null) {
                loading = null;
            }
            updateLiveDataRegistration(9, loading);
            if (loading != null) {
                loadingValue = loading.getValue();
            }
            if ((dirtyFlags & 0x800000L) != 0L) {
                loadingShown = ViewDataBinding.safeUnbox(loadingValue);
                if ((dirtyFlags & 0x50200L) != 0L) {
                    if (loadingShown) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
            }
        }
        long controlLayoutFlags = dirtyFlags & 0x54200L;
        int controlLayoutVisibility;
        if (controlLayoutFlags != 0L) {
            // the control layout shows only while the controls are not hidden and loading is on
            boolean controlsVisible = ViewDataBinding.safeUnbox(Boolean.valueOf(controlsShown ? ViewDataBinding.safeUnbox(loadingValue) : false));
            if (controlLayoutFlags != 0L) {
                if (controlsVisible) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
            // For example, controls that are not hidden plus a loading value of true give VISIBLE,
            // while a null loading value gives INVISIBLE.
            controlLayoutVisibility = controlsVisible ? View.VISIBLE : View.INVISIBLE;
        } else {
            controlLayoutVisibility = 0;
        }
        // This uses the same mask as the playing block. When playback has stopped, loadingShown is
        // forced true, so loadingProgressBar is shown whatever the loading flag says; while
        // playing, the value unboxed from the loading data earlier in the pass is kept.
        long loadingIndicatorFlags = dirtyFlags & 0x50208L;
        if (loadingIndicatorFlags != 0L) {
            if (notPlaying) {
                loadingShown = true;
            }
        } else {
            loadingShown = false;
        }
        // A single duration value sets the maximum on four views and the title's time text, so
        // they always share the same range.
        if ((dirtyFlags & 0x50010L) != 0L) {
            this.constraintLayout.setMax(maxProgressValue);
            this.progressBar.setMax(maxProgressValue);
            this.loadingProgressBar.setMax(maxProgressValue);
            BindingAdapters.setTimeText(this.titleText, maxProgressValue);
            this.visualizerView.setMax(maxProgressValue);
        }
        if ((0x50020L & dirtyFlags) != 0L) {
            this.constraintLayout.setProgress(progressValue);
        }
        if ((0x52000L & dirtyFlags) != 0L) {
            this.constraintLayout.setSeekEnabled(seekEnabled);
        }
        // When no list is present, loadStateValue is null, and that null is what the adapter
        // receives.
        if ((dirtyFlags & 0x50402L) != 0L) {
            BindingAdapters.setLoadState(this.loadStateView, loadStateValue);
        }
        if ((0x51000L & dirtyFlags) != 0L) {
            this.loadStateView2.setState(loadStatusValue);
        }
        if ((0x50100L & dirtyFlags) != 0L) {
            BindingAdapters.setVisibility(this.statusText, statusVisible, null, null);
        }
        if ((dirtyFlags & 0x54200L) != 0L) {
            this.controlLayout.setVisibility(controlLayoutVisibility);
        }
        // Variable 25 is pushed only once the stub has been inflated; before that, the item is not
        // delivered.
        if ((0x50080L & dirtyFlags) != 0L && this.titleBinding.isInflated()) {
            this.titleBinding.getBinding().setVariable(25, discoveryItem);
        }
        if ((0x58000L & dirtyFlags) != 0L) {
            this.progressBar.setProgress(timeProgressValue);
            // The subtitle shows the current time progress, while the title shows the duration.
            BindingAdapters.setTimeText(this.subtitleText, timeProgressValue);
        }
        if ((dirtyFlags & 0x50200L) != 0L) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
        // This call runs only on a full refresh. Because it comes after the loading-based
        // visibility write, it is the last visibility call progressBar receives in that pass.
        if ((0x40000L & dirtyFlags) != 0L) {
            BindingAdapters.setVisibility(this.progressBar, false, null,
                    AnimationUtils.loadAnimation(getRoot().getContext(), R.anim.fade_out));
        }
        if ((0x50040L & dirtyFlags) != 0L) {
            this.loadingProgressBar.setProgress(seekProgressValue);
        }
        if (loadingIndicatorFlags != 0L) {
            BindingAdapters.setVisibility(this.loadingProgressBar, loadingShown, null, null);
        }
        if ((dirtyFlags & 0x60001L) != 0L) {
            // The session id can be null when no data model or value exists, and it is passed to
            // the visualizer unchanged.
            this.visualizerView.setAudioSessionId(audioSessionIdValue);
        }
        if ((0x50004L & dirtyFlags) != 0L) {
            this.visualizerView.setSecondaryProgress(secondaryProgressValue);
        }
        if ((dirtyFlags & 0x60000L) != 0L) {
            // The visualizer is made visible only while a data model is set.
            BindingAdapters.setVisibility(this.visualizerView, hasDataModel, null, null);
        }
        // getBinding stays null until a stub is inflated; once it exists, its child binding runs
        // its own pending work in this same pass.
        if (this.titleBinding.getBinding() != null) {
            executeBindingsOn(this.titleBinding.getBinding());
        }
        if (this.subtitleBinding.getBinding() != null) {
            executeBindingsOn(this.subtitleBinding.getBinding());
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
