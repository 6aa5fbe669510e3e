/*
 * Binds a SettingSwitchCell to a row holding a text view and a Switch, in both directions. Going
 * forward, getTitle() fills the text, and the ObservableBoolean from getSwitchState() sets the
 * switch. Going back, the inverse listener copies the switch state into that boolean, and
 * CheckedChangeListener routes changes to onCheckedChange, which forwards them to the cell's
 * onCheckedChanged. The cell is observed as field 0 and its boolean as field 1.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.frontend.usecase.cell.SettingSwitchCell;
import com.tencent.blackkey.ui.listener.CheckedChangeListener;

public class SettingSwitchCellBindingImpl extends SettingSwitchCellBinding implements CheckedChangeListener.CheckedChangeCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.Switch mboundView2;
    // listeners
    private final CompoundButton.OnCheckedChangeListener mCheckedChangeListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView2androidAttrChanged = new InverseBindingListener() {
        // Copies isChecked() into the cell's ObservableBoolean, skipping the write when the cell
        // or the boolean is null. The write fires field 1, which requests a rebind of the switch
        // with the value it already shows.
        @Override
        public void onChange() {
            // Inverse of mboundView2.isChecked()
            boolean mboundView2IsChecked = false;
            // item
            SettingSwitchCell item = SettingSwitchCellBindingImpl.this.item;
            // item.checked
            ObservableBoolean itemChecked = null;
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item.checked != null
            boolean itemCheckedJavaLangObjectNull = false;



            mboundView2IsChecked = mboundView2.isChecked();
            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {


                itemChecked = item.getSwitchState();

                itemCheckedJavaLangObjectNull = (itemChecked) != (null);
                if (itemCheckedJavaLangObjectNull) {




                    // ObservableBoolean.set notifies only when the value differs, so an unchanged
                    // state triggers no rebind.
                    itemChecked.set((mboundView2IsChecked));
                }
            }
        }
    };

    public SettingSwitchCellBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SettingSwitchCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two fields are observed: 0 for the cell and 1 for its ObservableBoolean. This layout has
        // no public views.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Switch) bindings[2];
        this.mboundView2.setTag(null);
        // The checked-change listener created next uses this binding as its callback, with source
        // id 1. It is installed on the switch during the rebind that invalidateAll requests.
        setRootTag(root);
        // listeners
        mCheckedChangeListener = new CheckedChangeListener(this, 1);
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
            // 0x4 is the full-rebind bit. It is the only bit that installs the listeners, and it
            // also matches masks 0x5 and 0x7.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setItem((SettingSwitchCell) variable);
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
                return onChangeItem((SettingSwitchCell) object, fieldId);
            case 1 :
                return onChangeChecked((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(SettingSwitchCell Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Fires when the cell's boolean takes a new value, including writes from the inverse listener.
     * Flag 0x2 refreshes only the switch.
     */
    private boolean onChangeChecked(ObservableBoolean Checked, int fieldId) {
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
        java.lang.String itemLabel = null;
        ObservableBoolean itemChecked = null;
        SettingSwitchCell item = this.item;
        boolean itemCheckedGet = false;

        if ((dirtyFlags & 0x7L) != 0) {


            // The text is read again only for the cell flag or a full rebind (mask 0x5). A boolean
            // change alone (0x2) skips it.
            if ((dirtyFlags & 0x5L) != 0) {

                    if (item != null) {
                        // read item.label
                        itemLabel = item.getTitle();
                    }
            }

                    if (item != null) {
                        // read item.checked
                        itemChecked = item.getSwitchState();
                    }
            // Moves the field-1 observer to the current cell's boolean, or unregisters it when
            // there is none.
            updateRegistration(1, itemChecked);


                // With no cell or no boolean, the switch is set to false.
                if (itemChecked != null) {
                    // read item.checked.get()
                    itemCheckedGet = itemChecked.get();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, itemLabel);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.mboundView2, itemCheckedGet);
        }
        // Listeners are set only for flag 0x4, which comes from invalidateAll or the all-ones
        // initial value. They read this.item when they fire, so a new item needs no reinstall.
        if ((dirtyFlags & 0x4L) != 0) {

            CompoundButtonBindingAdapter.setListeners(this.mboundView2, mCheckedChangeListener, mboundView2androidAttrChanged);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onCheckedChange(int sourceId, CompoundButton buttonView, boolean isChecked) {
        // localize variables for thread safety
        // item
        SettingSwitchCell item = this.item;
        // item != null
        boolean itemJavaLangObjectNull = false;



        // With no cell bound, the change is dropped. sourceId and buttonView are not consulted.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


            // The inverse listener reacts to the same change, so the cell receives the new state
            // here and also through its ObservableBoolean.
            item.onCheckedChanged(isChecked);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.checked
        flag 2 (0x4L): null
    flag mapping end*/

    public void setItem(SettingSwitchCell Item) {
        // Observes the new cell as field 0, stores it, and flags 0x1 so that the text and switch
        // state are rebound. The listeners stay as they are.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
}
