/*
 * Declares the typed binding for the favor_fragment layout. It holds the bottom operation bar, the
 * swipe-menu list, the wrapping RecyclerView, the spring container, the bottom divider and the
 * ProfileMusicBaseViewModel variable. The concrete subclass implements setViewModel and decides
 * which parts of the view model drive which views. This class only stores the view references and
 * offers inflate and bind helpers that delegate to DataBindingUtil and ViewDataBinding and cast
 * the result to this type.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.liaoinstan.springview.widget.SpringView;
import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.ProfileMusicBaseViewModel;
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationLayout;
import com.tubb.smrv.SwipeMenuRecyclerView;

public abstract class FavorFragmentBinding extends ViewDataBinding {
    @Bindable
    protected ProfileMusicBaseViewModel mViewModel;

    protected FavorFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , BottomOperationLayout bottomOperationLayout
        , SwipeMenuRecyclerView favorList
        , RecyclerView listWrapper
        , SpringView springView
        , View bottomDivider) {
        // Four observable slots are reserved; the subclass uses them for the load-state field, the
        // list view model, the visibility LiveData and the load-state view model.
        super(_bindingComponent, _root, 4);
        this.bottomOperationLayout = bottomOperationLayout;
        this.favorList = favorList;
        this.listWrapper = listWrapper;
        this.springView = springView;
        this.bottomDivider = bottomDivider;
    }
    public abstract void setViewModel(@Nullable ProfileMusicBaseViewModel viewModel);

    @Nullable
    private ProfileMusicBaseViewModel getViewModel() {
        // Returns the last value stored by setViewModel, which may be null.
        return mViewModel;
    }

    @NonNull
    public final BottomOperationLayout bottomOperationLayout;
    @NonNull
    public final SwipeMenuRecyclerView favorList;
    @NonNull
    public final RecyclerView listWrapper;
    @NonNull
    public final SpringView springView;
    @NonNull
    public final View bottomDivider;

    @NonNull
    private static FavorFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the four-argument overload lets the caller supply
        // its own.
        return (FavorFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.favor_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static FavorFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return (FavorFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.favor_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    private static FavorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the root is detached and no container
        // layout parameters apply.
        return (FavorFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.favor_fragment, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static FavorFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return (FavorFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.favor_fragment, null, false, bindingComponent);
    }

    private static FavorFragmentBinding bind(@NonNull View view) {
        // Attaches a binding to an already inflated view; the cast holds only for a view inflated
        // from favor_fragment.
        return (FavorFragmentBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.favor_fragment);
    }

    private static FavorFragmentBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (FavorFragmentBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.favor_fragment);
    }

}
