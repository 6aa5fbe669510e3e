/*
 * Callbacks for login, carrying UserManager's login result, and for logout.
 */
package com.tencent.blackkey.backend.user;

import com.tencent.blackkey.backend.frameworks.login.UserManager;

public interface UserListener {

    void onLogin(UserManager.LoginResult loginResult);

    void onLogout();

}
