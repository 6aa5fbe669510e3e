/*
 * Binds the add-song screen's views to the AddSongToOpenSongListViewModel held in presenter,
 * tracking what needs refreshing in a bit set of dirty flags. Setters and change callbacks only
 * set bits and request a rebind. executeBindings then takes and clears the bits, re-reads each
 * changed LiveData of the view model, moves its observers onto them and writes the values into the
 * views. Both click callbacks come back into _internalCallbackOnClick by source id. An inverse
 * listener copies the search box text into viewModel.searchText, which closes a two-way loop with
 * the text setter. Every access to mDirtyFlags is made inside synchronized(this).
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;

/**
 * Implements the click callback listener so that the container and back button clicks both land in
 * _internalCallbackOnClick.
 */
public class AddSongToOpenSongListFragmentBindingImpl extends AddSongToOpenSongListFragmentBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included layouts, and mapBindings receives it as such.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that are found by id rather than by binding tag to their slots in the bindings
     * array: slots 8 to 11 here, while slots 0 to 7 are found through tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_appbar, 8);
        sViewsWithIds.put(R.id.main_toolbar, 9);
        sViewsWithIds.put(R.id.barrier, 10);
        sViewsWithIds.put(R.id.text_num_hint, 11);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    /**
     * Not exposed by the base class; setVisible gets the song == null check for it, the opposite
     * of what countText gets.
     */
    @NonNull
    private final android.widget.TextView countText2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback31;
    /**
     * Both callbacks are built in the constructor with source ids 1 and 2. The 0x40 pass in
     * executeBindings puts mCallback31 on container and mCallback32 on backButton.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback32;
    // writes the search input's text back into viewModel.searchText
    private androidx.databinding.InverseBindingListener searchTextListener = new androidx.databinding.InverseBindingListener() {
        // Runs when the text watcher installed in executeBindings sees an edit. It reads the
        // current text of searchInput and stores it in presenter.searchText, and does nothing when
        // presenter or its searchText is null.
        @Override
        public final void onChange() {
            // Inverse of viewModel.searchText.getValue()
            String searchTextGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(searchInput);
            // Is viewModel not null?
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.tencent.blackkey.frontend.usecases.detail.musiclist.open.AddSongToOpenSongListViewModel viewModel = presenter;
            // viewModel.searchText
            androidx.lifecycle.MutableLiveData<String> viewModelSearchText = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelSearchText = viewModel.searchText;



                boolean androidxLifecycleMutableLiveDataViewModelSearchTextJavaLangObjectNull = false;
                androidxLifecycleMutableLiveDataViewModelSearchTextJavaLangObjectNull = (viewModelSearchText) != (null);
                if (androidxLifecycleMutableLiveDataViewModelSearchTextJavaLangObjectNull) {




                    // The new value sets flag 0x10 once the change is observed, and the rebind
                    // passes the same text to TextViewBindingAdapter.setText. That adapter leaves
                    // the view alone when the text is unchanged, so the edit does not bounce back
                    // and forth.
                    viewModelSearchText.setValue(((String) (searchTextGetValue)));
                }
            }
        }
    };

    /**
     * mapBindings walks root and fills a 12-slot array (indices 0 to 11) with the tagged views and
     * the views listed in sViewsWithIds. The private constructor then picks the views out by
     * index.
     */
    public AddSongToOpenSongListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private AddSongToOpenSongListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local observation slots, matching the five LiveData slots 0 to 4
        // registered in executeBindings and dispatched in onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.constraintlayout.widget.Barrier) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (com.tencent.blackkey.frontend.widget.InputEditText) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (com.tencent.blackkey.frontend.widget.CenteredTitleToolbar) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the binding tag that mapBindings used to find each view, now that the view is
        // held in a field.
        this.container.setTag(null);
        this.backButton.setTag(null);
        this.searchInput.setTag(null);
        this.clearButton.setTag(null);
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.countText2 = (android.widget.TextView) bindings[2];
        this.countText2.setTag(null);
        this.confirmText.setTag(null);
        this.countText.setTag(null);
        // Tags root with this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback31 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 1);
        mCallback32 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 2);
        // Sets flag 0x40, so the first executeBindings pass runs every branch, including the
        // one-time listener and style setup.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x40 alone is enough because every mask tested in
                // executeBindings (0x61, 0x62, 0x64, 0x68, 0x70, 0x60) includes 0x40.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // True while any bit is set, that is, between a setter or change callback and the next
        // executeBindings, which clears the bits.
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
        // Only variable id 37 is accepted; it is cast to the view model and passed to
        // setPresenter. Any other id returns false so the caller knows the layout has no such
        // variable.
        if (37 == variableId) {
            setPresenter((com.tencent.blackkey.frontend.usecases.detail.musiclist.open.AddSongToOpenSongListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setPresenter(@Nullable com.tencent.blackkey.frontend.usecases.detail.musiclist.open.AddSongToOpenSongListViewModel presenter) {
        // Every read mask in executeBindings includes 0x20. After this, the next pass re-reads all
        // five LiveData fields and searchHint from the new object and moves the observers onto its
        // LiveData.
        this.presenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was given to updateLiveDataRegistration: 0 title, 1 song,
        // 2 confirmText, 3 clearBtn, 4 searchText. Unknown slots return false and request nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle(fieldId);
            case 1 :
                return onChangeViewModelSong(fieldId);
            case 2 :
                return onChangeViewModelArtist(fieldId);
            case 3 :
                return onChangeViewModelCount(fieldId);
            case 4 :
                return onChangeViewModelSearchText(fieldId);
        }
        return false;
    }
    /**
     * Each of these handlers reacts only to fieldId 0. Any other id leaves the flags alone and
     * returns false, and so causes no rebind.
     */
    private boolean onChangeViewModelTitle(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 is song, and flag 0x2 drives the visibility switch of six views.
     */
    private boolean onChangeViewModelSong(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds confirmText, as registered in executeBindings, so this sets 0x4, the flag that
     * refreshes confirmText.
     */
    private boolean onChangeViewModelArtist(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds clearBtn, so this sets 0x8, which reloads the clearButton image.
     */
    private boolean onChangeViewModelCount(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 holds searchText; flag 0x10 rewrites the search input's text.
     */
    private boolean onChangeViewModelSearchText(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during the
        // pass sets fresh bits and schedules another pass instead of being lost. All values are
        // read into locals first, then the views are written in blocks keyed by the same masks.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGetValue = null;
        int viewModelSearchHintSearchArtist = 0;
        com.tencent.component.song.SongHandle viewModelSongGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSongValueJavaLangObjectNull = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSearchText = null;
        java.lang.String viewModelSearchTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSongValueJavaLangObjectNull1 = false;
        java.lang.String viewModelClearBtnGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelConfirmText = null;
        java.lang.String viewModelConfirmTextGetValue = null;
        androidx.lifecycle.MutableLiveData<com.tencent.component.song.SongHandle> viewModelSong = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelClearBtn = null;
        // presenter is read once, so every read in this pass uses the same view model.
        com.tencent.blackkey.frontend.usecases.detail.musiclist.open.AddSongToOpenSongListViewModel viewModel = presenter;

        // 0x7f covers all seven flags; when none is set, nothing is read.
        if ((dirtyFlags & 0x7fL) != 0) {


                // 0x61 is title (0x1), presenter (0x20) or invalidate all (0x40). For example,
                // after setPresenter the flags hold 0x20, and 0x20 & 0x61 is nonzero, so title is
                // re-read.
                if ((dirtyFlags & 0x61L) != 0) {

                        // read viewModel.title
                        viewModelTitle = null;
                        if ((viewModel) != (null)) {
                            // read viewModel.title
                            viewModelTitle = viewModel.title;
                        }
                        // Moves the slot 0 observer onto the current title LiveData, or drops it
                        // when there is none, so that later title changes reach onFieldChange.
                        updateLiveDataRegistration(0, viewModelTitle);


                        if (viewModelTitle != null) {
                            // read viewModel.title.getValue()
                            viewModelTitleGetValue = viewModelTitle.getValue();
                        }
                }
                if ((dirtyFlags & 0x62L) != 0) {

                        // read viewModel.song
                        viewModelSong = null;
                        if ((viewModel) != (null)) {
                            // read viewModel.song
                            viewModelSong = viewModel.song;
                        }
                        updateLiveDataRegistration(1, viewModelSong);


                        if (viewModelSong != null) {
                            // read viewModel.song.getValue()
                            viewModelSongGetValue = viewModelSong.getValue();
                        }


                        // Two opposite booleans feed setVisible below: the first is true with no
                        // song, the second with a song. When the view model or its song LiveData
                        // is null, the song value stays null, so the no-song views get true.
                        androidxDatabindingViewDataBindingSafeUnboxViewModelSongValueJavaLangObjectNull = viewModelSongGetValue == null;
                        androidxDatabindingViewDataBindingSafeUnboxViewModelSongValueJavaLangObjectNull1 = viewModelSongGetValue != null;
                }
                if ((dirtyFlags & 0x64L) != 0) {

                        // read viewModel.confirmText
                        viewModelConfirmText = null;
                        if ((viewModel) != (null)) {
                            // read viewModel.confirmText
                            viewModelConfirmText = viewModel.confirmText;
                        }
                        updateLiveDataRegistration(2, viewModelConfirmText);


                        if (viewModelConfirmText != null) {
                            // read viewModel.confirmText.getValue()
                            viewModelConfirmTextGetValue = viewModelConfirmText.getValue();
                        }
                }
                // searchHint is a plain field, not LiveData. It is re-read only when presenter
                // changes or everything is invalidated (mask 0x60), and it stays 0 when presenter
                // is null.
                if ((dirtyFlags & 0x60L) != 0) {

                        if ((viewModel) != (null)) {
                            // read viewModel.searchHint
                            viewModelSearchHintSearchArtist = viewModel.searchHint;
                        }
                }
                if ((dirtyFlags & 0x68L) != 0) {

                        // read viewModel.clearBtn
                        viewModelClearBtn = null;
                        if ((viewModel) != (null)) {
                            // read viewModel.clearBtn
                            viewModelClearBtn = viewModel.clearBtn;
                        }
                        updateLiveDataRegistration(3, viewModelClearBtn);


                        if (viewModelClearBtn != null) {
                            // read viewModel.clearBtn.getValue()
                            viewModelClearBtnGetValue = viewModelClearBtn.getValue();
                        }
                }
                if ((dirtyFlags & 0x70L) != 0) {

                        // read viewModel.searchText
                        viewModelSearchText = null;
                        if ((viewModel) != (null)) {
                            // read viewModel.searchText
                            viewModelSearchText = viewModel.searchText;
                        }
                        updateLiveDataRegistration(4, viewModelSearchText);


                        if (viewModelSearchText != null) {
                            // read viewModel.searchText.getValue()
                            viewModelSearchTextGetValue = viewModelSearchText.getValue();
                        }
                }
        }
        // Listener and style setup that depends on no view model value. It runs only when
        // everything was invalidated, as the constructor does once.
        if ((dirtyFlags & 0x40L) != 0) {

            this.container.setOnClickListener(mCallback31);
            this.backButton.setOnClickListener(mCallback32);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.linkTextView(this.searchInput, this.titleText);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setRoundedBackground(this.searchInput, R.attr.colorDisableHighlight, Float.valueOf(this.searchInput.getResources().getDimension(R.dimen.common_round_layout_radius)), null);
            // Only the inverse listener is passed, so each edit in searchInput calls
            // searchTextListener.onChange.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, searchTextListener);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setCornerRadius(this.clearButton, this.clearButton.getResources().getDimension(R.dimen.common_round_item_radius));
        }
        // With no song, container and countText2 get true, and backButton, clearButton,
        // confirmText and countText get false; a non-null song reverses all six.
        if ((dirtyFlags & 0x62L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setVisible(this.container, androidxDatabindingViewDataBindingSafeUnboxViewModelSongValueJavaLangObjectNull, null, null);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setVisible(this.backButton, androidxDatabindingViewDataBindingSafeUnboxViewModelSongValueJavaLangObjectNull1, null, null);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setVisible(this.clearButton, androidxDatabindingViewDataBindingSafeUnboxViewModelSongValueJavaLangObjectNull1, null, null);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setVisible(this.countText2, androidxDatabindingViewDataBindingSafeUnboxViewModelSongValueJavaLangObjectNull, null, null);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setVisible(this.confirmText, androidxDatabindingViewDataBindingSafeUnboxViewModelSongValueJavaLangObjectNull1, null, null);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setVisible(this.countText, androidxDatabindingViewDataBindingSafeUnboxViewModelSongValueJavaLangObjectNull1, null, null);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // The int goes to TextView.setHint(int), which treats it as a string resource id.
            this.searchInput.setHint(viewModelSearchHintSearchArtist);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchInput, viewModelSearchTextGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The clearBtn string goes to loadImage with fixed zero or false options; null comes
            // through when clearBtn, its value or presenter is null.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.loadImage(this.clearButton, viewModelClearBtnGetValue, 0.0F, 0, 0, false, 0, null, null);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmText, viewModelConfirmTextGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // countText shows viewModel.title, which is read under flag 0x1.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, viewModelTitleGetValue);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.tencent.blackkey.frontend.usecases.detail.musiclist.open.AddSongToOpenSongListViewModel viewModel = presenter;
        // Source 1 (container) forwards the clicked view to onContainerClick; source 2
        // (backButton) sets song to null. Nothing happens when presenter is null or the id is
        // unknown.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onContainerClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Clearing song puts the six visibility bindings back in the no-song state
                    // once the change reaches onFieldChange through slot 1.
                    viewModel.song.setValue(null);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.song
        flag 2 (0x4L): viewModel.confirmText
        flag 3 (0x8L): viewModel.clearBtn
        flag 4 (0x10L): viewModel.searchText
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): invalidate all
    flag mapping end*/
}
