package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.nocopyright.NoCopyRightViewModel;
import com.tencent.blackkey.generated.callback.OnClickListener;
import com.tubb.smrv.SwipeMenuRecyclerView;

public class NoCopyRightDialogBindingImpl extends NoCopyRightDialogBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.content, 8);
    }

    @NonNull
    private final ConstraintLayout constraintLayout;
    @NonNull
    private final LinearLayout mboundView2;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * Bit 0x1 is a menuState change, 0x2 a new view model and 0x4 a full rebind; it starts at -1
     * and the constructor narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public NoCopyRightDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots hold the seven bound views (0 to 6) plus the two id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private NoCopyRightDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (Button) bindings[6]
                , (LinearLayout) bindings[8]
                , (Button) bindings[5]
                , (TextView) bindings[3]
                , (SwipeMenuRecyclerView) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[7]
        );
        this.confirmButton.setTag(null);
        this.constraintLayout = (ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.cancelButton.setTag(null);
        this.versionTextView.setTag(null);
        this.recyclerView.setTag(null);
        this.contentTextView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the menuState registered in executeBindings, so only its
                // notifications arrive here.
                return onChangeMenuState(fieldId);
        }
        return false;
    }

    private boolean onChangeMenuState(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (37 == variableId) {
            setViewModel((NoCopyRightViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable NoCopyRightViewModel ViewModel) {
        // The view model's flags are read only in executeBindings, so a change to them shows only
        // after another setViewModel or invalidateAll.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NoCopyRightViewModel viewModel = mViewModel;
        java.lang.String versionText = null;
        java.lang.String contentText = null;
        NoCopyRightViewModel.MenuState viewModelMenuState = null;
        boolean viewModelHasMv = false;
        boolean viewModelIsPlayAll = false;
        boolean viewModelHasAlternative = false;
        int infoLayoutVisibility = 0;

        // 0x7 is any change; the menuState is read again whenever the view model or its menu state
        // changed.
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: hasMv true, isPlayAll false and hasAlternative false give
            // watch_assoiate_MV, no_copyright_content_single and a GONE info row; a null view
            // model leaves all three false, so listen_other_version is shown.
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    viewModelHasMv = viewModel.hasMv;
                    viewModelIsPlayAll = viewModel.isPlayAll;
                    viewModelHasAlternative = viewModel.hasAlternative;
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModelHasMv) {
                        // These branch bits go only into the local copy, so mDirtyFlags is
                        // unchanged.
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModelIsPlayAll) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModelHasAlternative) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }

                versionText = ((viewModelHasMv) ? (versionTextView.getResources().getString(R.string.watch_assoiate_MV)) : (versionTextView.getResources().getString(R.string.listen_other_version)));
                contentText = ((viewModelIsPlayAll) ? (contentTextView.getResources().getString(R.string.no_copyright_content_all)) : (contentTextView.getResources().getString(R.string.no_copyright_content_single)));
                infoLayoutVisibility = ((viewModelHasAlternative) ? (View.VISIBLE) : (View.GONE));
            }

            if (viewModel != null) {
                viewModelMenuState = viewModel.menuState;
            }

            // Moves observation to the current menuState; with a null view model or menu state
            // nothing stays observed, and the old menu state's listener is dropped.
            updateRegistration(0, viewModelMenuState);
        }
        // Listeners and the corner radius are set only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.confirmButton.setOnClickListener(mCallback2);
            BindingAdapters.setCornerRadius(this.constraintLayout, constraintLayout.getResources().getDimension(R.dimen.common_round_layout_radius));
            this.cancelButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The visibility goes to mboundView2, the LinearLayout in slot 2, not to the
            // infoLayout field.
            this.mboundView2.setVisibility(infoLayoutVisibility);
            TextViewBindingAdapter.setText(this.versionTextView, versionText);
            TextViewBindingAdapter.setText(this.contentTextView, contentText);
        }
        // The list is rebound for any change, including a menuState notification that leaves the
        // texts untouched.
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.bindMenuItems(this.recyclerView, viewModelMenuState, false, false);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {

        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                NoCopyRightViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onCancelClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                NoCopyRightViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onConfirmClick(callbackArg_0);
                }
                break;
            }
        }
    }

}
