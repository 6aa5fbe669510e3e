/*
 * Drives the record panel's generate button from the view model's state and percent LiveData.
 * executeBindings re-registers the state LiveData on each rebind. It registers the percent
 * LiveData only while the state equals Generating. In that state the button is disabled and its
 * text is a progress label built from the percent; otherwise it shows a fixed label. Bits 0 to 3
 * come from the setter, LiveData changes and invalidation, while bits 4 and 5 are set only in the
 * local copy to record which branch of the state test was taken.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxBaseViewModel;
import com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxClipViewModel;

public class ShareJukeboxPanelRecordBindingImpl extends ShareJukeboxPanelRecordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No views are mapped by id; both views are found by their binding tags.
        sViewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    public ShareJukeboxPanelRecordBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Two slots: the root at 0 and the button at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @SuppressWarnings({"unchecked", "SuspiciousInvocationHandler"})
    private ShareJukeboxPanelRecordBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(bindingComponent, root,
                2
                , (Button) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.generateButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8 marks full invalidation. It falls inside both the 0xf and 0xd masks, so
                // every step runs.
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
        // 37: viewModel
        if (37 == variableId) {
            setViewModel((ShareJukeboxClipViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable ShareJukeboxClipViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in both the 0xf and 0xd masks, so a new model refreshes both the text and
            // the enabled state.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the state LiveData and slot 1 the percent LiveData, matching the
        // updateLiveDataRegistration calls.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState(fieldId);
            case 1 :
                return onChangeViewModelPercent(fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelState(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x2 lies only in the 0xf mask, so a percent change rewrites the text but not the enabled
     * state.
     */
    private boolean onChangeViewModelPercent(int fieldId) {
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
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPercentGetValueJavaLangStringUnboxValuePercent = null;
        ShareJukeboxBaseViewModel viewModel = this.viewModel;
        LiveData<ShareJukeboxBaseViewModel.State> viewModelState = null;
        java.lang.Integer viewModelPercentGetValue = null;
        int viewModelPercentGetValueJavaLangIntegerUnboxValuePercent = 0;
        ShareJukeboxBaseViewModel.State viewModelStateGetValue = null;
        LiveData viewModelPercent = null;
        boolean baseViewModelStateEqualsState = false;
        boolean notGenerating = false;

        // Any of the four flags makes the state be read again. A null model or a null value makes
        // the Generating test false.
        if ((dirtyFlags & 0xfL) != 0) {



                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.state;
                }
            updateLiveDataRegistration(0, viewModelState);


                if (viewModelState != null) {
                    // read viewModel.state.getValue()
                    viewModelStateGetValue = viewModelState.getValue();
                }


                // read viewModel.state.getValue() == State.Generating
                baseViewModelStateEqualsState = (viewModelStateGetValue) == (ShareJukeboxBaseViewModel.State.Generating);
            // Marks the chosen branch in the local flags only: 0x20 for Generating, 0x10
            // otherwise. The percent step below runs only after 0x20 is set.
            if((dirtyFlags & 0xfL) != 0) {
                if(baseViewModelStateEqualsState) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


            // Mask 0xd leaves out the percent flag, because the enabled state depends only on the
            // state.
            if ((dirtyFlags & 0xdL) != 0) {
                // read !(viewModel.state.getValue() == State.Generating)
                notGenerating = viewModelStateGetValue != ShareJukeboxBaseViewModel.State.Generating;
            }
        }
        // Runs only while the state is Generating. Only then is slot 1 registered to the percent
        // LiveData.
        if ((dirtyFlags & 0x20L) != 0) {



                if (viewModel != null) {
                    // read viewModel.percent
                    viewModelPercent = viewModel.percent;
                }
            updateLiveDataRegistration(1, viewModelPercent);


                // A null percent unboxes to 0, so the label reads the prefix, then 0, then %). A
                // percent of 42 gives the prefix, 42 and %).
                if (viewModelPercent != null) {
                    // read viewModel.percent.getValue()
                    viewModelPercentGetValue = (java.lang.Integer) viewModelPercent.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.percent.getValue())
                viewModelPercentGetValueJavaLangIntegerUnboxValuePercent = ViewDataBinding.safeUnbox(viewModelPercentGetValue);


                // read (("正在生成(") + (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.percent.getValue())))
                viewModelPercentGetValueJavaLangStringUnboxValuePercent = ("正在生成(") + (java.lang.String.valueOf(viewModelPercentGetValueJavaLangIntegerUnboxValuePercent));


                // read ((((("正在生成(") + (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.percent.getValue())))) + ("%)")))
                viewModelPercentGetValueJavaLangStringUnboxValuePercent = viewModelPercentGetValueJavaLangStringUnboxValuePercent + ("%)");
        }
        java.lang.String viewModelStateGetValueJavaLangString = null;
        // Uses the same 0xf mask as the state step, so a label is chosen whenever the state was
        // read.
        if ((dirtyFlags & 0xfL) != 0) {
            if (baseViewModelStateEqualsState) {
                        viewModelStateGetValueJavaLangString = viewModelPercentGetValueJavaLangStringUnboxValuePercent;
            }
            else {
                        viewModelStateGetValueJavaLangString = "生成";
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Disabled while generating, and enabled in any other state, including no state at
            // all.
            this.generateButton.setEnabled(notGenerating);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            TextViewBindingAdapter.setText(this.generateButton, viewModelStateGetValueJavaLangString);
        }
    }

    /**
     * All bits stay set until invalidateAll replaces them with 0x8. Bits 4 and 5 are never stored
     * in this field.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.state
        flag 1 (0x2L): viewModel.percent
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.state.getValue() == State.Generating ? ... : ... false
        flag 5 (0x20L): viewModel.state.getValue() == State.Generating ? ... : ... true
    flag mapping end*/
}
