/*
 * Keeps the failed-songs dialog in step with ImportFailedSongsViewModel. The model's observable
 * title fills the title text, its song list model is handed to the list view, and the confirm
 * button background and root corner radius are set on a full refresh. setViewModel and the two
 * field-change callbacks only set bits in mDirtyFlags under the object's lock and request a
 * rebind. executeBindings takes and clears those bits and reruns only the matching branches, so a
 * title change leaves the list alone and a list change leaves the title alone.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.R;

public class ImportFailedSongsDialogBindingImpl extends ImportFailedSongsDialogBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view here carries a binding tag, so no id-only lookup table is needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ImportFailedSongsDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds four slots, for the root, title, confirm button and song list, indexed as the
        // constructor below reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ImportFailedSongsDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Sets up two observable slots: 0 for the title field and 1 for the songs model.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[2]
            , (com.tubb.smrv.SwipeMenuRecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the lookup tag on each bound view once it has been found.
        this.confirmButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.songList.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8 alone triggers all the work, because it is part of both the 0xd and 0xe
                // masks and also selects the styling step.
                mDirtyFlags = 0x8L;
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
        // Only id 37 maps to the view model. Other ids return false and change nothing.
        if (37 == variableId) {
            setViewModel((com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.ImportFailedSongsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.ImportFailedSongsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both 0xd and 0xe, so a new model re-registers and re-reads both the
            // title and the songs.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These slots match the updateRegistration calls in executeBindings: 0 is the title field
        // and 1 the songs model. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle(fieldId);
            case 1 :
                return onChangeViewModelSongs(fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(int fieldId) {
        // Only field id 0 counts as a change. Other ids are ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSongs(int fieldId) {
        // As with the title, only field id 0 marks the songs as dirty.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing in one locked step means changes that arrive during the pass
            // set fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.ImportFailedSongsViewModel viewModel = this.viewModel;
        com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.FailedSongsListModel viewModelSongs = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;

        // 0xf covers all four bits, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd is 0x1, 0x4 and 0x8 together, so the title is re-read when its field
                // changed, the model was replaced, or everything was invalidated. Flags 0x2 from a
                // songs change skip this block.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.title
                            viewModelTitle = viewModel.title;
                        }
                        // Points slot 0 at the current model's title field so its changes set bit
                        // 0x1. With no model, null is passed and the title text becomes null.
                        updateRegistration(0, viewModelTitle);


                        if (viewModelTitle != null) {
                            // read viewModel.title.get()
                            viewModelTitleGet = viewModelTitle.get();
                        }
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.songs
                            viewModelSongs = viewModel.songs;
                        }
                        // Points slot 1 at the current songs model. The model itself is passed to
                        // setSongList below, not read here.
                        updateRegistration(1, viewModelSongs);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only on a full refresh, because no model field feeds these values.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setButtonBackground(this.confirmButton, R.attr.colorDisableHighlight, null, null);

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setRoundRadius(this.rootLayout, this.rootLayout.getResources().getDimension(R.dimen.common_round_layout_radius));
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Uses the same 0xe mask as the registration above, so the list is updated exactly
            // when viewModelSongs was freshly read. It may be null when there is no model.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setSongList(this.songList, viewModelSongs, false, false);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Uses the same 0xd mask as the title read. A null title is passed through when the
            // model or its value is missing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.songs
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
