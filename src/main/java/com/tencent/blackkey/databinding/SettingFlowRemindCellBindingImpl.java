/*
 * Binds a FlowRemindItem to a row holding a title, a switch and a hint, with the switch bound both
 * ways. Data flows in through executeBindings, which writes the text and the checked state, and
 * sets the visibility of the switch and the hint from the item's observable hidden flag. Data
 * flows out through two listeners on the switch. The inverse listener writes the switch state back
 * into item.checked, and callback0 forwards the new state to FlowRemindItem.onCheckedChanged while
 * an item is set. Dirty bits 0x1 (item), 0x2 (checked), 0x4 (hidden) and 0x8 (full invalidation)
 * change only under the instance lock.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.setting.FlowRemindItem;
import com.tencent.blackkey.generated.callback.OnCheckedChangeListener;

/**
 * Implements the callback listener interface so the binding itself can serve as the target of
 * callback0, which is created with source id 1.
 */
public class SettingFlowRemindCellBindingImpl extends SettingFlowRemindCellBinding implements OnCheckedChangeListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id map is needed because all four views are found through their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final Switch toggle;
    @NonNull
    private final TextView hint;
    // listeners
    @Nullable
    private final CompoundButton.OnCheckedChangeListener callback0;

    public SettingFlowRemindCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views fill the bindings array: the root layout at 0, the title at 1, the switch at
        // 2 and the hint at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SettingFlowRemindCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.toggle = (Switch) bindings[2];
        this.toggle.setTag(null);
        this.hint = (TextView) bindings[3];
        this.hint.setTag(null);
        setRootTag(root);
        // listeners
        callback0 = new OnCheckedChangeListener(this, 1);
        // callback0 is created before this call so that the pass it schedules has a listener to
        // install on the switch.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the only bit that installs the switch listeners. It is also part of
                // the 0x9, 0xb and 0xd masks, so a full invalidation rewrites every view.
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
        // Variable id 25 is the only id handled here, and it is routed to setItem; other ids
        // return false.
        if (25 == variableId) {
            setItem((FlowRemindItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable FlowRemindItem Item) {
        // Registering the new item in slot 0 first removes the listener from the previous item, so
        // changes to a replaced item stop marking this row dirty.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the item, slot 1 its checked field and slot 2 its hidden field; the last two
        // are registered during executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
            case 1 :
                return onChangeItemChecked(fieldId);
            case 2 :
                return onChangeItemHidden(fieldId);
        }
        return false;
    }
    /**
     * For the item only fieldId 0 (all properties) counts; other property ids return false and
     * request no rebind.
     */
    private boolean onChangeItem(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A checked change sets only 0x2, so the next pass updates the switch state and leaves the
     * text and visibility alone.
     */
    private boolean onChangeItemChecked(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * A hidden change sets only 0x4, which re-reads hidden and refreshes the visibility of both
     * the switch and the hint.
     */
    private boolean onChangeItemHidden(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared in one locked step, so changes made during this pass
            // set fresh bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FlowRemindItem item = this.item;
        String text;
        boolean checked;
        boolean hidden;
        boolean ItemHiddenNot;

        // Example: after only a hidden change the mask is 0x4. The text test (0x9) and the checked
        // test (0xb) fail, so only the visibility block at the end runs, with hidden read afresh.
        if ((dirtyFlags & 0xfL) != 0) {
            // read item.text
            text = (dirtyFlags & 0x9L) != 0 && item != null ? item.text : null;
            if ((dirtyFlags & 0xbL) != 0) {
                ObservableBoolean itemChecked;
                if (item != null) {
                    itemChecked = item.checked;
                }
                else {
                    itemChecked = null;
                }
                // Slot 1 follows the checked field the item holds now. With a null item the slot
                // is emptied and the switch is set unchecked.
                updateRegistration(1, itemChecked);
                if (itemChecked != null) {
                    // read item.checked
                    checked = itemChecked.get();
                }
                else {
                    checked = false;
                }
            }
            else {
                checked = false;
            }
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableBoolean itemHidden;
                if (item != null) {
                    itemHidden = item.hidden;
                }
                else {
                    itemHidden = null;
                }
                // Slot 2 likewise follows the hidden field. A null item or null field gives hidden
                // false, so the switch's flag is true and the hint's flag is false.
                updateRegistration(2, itemHidden);
                if (itemHidden != null) {
                    // read item.hidden
                    hidden = itemHidden.get();
                }
                else {
                    hidden = false;
                }
                    // read !ItemHidden
                    ItemHiddenNot = !hidden;
            }
            else {
                // These defaults are never written to views, because the 0xd test below fails
                // whenever this branch runs.
                ItemHiddenNot = false;
                hidden = false;
            }
        }
        else {
            // With no bits set, none of the writes below run.
            text = null;
            ItemHiddenNot = false;
            hidden = false;
            checked = false;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, text);
        }
        // Once the listeners from the 0x8 block are installed, a switch change made here also
        // reaches them, so callback0 can run for model-driven changes as well as user taps.
        if ((dirtyFlags & 0xbL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.toggle, checked);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Installed only on a full invalidation, since callback0 and checkedAttrChanged remain
            // the same objects for the life of the binding.
            CompoundButtonBindingAdapter.setListeners(this.toggle, callback0, checkedAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The switch receives !hidden and the hint receives hidden, so the two always get
            // opposite flags; for example, hidden true passes false for the switch and true for
            // the hint.
            BindingAdapters.setVisible(this.toggle, ItemHiddenNot, null, null);
            BindingAdapters.setVisible(this.hint, hidden, null, null);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , CompoundButton callbackArg_0, boolean callbackArg_1) {
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        FlowRemindItem item = this.item;

        itemJavaLangObjectNull = (item) != (null);
        // Nothing is forwarded while no item is set. The item is only checked for null, and the
        // new state goes to the static FlowRemindItem.onCheckedChanged.
        if (itemJavaLangObjectNull) {
            FlowRemindItem.onCheckedChanged(callbackArg_1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.checked
        flag 2 (0x4L): item.hidden
        flag 3 (0x8L): null
    flag mapping end*/
    private InverseBindingListener checkedAttrChanged = new InverseBindingListener() {

        // Invoked through the listeners installed by setListeners; it copies toggle.isChecked()
        // into item.checked, which completes the two-way binding.
        @Override
        public final void onChange() {
            // Inverse of item.checked
            boolean temp = toggle.isChecked();
            // item.checked != null
            boolean ItemCheckedJavaLangObjectNull = false;
            // item
            FlowRemindItem item = SettingFlowRemindCellBindingImpl.this.item;
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item.checked
            ObservableBoolean ItemChecked = null;

            itemJavaLangObjectNull = (item) != (null);
            // The write is skipped when either the item or its checked field is null; the switch
            // state then lives only in the view.
            if (itemJavaLangObjectNull) {
                ItemChecked = item.checked;

                ItemCheckedJavaLangObjectNull = (ItemChecked) != (null);
                if (ItemCheckedJavaLangObjectNull) {
                    // Setting the field marks bit 0x2 through slot 1, and the resulting pass finds
                    // the switch already in that state.
                    ItemChecked.set(temp);
                }
            }
        }
    };
}
