/*
 * Binds a NewFolderEditItem to a RelativeLayout that holds an InputEditText, a title TextView and
 * two more TextViews. Values flow from the item into the views, and three inverse listeners copy
 * typed text back into the item's observable string fields. setItem, onFieldChange and
 * invalidateAll set bits in mDirtyFlags under the instance lock and request a rebind.
 * executeBindings later takes and clears those bits and refreshes only the views they touch.
 * Clicks on titleText return through the OnClickListener callback into _internalCallbackOnClick,
 * which forwards them to the item.
 */
package com.tencent.blackkey.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.NewFolderEditItem;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class NewFolderEdittextBindingImpl extends NewFolderEdittextBinding implements OnClickListener.Listener {

    /**
     * Both are set to null in the static block, so mapBindings is told there are no included
     * layouts and no extra id-mapped views to collect.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * These views have no public field and are taken from the bindings array by index: 0 is the
     * root, 2 shows item.nameField and 3 shows the description field.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    /**
     * Click listener for titleText, built in the constructor with source id 1; its clicks land in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener mCallback20;
    /**
     * Runs when mboundView2's text changes and copies that text into item.nameField; if the item
     * or the field is null, the typed text is dropped. It is attached only in the 0x20 pass of
     * executeBindings.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.nameField
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // item
            NewFolderEditItem item = mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item.nameField
            ObservableField<String> itemNameField = null;
            // item.nameField != null
            boolean itemJavaLangObjectNull1 = false;



            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {



                itemNameField = item.nameField;

                itemJavaLangObjectNull1 = (itemNameField) != (null);
                if (itemJavaLangObjectNull1) {
                    // nameField is observed as local field 4, so this set marks bit 0x10 and the
                    // next pass writes the value back to mboundView2.
                    itemNameField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back for mboundView3, into the field returned by getDescriptionField(), which is
     * observed as local field 2.
     */
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.getDescriptionField()
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item
            NewFolderEditItem item = mItem;
            // item.getDescriptionField() != null
            boolean itemJavaLangObjectNull1 = false;
            // item.getDescriptionField()
            androidx.databinding.ObservableField<java.lang.String> itemDescriptionField = null;



            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {



                itemDescriptionField = item.getDescriptionField();

                itemJavaLangObjectNull1 = (itemDescriptionField) != (null);
                if (itemJavaLangObjectNull1) {
                    itemDescriptionField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back for mInputEditText into item.inputField, which is observed as local field 3.
     */
    private InverseBindingListener mInputEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.inputField
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mInputEditText);
            // localize variables for thread safety
            // item
            NewFolderEditItem item = mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item.inputField
            ObservableField<String> itemInputField = null;
            // item.inputField != null
            boolean itemJavaLangObjectNull1 = false;



            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {



                itemInputField = item.inputField;

                itemJavaLangObjectNull1 = (itemInputField) != (null);
                if (itemJavaLangObjectNull1) {
                    itemInputField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Pending work as bits: 0x1 item, 0x2 title visibility, 0x4 description, 0x8 input text, 0x10
     * name and 0x20 full refresh. The -1 start value is replaced by 0x20 when the constructor
     * calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * mapBindings walks root and collects 5 views into an array indexed by binding position, which
     * the private constructor unpacks.
     */
    public NewFolderEdittextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Index 1 (the InputEditText) and index 4 (the title text) go to the superclass as public
     * fields. invalidateAll runs last so that the first executeBindings fills every view and
     * attaches the listeners.
     */
    private NewFolderEdittextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (com.tencent.blackkey.frontend.widget.InputEditText) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mInputEditText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback20 = new OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x20 rather than OR-ing it in. Every mask in executeBindings
     * contains 0x20, so the next pass rereads all values and also installs the listeners that only
     * this bit sets up.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Reports true from any change until executeBindings clears the flags, and reads them under
     * the same lock the setters use.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any id other than 25 returns false. A value of the wrong type for id 25 fails the cast with
     * a ClassCastException.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25: the "item" variable
        if (25 == variableId) {
            setItem((NewFolderEditItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Registers the new item as local field 0, stores it, marks 0x1 and announces property 25
     * before requesting a rebind. A null item is accepted: executeBindings then uses null text, a
     * max length of 0 and a hidden title.
     */
    @Override
    public final void setItem(@Nullable NewFolderEditItem Item) {
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * Maps each local field id given to updateRegistration to a dirty bit: 0 → 0x1, 1 → 0x2, 2 →
     * 0x4, 3 → 0x8, 4 → 0x10. Unknown ids return false, meaning no rebind is needed.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel(fieldId);
            case 1 :
                return onChangeViewModelFlag(fieldId);
            case 2 :
                return onChangeViewModelTitle(fieldId);
            case 3 :
                return onChangeViewModelEnabled(fieldId);
            case 4 :
                return onChangeViewModelHint(fieldId);
        }
        return false;
    }
    /**
     * Only a notification carrying fieldId 0 marks the item dirty; a change reported under any
     * other property id is ignored.
     */
    private boolean onChangeViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * The other four helpers follow the same rule: only fieldId 0 sets their bit and returns true.
     */
    private boolean onChangeViewModelFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHint(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears the flags under the lock, so a change that arrives while views are
     * being written sets fresh bits for another pass instead of being lost. Example: if only
     * nameField changed, the snapshot is 0x10, which matches only masks 0x3f and 0x31, so only
     * mboundView2's text is reread and set.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewFolderEditItem item = mItem;
        int itemMaxLength = 0;
        java.lang.String itemDescriptionField = null;
        java.lang.String itemInputField = null;
        java.lang.String itemHint = null;
        TextWatcher itemTextWatcher = null;
        java.lang.String itemNameField = null;
        int itemTitleVisibleViewVISIBLEViewGONE = 0;
        ObservableBoolean itemTitleVisible = null;
        boolean itemTitleVisibleGet = false;
        ObservableField<String> itemDescriptionFieldObservableField = null;
        ObservableField<String> itemInputFieldObservableField = null;
        ObservableField<String> itemNameFieldObservableField = null;

        // 0x3f covers the six real bits. The branch bits 0x40 and 0x80 are never in the snapshot.
        if ((dirtyFlags & 0x3fL) != 0) {


                // Mask 0x23 means the item, its title flag or a full refresh. The flag is
                // re-registered as local field 1 on each pass, so after a new item is set its own
                // boolean is the one observed.
                if ((dirtyFlags & 0x23L) != 0) {

                        if (item != null) {
                            // read item.getTitleVisible()
                            itemTitleVisible = item.getTitleVisible();
                        }
                        updateRegistration(1, itemTitleVisible);


                        if (itemTitleVisible != null) {
                            // read item.getTitleVisible().get()
                            itemTitleVisibleGet = itemTitleVisible.get();
                        }


                        // These bits record which branch of the ternary was taken; they change
                        // only the local copy, and no later mask tests them.
                        if((dirtyFlags & 0x23L) != 0) {
                            if(itemTitleVisibleGet) {
                                    dirtyFlags |= 0x80L;
                            }
                            else {
                                    dirtyFlags |= 0x40L;
                            }
                        }
                    // read itemTitleVisibleGet ? View.VISIBLE : View.GONE
                    itemTitleVisibleViewVISIBLEViewGONE = ((itemTitleVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // Mask 0x25 covers the description field; the ObservableField itself is observed,
                // and its string goes to mboundView3.
                if ((dirtyFlags & 0x25L) != 0) {

                        if (item != null) {
                            // read item.getDescriptionField()
                            itemDescriptionFieldObservableField = item.getDescriptionField();
                        }
                        updateRegistration(2, itemDescriptionFieldObservableField);


                        if (itemDescriptionFieldObservableField != null) {
                            // read item.getDescriptionField().get()
                            itemDescriptionField = itemDescriptionFieldObservableField.get();
                        }
                }
                if ((dirtyFlags & 0x29L) != 0) {

                        if (item != null) {
                            // read item.inputField
                            itemInputFieldObservableField = item.inputField;
                        }
                        updateRegistration(3, itemInputFieldObservableField);


                        if (itemInputFieldObservableField != null) {
                            // read item.inputField.get()
                            itemInputField = itemInputFieldObservableField.get();
                        }
                }
                // Hint, text watcher and max length are plain reads with no registration. Changing
                // them on a bound item reaches the views only after an item notification with
                // fieldId 0, a new setItem or invalidateAll.
                if ((dirtyFlags & 0x21L) != 0) {

                        if (item != null) {
                            // read item.hint
                            itemHint = item.hint;
                            // read item.textWatcher
                            itemTextWatcher = item.textWatcher;
                            // read item.getMaxLength()
                            itemMaxLength = item.getMaxLength();
                        }
                }
                if ((dirtyFlags & 0x31L) != 0) {

                        if (item != null) {
                            // read item.nameField
                            itemNameFieldObservableField = item.nameField;
                        }
                        updateRegistration(4, itemNameFieldObservableField);


                        if (itemNameFieldObservableField != null) {
                            // read item.nameField.get()
                            itemNameField = itemNameFieldObservableField.get();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemNameField);
        }
        // Runs only on a full refresh and attaches the three inverse listeners and the title click
        // listener. A later setItem sets only 0x1, so these stay in place.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mInputEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mInputEditTextandroidTextAttrChanged);
            this.titleText.setOnClickListener(mCallback20);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemDescriptionField);
        }
        // Max length, hint and the item's TextWatcher are applied together whenever the item
        // changes.
        if ((dirtyFlags & 0x21L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.mInputEditText, itemMaxLength);
            this.mInputEditText.setHint(itemHint);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setTextWatcher(this.mInputEditText, itemTextWatcher);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mInputEditText, itemInputField);
        }
        // The title is GONE whenever the item, its flag or the flag's value is missing or false.
        if ((dirtyFlags & 0x23L) != 0) {

            this.titleText.setVisibility(itemTitleVisibleViewVISIBLEViewGONE);
        }
    }
    /**
     * Forwards the clicked view to item.onOperation with the code 99, and ignores the click when
     * no item is bound. sourceId is not checked because this binding registers a single click
     * callback.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        NewFolderEditItem item = mItem;



        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {




            item.onOperation(callbackArg_0, 99);
        }
    }
}
