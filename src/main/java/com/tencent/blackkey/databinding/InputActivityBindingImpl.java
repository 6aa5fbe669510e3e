/*
 * Keeps the input screen's views in step with an InputViewModel and sends typed text back into it.
 * setViewModel and the LiveData change callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits, re-reads only the view model values
 * whose bits are set, and then writes them to the matching views. The four LiveData values are
 * watched through registration slots 0 to 3, which onFieldChange maps back to bits 0x1 to 0x8. Two
 * inverse listeners copy text from editText and text into commitText and limitTip, which closes a
 * two-way loop with the forward bindings.
 */
package com.tencent.blackkey.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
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

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelFrameLayout;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootFrameLayout;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.input.InputActivity;
import com.tencent.blackkey.frontend.usecases.input.viewmodel.InputViewModel;
import com.tencent.blackkey.frontend.widget.InputEditText;

import java.util.HashMap;

public class InputActivityBindingImpl extends InputActivityBinding {

    /**
     * No layouts are included in this one, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding tag to their slot in the bindings array;
     * keyboardContainer lands in slot 6, the last of the 7 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.keyboardContainer, 6);
    }

    /**
     * Bits of pending work, guarded by this; the starting value of -1 marks everything dirty until
     * the constructor's invalidateAll replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;

    /**
     * Slot 0 is the root panel, slots 1 to 5 come from binding tags in the layout and slot 6 from
     * sViewsWithIds; the super call receives the 4 LiveData slots this class watches.
     */
    private InputActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
                , (ImageButton) bindings[2], (Button) bindings[3], (KPSwitchRootFrameLayout) bindings[0],
                (InputEditText) bindings[1], (KPSwitchFSPanelFrameLayout) bindings[5], (ConstraintLayout) bindings[6],
                (TextView) bindings[4]);
        // Clears the binding tags that mapBindings used to find these views.
        imageButton.setTag(null);
        actionButton.setTag(null);
        panelRoot.setTag(null);
        editText.setTag(null);
        panelFrame.setTag(null);
        text.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the text watchers and background are set up even
        // before any view model is given.
        invalidateAll();
    }

    public InputActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * Replaces rather than ORs the flags; bit 0x20 alone reruns every block, because each read
     * mask (0x30, 0x31, 0x32, 0x34, 0x38) includes it.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Any set bit means executeBindings still has work to do.
     */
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
     * Only variable id 37 is accepted; any other id returns false and leaves the binding
     * unchanged. A value that is not an InputViewModel makes the cast throw.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (37 == variableId) {
            setViewModel((InputViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x10 reruns every view-model block, since each read mask includes it, so during that
     * pass the LiveData registrations move to the new model's LiveData.
     */
    @Override
    public final void setViewModel(@Nullable InputViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }


    /**
     * localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0 showTips,
     * 1 inputState, 2 commitText, 3 limitTip. Returning true tells the base class that a rebind is
     * needed; unknown slots return false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelPlaceholderVisible(fieldId);
            case 1:
                return onChangeViewModelInputState(fieldId);
            case 2:
                return onChangeViewModelInputText(fieldId);
            case 3:
                return onChangeViewModelPlaceholderText(fieldId);
        }
        return false;
    }

    /**
     * Slot 0 holds showTips. fieldId 0 is the whole-value change a LiveData update reports and
     * sets bit 0x1, so only the visibility of text is recomputed; other ids are ignored.
     */
    private boolean onChangeViewModelPlaceholderVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 reruns only the icon choice for imageButton.
     */
    private boolean onChangeViewModelInputState(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 reruns only the editText text; it also fires after inputTextCallback writes typed
     * text into commitText.
     */
    private boolean onChangeViewModelInputText(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 holds limitTip; bit 0x8 reruns only the content of text.
     */
    private boolean onChangeViewModelPlaceholderText(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the flags under the lock first, so a change that arrives during the run
     * sets new bits and schedules another pass instead of being lost.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Each local keeps its default (0, null or false) when its block is skipped; the write
        // phase tests the same masks, so it only writes values that were computed in this pass.
        int textAndroidVisibility = 0;
        int viewModelConfigMaxLines = 0;
        String viewModelConfigHint = null;
        InputViewModel viewModel = this.viewModel;
        String viewModelActionTextMapActionViewModelConfigActionTextJavaLangObjectNull = null;
        InputActivity.Config viewModelConfig = null;
        Boolean viewModelShowTipsGetValue = null;
        boolean androidDatabindingViewDataBindingSafeUnboxViewModelShowTipsGetValue = false;
        MutableLiveData<Boolean> viewModelShowTips = null;
        HashMap<String, String> viewModelActionTextMap = null;
        String viewModelCommitTextGetValue = null;
        String viewModelConfigAction = null;
        boolean viewModelInputStateNormal = false;
        MutableLiveData<String> viewModelCommitText = null;
        MutableLiveData<InputViewModel.InputState> viewModelInputState = null;
        InputViewModel.InputState viewModelInputStateGetValue = null;
        Drawable imageButtonAndroidDrawableInputKeyboardIconLightImageButtonAndroidDrawableInputEmojiIconLight = null;
        String viewModelPlaceholderTextGetValue = null;
        MutableLiveData<String> viewModelPlaceholderText = null;

        // 0x3f covers the six bits that callers can set; if none is set, the read phase is
        // skipped.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Config and the action text map are read only on a new view model or a full
            // invalidation, as neither is registered for changes.
            if ((dirtyFlags & 0x30L) != 0) {

                if (viewModel != null) {
                    // read viewModel.config
                    viewModelConfig = viewModel.getConfig();
                    // read viewModel.actionTextMap
                    viewModelActionTextMap = viewModel.getACTION_TEXT_MAP();
                }
                // With no view model or no config, maxLines stays 0 and hint stays null, and those
                // values are still applied below.
                if (viewModelConfig != null) {
                    // read viewModel.config.action
                    viewModelConfigAction = viewModelConfig.action;
                    // read viewModel.config.maxLines
                    viewModelConfigMaxLines = viewModelConfig.maxLines;
                    // read viewModel.config.hint
                    viewModelConfigHint = viewModelConfig.hint;
                }
                // A missing key or a null action gives null text for actionButton; HashMap accepts
                // the null key.
                if (viewModelActionTextMap != null) {
                    // read viewModel.actionTextMap.get(viewModel.config.action)
                    viewModelActionTextMapActionViewModelConfigActionTextJavaLangObjectNull = viewModelActionTextMap.get(viewModelConfigAction);
                }
            }

            // Example: showTips alone changing sets 0x1, which passes this mask but not 0x30, so
            // config is not read again.
            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showTips
                    viewModelShowTips = viewModel.getShowTips();
                }
                // Points slot 0 at the current LiveData, replacing any earlier one; a null value
                // drops the watch.
                updateLiveDataRegistration(0, viewModelShowTips);


                // A null LiveData and a null value both end as false after safeUnbox, which gives
                // View.GONE.
                if (viewModelShowTips != null) {
                    // read viewModel.showTips.getValue()
                    viewModelShowTipsGetValue = viewModelShowTips.getValue();
                }
                // read ViewDataBinding.safeUnbox(viewModel.showTips.getValue())
                androidDatabindingViewDataBindingSafeUnboxViewModelShowTipsGetValue = safeUnbox(viewModelShowTipsGetValue);
                // Records in the local flags which branch of the visibility choice was taken:
                // 0x200 for true, 0x100 for false.
                if ((dirtyFlags & 0x31L) != 0) {
                    if (androidDatabindingViewDataBindingSafeUnboxViewModelShowTipsGetValue) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }


                // read ViewDataBinding.safeUnbox(viewModel.showTips.getValue()) ? View.VISIBLE : View.GONE
                textAndroidVisibility = androidDatabindingViewDataBindingSafeUnboxViewModelShowTipsGetValue ? View.VISIBLE : View.GONE;
            }

            // Any inputState value other than InputState.Normal, including null or no view model,
            // selects the keyboard icon.
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.inputState
                    viewModelInputState = viewModel.getInputState();
                }
                updateLiveDataRegistration(1, viewModelInputState);


                if (viewModelInputState != null) {
                    // read viewModel.inputState.getValue()
                    viewModelInputStateGetValue = viewModelInputState.getValue();
                }
                // read viewModel.inputState.getValue() == InputState.Normal
                viewModelInputStateNormal = (viewModelInputStateGetValue == InputViewModel.InputState.Normal);
                // 0x80 marks the Normal branch and 0x40 the other one, in the local copy only.
                if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModelInputStateNormal) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }

                // read viewModel.inputState.getValue() == InputState.Normal ? @drawable/input_emoji_icon_light : @drawable/input_keyboard_icon_light
                imageButtonAndroidDrawableInputKeyboardIconLightImageButtonAndroidDrawableInputEmojiIconLight = getDrawableFromResource(imageButton, viewModelInputStateNormal ? R.drawable.input_emoji_icon_light : R.drawable.input_keyboard_icon_light);
            }

            // Slot 2 follows commitText, whose value is written into editText below.
            if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.commitText
                    viewModelCommitText = viewModel.getCommitText();
                }
                updateLiveDataRegistration(2, viewModelCommitText);


                if (viewModelCommitText != null) {
                    // read viewModel.commitText.getValue()
                    viewModelCommitTextGetValue = viewModelCommitText.getValue();
                }
            }

            // Slot 3 follows the view model's limitTip, which is held here in locals named
            // placeholderText.
            if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.limitTip
                    viewModelPlaceholderText = viewModel.getLimitTip();
                }
                updateLiveDataRegistration(3, viewModelPlaceholderText);


                if (viewModelPlaceholderText != null) {
                    // read viewModel.limitTip.getValue()
                    viewModelPlaceholderTextGetValue = viewModelPlaceholderText.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x32L) != 0) {

            // Writes happen only after all the reads, each under the same mask as its read block.
            this.imageButton.setImageDrawable(imageButtonAndroidDrawableInputKeyboardIconLightImageButtonAndroidDrawableInputEmojiIconLight);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Action text, hint and max lines are written together because all three come from the
            // 0x30 read.
            TextViewBindingAdapter.setText(this.actionButton, viewModelActionTextMapActionViewModelConfigActionTextJavaLangObjectNull);
            this.editText.setHint(viewModelConfigHint);
            this.editText.setMaxLines(viewModelConfigMaxLines);
        }
        // Only a full invalidation attaches the accent background and the two text watchers, since
        // none of them depends on the view model.
        if ((dirtyFlags & 0x20L) != 0) {

            BindingAdapters.bindBackground(this.actionButton, R.attr.colorAccent, null, null);
            // Only the after-change callback is set, so each edit in editText runs
            // inputTextCallback.
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, inputTextCallback);
            TextViewBindingAdapter.setTextWatcher(this.text, null, null, null, placeholderTextCallback);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the contents are
            // unchanged, so the echo from inputTextCallback does not reset the text or cursor on
            // each keystroke.
            TextViewBindingAdapter.setText(this.editText, viewModelCommitTextGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            TextViewBindingAdapter.setText(this.text, viewModelPlaceholderTextGetValue);
        }
        // Applies the visibility chosen in the 0x31 block.
        if ((dirtyFlags & 0x31L) != 0) {

            this.text.setVisibility(textAndroidVisibility);
        }
    }
    // Inverse binding listeners
    private InverseBindingListener inputTextCallback = new InverseBindingListener() {
        // Stores the current editText text in commitText; with no view model or no commitText, the
        // edit is dropped. The store fires slot 2 and bit 0x4, and the rebind sets the same text
        // back.
        @Override
        public final void onChange() {
            // Inverse of viewModel.commitText.getValue()
            //         is viewModel.commitText.setValue((java.lang.String) callbackArg_0)
            String inputTextGetTextString = TextViewBindingAdapter.getTextString(editText);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            InputViewModel viewModel = InputActivityBindingImpl.this.viewModel;
            // viewModel.commitText
            MutableLiveData<String> viewModelCommitText = null;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelCommitText = viewModel.getCommitText();

                if (viewModelCommitText != null) {
                    viewModelCommitText.setValue(inputTextGetTextString);
                }
            }
        }
    };
    /**
     * Copies user edits in text into limitTip, the reverse of the 0x8 binding; like
     * inputTextCallback, it does nothing without a view model.
     */
    private InverseBindingListener placeholderTextCallback = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Inverse of viewModel.limitTip.getValue()
            //         is viewModel.limitTip.setValue((java.lang.String) callbackArg_0)
            String textTextString = TextViewBindingAdapter.getTextString(text);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.limitTip
            MutableLiveData<String> viewModelLimitTip = null;
            // viewModel
            InputViewModel viewModel = InputActivityBindingImpl.this.viewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelLimitTip = viewModel.getLimitTip();

                if (viewModelLimitTip != null) {
                    // Setting limitTip fires slot 3 and bit 0x8, so the value is written back onto
                    // text in the next pass.
                    viewModelLimitTip.setValue(textTextString);
                }
            }
        }
    };
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.showTips
        flag 1 (0x2L): viewModel.inputState
        flag 2 (0x4L): viewModel.commitText
        flag 3 (0x8L): viewModel.limitTip
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.inputState.getValue() == InputState.Normal ? @drawable/input_emoji_icon_light : @drawable/input_keyboard_icon_light
        flag 7 (0x80L): viewModel.inputState.getValue() == InputState.Normal ? @drawable/input_emoji_icon_light : @drawable/input_keyboard_icon_light
        flag 8 (0x100L): ViewDataBinding.safeUnbox(viewModel.showTips.getValue()) ? View.VISIBLE : View.GONE
        flag 9 (0x200L): ViewDataBinding.safeUnbox(viewModel.showTips.getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
    //end
}
