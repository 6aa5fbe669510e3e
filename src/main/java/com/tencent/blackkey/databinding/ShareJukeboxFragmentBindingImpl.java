/*
 * Drives the share screen's views from a view model that exposes four LiveData values: state,
 * title, load state and progress. mDirtyFlags carries one bit for each of these (0x1 to 0x8), plus
 * 0x10 for a new view model and 0x20 for a full refresh. Setting the view model or a change in a
 * watched LiveData sets bits and requests a rebind. executeBindings then takes the bits under the
 * lock, reads each affected LiveData, re-registers it under local ids 0 to 3 and writes only the
 * views that depend on it. The progress value drives four progress bars offset by 0, 25, 50 and
 * 75. The state's Generating value controls those bars' visibility, and the load state drives the
 * load state view.
 */
package com.tencent.blackkey.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.widget.CenteredTitleToolbar;

public class ShareJukeboxFragmentBindingImpl extends ShareJukeboxFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These five views are found by view id and fill slots 7 to 11, while slots 0 to 6 are
        // found through their binding tags.
        sViewsWithIds.put(R.id.main_appbar, 7);
        sViewsWithIds.put(R.id.main_toolbar, 8);
        sViewsWithIds.put(R.id.operation_container, 9);
        sViewsWithIds.put(R.id.share_jukebox_content_container, 10);
        sViewsWithIds.put(R.id.bottom_fragment_container, 11);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    @NonNull
    private final android.widget.ProgressBar progressCurrent;
    @NonNull
    private final android.widget.ProgressBar progressMinus25;
    @NonNull
    private final android.widget.ProgressBar progressMinus50;
    @NonNull
    private final android.widget.ProgressBar progressMinus75;
    @NonNull
    private final com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView loadStateView;

    public ShareJukeboxFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills twelve slots. 0 is the root, 1 the fragment container, 2 to 5 the
        // progress bars, 6 the load state view, and 7 to 11 come from the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ShareJukeboxFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Maps array slots to the base constructor's order: 11 bottom container, 1 fragment
        // container, 7 app bar, 8 toolbar, 9 operation container and 10 content container.
        super(bindingComponent, root, 4, (FrameLayout) bindings[11], (FrameLayout) bindings[1], (AppBarLayout) bindings[7],
                (CenteredTitleToolbar) bindings[8], (FrameLayout) bindings[9], (ConstraintLayout) bindings[10]);
        this.fragmentContainer.setTag(null);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressCurrent = (android.widget.ProgressBar) bindings[2];
        this.progressCurrent.setTag(null);
        this.progressMinus25 = (android.widget.ProgressBar) bindings[3];
        this.progressMinus25.setTag(null);
        this.progressMinus50 = (android.widget.ProgressBar) bindings[4];
        this.progressMinus50.setTag(null);
        this.progressMinus75 = (android.widget.ProgressBar) bindings[5];
        this.progressMinus75.setTag(null);
        this.loadStateView = (com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView) bindings[6];
        this.loadStateView.setTag(null);
        setRootTag(root);
        // Queues the first rebind so that the first pass writes every bound view.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-refresh bit. It lies inside every mask used in executeBindings
                // (0x3f, 49, 50, 52 and 56), so all four view groups are rewritten.
                mDirtyFlags = 0x20L;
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
        // Only variable id 37 is accepted and cast to the view model type. Any other id returns
        // false.
        if (37 == variableId) {
            setViewModel((com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxBaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxBaseViewModel ViewModel) {
        // Unlike its LiveData fields, the view model itself is not registered for observation.
        // Only this setter sets its bit 0x10, which makes every group re-read its LiveData.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 3 are the slots used by the updateRegistration calls for state, title,
        // load state and progress. Any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState(fieldId);
            case 1 :
                return onChangeViewModelTitle(fieldId);
            case 2 :
                return onChangeViewModelLoadState(fieldId);
            case 3 :
                return onChangeViewModelProgress(fieldId);
        }
        return false;
    }
    // field id 0 means that every property of the observed object changed
    private boolean onChangeViewModelState(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadState(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * A progress change sets only bit 0x8, so the next pass recomputes the four bar values and
     * leaves text, visibility and load state untouched.
     */
    private boolean onChangeViewModelProgress(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step lets a change during this pass set
            // new bits for the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxBaseViewModel.State> viewModelState = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelProgress = null;
        com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxBaseViewModel.State viewModelStateGet = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelProgressGetMinus75 = 0;
        int progressL = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelProgressGetMinus50 = 0;
        boolean viewModelStateGetGenerating = false;
        androidx.lifecycle.LiveData<com.tencent.blackkey.frontend.frameworks.cell.LoadState> viewModelLoadState = null;
        java.lang.Integer viewModelProgressGet = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelProgressGetMinus25 = 0;
        com.tencent.blackkey.frontend.frameworks.cell.LoadState loadStateViewLoadStateGet = null;
        java.lang.String viewModelTitleGet = null;

        // Each group below runs for its own bit, the view-model bit 0x10 or the refresh bit 0x20.
        // For example, 49 is 0x31 (state), 50 is 0x32 (title), 52 is 0x34 (load state) and 56 is
        // 0x38 (progress).
        if ((dirtyFlags & 0x3fL) != 0) {
            com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxBaseViewModel viewModel = this.viewModel;

            if ((dirtyFlags & 49L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.state
                        viewModelState = viewModel.state;
                    }
                // Registering on each pass follows a LiveData that a new view model holds. A null
                // view model registers null, which drops the watch on slot 0.
                updateRegistration(0, viewModelState);

                    // read viewModel.state.getValue()
                viewModelStateGet = viewModelState != null ? viewModelState.getValue() : null;
                    // read viewModel.state.getValue() == com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxBaseViewModel.State.Generating
                viewModelStateGetGenerating = viewModelStateGet==com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxBaseViewModel.State.Generating;
            }
            if ((dirtyFlags & 50L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                // Slot 1 now watches the title LiveData of the current view model. A null title
                // value reaches setContentText as null.
                updateRegistration(1, viewModelTitle);

                    // read viewModel.title.getValue()
                viewModelTitleGet = viewModelTitle != null ? viewModelTitle.getValue() : null;
            }
            if ((dirtyFlags & 52L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadState
                        viewModelLoadState = viewModel.loadState;
                    }
                // Slot 2 watches the load state LiveData. Its value, possibly null, is passed
                // straight to setLoadState.
                updateRegistration(2, viewModelLoadState);

                    // read viewModel.loadState.getValue()
                loadStateViewLoadStateGet = viewModelLoadState != null ? viewModelLoadState.getValue() : null;
            }
            if ((dirtyFlags & 56L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progress
                        viewModelProgress = viewModel.progress;
                    }
                updateRegistration(3, viewModelProgress);

                    // read viewModel.progress.getValue()
                viewModelProgressGet = viewModelProgress != null ? viewModelProgress.getValue() : null;
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.progress.getValue())
                progressL = ViewDataBinding.safeUnbox(viewModelProgressGet);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.progress.getValue()) - 50
                androidxDatabindingViewDataBindingSafeUnboxViewModelProgressGetMinus50 = ViewDataBinding.safeUnbox(progressL - 50);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.progress.getValue()) - 25
                androidxDatabindingViewDataBindingSafeUnboxViewModelProgressGetMinus25 = ViewDataBinding.safeUnbox(progressL - 25);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.progress.getValue()) - 75
                androidxDatabindingViewDataBindingSafeUnboxViewModelProgressGetMinus75 = ViewDataBinding.safeUnbox(progressL - 75);
            }
        }
        if ((dirtyFlags & 50L) != 0) {
            // The title string goes to setContentText together with the fragment container, not to
            // the toolbar.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setContentText(this.fragmentContainer, viewModelTitleGet);
        }
        if ((dirtyFlags & 56L) != 0) {
            // The bar values are set in this block whenever the progress group ran, independently
            // of the visibility block below, which needs its own state bits.
            this.progressCurrent.setProgress(progressL);
            this.progressMinus25.setProgress(androidxDatabindingViewDataBindingSafeUnboxViewModelProgressGetMinus25);
            this.progressMinus50.setProgress(androidxDatabindingViewDataBindingSafeUnboxViewModelProgressGetMinus50);
            this.progressMinus75.setProgress(androidxDatabindingViewDataBindingSafeUnboxViewModelProgressGetMinus75);
        }
        if ((dirtyFlags & 49L) != 0) {
            // All four bars receive the same Generating flag, so they are shown or hidden
            // together.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setViewVisibility(this.progressCurrent, viewModelStateGetGenerating, null, null);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setViewVisibility(this.progressMinus25, viewModelStateGetGenerating, null, null);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setViewVisibility(this.progressMinus50, viewModelStateGetGenerating, null, null);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setViewVisibility(this.progressMinus75, viewModelStateGetGenerating, null, null);
        }
        if ((dirtyFlags & 52L) != 0) {
            // Runs for bits 0x4, 0x10 or 0x20 and passes the load state value, or null, to the
            // load state view.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setLoadState(this.loadStateView, loadStateViewLoadStateGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
