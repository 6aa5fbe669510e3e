/*
 * Binds the hint and text LiveData of an InputPlaceholderViewModel to placeholderText in both
 * directions. setViewModel and the LiveData callbacks set bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears those bits, re-reads only the values whose bits are
 * set, and writes them to the view. Slots 0 and 1 watch hint and text, and placeholderTextCallback
 * copies user edits in placeholderText back into text.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.input.viewmodel.InputPlaceholderViewModel;

public class InputPlaceholderBindingImpl extends InputPlaceholderBinding {

    /**
     * No layouts are included in this one.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * button6 carries no binding tag, so it is found by id and placed in slot 2 of the 3-slot
     * bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.button6, 2);
    }

    /**
     * Bits of pending work, guarded by this; the starting value of -1 marks everything dirty until
     * invalidateAll sets it to 0x8.
     */
    private long mDirtyFlags = -1L;

    /**
     * Slot 0 is the root layout and slot 1 the tagged text view; only these two had tags to clear,
     * because emojiButton was found by id.
     */
    private InputPlaceholderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (ImageButton) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[1]);

        placeholderLayout.setTag(null);
        placeholderText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public InputPlaceholderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * 0x8 alone forces a full rebind, because both read masks, 0xd and 0xe, include it.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 37 is accepted; any other id returns false and leaves the binding unchanged.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (37 == variableId) {
            setViewModel((InputPlaceholderViewModel) variable);

        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x4 reruns both reads, so on the next pass the LiveData watches move to the hint and
     * text of the new model.
     */
    @Override
    public final void setViewModel(@Nullable InputPlaceholderViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }


    /**
     * Slot 0 is hint and slot 1 is text; fieldId 0 is the whole-value change a LiveData update
     * reports, and any other id returns false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelPlaceholderHint(fieldId);
            case 1:
                return onChangeViewModelText(fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelPlaceholderHint(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelText(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears the flags under the lock, so changes that arrive during the run are
     * kept for the next pass.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String viewModelPlaceholderHintGetValue = null;
        MutableLiveData<String> viewModelPlaceholderHint = null;
        InputPlaceholderViewModel viewModel = this.viewModel;
        MutableLiveData<String> viewModelText = null;
        String viewModelTextGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd means hint, view model or full invalidation. Example: text alone changing gives
            // 0x2, which skips this block and passes only 0xe.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.hint
                    viewModelPlaceholderHint = viewModel.hint;
                }
                // A null LiveData here drops any watch held in slot 0.
                updateLiveDataRegistration(0, viewModelPlaceholderHint);


                if (viewModelPlaceholderHint != null) {
                    // read viewModel.hint.getValue()
                    viewModelPlaceholderHintGetValue = viewModelPlaceholderHint.getValue();
                }
            }

            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.text
                    viewModelText = viewModel.text;
                }
                updateLiveDataRegistration(1, viewModelText);


                if (viewModelText != null) {
                    // read viewModel.text.getValue()
                    viewModelTextGetValue = viewModelText.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // A null hint, from no view model or an unset value, clears the hint.
            this.placeholderText.setHint(viewModelPlaceholderHintGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // setText skips the view when the contents are unchanged, so the echo from
            // placeholderTextCallback does not reset the text or cursor.
            TextViewBindingAdapter.setText(this.placeholderText, viewModelTextGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on full invalidation; after that, edits in placeholderText run
            // placeholderTextCallback.
            TextViewBindingAdapter.setTextWatcher(this.placeholderText, null, null, null, placeholderTextCallback);
        }
    }

    /**
     * Writes the view's text into text; with no view model or a null text, the edit is dropped.
     * The write sets bit 0x2 through slot 1, and the same text is set back on the next pass.
     */
    private InverseBindingListener placeholderTextCallback = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Inverse of viewModel.text.getValue()
            //         is viewModel.text.setValue((java.lang.String) callbackArg_0)
            String placeholderTextTextString = TextViewBindingAdapter.getTextString(placeholderText);
            // localize variables for thread safety
            // viewModel.text
            MutableLiveData<String> viewModelText = null;
            // viewModel
            InputPlaceholderViewModel viewModel = InputPlaceholderBindingImpl.this.viewModel;
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelText = viewModel.text;

                if (viewModelText != null) {
                    viewModelText.setValue(placeholderTextTextString);
                }
            }
        }
    };
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.hint
        flag 1 (0x2L): viewModel.text
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
