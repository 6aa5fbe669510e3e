/*
 * Drives the favorites screen from a ProfileMusicBaseViewModel. The list view model feeds the
 * wrapping RecyclerView, and the load-state view model feeds the swipe list. The load state and
 * the item count feed a LoadStateView, the visible LiveData toggles both lists, and the bottom
 * bar's height decides whether the divider shows. Each source has its own dirty bit, set by
 * setViewModel, by observer callbacks routed through onFieldChange, by the height listener or by
 * invalidateAll. executeBindings takes the bits under the lock, re-reads and re-registers only the
 * sources whose bits are set, and then pushes the results to the views through BindingAdapters.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.liaoinstan.springview.widget.SpringView;
import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView;
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.ListViewModel;
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.ProfileMusicBaseViewModel;
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationLayout;
import com.tubb.smrv.SwipeMenuRecyclerView;

public class FavorFragmentBindingImpl extends FavorFragmentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // recycler_view_wrapper and bottom_operation_layout carry ids but no binding expressions,
        // so they are found by id at indices 5 and 6 and passed on as springView and
        // bottomOperationLayout.
        sViewsWithIds.put(R.id.recycler_view_wrapper, 5);
        sViewsWithIds.put(R.id.bottom_operation_layout, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final LoadStateView mboundView4;
    // marks the bottom divider visibility as dirty when the bottom operation layout changes
    private InverseBindingListener changeListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            synchronized (FavorFragmentBindingImpl.this) {
                // Takes the same monitor as every other writer of the flags, so this bit cannot be
                // lost between executeBindings' read of the flags and their reset.
                FavorFragmentBindingImpl.this.mDirtyFlags = FavorFragmentBindingImpl.this.mDirtyFlags | 0x20L;
            }
            FavorFragmentBindingImpl.this.requestRebind();
        }
    };

    /**
     * The bits are: 0x1 load-state field, 0x2 list view model, 0x4 visible LiveData, 0x8
     * load-state view model, 0x10 the view model variable, 0x20 bottom bar height, and 0x40 full
     * invalidation. The constructor's invalidateAll replaces the starting value with 0x40.
     */
    private long mDirtyFlags = -1L;
    public FavorFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven views are mapped: 0 is the root, 1 the swipe list, 2 the wrapping RecyclerView, 3
        // the divider, 4 the LoadStateView, 5 the spring container, and 6 the bottom bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FavorFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (BottomOperationLayout) bindings[6]
            , (SwipeMenuRecyclerView) bindings[1]
            , (RecyclerView) bindings[2]
            , (SpringView) bindings[5]
            , (android.view.View) bindings[3]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (LoadStateView) bindings[4];
        this.mboundView4.setTag(null);
        this.favorList.setTag(null);
        this.listWrapper.setTag(null);
        this.bottomDivider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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
        // 37 is the only variable id this layout accepts; any other id returns false.
        if (37 == variableId) {
            setViewModel((ProfileMusicBaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable ProfileMusicBaseViewModel ViewModel) {
        // The view model is stored without an observer slot; bit 0x10 alone makes the next pass
        // re-read every part derived from it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the slot that executeBindings passed to updateRegistration or
        // updateLiveDataRegistration, so each case maps one observed source to its dirty bit.
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelCount(fieldId);
        case 1 :
            return onChangeViewModelItems(fieldId);
        case 2 :
            return onChangeViewModelVisible(fieldId);
        case 3 :
            return onChangeViewModelLoadState(fieldId);
        }
        return false;
    }
    /**
     * Slot 0 holds the load-state ObservableField registered in executeBindings; a fieldId 0
     * change sets bit 0x1.
     */
    private boolean onChangeViewModelCount(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        this.mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 1 is the list view model; a fieldId 0 notification sets 0x2, and other property ids are
     * ignored.
     */
    private boolean onChangeViewModelItems(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        this.mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 2 is the visible LiveData; a fieldId 0 change sets 0x4.
     */
    private boolean onChangeViewModelVisible(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        this.mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 3 is the load-state view model; fieldId 0 sets 0x8.
     */
    private boolean onChangeViewModelLoadState(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        this.mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelCount = 0;
        boolean viewModelVisible = false;
        ObservableField viewModelLoadStateLoadState = null;
        int recyclerWrapperIntVisible = 0;
        int divisionLineIntVisible = 0;
        ListViewModel viewModelListViewModel = null;
        ProfileMusicBaseViewModel viewModel = mViewModel;
        LiveData<Boolean> viewModelVisibleLiveData = null;
        Boolean viewModelVisibleGetValue = null;
        com.tencent.blackkey.frontend.frameworks.cell.LoadState viewModelLoadStateLoadStateGet = null;
        ListViewModel viewModelLoadStateViewModel = null;
        // 0x5f covers every bit except the height bit 0x20, so a height-only change skips all the
        // view model reads.
        final long dirtyFlags_0 = dirtyFlags & 0x5fL;
        if (dirtyFlags_0 != 0) {
            // 0x50 means the view model was set or the binding was fully invalidated; the count
            // has no observer, so it is refreshed only then.
            if ((dirtyFlags & 0x50L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getItemCount()
                    viewModelCount = viewModel.getItemCount();
                }
            }
            // For example, a change to the list view model alone gives flags 0x2, and 0x2 & 0x52
            // is nonzero, so the list view model is re-read and re-registered while the count and
            // visibility are left alone.
            if ((dirtyFlags & 0x52L) != 0) {
                if (viewModel != null) {
                    // read viewModel.listViewModel
                    viewModelListViewModel = viewModel.listViewModel;
                }
                // Re-registering in slot 1 moves the observer to the current list view model, or
                // removes it when the value is null.
                updateRegistration(1, viewModelListViewModel);
            }
            if ((dirtyFlags & 0x54L) != 0) {
                if (viewModel != null) {
                    // read viewModel.visible
                    viewModelVisibleLiveData = viewModel.visible;
                }

                // The LiveData in slot 2 is observed against the binding's lifecycle owner, so
                // updates arrive only after one has been set.
                updateLiveDataRegistration(2, viewModelVisibleLiveData);

                if (viewModelVisibleLiveData != null) {
                    // read viewModel.visible.getValue()
                    viewModelVisibleGetValue = viewModelVisibleLiveData.getValue();
                }
                // A null view model, a null LiveData or a null value all unbox to false.
                viewModelVisible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVisibleGetValue);



                if((dirtyFlags & 0x54L) != 0) {
                    if(viewModelVisible) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                // read viewModelVisible ? View.INVISIBLE : View.VISIBLE
                recyclerWrapperIntVisible = viewModelVisible ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
            }
            // 0x59 includes the load-state field bit 0x1 as well as the load-state view model bit
            // 0x8, because the value read below depends on both.
            if ((dirtyFlags & 0x59L) != 0) {
                if (viewModel != null) {
                    // read viewModel.loadStateViewModel
                    viewModelLoadStateViewModel = viewModel.loadStateViewModel;
                }


                // Registers the load-state view model before reading from it, and then registers
                // the ObservableField it returns in slot 0, so both a new field object and a new
                // value inside it trigger a rebind.
                updateRegistration(3, viewModelLoadStateViewModel);


                if (viewModelLoadStateViewModel != null) {
                    // read viewModel.loadStateViewModel.getLoadState()
                    viewModelLoadStateLoadState = viewModelLoadStateViewModel.getLoadState();
                }

                // With a null view model, both registrations receive null, which drops the old
                // listeners and leaves the LoadStateView's load state null.
                updateRegistration(0, viewModelLoadStateLoadState);


                if (viewModelLoadStateLoadState != null) {
                    // read viewModel.loadStateViewModel.getLoadState() value
                    viewModelLoadStateLoadStateGet = (com.tencent.blackkey.frontend.frameworks.cell.LoadState) viewModelLoadStateLoadState.get();
                }
            }
        }
        // Reached on a height change or a full invalidation. The divider shows only while the
        // bottom bar has a positive height, so a bar of height 0, for example before its first
        // layout, leaves the divider GONE.
        if ((dirtyFlags & 0x60L) != 0) {
            if((dirtyFlags & 0x60L) != 0) {
                if(bottomOperationLayout.getHeight() > 0) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


            if(bottomOperationLayout.getHeight() > 0) {
                    divisionLineIntVisible = android.view.View.VISIBLE;
            }
            else {
                    divisionLineIntVisible = android.view.View.GONE;
            }
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Installed only when bit 0x40 is set, so ordinary rebinds do not reinstall the height
            // listener.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setHeightChangedListener(this.bottomOperationLayout, this.changeListener);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // The count is pushed only under 0x50, so it reflects the value read when the view
            // model was set or the binding was invalidated.
            BindingAdapters.setItemCount(this.mboundView4, viewModelCount);
        }
        if ((dirtyFlags & 0x59L) != 0) {
            BindingAdapters.setLoadState(this.mboundView4, viewModelLoadStateLoadStateGet);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            // When visible is true, the swipe list is hidden as INVISIBLE and keeps its space;
            // when it is false or missing, the list shows. The same flag goes to the wrapper
            // through setVisibleFlag.
            this.favorList.setVisibility(recyclerWrapperIntVisible);


            BindingAdapters.setVisibleFlag(this.listWrapper, viewModelVisible, null, null);
        }
        if ((dirtyFlags & 0x58L) != 0) {
            // The swipe list is rebound to the load-state view model when that view model or the
            // variable changes, but not when only the load-state value changes, because 0x1 is not
            // part of 0x58.
            BindingAdapters.bindListViewModel(this.favorList, viewModelLoadStateViewModel, false, false);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            // The wrapper is rebound to the list view model under 0x52.
            BindingAdapters.bindListViewModel(this.listWrapper, viewModelListViewModel, false, false);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // divisionLineIntVisible stays 0, which is VISIBLE, only when this block ran with a
            // positive bar height.
            this.bottomDivider.setVisibility(divisionLineIntVisible);
        }
    }
}
