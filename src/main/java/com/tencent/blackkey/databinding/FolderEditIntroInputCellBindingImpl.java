/*
 * Concrete binding for the intro-input cell. It pushes the item's observable text into the input
 * field, hands the item's keyboard event to a custom adapter, and attaches the number hint. State
 * is one dirty-flag word: bit 0x1 means the item changed, 0x2 means the item's text field changed,
 * and 0x4 means a full invalidate. setItem, the change callbacks and invalidateAll set bits and
 * request a rebind; executeBindings later takes and clears the bits and updates only the views
 * those bits affect.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.profilemusic.folderedit.FolderEditIntroInputItem;
import com.tencent.blackkey.frontend.widget.InputEditText;

public class FolderEditIntroInputCellBindingImpl extends FolderEditIntroInputCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the hint view is found by id. It goes to index 2 of the bindings array so the
        // constructor can cast it to TextView.
        sViewsWithIds.put(R.id.text_num_hint, 2);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public FolderEditIntroInputCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a three-slot array: index 0 is the root
        // layout, 1 the input field and 2 the hint text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FolderEditIntroInputCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (InputEditText) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tags used to locate views during mapping, leaving the views' tag slots free.
        this.rootLayout.setTag(null);
        this.inputEdit.setTag(null);
        setRootTag(root);
        // Starting with the invalidate bit set makes the first executeBindings pass set the text
        // and keyboard event and also wire the number hint.
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so pending 0x1 and 0x2 bits are replaced by 0x4. That
            // loses nothing, because every test in executeBindings (0x7, 0x5, 0x4) includes bit
            // 0x4.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 is the same variable id that setItem reports through notifyPropertyChanged. Any other
        // id is ignored and the method returns false.
        if (25 == variableId) {
            setItem((FolderEditIntroInputItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable FolderEditIntroInputItem Item) {
        // Registers the new item in observable slot 0, replacing any earlier item there. Its later
        // changes then arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the item and slot 1 is its text field, as registered in setItem and
        // executeBindings. Returning true tells the framework that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onItemChanged(fieldId);
            case 1 :
                return onTextChanged(fieldId);
        }
        return false;
    }
    private boolean onItemChanged(int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 counts and marks the whole item dirty; any other property id returns
            // false and causes no rebind.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onTextChanged(int fieldId) {
        switch (fieldId) {
            // A change in the text field sets bit 0x2, which refreshes the text but does not
            // re-read the keyboard event.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so bits set by a change during this
            // pass are kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemText = null;
        FolderEditIntroInputItem item = this.item;
        InputEditText.KeyboardEvent itemKeyboardEvent = null;
        if ((dirtyFlags & 0x7L) != 0) {
            ObservableField itemTextField = null;
            if (item != null) {
                // read item.text
                itemTextField = item.text;
            }
            // Slot 1 is re-pointed at the current item's text field, or cleared when the item is
            // null, so edits to a replaced item's text stop triggering rebinds.
            updateRegistration(1, itemTextField);
            if (itemTextField != null) {
                // read item.text.get()
                itemText = (java.lang.String) itemTextField.get();
            }
            // The keyboard event is read only when the item bit or the invalidate bit is set. For
            // a text-only change, 0x2 & 0x5 is 0, so the adapter is not called again.
            if ((dirtyFlags & 0x5L) != 0 && item != null) {
                // read item.keyboardEvent
                itemKeyboardEvent = item.keyboardEvent;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // With a null item or a null text field, itemText stays null and the input field's
            // text is set to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputEdit, itemText);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdapters.bindKeyboardEvent(this.inputEdit, itemKeyboardEvent);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs only when bit 0x4 is set, so the hint is attached on construction and after
            // each invalidateAll, not on every item change.
            BindingAdapters.bindNumHint(this.inputEdit, this.numHint);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
