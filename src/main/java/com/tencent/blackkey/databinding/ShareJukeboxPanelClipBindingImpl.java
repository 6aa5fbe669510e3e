/*
 * Drives the share clip panel through a bit set of dirty flags. setViewModel, setProgress and
 * changes in the view model's lyric sentence and lyric-visibility LiveData set those flags, and
 * executeBindings redraws only the views whose inputs changed. It shows the clip duration followed
 * by 'S, shows the current lyric text, and animates the status view in or out with fade
 * animations. progress feeds the tint of baseView. Each rebind re-registers both LiveData objects
 * in local slots 0 and 1, so swapping the view model moves observation to the new model's data.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.utils.DisplayUtils;
import com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel.JukeboxLyrics;
import com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxClipViewModel;
import com.tencent.blackkey.frontend.usecases.share.widget.BkWaveformView;

public class ShareJukeboxPanelClipBindingImpl extends ShareJukeboxPanelClipBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These views have no expressions: the waveform is at slot 4 and the indicator at slot 5.
        // Slots 0 to 3 are found by their binding tags.
        sViewsWithIds.put(R.id.waveform, 4);
        sViewsWithIds.put(R.id.indicator, 5);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView countView;
    @NonNull
    private final TextView statusView;

    public ShareJukeboxPanelClipBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Six slots, indices 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @SuppressWarnings({"unchecked", "SuspiciousInvocationHandler"})
    private ShareJukeboxPanelClipBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // bindings[1] becomes baseView, [5] the indicator and [4] the waveform. Slots 0, 2 and 3
        // are kept as the private fields set below.
        super(bindingComponent, root,
                2
                , (View) bindings[1]
                , (View) bindings[5]
                , (BkWaveformView) bindings[4]
        );
        this.baseView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.countView = (TextView) bindings[2];
        this.countView.setTag(null);
        this.statusView = (TextView) bindings[3];
        this.statusView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-invalidation flag. Every mask tested in executeBindings
                // includes it (0x14, 0x15, 0x16, 0x18, 0x10), so all views refresh.
                mDirtyFlags = 0x10L;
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
        // 37: viewModel, 44: progress
        if (37 == variableId) {
            setViewModel((ShareJukeboxClipViewModel) variable);
        }
        else if (44 == variableId) {
            // The Float is unboxed for setProgress(float), so a null variable with id 44 throws
            // NullPointerException.
            setProgress((java.lang.Float) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable ShareJukeboxClipViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // OR keeps the other pending flags. 0x4 falls in the duration, label and visibility
            // masks, but not in the tint mask.
            mDirtyFlags |= 0x4L;
        }
        // Notifies property listeners on this binding by id 37 before the rebind runs.
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public final void setProgress(float Progress) {
        this.progress = Progress;
        synchronized(this) {
            // 0x8 is read only by the tint step (mask 0x18), so a progress change leaves the texts
            // untouched.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the lyric sentence,
        // 1 for lyric visibility.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLabel(fieldId);
            case 1 :
                return onChangeViewModelLyricVisible(fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLabel(int fieldId) {
        // A LiveData change arrives with field id 0. Returning true sets the label flag and lets
        // the base class schedule a rebind; any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLyricVisible(int fieldId) {
        // Same rule as the label handler, but it sets the visibility flag 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under the lock, so flags raised during this pass trigger a
        // fresh rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ShareJukeboxClipViewModel clipViewModel = this.viewModel;
        float progress = this.progress;
        java.lang.String clipViewModelDurationJavaLangString1 = null;
        LiveData<ShareJukeboxClipViewModel.LyricSentence> clipViewModelLabel = null;
        ShareJukeboxClipViewModel.LyricSentence viewModelLabelGetValue = null;
        java.lang.String viewModelLabelValueText = null;
        LiveData<java.lang.Boolean> clipViewModelLyricVisible = null;
        java.lang.Boolean viewModelLyricVisibleGetValue = null;
        boolean viewModelLyricVisibleValueBooleanGetValue = false;

        // Example: a duration of 15 gives the text 15'S. With no view model the duration stays 0,
        // which gives 0'S.
        if ((dirtyFlags & 0x14L) != 0) {
                int clipViewModelDuration = 0;

                if (clipViewModel != null) {
                    // read clipViewModel.duration
                    clipViewModelDuration = clipViewModel.getDuration();
                }

                clipViewModelDurationJavaLangString1 = java.lang.String.valueOf(clipViewModelDuration) + "'S";
        }
        // Mask 0x15 covers a label change, a view model change or full invalidation.
        if ((dirtyFlags & 0x15L) != 0) {



                if (clipViewModel != null) {
                    // read clipViewModel.label
                    clipViewModelLabel = clipViewModel.getLyricSentence();
                }
            // When there is no view model, null is registered, which drops the previous
            // observation in slot 0.
            updateLiveDataRegistration(0, clipViewModelLabel);


                if (clipViewModelLabel != null) {
                    // read clipViewModel.label.getValue()
                    viewModelLabelGetValue = clipViewModelLabel.getValue();
                }


                // A null LiveData or a null value leaves the text null, which clears statusView.
                if (viewModelLabelGetValue != null) {
                    // read clipViewModel.label.getValue().text
                    viewModelLabelValueText = viewModelLabelGetValue.getLyric();
                }
        }
        if ((dirtyFlags & 0x16L) != 0) {



                if (clipViewModel != null) {
                    // read clipViewModel.lyricVisible
                    clipViewModelLyricVisible = clipViewModel.lyricVisible;
                }
            // Same re-registration rule as the label, using slot 1.
            updateLiveDataRegistration(1, clipViewModelLyricVisible);


                // safeUnbox turns a missing or null visibility value into false.
                if (clipViewModelLyricVisible != null) {
                    // read clipViewModel.lyricVisible.getValue()
                    viewModelLyricVisibleGetValue = clipViewModelLyricVisible.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(clipViewModel.lyricVisible.getValue())
                viewModelLyricVisibleValueBooleanGetValue = ViewDataBinding.safeUnbox(viewModelLyricVisibleGetValue);
        }
        // The tint runs on a progress change or full invalidation, with 10 dp converted to pixels.
        if ((dirtyFlags & 0x18L) != 0) {
            BindingAdapters.setTintAttr(this.baseView, R.attr.colorAccent, DisplayUtils.dpToPx(10.0f), progress);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.countView, clipViewModelDurationJavaLangString1);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            BindingAdapters.alpha(this.countView, -1.0F);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.statusView, viewModelLabelValueText);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // Both animations are loaded from resources again on each visibility refresh.
            BindingAdapters.visibilityAnim(this.statusView, viewModelLyricVisibleValueBooleanGetValue, AnimationUtils.loadAnimation(getRoot().getContext(), R.anim.fade_in), AnimationUtils.loadAnimation(getRoot().getContext(), R.anim.fade_out));
        }
    }

    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.label
        flag 1 (0x2L): viewModel.lyricVisible
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): progress
        flag 4 (0x10L): null
    flag mapping end*/
}
