/*
 * Keeps the list screen's RecyclerView and LoadStateView in step with an ItemList. setItem stores
 * the list and observes it as local field 0. Each rebind reads the ObservableField<ViewState> from
 * getItemBinding, observes it as field 1, passes its value to StateViewBinder, and hands the list
 * itself to RecyclerBindings. Change callbacks only set dirty bits; executeBindings takes a
 * snapshot of them and clears them under the lock before touching any view.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.R;
import com.tencent.blackkey.h.b.view.StateViewBinder;
import com.tencent.blackkey.adapter.ItemList;
import com.tencent.blackkey.ui.binding.RecyclerBindings;
import com.tencent.blackkey.item.ViewState;

public class MooCoverContentListActivityBindingImpl extends MooCoverContentListActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the top bar is found by id, at slot 4. Slots 0 to 3 come from tagged views.
        sViewsWithIds.put(R.id.top_bar, 4);
    }
    // views
    private final com.tencent.blackkey.frontend.widget.SafeAreaFrameLayout mboundView0;
    private final android.widget.RelativeLayout mboundView1;
    private final com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView mboundView3;

    public MooCoverContentListActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MooCoverContentListActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two fields are observed: 0 for the item and 1 for its load-state field.
        super(bindingComponent, root, 2
            , (RecyclerView) bindings[2]
            , (android.view.View) bindings[4]
            );
        this.list.setTag(null);
        this.mboundView0 = (com.tencent.blackkey.frontend.widget.SafeAreaFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView) bindings[3];
        this.mboundView3.setTag(null);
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
            // 0x4 marks a full rebind. It falls inside both masks used in executeBindings (0x5 and
            // 0x7), so everything gets rebound.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setItem((ItemList) variable);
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
                return onChangeItem((ItemList) object, fieldId);
            case 1 :
                return onChangeLoadState((ObservableField<ViewState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ItemList Item, int fieldId) {
        // Only fieldId 0, the whole-object change, marks the item dirty. Notifications about
        // individual properties are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadState(ObservableField<ViewState> LoadState, int fieldId) {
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
        ObservableField<ViewState> itemLoadState = null;
        ViewState itemLoadStateGet = null;
        ItemList item = this.item;

        // Mask 0x7 covers the item, its load state or a full rebind. In any of these cases the
        // load state is read again.
        if ((dirtyFlags & 0x7L) != 0) {


                if (item != null) {
                    // read item.loadState
                    itemLoadState = item.getItemBinding();
                }
            // Registering again on every pass moves the observer off a previous list's field and
            // onto the current one. Passing null drops it when there is no item.
            updateRegistration(1, itemLoadState);


                if (itemLoadState != null) {
                    // read item.loadState.get()
                    itemLoadStateGet = itemLoadState.get();
                }
        }
        // The adapter is rebound only for flags 0x1 or 0x4. For example, a load-state change alone
        // sets 0x2, and 0x2 & 0x5 is 0, so only bindState runs.
        if ((dirtyFlags & 0x5L) != 0) {

            RecyclerBindings.bindList(this.list, item, false, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With a null item or a null field, null is passed as the state.
            StateViewBinder.bindState(this.mboundView3, itemLoadStateGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.loadState
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public void setItem(ItemList Item) {
        // Observes the new list as field 0 in place of any earlier one. It then stores the list
        // and flags 0x1, so the next pass rebinds both the adapter and the load state.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
}
