/*
 * Binds a single-line lyric view model to one text view inside a constraint-layout root. It shows
 * the model's text and highlights it when the model's line state holds this very item. The item
 * and three objects reached from it (lineState, its stateField, and that field's value) are
 * observed through four slots; each change sets a bit in mDirtyFlags and schedules a rebind.
 * executeBindings swaps out the bits under the lock and reapplies the text and highlight as those
 * bits require.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel.JukeboxLyricSingleLineViewModel;

public class JukeboxLyricSingleLineSentenceBindingImpl extends JukeboxLyricSingleLineSentenceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public JukeboxLyricSingleLineSentenceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 2 entries: the root layout at index 0 and the lyric text view at
        // index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private JukeboxLyricSingleLineSentenceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 observable slots correspond to the local field ids 0 to 3 used in
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.lyricTextView.setTag(null);
        setRootTag(root);
        // Starts from the catch-all bit, so the first pass sets the text and highlight even with
        // no item yet.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x10 falls within both 0x11 and 0x1f, so a full invalidation redoes the text and
                // the highlight.
                mDirtyFlags = 0x10L;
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
        // 25 is the item's variable id, the one setItem announces through notifyPropertyChanged.
        // Any other id returns false.
        if (25 == variableId) {
            setItem((JukeboxLyricSingleLineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable JukeboxLyricSingleLineViewModel Item) {
        // Slot 0 moves its listener to the new item before the field changes, so later item events
        // come from the current model.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            // 0x1 is inside the 0x11 mask, so the next pass reads item.text again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots: 0 is the item, 1 the stateField, 2 the value it holds and 3 the lineState. A true
        // result means the change must be rebound.
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
            case 1 :
                return onChangeItemState(fieldId);
            case 2 :
                return onChangeItemValue(fieldId);
            case 3 :
                return onChangeItemInfo(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        switch (fieldId) {
            // Only property id 0 dirties the item; events for any other property id are ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeItemState(int fieldId) {
        switch (fieldId) {
            case 0: {
                // The state bits 0x2, 0x4 and 0x8 sit outside 0x11, so these changes redo only the
                // highlight, not the text.
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeItemValue(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeItemInfo(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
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
            // The flags are read and reset together inside the lock, so a change arriving mid-pass
            // leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemText = null;
        JukeboxLyricSingleLineViewModel item = this.item;
        com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel.JukeboxLyricLineState itemLineState = null;
        ObservableField ItemStateField = null;
        com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel ItemStateFieldValue = null;
        boolean flag = false;

        if ((dirtyFlags & 0x1fL) != 0) {
                // The text is reread only when the item or catch-all bit is set. A flag word of
                // 0x8 (only the lineState changed) leaves the text alone.
                if ((dirtyFlags & 0x11L) != 0) {
                        if (item != null) {
                            // read item.text
                            itemText = item.text;
                        }
                }


                // read item.lineState
                if (item != null) {
                    itemLineState = item.lineState;
                }
                // Registration happens even for null, so slot 3 always follows the lineState of
                // the current item.
                updateRegistration(3, itemLineState);


                if (itemLineState != null) {
                    // read item.lineState.stateField
                    ItemStateField = itemLineState.stateField;
                }
                updateRegistration(1, ItemStateField);
            if (ItemStateField != null) {
                // read the value held by item.lineState.stateField
                ItemStateFieldValue = (com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel) ItemStateField.get();
            }
                updateRegistration(2, ItemStateFieldValue);
            // This is an identity check against the item. If both the item and the chain's value
            // are null, the flag is true.
            flag = (ItemStateFieldValue == item);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lyricTextView, itemText);
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            // The highlight is recomputed for any of the five bits, covering a new item as well as
            // any state change.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setHighlight(this.lyricTextView, flag);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.lineState.stateField
        flag 2 (0x4L): value of item.lineState.stateField
        flag 3 (0x8L): item.lineState
        flag 4 (0x10L): null
    flag mapping end*/
}
