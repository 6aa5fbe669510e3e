/*
 * Keeps a seek panel's views in step with a CineViewModel by observing eight of its LiveData
 * fields. Setting the view model, or a change in any observed LiveData, sets a bit in mDirtyFlags
 * and requests a rebind. executeBindings later snapshots and clears those bits, reads only the
 * LiveData whose bits are set, and updates only the views that depend on them. The reads are
 * chained: loading decides whether position or idlePosition drives the seek bar and, with
 * seekEnabled, whether the seek bar is visible, while seeking decides whether buffering is read at
 * all. Every read and write of mDirtyFlags is made while holding this binding's own monitor.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveData;

import com.tencent.blackkey.R;

public class CineFragmentSeekPanelBindingImpl extends CineFragmentSeekPanelBinding  {

    /**
     * No other layouts are included, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression; mapping the divider's id to 7 puts it in
     * the last of the eight slots of the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.text_seeking_divider, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Inner container whose visibility is switched between VISIBLE and INVISIBLE by the loading
     * value.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView4;

    /**
     * Maps the inflated root into an eight-slot array, indices 0 to 7, and hands it to the private
     * constructor, which casts each slot to its view type.
     */
    public CineFragmentSeekPanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CineFragmentSeekPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eight matches the registration slots 0 to 7 that updateLiveDataRegistration and
        // onFieldChange use.
        super(bindingComponent, root, 8
            , (android.widget.SeekBar) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each mapped view has its tag cleared once the array is built, after which the tags are
        // no longer needed to find the views.
        this.mboundView0.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.seekBar.setTag(null);
        this.loadingProgress.setTag(null);
        this.seekProgress.setTag(null);
        this.totalTimeText.setTag(null);
        this.currentTimeText.setTag(null);
        // Attaches this binding to the root view; invalidateAll then schedules the first full
        // bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing into them, which also discards the
                // all-ones starting value. Every field mask in executeBindings includes 0x200, so
                // the next pass re-reads the LiveData it needs and refreshes every view.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Any set bit, the full-rebind bit included, counts as a pending bind until
        // executeBindings clears the flags.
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
        // Only variable id 37 is accepted, the same id setViewModel notifies; any other id returns
        // false and leaves the binding untouched.
        if (37 == variableId) {
            setViewModel((com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineViewModel ViewModel) {
        // The new view model is not registered here. Bit 0x100 is in every field mask, so
        // executeBindings re-reads from it each LiveData it needs and moves those registrations to
        // the new instances.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Notifies observers of this binding that property 37 changed, then schedules a rebind.
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, and slot n sets dirty bit
        // 1 << n; for example slot 5 (idlePosition) sets 0x20. An unknown slot returns false and
        // requests nothing.
        switch (localFieldId) {
            case 0 :
                return onFieldChangeViewModelLoading(fieldId);
            case 1 :
                return onFieldChangeViewModelBufferProgress(fieldId);
            case 2 :
                return onFieldChangeViewModelBuffering(fieldId);
            case 3 :
                return onFieldChangeViewModelSeeking(fieldId);
            case 4 :
                return onFieldChangeViewModelDuration(fieldId);
            case 5 :
                return onFieldChangeViewModelIdlePosition(fieldId);
            case 6 :
                return onFieldChangeViewModelSeekEnabled(fieldId);
            case 7 :
                return onFieldChangeViewModelPosition(fieldId);
        }
        return false;
    }
    private boolean onFieldChangeViewModelLoading(int fieldId) {
        // Only field id 0, a change of the whole LiveData value, marks the field dirty, and
        // returning true asks for a rebind; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChangeViewModelBufferProgress(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChangeViewModelBuffering(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChangeViewModelSeeking(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChangeViewModelDuration(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChangeViewModelIdlePosition(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChangeViewModelSeekEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 feeds both the loading-progress bar and the current-time text, and also the seek
     * bar while loading is true.
     */
    private boolean onFieldChangeViewModelPosition(int fieldId) {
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
        // Snapshot and clear under the lock, so that a change landing during the rest of this pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local, so every read below uses the same instance
        // even if setViewModel runs meanwhile.
        com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineViewModel viewModel = mViewModel;
        LiveData<Boolean> viewModelLoading;
        Boolean viewModelLoadingGetValue;
        boolean viewModelSeekingGetValueBoolean;
        int viewModelDurationGetValueInt;
        boolean viewModelSeekEnabledGetValueBoolean;
        LiveData<Integer> viewModelPosition;
        Integer viewModelPositionGetValue;
        int viewModelBufferProgressGetValueInt;
        int viewModelLoadingVisibility;
        boolean viewModelLoadingGetValueBoolean;
        int viewModelPositionGetValueInt;

        // 0x3ff covers the eight field bits plus 0x100 and 0x200; if none is set, the else branch
        // leaves every value at its default.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // 0x3a1 is loading, idlePosition, position, the view model and full rebind, which are
            // all the inputs to the seek bar's progress. Loading is read whenever any of them is
            // dirty, because it picks which of the two positions is used.
            if ((dirtyFlags & 0x3a1L) != 0) {
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.loading;
                } else {
                    viewModelLoading = null;
                }
                // Moves the slot-0 observer to the current loading LiveData, or clears it when
                // there is no view model.
                updateLiveDataRegistration(0, viewModelLoading);
                if (viewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                } else {
                    viewModelLoadingGetValue = null;
                }
                // safeUnbox turns a null value into false, so a LiveData that has no value yet
                // reads as not loading.
                viewModelLoadingGetValueBoolean = ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
                // 0x2000 and 0x1000 record which way loading went. In the next block, 0x8000
                // (loading true) makes position be read later and 0x4000 (loading false) makes
                // idlePosition be read.
                if ((dirtyFlags & 0x301L) != 0) {
                    if (viewModelLoadingGetValueBoolean) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0x3a1L) != 0) {
                    if (viewModelLoadingGetValueBoolean) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0x301L) != 0) {
                    // read viewModel.loading.getValue() ? View.VISIBLE : View.INVISIBLE
                    viewModelLoadingVisibility = viewModelLoadingGetValueBoolean ? View.VISIBLE : View.INVISIBLE;
                } else {
                    // View.VISIBLE is 0, so this default is only a placeholder; the visibility is
                    // applied only under the same 0x301 mask.
                    viewModelLoadingVisibility = 0;
                }
            } else {
                viewModelLoading = null;
                viewModelLoadingGetValue = null;
                viewModelLoadingGetValueBoolean = false;
                viewModelLoadingVisibility = 0;
            }
            if ((dirtyFlags & 0x302L) != 0) {
                LiveData<Integer> viewModelBufferProgress;
                if (viewModel != null) {
                    // read viewModel.bufferProgress
                    viewModelBufferProgress = viewModel.bufferProgress;
                } else {
                    viewModelBufferProgress = null;
                }
                updateLiveDataRegistration(1, viewModelBufferProgress);
                // A missing view model, LiveData or value yields a secondary progress of 0.
                viewModelBufferProgressGetValueInt = ViewDataBinding.safeUnbox(viewModelBufferProgress != null ? viewModelBufferProgress.getValue() : null);
            } else {
                viewModelBufferProgressGetValueInt = 0;
            }
            // 0x30c is seeking, buffering, the view model and full rebind. Only seeking is read
            // here; buffering is read later and only when seeking is false, which is marked by
            // 0x10000.
            long seekingDirty = dirtyFlags & 0x30cL;
            if (seekingDirty != 0) {
                LiveData<Boolean> viewModelSeeking;
                if (viewModel != null) {
                    // read viewModel.seeking
                    viewModelSeeking = viewModel.seeking;
                } else {
                    viewModelSeeking = null;
                }
                updateLiveDataRegistration(3, viewModelSeeking);
                viewModelSeekingGetValueBoolean = ViewDataBinding.safeUnbox(viewModelSeeking != null ? viewModelSeeking.getValue() : null);
                if (seekingDirty != 0) {
                    if (viewModelSeekingGetValueBoolean) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
            } else {
                viewModelSeekingGetValueBoolean = false;
            }
            // Duration unboxes to 0 when absent; the same value becomes the max of both bars and
            // the total-time text.
            if ((dirtyFlags & 0x310L) != 0) {
                LiveData<Integer> viewModelDuration;
                if (viewModel != null) {
                    // read viewModel.duration
                    viewModelDuration = viewModel.duration;
                } else {
                    viewModelDuration = null;
                }
                updateLiveDataRegistration(4, viewModelDuration);
                viewModelDurationGetValueInt = ViewDataBinding.safeUnbox(viewModelDuration != null ? viewModelDuration.getValue() : null);
            } else {
                viewModelDurationGetValueInt = 0;
            }
            // 0x341 groups seekEnabled with loading because the seek bar's visibility uses both;
            // 0x400 (seekEnabled false) later forces loading to be read.
            long seekEnabledDirty = dirtyFlags & 0x341L;
            if (seekEnabledDirty != 0) {
                LiveData<Boolean> viewModelSeekEnabled;
                if (viewModel != null) {
                    // read viewModel.seekEnabled
                    viewModelSeekEnabled = viewModel.seekEnabled;
                } else {
                    viewModelSeekEnabled = null;
                }
                updateLiveDataRegistration(6, viewModelSeekEnabled);
                viewModelSeekEnabledGetValueBoolean = ViewDataBinding.safeUnbox(viewModelSeekEnabled != null ? viewModelSeekEnabled.getValue() : null);
                if (seekEnabledDirty != 0) {
                    if (viewModelSeekEnabledGetValueBoolean) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            } else {
                viewModelSeekEnabledGetValueBoolean = false;
            }
            // 0x380 covers position for the loading-progress bar and the current-time text; the
            // position read here may be read again under 0x8000 below.
            if ((dirtyFlags & 0x380L) != 0) {
                if (viewModel != null) {
                    // read viewModel.position
                    viewModelPosition = viewModel.position;
                } else {
                    viewModelPosition = null;
                }
                updateLiveDataRegistration(7, viewModelPosition);
                if (viewModelPosition != null) {
                    // read viewModel.position.getValue()
                    viewModelPositionGetValue = viewModelPosition.getValue();
                } else {
                    viewModelPositionGetValue = null;
                }
                viewModelPositionGetValueInt = ViewDataBinding.safeUnbox(viewModelPositionGetValue);
            } else {
                viewModelPosition = null;
                viewModelPositionGetValue = null;
                viewModelPositionGetValueInt = 0;
            }
        } else {
            viewModelLoading = null;
            viewModelLoadingGetValue = null;
            viewModelSeekEnabledGetValueBoolean = false;
            viewModelPosition = null;
            viewModelLoadingVisibility = 0;
            viewModelLoadingGetValueBoolean = false;
            viewModelSeekingGetValueBoolean = false;
            viewModelDurationGetValueInt = 0;
            viewModelPositionGetValue = null;
            viewModelBufferProgressGetValueInt = 0;
            viewModelPositionGetValueInt = 0;
        }
        // When seekEnabled is false, the seek bar's visibility falls back to loading, so loading
        // is read here even if the 0x3a1 block skipped it. The value read earlier is the fallback
        // when there is no LiveData, and the progress branch bits are set again from the fresh
        // value.
        if ((dirtyFlags & 0x400L) != 0) {
            if (viewModel != null) {
                // read viewModel.loading
                viewModelLoading = viewModel.loading;
            }
            updateLiveDataRegistration(0, viewModelLoading);
            viewModelLoadingGetValueBoolean = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : viewModelLoadingGetValue);
            if ((dirtyFlags & 0x301L) != 0) {
                if (viewModelLoadingGetValueBoolean) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x3a1L) != 0) {
                if (viewModelLoadingGetValueBoolean) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
        }
        boolean viewModelBufferingGetValueBoolean;
        // Buffering matters only when seeking is false, since seeking true already makes the
        // indicator indeterminate. With seeking true, buffering is neither read nor re-registered
        // in this pass and stays false.
        if ((dirtyFlags & 0x10000L) != 0) {
            LiveData<Boolean> viewModelBuffering;
            if (viewModel != null) {
                // read viewModel.buffering
                viewModelBuffering = viewModel.buffering;
            } else {
                viewModelBuffering = null;
            }
            updateLiveDataRegistration(2, viewModelBuffering);
            viewModelBufferingGetValueBoolean = ViewDataBinding.safeUnbox(viewModelBuffering != null ? viewModelBuffering.getValue() : null);
        } else {
            viewModelBufferingGetValueBoolean = false;
        }
        // Seek bar visibility is seekEnabled OR loading: seekEnabled false with loading true still
        // shows the bar, and both false hide it.
        long seekEnabledDirty = dirtyFlags & 0x341L;
        // read viewModel.seekEnabled.getValue() ? true : viewModel.loading.getValue()
        boolean seekBarVisible = seekEnabledDirty != 0 ? (viewModelSeekEnabledGetValueBoolean ? true : viewModelLoadingGetValueBoolean) : false;
        long seekingDirty = dirtyFlags & 0x30cL;
        boolean seekProgressIndeterminate;
        // For example, seeking false with buffering true gives true, so the progress bar becomes
        // indeterminate and is shown; with both false it is hidden.
        if (seekingDirty != 0) {
            // read viewModel.seeking.getValue() ? true : viewModel.buffering.getValue()
            seekProgressIndeterminate = viewModelSeekingGetValueBoolean ? true : viewModelBufferingGetValueBoolean;
        } else {
            seekProgressIndeterminate = false;
        }
        Integer viewModelIdlePositionGetValue;
        // idlePosition is needed only while loading is false (bit 0x4000), and stays null
        // otherwise.
        if ((dirtyFlags & 0x4000L) != 0) {
            LiveData<Integer> viewModelIdlePosition;
            if (viewModel != null) {
                // read viewModel.idlePosition
                viewModelIdlePosition = viewModel.idlePosition;
            } else {
                viewModelIdlePosition = null;
            }
            updateLiveDataRegistration(5, viewModelIdlePosition);
            if (viewModelIdlePosition != null) {
                // read viewModel.idlePosition.getValue()
                viewModelIdlePositionGetValue = viewModelIdlePosition.getValue();
            } else {
                viewModelIdlePositionGetValue = null;
            }
        } else {
            viewModelIdlePositionGetValue = null;
        }
        // While loading is true (bit 0x8000), position is the progress source, so it is read even
        // when only loading changed; if the LiveData is null, the position read earlier is kept.
        if ((dirtyFlags & 0x8000L) != 0) {
            if (viewModel != null) {
                // read viewModel.position
                viewModelPosition = viewModel.position;
            }
            updateLiveDataRegistration(7, viewModelPosition);
            if (viewModelPosition != null) {
                // read viewModel.position.getValue()
                viewModelPositionGetValue = viewModelPosition.getValue();
            }
        }
        // For example, loading true with position 42 gives progress 42, and loading false with
        // idlePosition 10 gives 10; a null pick unboxes to 0.
        long progressDirty = dirtyFlags & 0x3a1L;
        // read viewModel.loading.getValue() ? viewModel.position.getValue() : viewModel.idlePosition.getValue()
        int seekBarProgress = progressDirty != 0 ? ViewDataBinding.safeUnbox(viewModelLoadingGetValueBoolean ? viewModelPositionGetValue : viewModelIdlePositionGetValue) : 0;

        // Loading true shows the inner container and the loading-progress bar; false makes the
        // container INVISIBLE, so it keeps its layout space.
        if ((dirtyFlags & 0x301L) != 0) {
            this.mboundView4.setVisibility(viewModelLoadingVisibility);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindVisible(this.loadingProgress, viewModelLoadingGetValueBoolean, null, null);
        }
        // One duration value sets the max of both bars, so a duration of 0 leaves both with max 0;
        // the same value is formatted into the total-time text.
        if ((dirtyFlags & 0x310L) != 0) {
            this.seekBar.setMax(viewModelDurationGetValueInt);
            this.loadingProgress.setMax(viewModelDurationGetValueInt);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindTime(this.totalTimeText, viewModelDurationGetValueInt);
        }
        // Applies the progress picked above between position and idlePosition.
        if (progressDirty != 0) {
            SeekBarBindingAdapter.setProgress(this.seekBar, seekBarProgress);
        }
        // Buffer progress is shown as the seek bar's secondary progress.
        if ((dirtyFlags & 0x302L) != 0) {
            this.seekBar.setSecondaryProgress(viewModelBufferProgressGetValueInt);
        }
        if (seekEnabledDirty != 0) {
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindVisible(this.seekBar, seekBarVisible, null, null);
        }
        // Position drives the loading-progress bar and the current-time text whatever the loading
        // state, unlike the seek bar, which uses it only while loading is true.
        if ((dirtyFlags & 0x380L) != 0) {
            this.loadingProgress.setProgress(viewModelPositionGetValueInt);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindTime(this.currentTimeText, viewModelPositionGetValueInt);
        }
        // The same boolean both switches the bar to indeterminate and controls its visibility.
        if (seekingDirty != 0) {
            this.seekProgress.setIndeterminate(seekProgressIndeterminate);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindVisible(this.seekProgress, seekProgressIndeterminate, null, null);
        }
    }
    // dirty flags: bits 0x1-0x80 mark the observed view model fields, 0x100 the view model itself,
    // 0x200 a full rebind; higher bits record which branch a rebind took
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
