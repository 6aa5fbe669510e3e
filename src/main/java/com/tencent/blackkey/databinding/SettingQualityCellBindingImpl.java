/*
 * Shows a QualityCell as a row: its text goes in a label, and the current value of its qualityText
 * LiveData goes on a button that is always marked selected. The cell is observed as local field 0
 * and the LiveData as local field 1. Their changes set bits 1 and 2 in mDirtyFlags, and a full
 * refresh sets bit 4. executeBindings clears the bits and touches only the views whose masks
 * match, and a button click reports operation 99 to the cell.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.setting.QualityCell;
import com.tencent.blackkey.frontend.widget.compat.QualityButton;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class SettingQualityCellBindingImpl extends SettingQualityCellBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private final View.OnClickListener mCallback1;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    private long mDirtyFlags;

    public SettingQualityCellBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private SettingQualityCellBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // bindings slots: 0 root, 1 label, 2 qualityButton.
        super(dataBindingComponent, view, 2, (QualityButton) bindings[2]);
        // -1 marks everything until invalidateAll narrows it to 4 at the end of the constructor.
        this.mDirtyFlags = -1;
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.qualityButton.setTag(null);
        setRootTag(view);
        this.mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 is part of every mask below, so a full refresh redoes the listener, the
            // selection and both texts.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            pending = this.mDirtyFlags != 0;
        }
        return pending;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        if (25 != variableId) {
            return false;
        }
        setItem((QualityCell) variable);
        return true;
    }

    @Override
    public final void setItem(@Nullable QualityCell qualityCell) {
        // Registering before storing moves observation to the new cell; a null cell only drops the
        // old registration.
        updateRegistration(0, qualityCell);
        this.item = qualityCell;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * Local field 0 is the cell and 1 is its qualityText LiveData; other ids return false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onChangeItem(fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onChangeItemLiveData(fieldId);
    }

    private boolean onChangeItem(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeItemLiveData(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        String itemText;
        LiveData<String> itemQualityText;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String itemQualityTextValue = null;
        QualityCell qualityCell = this.item;
        // Example: when only the LiveData emits, the bits are 2. This branch runs, but (dirtyFlags
        // & 5) is 0, so itemText stays null; the label update below is skipped too, so that null
        // never reaches the view.
        if ((dirtyFlags & 7) != 0) {
            if ((dirtyFlags & 5) == 0 || qualityCell == null) {
                itemText = null;
            } else {
                itemText = qualityCell.text;
            }
            if (qualityCell != null) {
                itemQualityText = qualityCell.qualityText;
            } else {
                itemQualityText = null;
            }
            // Re-registered on every pass so the observer follows the cell's current LiveData. A
            // null cell or LiveData leaves the button text null.
            updateRegistration(1, itemQualityText);
            if (itemQualityText != null) {
                itemQualityTextValue = itemQualityText.getValue();
            }
        } else {
            itemText = null;
        }
        if ((dirtyFlags & 5) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, itemText);
        }
        // Only on a full refresh: the listener is attached and the button is marked selected
        // regardless of the cell's state.
        if ((dirtyFlags & 4) != 0) {
            this.qualityButton.setOnClickListener(this.mCallback1);
            BindingAdapters.bindSelected(this.qualityButton, true);
        }
        if ((dirtyFlags & 7) != 0) {
            TextViewBindingAdapter.setText(this.qualityButton, itemQualityTextValue);
        }
    }

    /**
     * The source id is not checked because there is only one callback; a click with no cell bound
     * is dropped.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        QualityCell qualityCell = this.item;
        if (qualityCell != null) {
            qualityCell.onOperation(view, 99);
        }
    }
}
