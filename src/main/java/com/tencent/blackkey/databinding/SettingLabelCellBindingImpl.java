/*
 * Binds a SettingLabelCell to a settings row. getTitle() is written to the tagged TextView in slot
 * 1, and the string inside the ObservableField from getText() is written to the public label view.
 * The cell is observed as field 0 and that inner field as field 1. Replacing the cell refreshes
 * both texts, while a change to the inner field alone refreshes only the label.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.frontend.usecase.setting.SettingLabelCell;

public class SettingLabelCellBindingImpl extends SettingLabelCellBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.TextView mboundView1;

    public SettingLabelCellBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SettingLabelCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two fields are observed: 0 for the cell and 1 for the ObservableField returned by
        // getText.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-rebind bit, and both masks 0x5 and 0x7 cover it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setItem((SettingLabelCell) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((SettingLabelCell) object, fieldId);
            case 1 :
                return onChangeTitle((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(SettingLabelCell Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Reached when the field registered as 1 fires. Flag 0x2 reaches only the 0x7 branches, so the
     * other text in the row is left alone.
     */
    private boolean onChangeTitle(ObservableField<java.lang.String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<java.lang.String> itemTitle = null;
        java.lang.String labelTitleGet = null;
        SettingLabelCell item = this.item;
        java.lang.String itemLabel = null;

        // Any of the three bits means the observable text may have changed, so it is read and
        // registered again.
        if ((dirtyFlags & 0x7L) != 0) {


            // getTitle is read only for the cell flag or a full rebind. For example, dirtyFlags
            // 0x2 gives 0x2 & 0x5 = 0, so itemLabel stays null, and it is also not written below.
            if ((dirtyFlags & 0x5L) != 0) {

                    if (item != null) {
                        // read item.label
                        itemLabel = item.getTitle();
                    }
            }

                if (item != null) {
                    // read item.title
                    itemTitle = item.getText();
                }
            // Registering on each pass follows the current cell's field. With a null cell or a
            // null field, slot 1 is unregistered.
            updateRegistration(1, itemTitle);


                if (itemTitle != null) {
                    // read item.title.get()
                    labelTitleGet = itemTitle.get();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, itemLabel);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null cell or a null field passes null as the label text.
            TextViewBindingAdapter.setText(this.label, labelTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.title
        flag 2 (0x4L): null
    flag mapping end*/

    public void setItem(SettingLabelCell Item) {
        // Observes the new cell as field 0, stores it, and flags 0x1 so that both texts are
        // rebound on the next pass.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
}
