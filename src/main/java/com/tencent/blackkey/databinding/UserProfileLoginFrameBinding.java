/*
 * Declares the typed view handle for the user_profile_login_frame layout, exposing the root
 * RelativeLayout and the title and subtitle text views as public fields set once by the subclass
 * constructor. The layout has no bindable variables and the constructor reserves no observable
 * slots, so nothing in the binding sets these views' content. The static helpers inflate the
 * layout through DataBindingUtil or attach to a view already inflated from it. When no
 * DataBindingComponent is given, they use the default one.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;

public abstract class UserProfileLoginFrameBinding extends ViewDataBinding {
@NonNull
public final RelativeLayout rootLayout;
@NonNull
public final TextView subtitleText;
@NonNull
public final TextView titleText;

    protected UserProfileLoginFrameBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout rootLayout, TextView subtitleText, TextView titleText) {
        // Zero local observable slots, so nothing in this binding listens for data changes.
        super(_bindingComponent, _root, 0);
        this.rootLayout = rootLayout;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @NonNull
    private static UserProfileLoginFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static UserProfileLoginFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, the parent only supplies layout params and the root is not
        // added to it.
        return DataBindingUtil.<UserProfileLoginFrameBinding>inflate(inflater, R.layout.user_profile_login_frame, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static UserProfileLoginFrameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static UserProfileLoginFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent means the root gets no parent-derived layout params until it is added to a
        // container.
        return DataBindingUtil.<UserProfileLoginFrameBinding>inflate(inflater, R.layout.user_profile_login_frame, null, false, bindingComponent);
    }
    private static UserProfileLoginFrameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static UserProfileLoginFrameBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Reuses or builds the binding for a view already inflated from this layout.
        return (UserProfileLoginFrameBinding)bind(bindingComponent, view, R.layout.user_profile_login_frame);
    }
}
