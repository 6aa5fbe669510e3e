/*
 * Abstract view holder for the web-view screen that exposes the web view, the error view, the top
 * container, the back button, the title, and one action as an image and a text. These are final
 * fields set once in the constructor, and no bindable variables are declared.
 */
package com.tencent.blackkey.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.usecase.webview.MOOWebView;

public abstract class ActivityWebviewBinding extends ViewDataBinding {

    protected ActivityWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView action1Image
            , TextView action1Text
            , ImageView backButton
            , View errorView
            , MOOWebView protagonist
            , TextView title
            , RelativeLayout topContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each parameter is stored in the field of the same name, so the subclass decides which
        // located view lands in each field.
        this.action1Image = action1Image;
        this.action1Text = action1Text;
        this.backButton = backButton;
        this.errorView = errorView;
        this.protagonist = protagonist;
        this.title = title;
        this.topContainer = topContainer;
    }

    public final ImageView action1Image;
    public final TextView action1Text;
    public final ImageView backButton;
    public final View errorView;
    public final MOOWebView protagonist;
    public final TextView title;
    public final RelativeLayout topContainer;
}
