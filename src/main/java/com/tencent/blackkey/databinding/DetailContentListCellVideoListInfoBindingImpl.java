/*
 * Binds a DetailVideoListInfoViewModel to a row made of a ConstraintLayout root, a circular avatar
 * image and a text view. The item's avatar string goes to the image loader and its nick goes to
 * the text. A tap on either view is routed back to the item's onClick. setItem and observed
 * property changes set bits in mDirtyFlags and request a rebind. executeBindings later snapshots
 * and clears those bits and touches only the views whose inputs are dirty. The two click listeners
 * are built once in the constructor and attached only on a full refresh.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailVideoListInfoViewModel;
import com.tencent.blackkey.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so both view listeners funnel into _internalCallbackOnClick
 * with a source id: 1 for the text view and 2 for the avatar.
 */
public class DetailContentListCellVideoListInfoBindingImpl extends DetailContentListCellVideoListInfoBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Each listener is created once and holds only this binding and a source id, so a tap reads
     * mItem at tap time rather than the item present when the listener was attached.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public DetailContentListCellVideoListInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects three views into the array by binding index. With no includes and
        // no id table, index 0 is the root layout, 1 the text view and 2 the avatar, matching the
        // casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DetailContentListCellVideoListInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.rootLayout.setTag(null);
        this.avatarView.setTag(null);
        this.infoTextView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        // Marks the binding fully dirty, so the first executeBindings attaches the listeners and
        // fills in the avatar and the text.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2 is the full-refresh bit, and executeBindings tests
                // 0x3 for the data views, so this one bit alone also reloads the avatar and the
                // nick.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value of mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the variable id this layout uses for item. Any other id is refused, and the method
        // returns false.
        if (25 == variableId) {
            {
                setItem((com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailVideoListInfoViewModel) variable);
            }
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable DetailVideoListInfoViewModel Item) {
        // Registration slot 0 now observes the new item in place of the old one, so the item's
        // property changes reach onFieldChange with localFieldId 0.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of this binding are told that variable 25 changed before the rebind is
        // scheduled.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
        }
        return false;
    }
    /**
     * Only the wildcard field id 0 is handled. A change reported for any single named property
     * returns false and leaves the views untouched.
     */
    private boolean onChangeItem(int fieldId) {
        // field id 0: any property of item changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a flag set while the views are updated below
            // stays in mDirtyFlags for the next pass instead of being erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxItemNick = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxItemAvatar = null;
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailVideoListInfoViewModel item = mItem;

        // 0x3 means item changed or full refresh. With a null item both strings stay null and are
        // still pushed, which clears the text and passes a null URL to the image loader.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.nick
                    androidxDatabindingViewDataBindingSafeUnboxItemNick = item.nick;
                    // read item.avatar
                    androidxDatabindingViewDataBindingSafeUnboxItemAvatar = item.avatar;
                }
        }
        // Only a full refresh (0x2) attaches the listeners. setItem alone sets 0x1, so swapping
        // items never rebuilds them.
        if ((dirtyFlags & 0x2L) != 0) {

            this.avatarView.setOnClickListener(mCallback2);
            this.infoTextView.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both view updates share the 0x3 mask, so the avatar and the nick always refresh
            // together.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.loadImage(this.avatarView, androidxDatabindingViewDataBindingSafeUnboxItemAvatar, -1.0f, 0, 0, false, 0, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoTextView, androidxDatabindingViewDataBindingSafeUnboxItemNick);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both ids call the same item.onClick with the tapped view, so the handler can tell the
        // avatar from the text only by that view argument. A tap while mItem is null does nothing.
        switch(sourceId) {
            case 2: {
                // item != null
                boolean ItemJavaLangObjectNull = false;
                // item
                com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailVideoListInfoViewModel item = mItem;



                ItemJavaLangObjectNull = (item) != (null);
                if (ItemJavaLangObjectNull) {
                    item.onClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // item != null
                boolean ItemJavaLangObjectNull = false;
                // item
                com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailVideoListInfoViewModel item = mItem;



                ItemJavaLangObjectNull = (item) != (null);
                if (ItemJavaLangObjectNull) {
                    item.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
