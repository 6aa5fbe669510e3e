/*
 * Declares the binding for the mark-info cell layout: it holds the bindable MarkInfoItem and
 * leaves setItem to a subclass. Its static helpers inflate or bind
 * R.layout.detail_content_list_cell_mark_info through DataBindingUtil, fill in the default
 * component when none is given, and cast the result to this type.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MarkInfoItem;

public abstract class DetailContentListCellMarkInfoBinding extends ViewDataBinding {
    @NonNull
    private static DetailContentListCellMarkInfoBinding inflate(@NonNull LayoutInflater inflater)
    {
        // Passes DataBindingUtil's default component, so this overload behaves like the next one
        // given that component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellMarkInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent)
    {
        // Inflates with no parent and attachToRoot false, so the caller must add the binding's
        // root view to a parent itself.
        return (DetailContentListCellMarkInfoBinding)androidx.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater,
            R.layout.detail_content_list_cell_mark_info, null, false, bindingComponent);
    }
    @NonNull
    private static DetailContentListCellMarkInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot)
    {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellMarkInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent)
    {
        return (DetailContentListCellMarkInfoBinding)androidx.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater,
            R.layout.detail_content_list_cell_mark_info, root, attachToRoot, bindingComponent);
    }
    private static DetailContentListCellMarkInfoBinding bind(@NonNull View view)
    {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static DetailContentListCellMarkInfoBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent)
    {
        // Binds a view that is already inflated, looked up by this cell's layout id.
        return (DetailContentListCellMarkInfoBinding)bind(bindingComponent, view, R.layout.detail_content_list_cell_mark_info);
    }
    /**
     * getItem reads this field, and the subclass's setItem assigns it before requesting a rebind.
     */
    @Bindable
    protected MarkInfoItem mItem;

    protected DetailContentListCellMarkInfoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, 1);
    }
    public abstract void setItem(@Nullable MarkInfoItem Item);
    @Nullable
    public MarkInfoItem getItem() {
        return mItem;
    }
}
