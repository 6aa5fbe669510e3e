/*
 * Binding for a loading view with no child views or variables; it only forwards its arguments to
 * ViewDataBinding.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LoadStateDefaultLoadingBinding extends ViewDataBinding {

    protected LoadStateDefaultLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
