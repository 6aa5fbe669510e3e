/*
 * Wires the profile-edit screen to an EditProfileViewModel in both directions. Forward, changes to
 * the model's name, nameNum, personality and gender fields set bits in mDirtyFlags.
 * executeBindings then re-reads only the fields whose bits are set and pushes them into the inputs
 * and text views. Backward, two InverseBindingListeners, installed as text watchers on the first
 * full bind, copy what the user types in the name and personality inputs into the matching
 * ObservableFields. Observer slots 0 to 3 hold the name, nameNum, personality and gender fields.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;

public class UserProfileEditActivityBindingImpl extends UserProfileEditActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // Views located by id take slots 5 to 9 of the mapped array; slots 0 to 4 are the tagged
        // views cast in the private constructor.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.app_bar, 5);
        viewsWithIds.put(R.id.toolbar, 6);
        viewsWithIds.put(R.id.user_profile_edit_avatar, 7);
        viewsWithIds.put(R.id.user_profile_edit_name_num, 8);
        viewsWithIds.put(R.id.user_profile_edit_personality_num, 9);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener nameInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            // write the edited text back into viewModel.name
            java.lang.String nameText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameInput);
            // The model is read at the moment of the edit, so the text goes to whichever model is
            // current; with no model, or a null name field, the typed text is not stored anywhere.
            com.tencent.blackkey.frontend.usecases.profile.edit.UserProfileEditActivity.EditProfileViewModel currentViewModel = viewModel;
            if (currentViewModel != null) {
                androidx.databinding.ObservableField<java.lang.String> nameField = currentViewModel.name;
                if (nameField != null) {
                    // Setting the field notifies slot 0, which sets flag 0x1 and schedules setText
                    // on nameInput with the same string; TextViewBindingAdapter.setText returns
                    // early when the content has not changed, which keeps this round trip from
                    // looping.
                    nameField.set(nameText);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener personalityInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            // write the edited text back into viewModel.personality
            java.lang.String personalityText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(personalityInput);
            // As with the name, a missing model or a null personality field drops the edit.
            com.tencent.blackkey.frontend.usecases.profile.edit.UserProfileEditActivity.EditProfileViewModel currentViewModel = viewModel;
            if (currentViewModel != null) {
                androidx.databinding.ObservableField<java.lang.String> personalityField = currentViewModel.personality;
                if (personalityField != null) {
                    personalityField.set(personalityText);
                }
            }
        }
    };

    public UserProfileEditActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: tags fill 0 to 4 and viewsWithIds fills 5 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }
    private UserProfileEditActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of these casts fixes which mapped view each public field gets: nameInput is
        // slot 1, genderText slot 2, nameNumText slot 3 and personalityInput slot 4.
        super(bindingComponent, root, 4
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.tencent.blackkey.frontend.widget.InputEditText) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (com.tencent.blackkey.frontend.widget.InputEditText) bindings[4]
            , (android.widget.TextView) bindings[9]
            );
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameNumText.setTag(null);
        this.genderText.setTag(null);
        this.nameInput.setTag(null);
        this.personalityInput.setTag(null);
        setRootTag(root);
        // Starts with only the full-rebind bit, so the first pass also installs the text watchers.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x20 is the only bit that installs the text watchers, and it is part of every
                // mask, so the pass that follows also refreshes all views.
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
        // Any id other than the view model's returns false and leaves the binding unchanged.
        boolean variableSet = true;
        // 70: id of the viewModel variable
        if (70 == variableId) {
            setViewModel((com.tencent.blackkey.frontend.usecases.profile.edit.UserProfileEditActivity.EditProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.tencent.blackkey.frontend.usecases.profile.edit.UserProfileEditActivity.EditProfileViewModel viewModel) {
        // The new model's fields are not observed until executeBindings calls updateRegistration,
        // so changes made to them before that pass are picked up only by the read it performs.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case sets the bit of its own slot; this mapping must stay aligned with the
        // updateRegistration ids 0 to 3 in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeNameField(fieldId);
            case 1 :
                return onChangeNameNumField(fieldId);
            case 2 :
                return onChangePersonalityField(fieldId);
            case 3 :
                return onChangeGenderField(fieldId);
        }
        return false;
    }
    /**
     * A change with any field id other than 0 returns false and leaves the flags as they are.
     */
    private boolean onChangeNameField(int fieldId) {
        // 0 means the whole observable changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNameNumField(int fieldId) {
        // 0 means the whole observable changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePersonalityField(int fieldId) {
        // 0 means the whole observable changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGenderField(int fieldId) {
        // 0 means the whole observable changed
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
        // Reading and clearing under the lock keeps any flag raised in the meantime for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.usecases.profile.edit.UserProfileEditActivity.EditProfileViewModel viewModel = this.viewModel;
        java.lang.String viewModelPersonalityGet = null;
        com.tencent.blackkey.backend.frameworks.login.persistence.Gender viewModelGenderGet = null;
        androidx.databinding.ObservableField<com.tencent.blackkey.backend.frameworks.login.persistence.Gender> viewModelGender = null;
        java.lang.String viewModelNameGet = null;
        androidx.databinding.ObservableField<java.lang.Long> viewModelNameNum = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPersonality = null;
        java.lang.Long viewModelNameNumGet = null;
        long viewModelNameNumGetValue = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelName1 = null;

        // Each block below reads one field when its own bit, the model bit 0x10 or the full bit
        // 0x20 is set; for example, flags 0x4 reach only the 0x34 block, so name, nameNum and
        // gender are neither re-read nor re-registered.
        if ((dirtyFlags & 0x3fL) != 0) {


                if ((dirtyFlags & 0x31L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.name
                            viewModelName1 = viewModel.name;
                        }
                        // Points slot 0 at the field just read; with a null model it passes null,
                        // which drops the observer on the previous model's field.
                        updateRegistration(0, viewModelName1);


                        if (viewModelName1 != null) {
                            // read viewModel.name.get()
                            viewModelNameGet = viewModelName1.get();
                        }
                }
                if ((dirtyFlags & 0x32L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.nameNum
                            viewModelNameNum = viewModel.nameNum;
                        }
                        updateRegistration(1, viewModelNameNum);


                        if (viewModelNameNum != null) {
                            // read viewModel.nameNum.get()
                            viewModelNameNumGet = viewModelNameNum.get();
                        }


                        // unbox viewModel.nameNum.get(), null counts as 0
                        if (viewModelNameNumGet != null) {
                            // A stored 42L unboxes to 42; a null field or null value leaves 0, so
                            // setNumText is then called with 0.
                            viewModelNameNumGetValue = viewModelNameNumGet;
                        }
                }
                if ((dirtyFlags & 0x34L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.personality
                            viewModelPersonality = viewModel.personality;
                        }
                        updateRegistration(2, viewModelPersonality);


                        if (viewModelPersonality != null) {
                            // read viewModel.personality.get()
                            viewModelPersonalityGet = viewModelPersonality.get();
                        }
                }
                if ((dirtyFlags & 0x38L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.gender
                            viewModelGender = viewModel.gender;
                        }
                        updateRegistration(3, viewModelGender);


                        if (viewModelGender != null) {
                            // read viewModel.gender.get()
                            viewModelGenderGet = viewModelGender.get();
                        }
                }
        }
        // Uses the same mask as the read block, so the number is written only when nameNum was
        // re-read in this pass.
        if ((dirtyFlags & 0x32L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setNumText(this.nameNumText, viewModelNameNumGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setGender(this.genderText, viewModelGenderGet);
        }
        // Writing the name back into nameInput is skipped on changes that touch only personality,
        // nameNum or gender.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameInput, viewModelNameGet);
        }
        // Only a full rebind installs the watchers, and setting a new model does not reinstall
        // them; the listeners read viewModel when they fire, so they follow the new model anyway.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, nameInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.personalityInput, null, null, null, personalityInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.personalityInput, viewModelPersonalityGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.name
        flag 1 (0x2L): viewModel.nameNum
        flag 2 (0x4L): viewModel.personality
        flag 3 (0x8L): viewModel.gender
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
