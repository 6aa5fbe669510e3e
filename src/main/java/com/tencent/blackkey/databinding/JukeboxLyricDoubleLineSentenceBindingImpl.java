/*
 * Binds a double-line lyric view model to a constraint-layout row of two text views: it shows the
 * model's first and second line and highlights the first line when the model's line state
 * currently holds this very item. Setting the item, or a change in any of four observed objects
 * (the item, its lineState, that state's stateField, and the value held in the field), sets a bit
 * in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under
 * the object's lock and redoes only the view updates they cover. Each full pass re-registers the
 * observed chain, so listeners follow whatever lineState and state value are current.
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

public class JukeboxLyricDoubleLineSentenceBindingImpl extends JukeboxLyricDoubleLineSentenceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public JukeboxLyricDoubleLineSentenceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 3 views from the root: index 0 is the root layout and
        // indexes 1 and 2 are the two text views, which the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private JukeboxLyricDoubleLineSentenceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 matches the local field ids 0 to 3 that updateRegistration and onFieldChange use
        // for the item chain.
        super(bindingComponent, root, 4
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the tags removes the binding markers that mapBindings read from the views;
        // setRootTag then links the root view back to this binding.
        this.rootLayout.setTag(null);
        this.firstLineText.setTag(null);
        this.secondLineText.setTag(null);
        setRootTag(root);
        // The first executeBindings therefore fills both lines and the highlight before any item
        // is set, which gives empty text and an unhighlighted row.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x10 is the catch-all bit. It lies inside both masks tested in executeBindings
                // (0x11 and 0x1f), so a full invalidation rewrites the text and the highlight.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag word counts as pending work, whichever bits it holds.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the same id that setItem passes to notifyPropertyChanged. Any other id leaves the
        // binding untouched and returns false.
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel.JukeboxLyricDoubleLineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel.JukeboxLyricDoubleLineViewModel Item) {
        // Slot 0 is re-registered before the field is replaced, so change events come from the new
        // item rather than the old one.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            // Bit 0x1 is inside the 0x11 mask, so a new item causes both lines to be reread as
            // well as the highlight.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is the item, 1 the stateField, 2
        // the field's value and 3 the lineState. The returned flag tells the caller whether a
        // rebind is needed.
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
            // Only property id 0 marks the item dirty. Changes to other property ids return false
            // and schedule nothing.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bits 0x2 (the state field) and 0x4 (its value) lie outside 0x11. Such a change therefore
     * recomputes only the highlight and leaves the text as shown.
     */
    private boolean onChangeItemState(int fieldId) {
        switch (fieldId) {
            case 0: {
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
    /**
     * Slot 3 is the lineState registered in executeBindings. Its bit 0x8, like the state bits,
     * reaches only the highlight branch.
     */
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
            // Copying and zeroing the flags inside the lock means a change that arrives during the
            // pass sets fresh bits for a later pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemFirstLine = null;
        java.lang.String itemSecondLine = null;
        com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel.JukeboxLyricDoubleLineViewModel item = this.item;
        com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel.JukeboxLyricLineState itemLineState = null;
        ObservableField ItemStateField = null;
        com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel ItemStateFieldValue = null;
        boolean changedbinding = false;

        // 0x1f covers all five bits, so any change walks the chain item, lineState, stateField,
        // value again.
        if ((dirtyFlags & 0x1fL) != 0) {
                // Text is reread only for the item bit or the catch-all bit. For example, flags
                // 0x4 (only the state value changed) skip straight to the highlight.
                if ((dirtyFlags & 0x11L) != 0) {
                        if (item != null) {
                            // read item.firstLine
                            itemFirstLine = item.firstLine;
                            // read item.secondLine
                            itemSecondLine = item.secondLine;
                        }
                }


                // read item.lineState
                if (item != null) {
                    itemLineState = item.lineState;
                }
                // Each level is registered even when it is null, so its slot always tracks what is
                // now reached through the current item.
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
            // The comparison uses identity, not equals: the first line is highlighted only when
            // the field holds this exact item. When the item is null and the chain yields null,
            // both sides are null and the result is true.
            changedbinding = (ItemStateFieldValue == item);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstLineText, itemFirstLine);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondLineText, itemSecondLine);
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            // Only the first text view receives the highlight; the second line keeps its normal
            // look.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setHighlight(this.firstLineText, changedbinding);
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
