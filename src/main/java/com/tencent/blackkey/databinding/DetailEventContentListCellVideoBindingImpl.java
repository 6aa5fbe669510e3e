/*
 * Binds one detail-event video cell: a clickable root, a rounded frame holding an included small
 * video display, and a duration label, all driven by one DetailEventVideoItem. setItem or a
 * property change of the item sets dirty bit 0x1, and invalidateAll sets 0x2. executeBindings
 * later reads and clears those bits to decide which views to refresh. The included display binding
 * receives the same item and is bound in the same pass. Clicks are forwarded to the item only
 * while one is set.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.detail.event.cell.DetailEventVideoItem;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class DetailEventContentListCellVideoBindingImpl extends DetailEventContentListCellVideoBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four binding slots; the included common_video_display_small layout sits inside slot 1,
        // the container frame, and its binding is stored in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, new String[] {"common_video_display_small"},
            new int[] {3}, new int[] {R.layout.common_video_display_small});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final CommonVideoDisplaySmallBinding commonVideoDisplayBinding;
    @NonNull
    private final TextView durationView;
    @Nullable
    private final View.OnClickListener clickListener;

    public DetailEventContentListCellVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree and fills a four-slot array that the private
        // constructor unpacks: 0 root layout, 1 container, 2 duration text, 3 included binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DetailEventContentListCellVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[1]
            );
        this.container.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.commonVideoDisplayBinding = (CommonVideoDisplaySmallBinding) bindings[3];
        // Registers the included display as a child of this binding before any item reaches it.
        setContainedBinding(this.commonVideoDisplayBinding);
        this.durationView = (TextView) bindings[2];
        this.durationView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new OnClickListener(this, 1);
        // Runs after the field initializer has set mDirtyFlags to -1 and replaces it with 0x2, so
        // the first pass does both the one-time setup and the item bindings.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set, yet the item bindings still run because executeBindings
                // tests them with mask 0x3.
                mDirtyFlags = 0x2L;
        }
        commonVideoDisplayBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included display also counts, so a caller waiting on this binding
        // does not miss the child's updates.
        if (commonVideoDisplayBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 25 is the only one accepted; any other id returns false and leaves the
        // binding unchanged.
        if (25 == variableId) {
            setItem((DetailEventVideoItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable DetailEventVideoItem item) {
        // Observes the new item under local field id 0, so its property changes arrive in
        // onFieldChange case 0; assigning the field and setting bit 0x1 then schedule the rebind.
        updateRegistration(0, item);
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        commonVideoDisplayBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemChange(fieldId);
        }
        return false;
    }
    private boolean onItemChange(int fieldId) {
        // Only field id 0 marks the item dirty; other ids return false and trigger no rebind.
        switch (fieldId) {
            // any property of the item changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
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
            // Snapshot and clear under the lock, so a change arriving during this pass sets fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DetailEventVideoItem item = this.item;
        // Falls back to 0 when the item is null; for example, flags 0x1 with a null item still
        // call setDuration with 0.
        long itemDuration = (dirtyFlags & 0x3L) != 0 && item != null ? item.duration : 0;
        // One-time setup on invalidation only: rounded corners from the dimension resource and the
        // root click listener.
        if ((dirtyFlags & 0x2L) != 0) {

                BindingAdapters.setRoundCorner(this.container, container.getResources().getDimension(R.dimen.common_round_layout_radius));

            this.rootLayout.setOnClickListener(clickListener);
        }
        // Item bit or invalidation: after setItem alone (flags 0x1) only this block runs, while
        // after invalidateAll (0x2) both blocks run.
        if ((dirtyFlags & 0x3L) != 0) {

            this.commonVideoDisplayBinding.setItem(item);
            BindingAdapters.setDuration(this.durationView, itemDuration);
        }
        // Executes the child now, so the item it just received shows in this same pass.
        executeBindingsOn(this.commonVideoDisplayBinding);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        DetailEventVideoItem item = this.item;


        itemJavaLangObjectNull = (item) != (null);
        // With no item the click is ignored; otherwise the clicked view and the constant 99 go to
        // onOperation.
        if (itemJavaLangObjectNull) {




            item.onOperation(callbackArg_0, 99);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1;
}
