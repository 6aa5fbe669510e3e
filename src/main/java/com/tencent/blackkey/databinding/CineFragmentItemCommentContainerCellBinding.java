/*
 * Declares the binding for the comment container cell layout, exposing its BkWebView as a field
 * and holding a CineDirectItemCell whose setter a subclass supplies. The private static helpers
 * inflate or bind that layout through DataBindingUtil, and the overloads without a component fall
 * back to the default component.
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

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineDirectItemCell;
import com.tencent.blackkey.frontend.frameworks.webview.BkWebView;

public abstract class CineFragmentItemCommentContainerCellBinding extends ViewDataBinding {
    // views
    @NonNull
    public final BkWebView webView;
    // variables
    @Bindable
    protected CineDirectItemCell item;

    // {{ constructor
    protected CineFragmentItemCommentContainerCellBinding(DataBindingComponent bindingComponent, View root, int viewId
                , BkWebView webView) {
        // 1 is the number of observable field slots a subclass may register; viewId is accepted
        // but is not passed to the base class.
        super(bindingComponent, root, 1);
        this.webView = webView;
    }
    // }}
    // {{ setter/getter
    // {{ Item
        public abstract void setItem(@Nullable CineDirectItemCell item);

        /**
         * Returns whatever a subclass's setItem last stored, or null before any call.
         */
        @Nullable
        public CineDirectItemCell getItem() { return item; }
    // }}

    // {{ static inflate and bind
        @NonNull
        private static CineFragmentItemCommentContainerCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
            return inflate(inflater,  parent,  attachToParent,  DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        private static CineFragmentItemCommentContainerCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent component) {
            // parent supplies the layout params and, when attachToParent is true, also receives
            // the inflated root.
            return DataBindingUtil.<CineFragmentItemCommentContainerCellBinding>inflate(inflater, R.layout.cine_fragment_item_comment_container_cell,  parent,  attachToParent, component);
        }
        @NonNull
        private static CineFragmentItemCommentContainerCellBinding inflate(@NonNull LayoutInflater inflater) {
            return inflate(inflater,  DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        private static CineFragmentItemCommentContainerCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
            // Inflates with no parent and no attachment, so the root gets no layout params from a
            // container.
            return DataBindingUtil.<CineFragmentItemCommentContainerCellBinding>inflate(inflater, R.layout.cine_fragment_item_comment_container_cell, null, false, component);
        }
        private static CineFragmentItemCommentContainerCellBinding bind(@NonNull View view) {
            return bind(view,  DataBindingUtil.getDefaultComponent());
        }
        private static CineFragmentItemCommentContainerCellBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
            // Binds a view that was already inflated; the cast holds only when the view's layout
            // maps to this binding type.
            return (CineFragmentItemCommentContainerCellBinding)DataBindingUtil.bind(component, view, R.layout.cine_fragment_item_comment_container_cell);
        }
    // }}
}
