/*
 * Abstract base holding typed references to the views of the login_activity layout. These are the
 * login button, logo, mask and texture views, the toolbar, and the user-terms row with its check
 * box, terms text and privacy text. The constructor only stores views a subclass has already cast
 * out of the mapped layout. The static inflate and bind overloads all go to DataBindingUtil with
 * the login_activity layout id and differ only in parent, attach flag and binding component. When
 * no component is given, they use the default one.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class LoginActivityBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Filled by the subclass from slot 8, the view with layout id checkBoxUerTerms.
   */
  @NonNull
  public final android.widget.TextView checkBoxUserTerms;

  /**
   * Found by its layout tag rather than an id; the subclass gives it an accent-colored background.
   */
  @NonNull
  public final android.widget.RelativeLayout loginButton;

  @NonNull
  public final android.widget.ImageView loginLogo;

  @NonNull
  public final android.widget.ImageView maskView;

  @NonNull
  public final android.widget.TextView notLoginText;

  @NonNull
  public final android.widget.TextView privacyText;

  @NonNull
  public final android.view.TextureView textureView;

  /**
   * Slot 0 of the mapped layout, the root view.
   */
  @NonNull
  public final android.widget.RelativeLayout rootLayout;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.TextView userTermText;

  @NonNull
  public final android.widget.LinearLayout userTermsLayout;

  /**
   * Passes 0 to the base as the count of observed fields; each view arrives already cast by the
   * subclass.
   */
  protected LoginActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
    , android.widget.TextView checkBoxUserTerms
    , android.widget.RelativeLayout loginButton
    , android.widget.ImageView loginLogo
    , android.widget.ImageView maskView
    , android.widget.TextView notLoginText
    , android.widget.TextView privacyText
    , android.view.TextureView textureView
    , android.widget.RelativeLayout rootLayout
    , androidx.appcompat.widget.Toolbar toolbar
    , android.widget.TextView userTermText
    , android.widget.LinearLayout userTermsLayout
  ) {
    super(bindingComponent, root, 0);
    this.checkBoxUserTerms = checkBoxUserTerms;
    this.loginButton = loginButton;
    this.loginLogo = loginLogo;
    this.maskView = maskView;
    this.notLoginText = notLoginText;
    this.privacyText = privacyText;
    this.textureView = textureView;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.userTermText = userTermText;
    this.userTermsLayout = userTermsLayout;
  }
  /**
   * DataBindingUtil.inflate returns the binding made for login_activity, and the cast holds as
   * long as that layout maps to this class.
   */
  @NonNull
  private static LoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (LoginActivityBinding)androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.login_activity, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static LoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
    return (LoginActivityBinding)androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.login_activity, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates detached, with a null parent and no attach, so the caller must add the root view
   * itself.
   */
  @NonNull
  private static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return (LoginActivityBinding)androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.login_activity, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Detached inflation with a caller-chosen component instead of the default one.
   */
  @NonNull
  private static LoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
    return (LoginActivityBinding)androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.login_activity, null, false, bindingComponent);
  }

  /**
   * Binds to a view already inflated from login_activity instead of inflating a new one.
   */
  private static LoginActivityBinding bind(@NonNull android.view.View view) {
    return (LoginActivityBinding)androidx.databinding.DataBindingUtil.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.tencent.blackkey.R.layout.login_activity);
  }

  /**
   * Same as above, with a caller-chosen component.
   */
  private static LoginActivityBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
    return (LoginActivityBinding)androidx.databinding.DataBindingUtil.bind(bindingComponent, view, com.tencent.blackkey.R.layout.login_activity);
  }
}
