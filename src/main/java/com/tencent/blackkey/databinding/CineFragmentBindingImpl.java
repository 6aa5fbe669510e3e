/*
 * Binds the cine screen layout to a CineViewModel. The constructor maps 21 views from the inflated
 * hierarchy, including seven nested bindings for panels and cells, and invalidateAll schedules the
 * first full pass. Each change source sets a bit in mDirtyFlags: 0x1 to 0x4000 for the 15 observed
 * fields, 0x8000 for setViewModel, 0x10000 for the list's height callback and 0x20000 for a full
 * invalidate. executeBindings takes and clears those bits under the lock, reads only the
 * view-model members whose masks match, re-registers them for observation and pushes values into
 * views. It then runs pending bindings on each nested binding, which also receive the lifecycle
 * owner, invalidation and pending checks.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.R;
import com.tencent.blackkey.backend.frameworks.media.video.MvDetailInfo;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.media.cine.binding.CineBindingAdapters;
import com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineBlurState;
import com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineDirectItemCell;
import com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineDirectItemList;
import com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineViewModel;
import com.tencent.blackkey.frontend.widget.FooterInnerScrollView;

public class CineFragmentBindingImpl extends CineFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Index 0, the root, hosts five included layouts at slots 11, 12, 13, 16 and 17, and index
        // 3 hosts two more at slots 14 and 15; 21 is the total slot count later passed to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, 
            new String[] {"cine_fragment_seek_panel", "cine_fragment_operation_panel", "cine_fragment_more_panel", "cine_fragment_quality_choose_panel", "input_placeholder"}, 
            new int[] {11, 12, 13, 16, 17},
            new int[] {R.layout.cine_fragment_seek_panel,
                R.layout.cine_fragment_operation_panel,
                R.layout.cine_fragment_more_panel,
                R.layout.cine_fragment_quality_choose_panel,
                R.layout.input_placeholder});
        sIncludes.setIncludes(3, 
            new String[] {"cine_fragment_item_header_cell", "cine_fragment_item_comment_container_cell"},
            new int[] {14, 15},
            new int[] {R.layout.cine_fragment_item_header_cell,
                R.layout.cine_fragment_item_comment_container_cell});
        // Views that have ids but no binding expressions get slots 18 to 20, so the constructor
        // can pick them out of the mapped array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.notch_holder, 18);
        sViewsWithIds.put(R.id.textureView, 19);
        sViewsWithIds.put(R.id.cineContentContainer, 20);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final LinearLayout moreContainer;
    @Nullable
    private final CineFragmentItemCommentContainerCellBinding commentContainer;
    @NonNull
    private final Space topSpace;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final RecyclerView commentList;
    @NonNull
    private final Space bottomSpace;
    @NonNull
    private final TextView subtitleView;
    // listeners
    // re-evaluates the views that depend on the height of cine
    private InverseBindingListener dirtyListener = new InverseBindingListener(){
        @Override
        public final void onChange() {
            synchronized(CineFragmentBindingImpl.this) {
                // Sets only the height bit 0x10000, which executeBindings tests only under the
                // 0x30000 mask, so only the bottom space and subtitle are re-evaluated and no
                // view-model member is read again.
                mDirtyFlags |= 0x10000L;
            }
            requestRebind();
        }
    };

    // {{ constructor
    public CineFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 21 slots, indexed as declared by sIncludes
        // and sViewsWithIds; the private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private CineFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] o) {
        // 15 is the number of observable field slots, matching cases 0 to 14 of onFieldChange; the
        // casts hand the base class the views and nested bindings it exposes as fields.
        super(bindingComponent, root, 15
                , (FooterInnerScrollView) o[20]
                , (CineFragmentItemHeaderCellBinding) o[14]
                , (CineFragmentMorePanelBinding) o[13]
                , (RecyclerView) o[9]
                , (CineFragmentOperationPanelBinding) o[12]
                , (CineFragmentQualityChoosePanelBinding) o[16]
                , (CineFragmentSeekPanelBinding) o[11]
                , (ImageView) o[1]
                , (InputPlaceholderBinding) o[17]
                , (View) o[18]
                , (SeekBar) o[10]
                , (TextureView) o[19]
                , (FrameLayout) o[2]
                );
        // Clearing each tag drops the binding marker the layout placed on that view once the view
        // has been mapped into its slot.
        this.recyclerView.setTag(null);
        this.cover.setTag(null);
        this.rootLayout = (ConstraintLayout) o[0];
        this.rootLayout.setTag(null);
        this.moreContainer = (LinearLayout) o[3];
        this.moreContainer.setTag(null);
        // The comment container is held only here and not by the base class, so it is registered
        // as a contained binding here to tie it to this parent.
        this.commentContainer = (CineFragmentItemCommentContainerCellBinding) o[15];
        setContainedBinding(this.commentContainer);
        this.topSpace = (Space) o[4];
        this.topSpace.setTag(null);
        this.titleView = (TextView) o[5];
        this.titleView.setTag(null);
        this.commentList = (RecyclerView) o[6];
        this.commentList.setTag(null);
        this.bottomSpace = (Space) o[7];
        this.bottomSpace.setTag(null);
        this.subtitleView = (TextView) o[8];
        this.subtitleView.setTag(null);
        this.seekBar.setTag(null);
        this.container.setTag(null);
        // setRootTag links the root view back to this binding; invalidateAll then replaces the
        // initial -1 flags with the full-pass bit and queues the first bind.
        setRootTag(root);
        invalidateAll();
    }
    // }}
    // {{ invalidate
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR drops any pending partial bits; this is harmless because
            // 0x20000 is part of every mask executeBindings tests, so a full pass covers them all.
            mDirtyFlags = 0x20000L;
        }
        // Each nested binding is invalidated as well, so its own executeBindings, run at the end
        // of this class's pass, redoes all of its views.
        this.seekPanel.invalidateAll();
        this.operationPanel.invalidateAll();
        this.morePanel.invalidateAll();
        this.itemHeader.invalidateAll();
        this.commentContainer.invalidateAll();
        this.qualityPanel.invalidateAll();
        this.placeholder.invalidateAll();
        requestRebind();
    }
    // }}

    // {{ hasPendingBindings
    @Override
    public final boolean hasPendingBindings() {
        // This binding's own flags are checked first, under the same lock the writers use; nested
        // bindings are then asked in order, and the first one with pending work ends the search.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.seekPanel.hasPendingBindings()) {
            return true;
        }
        if (this.operationPanel.hasPendingBindings()) {
            return true;
        }
        if (this.morePanel.hasPendingBindings()) {
            return true;
        }
        if (this.itemHeader.hasPendingBindings()) {
            return true;
        }
        if (this.commentContainer.hasPendingBindings()) {
            return true;
        }
        if (this.qualityPanel.hasPendingBindings()) {
            return true;
        }
        if (this.placeholder.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    // }}

    // {{ setVariable
    @Override
    public final boolean setVariable(int variableId, @Nullable java.lang.Object o) {
        boolean b = true;
        switch(variableId) {
            // 37 is the id for viewModel; any other id returns false, telling the caller this
            // layout has no such variable.
            case 37: {
                    setViewModel((CineViewModel)o);
                return true;
            }
            default: {
                b = false;
            }
        }return b;
    }
    // }}

    // {{ setViewModel
    @Override
    public final void setViewModel(@Nullable CineViewModel viewModel) {
        // The field is set before bit 0x8000 so the next executeBindings reads the new model;
        // 0x8000 is in the mask of every view-model read, so all member reads and nested
        // setViewModel calls run again.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        // Notifies listeners of this binding's own viewModel property, then queues a rebind.
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    // }}

    // {{ setLifecycleOwner
    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Nested bindings get the same owner, so their LiveData observations follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);this.seekPanel.setLifecycleOwner(lifecycleOwner);
        this.operationPanel.setLifecycleOwner(lifecycleOwner);
        this.morePanel.setLifecycleOwner(lifecycleOwner);
        this.itemHeader.setLifecycleOwner(lifecycleOwner);
        this.commentContainer.setLifecycleOwner(lifecycleOwner);
        this.qualityPanel.setLifecycleOwner(lifecycleOwner);
        this.placeholder.setLifecycleOwner(lifecycleOwner);
    }
    // }}

    // {{ onFieldChange
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration, and a change on slot n
        // reaches markDirtyFlagN, which sets bit 1 << n; for example, the isLoading LiveData
        // registered at slot 4 sets 0x10.
        switch (localFieldId) {
            case 0 :
                return markDirtyFlag0(fieldId);
            case 1 :
                return markDirtyFlag1(fieldId);
            case 2 :
                return markDirtyFlag2(fieldId);
            case 3 :
                return markDirtyFlag3(fieldId);
            case 4 :
                return markDirtyFlag4(fieldId);
            case 5 :
                return markDirtyFlag5(fieldId);
            case 6 :
                return markDirtyFlag6(fieldId);
            case 7 :
                return markDirtyFlag7(fieldId);
            case 8 :
                return markDirtyFlag8(fieldId);
            case 9 :
                return markDirtyFlag9(fieldId);
            case 10 :
                return markDirtyFlag10(fieldId);
            case 11 :
                return markDirtyFlag11(fieldId);
            case 12 :
                return markDirtyFlag12(fieldId);
            case 13 :
                return markDirtyFlag13(fieldId);
            case 14 :
                return markDirtyFlag14(fieldId);
        }
        return false;
    }
    // }}

    // {{ MarkDirtyFlag
    private boolean markDirtyFlag0(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean markDirtyFlag1(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean markDirtyFlag2(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean markDirtyFlag3(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean markDirtyFlag4(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean markDirtyFlag5(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean markDirtyFlag6(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean markDirtyFlag7(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean markDirtyFlag8(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean markDirtyFlag9(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean markDirtyFlag10(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean markDirtyFlag11(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean markDirtyFlag12(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean markDirtyFlag13(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean markDirtyFlag14(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    // }}

    // {{ executeBindings
    @Override
    public final void executeBindings() {
        // Flags are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CineViewModel viewModel = this.viewModel;
        CineDirectItemList viewModelDirectItemList = null;
        LiveData<Boolean> viewModelIsLoading = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue = false;
        float androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValueFloat0_0fFloat1_0f = 0f;
        LiveData<Integer> viewModelMaxProgress = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelMaxProgressGetValue = 0;
        LiveData<Integer> viewModelProgress = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelProgressGetValue = 0;
        CineBlurState viewModelBlurState = null;
        LiveData<MvDetailInfo> viewModelMvDetail = null;
        CineViewModel.CineDetailState viewModelDetailState = null;
        MvDetailInfo viewModelMvDetailGetValue = null;
        boolean viewModelDetailStateIgnoreOverride = false;
        LiveData<Boolean> viewModelTitleVisible = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelTitleVisibleGetValue = false;
        CineDirectItemCell viewModelCommentItem = null;
        CineDirectItemCell viewModelHeaderItem = null;
        boolean cineHeightNotZero = false;

        // 0x29df4 is the union of the read masks below; if none of them matches, no view-model
        // member is read and these locals keep their null, false or zero defaults.
        if ((dirtyFlags & 0x29df4L) != 0) {
            // Each mask pairs one field bit with 0x8000 for a new view model and 0x20000 for a
            // full pass.
            if ((dirtyFlags & 0x28004L) != 0) {
                if (viewModel != null) {
                    // read viewModel.directItemList
                    viewModelDirectItemList = viewModel.directItemList;
                }
                // updateRegistration observes the new object at slot 2 and drops the previous one,
                // so later changes to the list come back through onFieldChange.
                updateRegistration(2, viewModelDirectItemList);
            }
            if ((dirtyFlags & 0x28010L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.isLoading;
                }
                updateRegistration(4, viewModelIsLoading);

                // read ViewDataBinding.safeUnbox(viewModel.isLoading.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
                // Records the isLoading outcome in the local copy of the flags: 0x80000 for true,
                // and 0x40000 for false or null, since safeUnbox turns null into false.
                if((dirtyFlags & 0x28010L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }

                // read ViewDataBinding.safeUnbox(viewModel.isLoading.getValue()) ? 0.0f : 1.0f
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValueFloat0_0fFloat1_0f = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue) ? (0.0f) : (1.0f));
            }
            // safeUnbox turns a missing LiveData or a null value into 0, so the seek bar max
            // becomes 0 when no model is set.
            if ((dirtyFlags & 0x28020L) != 0) {
                if (viewModel != null) {
                    // read viewModel.maxProgress
                    viewModelMaxProgress = viewModel.maxProgress;
                }
                updateRegistration(5, viewModelMaxProgress);

                // read ViewDataBinding.safeUnbox(viewModel.maxProgress.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelMaxProgressGetValue = ViewDataBinding.safeUnbox(viewModelMaxProgress != null ? viewModelMaxProgress.getValue() : null);
            }
            if ((dirtyFlags & 0x28040L) != 0) {
                if (viewModel != null) {
                    // read viewModel.progress
                    viewModelProgress = viewModel.progress;
                }
                updateRegistration(6, viewModelProgress);

                // read ViewDataBinding.safeUnbox(viewModel.progress.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelProgressGetValue = ViewDataBinding.safeUnbox(viewModelProgress != null ? viewModelProgress.getValue() : null);
            }
            if ((dirtyFlags & 0x28080L) != 0) {
                if (viewModel != null) {
                    // read viewModel.blurState
                    viewModelBlurState = viewModel.blurState;
                }
                updateRegistration(7, viewModelBlurState);
            }
            // For the cover, the detail LiveData is observed at slot 8, while detailState is read
            // as a plain field and is never registered.
            if ((dirtyFlags & 0x28100L) != 0) {
                if (viewModel != null) {
                    // read viewModel.mvDetail
                    viewModelMvDetail = viewModel.mvDetail;
                    // read viewModel.detailState
                    viewModelDetailState = viewModel.detailState;
                }
                updateRegistration(8, viewModelMvDetail);

                // With no model or no value, the cover is bound with a null detail and
                // ignoreOverride set to false.
                if (viewModelMvDetail != null) {
                    // read viewModel.mvDetail.getValue()
                    viewModelMvDetailGetValue = viewModelMvDetail.getValue();
                }
                if (viewModelDetailState != null) {
                    // read viewModel.detailState.ignoreOverride
                    viewModelDetailStateIgnoreOverride = viewModelDetailState.ignoreOverride;
                }
            }
            if ((dirtyFlags & 0x28400L) != 0) {
                if (viewModel != null) {
                    // read viewModel.titleVisible
                    viewModelTitleVisible = viewModel.titleVisible;
                }
                // A null titleVisible unboxes to false, so the top space and the title get a false
                // visibility value.
                updateRegistration(10, viewModelTitleVisible);

                // read ViewDataBinding.safeUnbox(viewModel.titleVisible.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelTitleVisibleGetValue = ViewDataBinding.safeUnbox(viewModelTitleVisible != null ? viewModelTitleVisible.getValue() : null);
            }
            if ((dirtyFlags & 0x28800L) != 0) {
                if (viewModel != null) {
                    // read viewModel.commentItem
                    viewModelCommentItem = viewModel.commentItem;
                }
                updateRegistration(11, viewModelCommentItem);
            }
            if ((dirtyFlags & 0x29000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.headerItem
                    viewModelHeaderItem = viewModel.headerItem;
                }
                updateRegistration(12, viewModelHeaderItem);
            }
        }
        // 0x30000 covers the height-callback bit and the full-pass bit, so setViewModel on its own
        // does not re-evaluate the height-dependent views.
        long cineHeightFlags = dirtyFlags & 0x30000L;
        // The height is read straight from the list, not from the view model; a height of 0, as
        // before the first layout, gives false.
        if (cineHeightFlags != 0) {
            // read cine.getHeight() != 0
            cineHeightNotZero = this.recyclerView.getHeight() != 0;
        }
        // Nested bindings only receive values here; their own views update when executeBindingsOn
        // runs at the end.
        if ((dirtyFlags & 0x29000L) != 0) {
            this.itemHeader.setItem(viewModelHeaderItem);
        }
        // The four panels share this view model and are updated on either a new model or a full
        // pass.
        if ((dirtyFlags & 0x28000L) != 0) {
            this.morePanel.setViewModel(viewModel);
            this.operationPanel.setViewModel(viewModel);
            this.qualityPanel.setViewModel(viewModel);
            this.seekPanel.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x20000L) != 0) {
            // The height listener is attached only on a full pass, once per invalidateAll; each
            // later height change sets 0x10000 through dirtyListener.
            BindingAdapters.setHeightChangedListener(this.recyclerView, dirtyListener);
        }
        if ((dirtyFlags & 0x28080L) != 0) {
            // The blur state is passed to the list as its items source, with both trailing flags
            // false; the comment list call below passes true for the first flag.
            BindingAdapters.bindItems(this.recyclerView, viewModelBlurState, false, false);
        }
        if ((dirtyFlags & 0x28100L) != 0) {
            CineBindingAdapters.bindCover(this.cover, viewModelMvDetailGetValue, viewModelDetailStateIgnoreOverride);
        }
        if ((dirtyFlags & 0x28800L) != 0) {
            this.commentContainer.setItem(viewModelCommentItem);
        }
        if ((dirtyFlags & 0x28400L) != 0) {
            // The top space and the title share one visibility value taken from titleVisible.
            BindingAdapters.bindVisible(this.topSpace, androidxDatabindingViewDataBindingSafeUnboxViewModelTitleVisibleGetValue, null, null);
            BindingAdapters.bindVisible(this.titleView, androidxDatabindingViewDataBindingSafeUnboxViewModelTitleVisibleGetValue, null, null);
        }
        if ((dirtyFlags & 0x28004L) != 0) {
            BindingAdapters.bindItems(this.commentList, viewModelDirectItemList, true, false);
        }
        if (cineHeightFlags != 0) {
            // The bottom space and the subtitle follow the list height and are bound visible only
            // while that height is nonzero.
            BindingAdapters.bindVisible(this.bottomSpace, cineHeightNotZero, null, null);
            BindingAdapters.bindVisible(this.subtitleView, cineHeightNotZero, null, null);
        }
        if ((dirtyFlags & 0x28020L) != 0) {
            // Max is applied before progress, so when both change in one pass the progress is
            // checked against the new max; for example, with max going from 100 to 200 and
            // progress to 150, the progress stays 150 instead of being held at 100.
            this.seekBar.setMax(androidxDatabindingViewDataBindingSafeUnboxViewModelMaxProgressGetValue);
        }
        if ((dirtyFlags & 0x28040L) != 0) {
            SeekBarBindingAdapter.setProgress(this.seekBar, androidxDatabindingViewDataBindingSafeUnboxViewModelProgressGetValue);
        }
        // When loading, the container's alpha is set to 0.0f, and to 1.0f otherwise; the SDK check
        // guards setAlpha, which needs API 11.
        if ((dirtyFlags & 0x28010L) != 0 && ViewDataBinding.SDK_INT >= 11) {
            this.container.setAlpha(androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValueFloat0_0fFloat1_0f);
        }
        // Nested bindings run last, so they see the model and items pushed above within the same
        // pass.
        executeBindingsOn(this.seekPanel);
        executeBindingsOn(this.operationPanel);
        executeBindingsOn(this.morePanel);
        executeBindingsOn(this.itemHeader);
        executeBindingsOn(this.commentContainer);
        executeBindingsOn(this.qualityPanel);
        executeBindingsOn(this.placeholder);
    }
    // }}
    // dirty flag
    private  long mDirtyFlags = -1L;
}
