/*
 * Shows a label's logo and title snapshot in a LinearLayout row. Item changes enter through
 * setItem or a whole-item notification and set bit 0x1, while invalidateAll sets 0x2.
 * executeBindings takes and clears the bits, rereads logoUrl and the text snapshot for either bit,
 * and applies the icon's corner radius only on full invalidation. The image load and the text
 * assignment are redone whenever either bit is set.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;

public class DetailContentListCellLabelHeaderCellBindingImpl extends DetailContentListCellLabelHeaderCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleView;
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x2.
     */
    private long dirtyFlags = -1;

    public DetailContentListCellLabelHeaderCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps three views: bindings[0] is the LinearLayout root, [1] the icon passed up to the
        // parent, and [2] the title view kept here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DetailContentListCellLabelHeaderCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
          , (android.widget.ImageView) bindings[1]
        );
        // Clears the tags the layout used to mark each view for mapping.
        this.iconView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int localFieldId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 is the binding id of the item variable
        if (25 == localFieldId) {
            setItem((com.tencent.blackkey.frontend.usecases.detail.label.LabelHeaderCellViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.label.LabelHeaderCellViewModel item) {
        // Registering under slot 0 routes the item's notifications to onFieldChange; passing null
        // drops the old item's registration.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return updateDirtyFlags(fieldId);
        }
        return false;
    }

    private boolean updateDirtyFlags(int fieldId) {
        // 0: every property of the item changed
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long wsDirtyFlags;
        synchronized (this) {
            wsDirtyFlags = this.dirtyFlags;
            // Copying and zeroing under the lock lets changes that arrive mid-pass set fresh bits
            // and trigger another pass.
            this.dirtyFlags = 0;
        }

        java.lang.String titleViewTitle = null;
        java.lang.String itemLogoUrl = null;
        com.tencent.blackkey.frontend.usecases.detail.label.LabelHeaderCellViewModel item = this.item;

        if ((wsDirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.logoUrl
                    itemLogoUrl = item.logoUrl;
                    // read item.getTextSnapShot()
                    titleViewTitle = item.getTextSnapShot();
                }
        }
        // The radius comes from a dimension resource that does not depend on the item, so it is
        // applied only on full invalidation, bit 0x2.
        if ((wsDirtyFlags & 0x2L) != 0) {

            BindingAdapters.setCornerRadius(this.iconView, this.iconView.getResources().getDimension(R.dimen.common_round_item_radius));
        }
        if ((wsDirtyFlags & 0x3L) != 0) {

            // A null item passes a null URL here and a null title below; the remaining loadImage
            // arguments are fixed constants.
            BindingAdapters.loadImage(this.iconView, itemLogoUrl, 0f, 0, 0, false, 0, null, null);
            TextViewBindingAdapter.setText(this.titleView, titleViewTitle);
        }
    }
}
