/*
 * Keeps the themed check box and the item's selected flag in step in both directions. setItem and
 * the item's selected changes set bits in dirtyFlags, and executeBindings pushes getSelected into
 * the box. On the first full pass it attaches checkBoxListener, which copies user taps into
 * setSelected. Bit 0x4 is in every mask, so the pass queued by the constructor covers both the
 * state and the listener.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel;
import com.tencent.blackkey.frontend.widget.compat.ThemeCheckBoxDark;

public class PlaylistContentListLeftCheckboxBindingImpl extends PlaylistContentListLeftCheckboxBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bits: 0x1 item replaced or wholly changed, 0x2 item.selected, 0x4 full rebind; all ones
     * until the constructor's invalidateAll sets just 0x4.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final FrameLayout rootLayout;

    // writes the check box state back to item.selected
    private InverseBindingListener checkBoxListener = new InverseBindingListener() {
        // Called once the box has changed state; a null item means the change is not recorded
        // anywhere but the view.
        @Override
        public final void onChange() {
            // callbackArg_0
            boolean callbackArg_0 = PlaylistContentListLeftCheckboxBindingImpl.this.checkBox.isChecked();
            // item
            IItemViewModel item = PlaylistContentListLeftCheckboxBindingImpl.this.item;
            // item != null
            boolean itemJavaLangObjectNull = false;


            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {


                item.setSelected(callbackArg_0);
            }
        }
    };

    public PlaylistContentListLeftCheckboxBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // Two slots, the root FrameLayout at 0 and the check box at 1; there are no includes or
        // extra ids.
        this(component, view, mapBindings(component, view, 2, sIncludes, sViewsWithIds));
    }

    private PlaylistContentListLeftCheckboxBindingImpl(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 1
        , (ThemeCheckBoxDark) objects[1]
        );
        this.checkBox.setTag(null);
        this.rootLayout = (FrameLayout) objects[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting only the full-rebind bit makes the next pass refresh the state and attach
            // the listener.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25: item
        if (25 == variableId) {
            setItem((IItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable IItemViewModel item) {
        // Slot 0 drops the old item and observes the new one, so only the bound item's selected
        // changes mark this binding dirty.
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
            case 0:
                return onChangeItem(fieldId);
        }
        return false;
    }

    private boolean onChangeItem(int fieldId) {
        // Field 0 means all of the item's properties changed and 21 is selected; other fields are
        // ignored and return false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 21) {
            // selected
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean itemSelected = false;
        IItemViewModel item = this.item;

        // Any of the three bits may have changed the selected value; a null item yields false,
        // leaving the box unchecked.
        if ((dirtyFlags & 0x7L) != 0) {
            if (item != null) {
                itemSelected = item.getSelected();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The library adapter skips setChecked when the state already matches, so the
            // write-back from the listener does not cycle.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, itemSelected);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // No plain change listener is passed; the inverse listener is attached only on a full
            // rebind.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, checkBoxListener);
        }
    }
}
