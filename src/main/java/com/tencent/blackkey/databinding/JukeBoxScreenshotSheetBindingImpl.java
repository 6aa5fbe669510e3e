/*
 * Shows the screenshot of a JukeBoxScreenshotViewModel in screenshotImage and gives
 * backgroundLayout its background. Here the view model object itself is registered in slot 0, so a
 * whole change it reports sets bit 0x1 and screenshotUrl is read again. The background depends on
 * no model value and is applied only on full invalidation.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.screenshot.JukeBoxScreenshotViewModel;

public class JukeBoxScreenshotSheetBindingImpl extends JukeBoxScreenshotSheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * sheetContainer and share_titie carry no binding tags and take slots 3 and 4 of the 5-slot
     * bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.sheetContainer, 3);
        sViewsWithIds.put(R.id.share_titie, 4);
    }

    /**
     * Bits of pending work, guarded by this; the starting value of -1 becomes 0x2 once the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    /**
     * Slot 0 is the root CoordinatorLayout and slots 1 and 2 are the tagged image and background
     * views, whose tags are cleared below.
     */
    private JukeBoxScreenshotSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
                , (RelativeLayout) bindings[2]
                , (TextView) bindings[4]
                , (LinearLayout) bindings[3]
                , (CoordinatorLayout) bindings[0]);
        screenshotImage.setTag(null);
        backgroundLayout.setTag(null);
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public JukeBoxScreenshotSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
     * Only variable id 25 is accepted; any other id returns false.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (25 == variableId) {
            setViewModel((JukeBoxScreenshotViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Registers the new model in slot 0 before storing it, replacing any watch on the previous
     * model; a null model removes the watch.
     */
    @Override
    public final void setViewModel(@Nullable JukeBoxScreenshotViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }


    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel(fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, a change of the whole model, marks bit 0x1; any other fieldId returns false
     * and does not cause a rebind.
     */
    private boolean onChangeViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and clears the flags under the lock, then re-reads screenshotUrl when the model
     * changed or a full invalidation is pending (mask 0x3).
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelScreenshotUrl = null;
        JukeBoxScreenshotViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {



            if (viewModel != null) {
                // read viewModel.screenshotUrl
                viewModelScreenshotUrl = viewModel.screenshotUrl;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // With no view model the url stays null, and that null is still passed to
            // bindImageUrl.
            BindingAdapters.bindImageUrl(this.screenshotImage, viewModelScreenshotUrl);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Uses the white attribute and runs only on full invalidation, because it does not
            // depend on the model.
            BindingAdapters.bindBackground(this.backgroundLayout, R.attr.white, null, null);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
