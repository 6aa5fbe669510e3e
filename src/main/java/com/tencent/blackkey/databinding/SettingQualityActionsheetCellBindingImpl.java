/*
 * Keeps two quality buttons in step with a QualityItem: the button that matches the item's quality
 * is marked selected and the other is not. A click on either button asks the item to select that
 * quality. In mDirtyFlags, bit 1 means the item was set or changed as a whole, bit 2 means its
 * property 32 changed, and bit 4 means a full refresh. executeBindings clears the bits and
 * reapplies only the matching views.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.setting.quality.model.QualityItem;
import com.tencent.blackkey.frontend.widget.compat.QualityButton;
import com.tencent.blackkey.generated.callback.OnClickListener;
import com.tencent.component.song.definition.SongQuality;

public class SettingQualityActionsheetCellBindingImpl extends SettingQualityActionsheetCellBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags;

    public SettingQualityActionsheetCellBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private SettingQualityActionsheetCellBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // bindings slots: 0 root layout, 1 sqButton, 2 hqButton.
        super(dataBindingComponent, view, 1, (QualityButton) bindings[1], (QualityButton) bindings[2]);
        // -1 marks every bit until invalidateAll narrows it to 4 at the end of the constructor.
        this.mDirtyFlags = -1;
        this.sqButton.setTag(null);
        this.hqButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        // Id 1 is attached to sqButton and id 2 to hqButton in executeBindings;
        // _internalCallbackOnClick relies on that pairing.
        this.mCallback1 = new OnClickListener(this, 1);
        this.mCallback2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone is enough, because both masks in executeBindings include it.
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
        // 25 is this binding's id for item, the same one passed to notifyPropertyChanged; other
        // ids return false.
        if (25 != variableId) {
            return false;
        }
        setItem((QualityItem) variable);
        return true;
    }

    @Override
    public final void setItem(@Nullable QualityItem qualityItem) {
        // Observing the item as local field 0 routes its change notifications to onFieldChange,
        // and registering a new item drops the old one.
        updateRegistration(0, qualityItem);
        this.item = qualityItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeItem(fieldId);
    }

    /**
     * Field ids 0 and 32 both lead to a new selection pass, through bits 1 and 2; any other
     * property is ignored.
     */
    private boolean onChangeItem(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId != 32) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
    }

    @Override
    public final void executeBindings() {
        boolean hqSelected;
        boolean sqSelected;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        QualityItem qualityItem = this.item;
        // Any of the three bits recomputes selection. Example: quality HQ gives hqSelected true
        // and sqSelected false. A null item, or any other quality, leaves both false.
        if ((dirtyFlags & 7) != 0) {
            SongQuality songQuality = qualityItem != null ? qualityItem.quality : null;
            hqSelected = songQuality == SongQuality.HQ;
            sqSelected = songQuality == SongQuality.SQ;
        } else {
            sqSelected = false;
            hqSelected = false;
        }
        // Listeners are set only on a full refresh. They read this.item at click time, so a new
        // item needs no reattaching.
        if ((dirtyFlags & 4) != 0) {
            this.sqButton.setOnClickListener(this.mCallback1);
            this.hqButton.setOnClickListener(this.mCallback2);
        }
        if ((dirtyFlags & 7) != 0) {
            BindingAdapters.bindSelected(this.sqButton, sqSelected);
            BindingAdapters.bindSelected(this.hqButton, hqSelected);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // Source id 1 selects SQ and 2 selects HQ. Any other id, or a click while no item is
        // bound, does nothing.
        boolean itemNonNull = true;
        if (sourceId != 1) {
            if (sourceId == 2) {
                QualityItem qualityItem = this.item;
                if (qualityItem == null) {
                    itemNonNull = false;
                }
                if (itemNonNull) {
                    qualityItem.selectQuality(view, SongQuality.HQ);
                }
            }
        } else {
            QualityItem qualityItem = this.item;
            if (qualityItem == null) {
                itemNonNull = false;
            }
            if (itemNonNull) {
                qualityItem.selectQuality(view, SongQuality.SQ);
            }
        }
    }
}
