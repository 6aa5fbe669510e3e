/*
 * Binds a settings screen to a SettingModel. The model's LiveData flag drives the logout button's
 * visibility, and its root cell fills the swipe-menu recycler view. Setters and observer callbacks
 * only set bits in mDirtyFlags and ask for a rebind. executeBindings then takes the bits and
 * reapplies only the matching views. A logout click comes back through the shared click listener
 * into _internalCallbackOnClick, which starts the logout on an RxJava io thread and posts a
 * delayed task on the model's handler.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.tencent.blackkey.R;
import com.tencent.blackkey.backend.frameworks.login.LoginManager;
import com.tencent.blackkey.backend.frameworks.login.LoginManager.LogoutWorker;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.blackkey.component.logging.Logger;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.frameworks.viewmodel.IFunc;
import com.tencent.blackkey.frontend.usecases.setting.SettingCell;
import com.tencent.blackkey.frontend.usecases.setting.SettingModel;
import com.tencent.blackkey.frontend.usecases.setting.SettingModel.DelayedLogoutTask;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class SettingFragmentBindingImpl extends SettingFragmentBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions get slots after the bound ones: 3 for the
        // app bar and 4 for the toolbar. That is why mapBindings is asked for 5 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    private final android.widget.Button logoutButton;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public SettingFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills the 5-slot array. Slots 0 to 2 hold the
        // coordinator layout, the recycler view and the logout button, which the private
        // constructor casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SettingFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields: id 0 for item.liveData and id 1 for
        // item.rootCell, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (com.tubb.smrv.SwipeMenuRecyclerView) bindings[1]
            , (com.tencent.blackkey.frontend.widget.CenteredTitleToolbar) bindings[4]
            );
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.logoutButton = (android.widget.Button) bindings[2];
        this.logoutButton.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Source id 1 is what _internalCallbackOnClick receives. It does not check the id, because
        // this is the only callback.
        mCallback1 = new OnClickListener(this, 1);
        // Runs last so the first rebind sees every field set, and it attaches the click listener.
        invalidateAll();
    }

    /**
     * Sets only bit 0x8. Every mask in executeBindings includes that bit, so the next pass
     * reapplies the listener, the visibility and the root cell.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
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

    /**
     * Only variable id 37, the id setItem passes to notifyPropertyChanged, is accepted; any other
     * id returns false.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (37 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.setting.SettingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The model itself is not registered for changes; only its liveData and rootCell are, inside
     * executeBindings. Bit 0x4 makes both be read again.
     */
    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.setting.SettingModel Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    /**
     * Returning true tells the base class that a rebind is needed; unknown local ids are ignored.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemLiveData(fieldId);
            case 1 :
                return onChangeItemRootCell(fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 counts, and it sets bit 0x1 so that only the visibility is recomputed;
     * onChangeItemRootCell does the same with bit 0x2 for the recycler view.
     */
    private boolean onChangeItemLiveData(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemRootCell(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Copying and clearing under one lock means that a change arriving mid-pass sets fresh
        // bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemLiveDataGetValueAndroidDatabindingViewDataBindingSafeUnboxBooleanBooleanFalse;
        SettingCell itemRootCell;
        SettingModel item = this.item;

        if ((dirtyFlags & 0xfL) != 0) {
                // 0xd is 0x1, 0x4 and 0x8. Example: if only the LiveData fires (0x1), this branch
                // runs but the 0xe branch does not, so the root cell is left alone.
                if ((dirtyFlags & 0xdL) != 0) {
                        LiveData<java.lang.Boolean> itemLiveData;
                        // read item.liveData
                        if (item != null) {
                            itemLiveData = item.liveData;
                        } else {
                            itemLiveData = null;
                        }
                        // Re-registering each pass keeps the observer on the current model's
                        // LiveData; a null item drops the old registration.
                        updateRegistration(0, itemLiveData);

                        // read item.liveData.getValue()
                        java.lang.Boolean itemLiveDataGetValue = (itemLiveData != null) ? itemLiveData.getValue() : null;
                        // safeUnbox maps a null Boolean to false, so a missing item or an unset
                        // LiveData yields false.
                        itemLiveDataGetValueAndroidDatabindingViewDataBindingSafeUnboxBooleanBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(itemLiveDataGetValue);
                } else {
                        itemLiveDataGetValueAndroidDatabindingViewDataBindingSafeUnboxBooleanBooleanFalse = false;
                }
                if ((dirtyFlags & 0xeL) != 0) {
                        // read item.rootCell
                        if (item != null) {
                            itemRootCell = (SettingCell) item.getRootCell();
                        } else {
                            itemRootCell = null;
                        }
                        updateRegistration(1, itemRootCell);
                } else {
                        itemRootCell = null;
                }
        } else {
                itemRootCell = null;
                itemLiveDataGetValueAndroidDatabindingViewDataBindingSafeUnboxBooleanBooleanFalse = false;
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.logoutButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            BindingAdapters.bindVisibility(this.logoutButton, itemLiveDataGetValueAndroidDatabindingViewDataBindingSafeUnboxBooleanBooleanFalse, null, null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            BindingAdapters.bindRootCell(this.recyclerView, itemRootCell, false, false);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The model is read once into a local, so the null check and the calls below see the same
        // instance. Nothing happens while no model is bound.
        com.tencent.blackkey.frontend.usecases.setting.SettingModel item = this.item;
        boolean itemJavaLangObjectNull = false;

        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {
            item.invoke(new IFunc.Loading("退出登录", null));
            BaseContext.Companion runtimeCompanion = BaseContext.Companion;
            LoginManager manager = BaseContext.Companion.getInstance().getManager(LoginManager.class);
            Logger.Companion.i("UserManager", "[logout] ");
            // run the logout off the main thread, then post the delayed follow-up
            io.reactivex.Completable.fromAction((io.reactivex.functions.Action) new LogoutWorker(manager)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
            // The 100 ms are counted from posting, not from the end of the logout work. That work
            // runs on its own scheduler, so the two can overlap.
            item.handler.postDelayed((Runnable) new DelayedLogoutTask(item), 100L);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x8 before any
     * pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
