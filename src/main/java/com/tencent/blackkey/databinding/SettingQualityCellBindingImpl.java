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

/**
 * Shows item.text in a label and item.qualityText on the button. The button is always selected,
 * and a tap calls item.onOperation.
 */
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

    private SettingQualityCellBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // objArr slots: 0 root, 1 label, 2 qualityButton.
        super(dataBindingComponent, view, 2, (QualityButton) objArr[2]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (RelativeLayout) objArr[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) objArr[1];
        this.mboundView1.setTag(null);
        this.qualityButton.setTag(null);
        setRootTag(view);
        this.mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 is a full rebind, bit 1 the item, and bit 2 its qualityText LiveData.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        boolean z;
        synchronized (this) {
            z = this.mDirtyFlags != 0;
        }
        return z;
    }

    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        if (25 != i) {
            return false;
        }
        setItem((QualityCell) obj);
        return true;
    }

    @Override
    public final void setItem(@Nullable QualityCell qualityCell) {
        updateRegistration(0, qualityCell);
        this.item = qualityCell;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Slot 0 is item and slot 1 is item.qualityText. Field id 0 is the only change either one
        // reacts to.
        if (i == 0) {
            return onChangeItem(i2);
        }
        if (i != 1) {
            return false;
        }
        return onChangeItemLiveData(i2);
    }

    private boolean onChangeItem(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeItemLiveData(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long j;
        String str;
        LiveData<String> nVar;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String str2 = null;
        QualityCell qualityCell = this.item;
        if ((j & 7) != 0) {
            // The label depends only on bits 1 and 4 (mask 5). A change with only bit 2 set skips
            // item.text and leaves the label unchanged.
            if ((j & 5) == 0 || qualityCell == null) {
                str = null;
            } else {
                str = qualityCell.text;
            }
            if (qualityCell != null) {
                nVar = qualityCell.qualityText;
            } else {
                nVar = null;
            }
            // Runs on every pass so the observer follows the current cell's qualityText. A null
            // item unregisters it, and the button text becomes null.
            updateRegistration(1, nVar);
            if (nVar != null) {
                str2 = nVar.getValue();
            }
        } else {
            str = null;
        }
        if ((j & 5) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, str);
        }
        if ((j & 4) != 0) {
            this.qualityButton.setOnClickListener(this.mCallback1);
            // The listener and the selected state are set only on a full rebind and are never
            // cleared here.
            BindingAdapters.bindSelected(this.qualityButton, true);
        }
        if ((j & 7) != 0) {
            TextViewBindingAdapter.setText(this.qualityButton, str2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int i, View view) {
        // With no item bound, taps are ignored. Otherwise 99 is always passed, whichever view was
        // tapped.
        QualityCell qualityCell = this.item;
        if (qualityCell != null) {
            qualityCell.onOperation(view, 99);
        }
    }
}
