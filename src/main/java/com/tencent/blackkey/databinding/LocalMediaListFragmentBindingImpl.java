/*
 * Concrete binding for the local media list screen. It maps 11 views, and the included downloading
 * cell has its own child binding. It observes five local fields reached through the view model:
 * the primary list's load state, the secondary list, the showSecondaryList LiveData, the primary
 * list and the downloading item. Setters, observer callbacks and the bottom container's height
 * listener only set bits in mDirtyFlags and request a rebind. executeBindings then reads only the
 * parts whose bits are set, re-registers observers on the current objects, and updates the
 * dependent views. The child binding is invalidated, given the lifecycle owner, and executed
 * together with this one.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.liaoinstan.springview.widget.SpringView;
import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView;
import com.tencent.blackkey.frontend.usecases.local.cells.LocalCellItem;
import com.tencent.blackkey.frontend.usecases.local.cells.LocalMediaCellList;
import com.tencent.blackkey.frontend.usecases.local.viewmodel.LocalMediaViewModel;
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationLayout;
import com.tubb.smrv.SwipeMenuRecyclerView;

public class LocalMediaListFragmentBindingImpl extends LocalMediaListFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 11 matches the view count passed to mapBindings. Index 1, the content
        // LinearLayout, includes local_music_downloading_cell, and that include's binding lands at
        // index 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, new String[] {"local_music_downloading_cell"}, new int[] {7}, new int[] {R.layout.local_music_downloading_cell});
        // mapBindings finds these three views by id and puts them at indices 8, 9 and 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view_wrapper, 8);
        sViewsWithIds.put(R.id.bottom_container, 9);
        sViewsWithIds.put(R.id.bottom_operation_layout, 10);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final LocalMusicDownloadingCellBinding mboundView1;
    @NonNull
    private final Space mboundView2;
    @NonNull
    private final LoadStateView mboundView5;
    // listeners
    private InverseBindingListener frameLayoutListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // bottomContainer changed its height
            synchronized(LocalMediaListFragmentBindingImpl.this) {
                    mDirtyFlags |= 0x80L;
            }
            LocalMediaListFragmentBindingImpl.this.requestRebind();
        }
    };

    public LocalMediaListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * The cast indices must agree with sIncludes and sViewsWithIds: 9 bottomContainer, 10
     * bottomOperationLayout, 3 and 4 the two recycler views, 8 springView, 6 divider, 1
     * contentLayout.
     */
    private LocalMediaListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (FrameLayout) bindings[9]
            , (BottomOperationLayout) bindings[10]
            , (SwipeMenuRecyclerView) bindings[3]
            , (SwipeMenuRecyclerView) bindings[4]
            , (SpringView) bindings[8]
            , (View) bindings[6]
            , (LinearLayout) bindings[1]
            );
        this.recyclerView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LocalMusicDownloadingCellBinding) bindings[7];
        // Registers the included cell binding as a child of this binding.
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (Space) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (LoadStateView) bindings[5];
        this.mboundView5.setTag(null);
        this.secondRecyclerView.setTag(null);
        this.divider.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Setting only 0x100 forces a full pass. Every mask tested in executeBindings contains
            // 0x100, so every view is updated and the height listener is attached.
            mDirtyFlags = 0x100L;
        }
        // The included cell is invalidated as well, so it also rebinds in full.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending work for this one.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 37 is the property id of the view model variable, and setViewModel notifies with the
        // same id.
        if (37 == variableId) {
            setViewModel((LocalMediaViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable LocalMediaViewModel viewModel) {
        // The view model itself is not registered as an observed field; only the members read in
        // executeBindings are. Bit 0x20 appears in every read mask (0x122, 0x124, 0x129, 0x170),
        // so a new model rereads all of them.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included binding gets the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onField0Changed(object, fieldId);
            case 1 :
                return onField1Changed(object, fieldId);
            case 2 :
                return onField2Changed(object, fieldId);
            case 3 :
                return onField3Changed(object, fieldId);
            case 4 :
                return onField4Changed(object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole object changed. Each handler maps it to that object's own dirty
     * bit.
     */
    private boolean onField0Changed(Object object, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onField1Changed(Object object, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onField2Changed(Object object, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    private boolean onField3Changed(Object object, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }
    /**
     * Besides fieldId 0, the downloading item also reacts to property id 27, which sets 0x40. 0x40
     * is inside 0x170 but not 0x130, so that change rereads the visibility and updates the spacer
     * without giving the included cell a new item.
     */
    private boolean onField4Changed(Object object, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            case 27 :
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps flags raised during this pass for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LocalMediaViewModel viewModel = mViewModel;
        LocalMediaCellList secondaryList = null;
        LiveData<Boolean> showSecondaryList = null;
        boolean showSecondaryListValue = false;
        int recyclerViewVisibility = 0;
        LocalMediaCellList primaryList = null;
        ObservableField primaryListLoadState = null;
        com.tencent.blackkey.frontend.frameworks.cell.LoadState loadState = null;
        LocalCellItem downloadingItem = null;
        boolean downloadingItemVisible = false;
        boolean bottomContainerHasHeight = false;
        int dividerVisibility = 0;

        // 0x17f covers every bit except 0x80, so a change of height alone skips the view model
        // reads below and only the divider is recomputed.
        if ((dirtyFlags & 0x17fL) != 0) {

            if ((dirtyFlags & 0x122L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.secondaryList
                        secondaryList = viewModel.secondaryList;
                    }
                    // Called even when secondaryList is null, so local field 1 always tracks the
                    // current view model's list.
                    updateRegistration(1, secondaryList);
            }
            if ((dirtyFlags & 0x124L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showSecondaryList
                        showSecondaryList = viewModel.showSecondaryList;
                    }
                    updateRegistration(2, showSecondaryList);

                    // read viewModel.showSecondaryList.getValue()
                    showSecondaryListValue = safeUnbox(showSecondaryList != null ? showSecondaryList.getValue() : null);
                    if((dirtyFlags & 0x124L) != 0) {
                        if(showSecondaryListValue) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }

                    // read viewModel.showSecondaryList.getValue() ? View.INVISIBLE : View.VISIBLE
                    recyclerViewVisibility = showSecondaryListValue ? View.INVISIBLE : View.VISIBLE;
            }
            // The mask includes 0x1 and 0x8, so either a load state change or a new primary list
            // rereads this chain. A null view model, list or field leaves loadState null.
            if ((dirtyFlags & 0x129L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.primaryList
                        primaryList = viewModel.primaryList;
                    }
                    updateRegistration(3, primaryList);

                    if (primaryList != null) {
                        // read viewModel.primaryList.loadState
                        primaryListLoadState = primaryList.getLoadState();
                    }
                    // Registered after the list is read, so replacing the list moves the observer
                    // onto the new list's load state field.
                    updateRegistration(0, primaryListLoadState);

                    if (primaryListLoadState != null) {
                        // read viewModel.primaryList.loadState.get()
                        loadState = (com.tencent.blackkey.frontend.frameworks.cell.LoadState) primaryListLoadState.get();
                    }
            }
            if ((dirtyFlags & 0x170L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.downloadingItem
                        downloadingItem = viewModel.downloadingItem;
                    }
                    updateRegistration(4, downloadingItem);

                    // Visibility stays false when there is no downloading item.
                    if (downloadingItem != null) {
                        // read viewModel.downloadingItem.visible
                        downloadingItemVisible = downloadingItem.getVisible();
                    }
            }
        }
        // 0x180 combines the height-listener bit and the full-refresh bit. A positive height shows
        // the divider and zero gives View.GONE. Example: a container measured at 0 on the first
        // pass keeps the divider gone until bit 0x80 is set again.
        if ((dirtyFlags & 0x180L) != 0) {

                // read bottomContainer.getHeight()
                bottomContainerHasHeight = bottomContainer.getHeight() > 0;
            if((dirtyFlags & 0x180L) != 0) {
                if(bottomContainerHasHeight) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

                // read bottomContainer.getHeight() > 0 ? View.VISIBLE : View.GONE
                dividerVisibility = bottomContainerHasHeight ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x100L) != 0) {
            // Only a full refresh (0x100) attaches the listener. setViewModel and the field
            // callbacks never set that bit, but each invalidateAll does.
            BindingAdapters.setHeightChangedListener(this.bottomContainer, frameLayoutListener);
        }
        if ((dirtyFlags & 0x124L) != 0) {
            this.recyclerView.setVisibility(recyclerViewVisibility);
            BindingAdapters.setVisible(this.secondRecyclerView, showSecondaryListValue, null, null);
        }
        if ((dirtyFlags & 0x128L) != 0) {
            // 0x128 omits the load-state bit 0x1, so a change to the load state alone updates the
            // LoadStateView without resetting the primary list's items.
            BindingAdapters.setItems(this.recyclerView, primaryList, false, false);
        }
        if ((dirtyFlags & 0x130L) != 0) {
            // 0x130 reassigns the included cell's item only when the view model or its
            // downloadingItem reference changes.
            this.mboundView1.setItem(downloadingItem);
        }
        if ((dirtyFlags & 0x170L) != 0) {
            BindingAdapters.setVisible(this.mboundView2, downloadingItemVisible, null, null);
        }
        if ((dirtyFlags & 0x129L) != 0) {
            BindingAdapters.setLoadState(this.mboundView5, loadState);
        }
        if ((dirtyFlags & 0x122L) != 0) {
            BindingAdapters.setItems(this.secondRecyclerView, secondaryList, false, false);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            this.divider.setVisibility(dividerVisibility);
        }
        // Runs the included binding's pending work in the same pass, after its item may have been
        // set above.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.primaryList.loadState
        flag 1 (0x2L): viewModel.secondaryList
        flag 2 (0x4L): viewModel.showSecondaryList
        flag 3 (0x8L): viewModel.primaryList
        flag 4 (0x10L): viewModel.downloadingItem
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): viewModel.downloadingItem.visible
        flag 7 (0x80L): bottomContainer height
        flag 8 (0x100L): null
        flag 9 (0x200L): bottomContainer.getHeight() > 0 ? View.VISIBLE : View.GONE
        flag 10 (0x400L): bottomContainer.getHeight() > 0 ? View.VISIBLE : View.GONE
        flag 11 (0x800L): viewModel.showSecondaryList.getValue() ? View.INVISIBLE : View.VISIBLE
        flag 12 (0x1000L): viewModel.showSecondaryList.getValue() ? View.INVISIBLE : View.VISIBLE
    flag mapping end*/
}
